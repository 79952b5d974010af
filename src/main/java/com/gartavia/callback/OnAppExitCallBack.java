/*
 * Passed to IContainer.doChannelAppExit; its method reports that the channel SDK exited.
 */
package com.gartavia.callback;

public interface OnAppExitCallBack {
	void ChannelSDKExit();
}
