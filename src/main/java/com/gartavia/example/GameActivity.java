/*
 * The init callback starts login by reading the container field, which is set only when
 * JuHeSdk.init returns. So the example relies on onInitSuccess arriving after doChannelInit has
 * returned.
 */
package com.gartavia.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;

/**
 * Example of the host's part: the game activity that the splash opens. It inits the SDK and, once
 * init succeeds, logs in, logging what comes back.
 */
public class GameActivity extends Activity {
	private static final String TAG = "JuHeGame";
	/**
	 * Set from the value JuHeSdk.init returns, and read later inside the init callback.
	 */
	private IContainer container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "game activity created");
		container = JuHeSdk.getInstance().init(this, new OnInitCallBack() {
			@Override
			public void onInitSuccess(String msg) {
				Log.i(TAG, "init success");
				// Login is chained inside the init success callback, so it never starts when init
				// fails.
				container.doChannelLogin(new OnChannelLoginCallback() {
					@Override
					public void onLoginSuccess(ChannelUserInfo info) {
						// Logs each of the four ChannelUserInfo fields as received.
						Log.i(TAG, "login success: userid " + info.getChannel_userid() + ", username " + info.getChannel_username()
								+ ", token " + info.getChannel_token() + ", deviceid " + info.getChannel_deviceid());
					}

					@Override
					public void onLoginFailed(String code, String msg, String extra) {
						Log.i(TAG, "login failed: " + code + " " + msg);
					}

					@Override
					public void onLogoutSuccess(String msg) {
						Log.i(TAG, "logout: " + msg);
					}
				});
			}

			@Override
			public void onInitFailed(String code, String msg, String extra) {
				// Only msg is logged; code and extra are dropped.
				Log.i(TAG, "init failed: " + msg);
			}
		});
	}
}
