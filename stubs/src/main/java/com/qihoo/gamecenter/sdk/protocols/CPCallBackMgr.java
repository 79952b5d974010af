// Stand-in for the 360 game center SDK (a sign-in and billing service, not rebuilt).
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    public interface MatrixCallBack {
        void execute(Context context, int resultId, String message);
    }
}
