// Stand-in for the 360 game center SDK's screen host (a sign-in and billing service, not rebuilt):
// Matrix starts it for each feature and answers in the player's place.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
