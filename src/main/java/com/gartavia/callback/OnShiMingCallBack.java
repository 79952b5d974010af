package com.gartavia.callback;

/**
 * Real-name check result; no channel here reports one.
 */
public interface OnShiMingCallBack {
}
