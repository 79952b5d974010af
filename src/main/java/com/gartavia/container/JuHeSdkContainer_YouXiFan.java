/*
 * Adapts the game's channel-neutral container calls to the YYReleaseSDK singleton. It covers init,
 * login, pay, role reporting, logout, exit and activity lifecycle forwarding. Every SDK call
 * shares the one callback object, which routes results to the init, login, pay or exit callback
 * stored by the latest matching doChannel call, so that call must have run before its SDK result
 * arrives. doChannelInit must come first because it stores the activity that later SDK calls use.
 * Paying takes two steps: a web request signs the order, then a handler message carries the
 * signature into the SDK pay call. Role details saved by doChannelSubmitGameData feed each
 * GameInfo built later for logout, pay, exit and destroy.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gartavia.callback.JuHeWebResult;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUtils;
import com.gartavia.utils.JuHeWebAction;
import com.gartavia.utils.JuHeXmlTools;
import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_YouXiFan implements IContainer {



/**
 * Returns a fixed literal rather than asking the SDK for its version.
 */
@Override
public String getChannelSdkVersion() {


return "5.3";
}

/**
 * Stored by doChannelInit and passed to the SDK by login, logout, pay, role reporting and exit; it
 * is null until init runs.
 */
private Activity activity;
private OnAppExitCallBack exit;
	private OnInitCallBack icb;
	private OnChannelLoginCallback lcb;
	private OnPayCallBack pcb;
	/**
	 * Set from the config during init.
	 */
	private boolean isLandScape=false;



 	/**
 	 * User id from the latest loginSuccess, sent as uid in the signing request; before any login,
 	 * Java concatenation puts the text null there.
 	 */
 	private String userid_YouXiFan;
    /**
     * Order fields from the latest doChannelPay, read later by mHandler when the signature
     * arrives.
     */
    private String payMoney;
    private String cpOrderID;
    private String payAccount;
    private String payProductId;
    private String payProductName;
    private String accesstokenString;
 	/**
 	 * Role details from the latest doChannelSubmitGameData; they are empty strings until then and
 	 * are copied into each GameInfo sent to the SDK.
 	 */
 	private String serverID="";
    	private String roleID="";
    	private String roleName="";
    	private String roleLevel="";
    	private String serverName="";

    	

	@Override
	public void doChannelInit(Activity activity,
			final OnInitCallBack icb) {
		this.activity=activity;
		this.icb = icb;
		Log.d("kxd", "do YouXiFan init");
		String screen="";
		// The config is read through the JuHeSdk current activity, not the activity passed in, and
		// any value other than exactly "false" selects landscape.
		screen = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml","JuHe_Landscape");
		if (screen.equals("false")) {
			isLandScape = false;
		}else {
			isLandScape = true;
		}
		// The result comes back through callback: initSuccess reports to icb, and onError type 1
		// reports init failure to icb.
		YYReleaseSDK.getInstance().sdkInit(this.activity, callback);
	}


	

	@Override
	public void doChannelLogin(final OnChannelLoginCallback lcb) {
		this.lcb = lcb;
		Log.d("kxd", "do YouXiFan login");
		// The login result arrives as callback.loginSuccess or onError type 2, and both report to
		// lcb.
		YYReleaseSDK.getInstance().sdkLogin(this.activity, this.callback);
	}

	@Override
	public void doChannelSwitchAccount(OnLogoutCallBack logoutcb) {

		
	
	}

	@Override
	public void doChannelLogout(final OnLogoutCallBack logoutcb) {
		Log.d("kxd", "do YouXiFan logout");

		// serverID starts as an empty string and takes whatever game data supplies, so this branch
		// runs only after game data carried a null server id; logout is then reported at once
		// without the SDK.
		if(serverID==null){

			logoutcb.onLogoutSuccess(
				"logoutsuccess");	
		}
		else{

		GameInfo gameInfo = new GameInfo();
            gameInfo.setRoleId(roleID);
            gameInfo.setRoleLevel(roleLevel);
            gameInfo.setRoleName(roleName);
            gameInfo.setZoneId(serverID);
            gameInfo.setServerId(serverID);
            gameInfo.setZoneName(serverName);
            // Here the role level doubles as the VIP level, while the other GameInfo builders send
            // "0".
            gameInfo.setVipLevel(roleLevel);
        // The SDK answers through callback.logoutSuccess, which reports to lcb rather than to the
        // logoutcb passed in here.
        YYReleaseSDK.getInstance().onSdkLogOut(activity, gameInfo, callback);
		}
	}

	@Override
	public void doChannelShowGameCenter() {
		
	}

	@Override
	public void doChannelShowFloat() {
		Log.d("kxd", "do YouXiFan ShowFloat");
		
	}

	@Override
	public void doChannelShowFloat(Activity activity) {

	}

	@Override
	public void doChannelHideFloat() {
		Log.d("kxd", "do YouXiFan HideFloat");
		
	}

	@Override
	public void doChannelPay(JuHePayInfo jhpayInfo, OnPayCallBack pcb) {
		Log.d("kxd", "do YouXiFan Pay");
		this.pcb=pcb;
		// The price is sent in hundredths, so "6" becomes "600" and "6.5" becomes "650".
		payMoney = Math.round(Double.parseDouble(jhpayInfo.getProductPrice())*100) + "";
        // The JuHe order id serves as the channel order id and is later also sent as ext info.
        cpOrderID = jhpayInfo.getJuHeOrderId();
        payAccount= Math.round(Double.parseDouble(jhpayInfo.getProductPrice())*100) + "";    //金额：分
        payProductId=jhpayInfo.getProductId();
        payProductName=jhpayInfo.getProductName();
        // The package id from the config selects the signing path on the server.
        String package_id = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml",
				"JuHe_Package_Id");
        // Body to be signed: uid, order id, role id, zone id and the same hundredths amount as
        // payMoney, for example price 12.99 gives amount=1299.
        String param_youxifan="uid="+userid_YouXiFan+"&cpOrderId="+jhpayInfo.getJuHeOrderId()+
        "&roleId="+roleID+"&zoneId="+serverID+"&amount="+Math.round(Double.parseDouble(jhpayInfo.getProductPrice())*100)+"";
        // On success the reply's data goes through mHandler message 1, so doPay runs on the looper
        // of the thread that built this container.
        JuHeWebAction.getInstance().doPostAction("http://api.example/api/sign/sign/platform/Yxfan/code/android5.0/package_id/"+package_id, param_youxifan, new JuHeWebResult() {
				@Override
				public void result(String res) {
					// Payment continues only for a JSON reply with success true and data. Any other
					// reply fails the pay callback with the reply.
					try {
		                JSONObject json_res=new JSONObject(res);
		                if(json_res.getBoolean("success")){
		                    String data=json_res.getString("data");
		                    Message msg = new Message();
		                    msg.what = 1;
		                    msg.obj = data;
		                    mHandler.sendMessage(msg);
		                }else {
		                    callback.onError(3, res);
		                }
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onError(3, res);
					}
				}
		});
	}

	@Override
	public void doChannelSubmitGameData(JuHeGameData gameData,String dataType) {
		Log.d("kxd", "do YouXiFan SubmitGameData "+dataType);
		// Role details are saved on every submit, whatever the dataType, so a later logout, pay,
		// exit or destroy uses the newest values.
		serverID = gameData.getServerId();
	    roleID =  gameData.getRoleId();
	    roleLevel =  gameData.getRoleLevel();
	    roleName =  gameData.getRoleName();
	    serverName = gameData.getServerName();

		// Only create-role, level-up and role-login types reach the SDK; any other type only
		// updates the saved fields.
		if(dataType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)){

			GameInfo gameInfo = new GameInfo();
            gameInfo.setRoleId(roleID);
            gameInfo.setRoleLevel(roleLevel);
            gameInfo.setRoleName(roleName);
            gameInfo.setZoneId(serverID);
            gameInfo.setServerId(serverID);
            gameInfo.setZoneName(serverName);
            gameInfo.setVipLevel("0");
            // The result goes to callback, whose createRoleSuccess does nothing, so the game gets
            // no confirmation.
            YYReleaseSDK.getInstance().createRole(activity, gameInfo, callback);
		}
		else if(dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)){
        serverID = gameData.getServerId();
			roleID =  gameData.getRoleId();
			GameInfo gameInfo = new GameInfo();
            gameInfo.setRoleId(roleID);
            gameInfo.setRoleLevel(roleLevel);
            gameInfo.setRoleName(roleName);
            gameInfo.setZoneId(serverID);
            gameInfo.setServerId(serverID);
            gameInfo.setZoneName(serverName);
            gameInfo.setVipLevel("0");
            // levelUpdate takes no callback, so no result comes back for level-ups.
            YYReleaseSDK.getInstance().levelUpdate(activity, gameInfo);
		}
		else if(dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)){
		 	
		  	serverID = gameData.getServerId();
			roleID =  gameData.getRoleId();
			GameInfo gameInfo = new GameInfo();
            gameInfo.setRoleId(roleID);
            gameInfo.setRoleLevel(roleLevel);
            gameInfo.setRoleName(roleName);
            gameInfo.setZoneId(serverID);
            gameInfo.setServerId(serverID);
            gameInfo.setZoneName(serverName);
            gameInfo.setVipLevel("0");
            // The SDK's answer lands in setGameInfoSuccess, which does nothing.
            YYReleaseSDK.getInstance().setGameInfo(activity, gameInfo, true, callback);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		YYReleaseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		
		
	}

	public void onDestroy() {
		
	}

	@Override
	public void doChannelAppExit(OnAppExitCallBack exit) {
		this.exit=exit;
		// The stored exit callback is invoked only from exitSuccess, so the game hears of exit
		// only after the SDK confirms it.
		GameInfo gameInfo = new GameInfo();
        gameInfo.setRoleId(roleID);
        gameInfo.setRoleLevel(roleLevel);
        gameInfo.setRoleName(roleName);
        gameInfo.setZoneId(serverID);
        gameInfo.setServerId(serverID);
        gameInfo.setZoneName(serverName);
        gameInfo.setVipLevel("0");
        YYReleaseSDK.getInstance().onSdkExit(activity, gameInfo, callback);

	}

	@Override
	public void doChannelShiMing(int flag, OnShiMingCallBack smcb) {
		
	}
	
	@Override
	public void onCreate(Activity activity) {
		// Forwards the activity given here, which may arrive before doChannelInit has stored one.
		YYReleaseSDK.getInstance().onCreate(activity);
	
	}



	/**
	 * One listener shared by every SDK call and by the pay-signing path; each branch uses the game
	 * callback stored last, so the matching doChannel method must have run first.
	 */
	private ICallback callback = new ICallback() {
        @Override
        public void onError(int errorType, String errorMsg) {
            // Type 1 is init, 2 is login and 3 is pay, which the local signing code also raises;
            // any other type is dropped silently.
            switch (errorType) {
                case 1:
                    icb.onInitFailed("-1", "channel YouXiFansdk init failed", "");
                    break;
                case 2:
                    lcb.onLoginFailed(errorMsg+"", "channel YouXiFansdk login failed", "-1");
                    break;
                case 3:
                    pcb.onPayFailed(errorMsg+"", "channel YouXiFansdk pay failed", "");
                    break;
            }
        }
        @Override
        public void initSuccess() {
            icb.onInitSuccess(null);
        }

       


        @Override
        public void exitSuccess() {
            // Once the channel confirms exit, the activity is finished, the game's exit callback
            // runs, and then the whole process is ended.
            activity.finish();
            exit.ChannelSDKExit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        @Override
        public void logoutSuccess() {
            // Logout is reported on the login callback, so logout depends on an earlier
            // doChannelLogin.
            lcb.onLogoutSuccess("channel YouXiFansdk logout");
        }

        @Override
        public void loginSuccess(UserInfoModel userInfo) {
            // Both branches store userInfo.id, so after any login the field holds the id just
            // received.
            if(userid_YouXiFan!=null && userid_YouXiFan != userInfo.id){
                userid_YouXiFan = userInfo.id;
            }else{
                userid_YouXiFan = userInfo.id;
            }
            Log.i("juhesdk", "userid_YouXiFan=="+userid_YouXiFan);
         
            // SDK fields map as follows: pid becomes the device id, sessionId the token, id the
            // user id and userName the user name.
            ChannelUserInfo cui = new ChannelUserInfo();

            cui.setChannel_deviceid(userInfo.pid);
            cui.setChannel_token(userInfo.sessionId);
            cui.setChannel_userid(userInfo.id);
            cui.setChannel_username(userInfo.userName);
            lcb.onLoginSuccess(cui);
        }

        @Override
        public void paySuccess(String s) {
            // The SDK's success string goes straight to the game.
            pcb.onPaySuccess(s);
        }

        @Override
        public void createRoleSuccess() {
           
        }

        @Override
        public void setGameInfoSuccess(String s) {
        	
        }
    };

	@Override
	public void onNewIntent(Intent intent) {
		YYReleaseSDK.getInstance().onNewIntent(intent);
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		
	}



    /**
     * Handles only message 1, whose obj is the data string from the signing reply. Without "sign"
     * the pay callback fails. The order fields come from the latest doChannelPay, so a second pay
     * before this runs replaces them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JSONObject obj;
                    try {
                        obj = new JSONObject(msg.obj.toString());
                        Log.i("kxd", "obj=="+obj);
                        String sign = obj.getString("sign");
                        GamePayInfo payInfo = new GamePayInfo();
                        // Ext info and the CP order id both carry the JuHe order id saved by
                        // doChannelPay.
                        payInfo.setExtInfo(cpOrderID);
                        // The hundredths string from doChannelPay, for example "600" for a price
                        // of 6.
                        payInfo.setMoney(payMoney);

                        // The notify path ends with the package id from JuHeUtils, while signing
                        // used the value read from the config.
                        payInfo.setNotifyUrl("http://api.example/Api/Callback/pay/platform/Yxfan/code/android5.0/package_id/" + JuHeUtils.getPackageId(activity));
                        payInfo.setCpOrderId(cpOrderID);
                        // Each pay is for exactly one unit of the product.
                        payInfo.setProductCount(1);
                        payInfo.setProductId(payProductId);
                        payInfo.setProductName(payProductName);
                        payInfo.setSign(sign);
                        Log.i("kxd", "sign=="+sign);
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.setRoleId(roleID);
                        gameInfo.setRoleLevel(roleLevel);
                        gameInfo.setRoleName(roleName);
                        gameInfo.setZoneId(serverID);
                        gameInfo.setServerId(serverID);
                        gameInfo.setZoneName(serverName);
                        gameInfo.setVipLevel("0");
                        YYReleaseSDK.getInstance().doPay(activity, gameInfo, payInfo, callback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(3, msg.obj+"");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
	public void onBackPressed(final Activity activity) {

	}


	@Override
	public void onDestroy(final Activity activity) {
		// Forwards destroy with the passed activity, then logs out using the stored activity and
		// the saved role; that logout result reaches lcb through logoutSuccess.
		YYReleaseSDK.getInstance().onSdkDestory(activity);
		GameInfo gameInfo = new GameInfo();
        gameInfo.setRoleId(roleID);
        gameInfo.setRoleLevel(roleLevel);
        gameInfo.setRoleName(roleName);
        gameInfo.setZoneId(serverID);
        gameInfo.setServerId(serverID);
        gameInfo.setZoneName(serverName);
        gameInfo.setVipLevel("0");
        YYReleaseSDK.getInstance().onSdkLogOut(this.activity, gameInfo, callback);
	}
	


	@Override
	public void onPause(final Activity activity) {
		YYReleaseSDK.getInstance().onSdkPause(activity);
	}



	@Override
	public void onRestart(final Activity activity) {
			YYReleaseSDK.getInstance().onRestart(activity);
		
	}


	@Override
	public void onResume(final Activity activity) {
		YYReleaseSDK.getInstance().onSdkResume(activity);
	}



	/**
	 * Unlike the neighbouring lifecycle hooks, start is not forwarded to the SDK.
	 */
	@Override
	public void onStart(final Activity activity) {

	}



	@Override
	public void onStop(final Activity activity) {
		YYReleaseSDK.getInstance().onSdkStop(activity);
	}







}
