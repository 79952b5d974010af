/*
 * One object per channel, made by JuHeSdk.init, which calls doChannelInit before handing it back.
 * After that the game calls login, pay, data submits and exit on it, and forwards its activity's
 * lifecycle, result, intent, permission and back-key events.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

/**
 * What the game calls on a channel: one implementation per channel SDK.
 */
public interface IContainer {
	String getChannelSdkVersion();
	void doChannelInit(Activity activity, OnInitCallBack icb);
	void doChannelLogin(OnChannelLoginCallback lcb);
	void doChannelSwitchAccount(OnLogoutCallBack logoutcb);
	void doChannelLogout(OnLogoutCallBack logoutcb);
	void doChannelShowGameCenter();
	void doChannelShowFloat();
	void doChannelShowFloat(Activity activity);
	void doChannelHideFloat();
	void doChannelPay(JuHePayInfo jhpayInfo, OnPayCallBack pcb);
	/**
	 * dataType is one of the JuHeConstants strings and tells which role event gameData describes.
	 */
	void doChannelSubmitGameData(JuHeGameData gameData, String dataType);
	void doChannelAppExit(OnAppExitCallBack exit);
	void doChannelShiMing(int flag, OnShiMingCallBack smcb);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onNewIntent(Intent intent);
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	/**
	 * The host forwards each of its activity's callbacks here.
	 */
	void onCreate(Activity activity);
	void onStart(Activity activity);
	void onRestart(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onStop(Activity activity);
	void onDestroy(Activity activity);
	void onBackPressed(Activity activity);
}
