package com.gartavia.juhesdk;

import android.app.Activity;

import com.gartavia.callback.OnInitCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.container.JuHeSdkContainer_YouXiFan;

/**
 * The game's entry: init keeps the game's activity, creates the channel's container and runs
 * its init; the game makes every later call on the container it gets back.
 */
public class JuHeSdk {
	private static JuHeSdk instance = new JuHeSdk();
	private Activity currentActivity;

	public static JuHeSdk getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public IContainer init(Activity activity, OnInitCallBack icb) {
		currentActivity = activity;
		IContainer container = new JuHeSdkContainer_YouXiFan();
		container.doChannelInit(activity, icb);
		return container;
	}
}
