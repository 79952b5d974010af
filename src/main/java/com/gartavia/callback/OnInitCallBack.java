/*
 * Given to JuHeSdk.init and on to doChannelInit; GameActivity logs in only on success.
 */
package com.gartavia.callback;

public interface OnInitCallBack {
	void onInitSuccess(String msg);
	void onInitFailed(String code, String msg, String extra);
}
