/*
 * Connects the game-center SDK's Matrix entry point to the BasePlatform contract. init binds
 * Matrix to the activity and turns its callbacks into an init success or a logout notice. login
 * opens the SDK login screen and sends the returned access token to QiHoo360_CheckToken. On
 * success it stores the verified user id in mQiHooUserId, which pay later puts into the payment
 * intent. Role events go to Matrix through uploadRoleData, each kind at most once per instance
 * except exit, and activity lifecycle calls are passed on to Matrix.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.dralato.release.ICallback;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QiHoo360_Platform extends BasePlatform {

	private static final String TAG = QiHoo360_Platform.class.getSimpleName();

	private boolean isInit;
	/**
	 * Verified user id from the token check. It stays null until a login succeeds, and pay sends
	 * it as the user id and the user name.
	 */
	private String mQiHooUserId;
	/**
	 * Stored by logOut. When the SDK reports code 258, this listener gets the logout if it was
	 * set, otherwise the shared mCallback does.
	 */
	private LogOutService.GameLogoutListener mLogOutListener;
	/**
	 * Set true at init when the orientation setting is 0, then sent as screen_orientation in the
	 * pay intent. Nothing resets it to false.
	 */
	private boolean isLandScape;
	/**
	 * Each upload flag is set on the first matching call and is never cleared, so that role event
	 * is reported once per platform instance.
	 */
	private boolean isUploadCreate;
	private boolean isUploadEnter;
	private boolean isUploadLevelUP;
	boolean islogin;

	private static final String INTENT_LOGIN = "login";
	private static final String INTENT_LOGOUT = "logout";
	private static final String UPLOAD_TYPE_CREATE = "createRole";
	private static final String UPLOAD_TYPE_ENTER = "enterServer";
	private static final String UPLOAD_TYPE_LEVEL_UP = "levelUp";
	private static final String UPLOAD_TYPE_EXIT = "exitServer";

	@Override
	public void onAppCreate(Application application) {
		super.onAppCreate(application);
		Log.e(TAG, "application oncreate: ");
        // Matrix gets the Application here, and init later binds it to an activity through
        // setActivity.
        Matrix.initInApplication(application);

    }

	@Override
	public String getPlatformId() {
		// Sent as platformId with every token check.
		return "85";
	}

	@Override
	public void init(final Activity mActivity, final InitService.GameInitListener gameInitListener, ICallback callback) {
		super.init(mActivity, gameInitListener, callback);
		this.mActivity = mActivity;
			Log.e(TAG, "init: ");
	        Matrix.setActivity(mActivity,new CPCallBackMgr.MatrixCallBack() {
	            @Override
				public void execute(Context context, int resultId, String message) {

				// Code 258 is the logout flag that getIntent also uses. Code 2091 marks the SDK as
				// ready, so init success is reported only when the SDK calls back, not when init
				// returns. Other codes are ignored.
				switch (resultId) {

					case 258:
						//第三方游戏登出
						if (mLogOutListener == null){
							mCallback.logoutSuccess();
						}else {
							mLogOutListener.logoutSuccess();
						}
						break;
					case 2091:
						Log.e(TAG, "初始化成功");
						isInit = true;
						gameInitListener.initSuccess(false,null);
						break;
		default:
			break;
					}
				}
				}, false);


		// Only the exact text screenOrientation:0 selects landscape. Any other value keeps the
		// previous setting.
		if (getValue(mActivity,"screenOrientation").equals("screenOrientation:0")){
			isLandScape = true;
		}

	}

	private Intent getIntent(Context context, String flag) {
        Intent intent=new Intent(context,ContainerActivity.class);
        // An unknown flag gives an intent with no function_code extra.
        switch (flag) {
        	case INTENT_LOGIN: //登录flag
        		intent.putExtra("function_code", 257);
        		break;
        	case INTENT_LOGOUT: //登出flag
        		intent.putExtra("function_code", 258);
        		break;
        	default:
        		break;
        }
        return  intent;
    }


	@Override
	public void login(final Activity mActivity, final LoginService.GameLoginListener loginListener) {
			Log.e(TAG, "login: ");
		this.mActivity = mActivity;
        Matrix.execute(mActivity, getIntent(mActivity, INTENT_LOGIN), new IDispatcherCallback() {
			@Override
			public void onFinished(String encodeToken) {
				try {
					// The SDK result is JSON holding errno and a data object. A missing data
					// object gives an empty token, and any non-zero errno fails the login with an
					// empty message before the server is called.
					JSONObject jsonObject=new JSONObject(encodeToken);
					JSONObject dataJSON = jsonObject.optJSONObject("data");
					int errno = jsonObject.optInt("errno");
					String token = dataJSON == null ? "" : dataJSON.optString("access_token");
					Log.e(TAG, "onFinished: dataJSON = "+dataJSON );
					Log.e(TAG, "onFinished: errno = "+errno );
					if (errno != 0){
						loginListener.LoginFail("");
						return;
					}
					final UserInfoModel userInfoModel = new UserInfoModel();
					// The model is filled in only after the server accepts the token. It is then
					// handed, with the login listener, to getToken.
					final  TokenListener tokenListener = new TokenListener(userInfoModel,loginListener);
					HashMap<String,String> extParams = new HashMap<String,String>();
					extParams.put("access_token",token);
					QiHoo360_CheckToken.check(QiHoo360_Platform.this, extParams, new JsonResponse() {
						@Override
						public void requestError(String msg) {
							loginListener.LoginFail(msg);
							Log.e(TAG, "login: check requestError "+msg );
						}

						@Override
						public void requestSuccess(JSONObject json) {
							// A server code other than 0 fails the login with the server's msg.
							// Code 0 supplies the userid, which becomes both the model's id and
							// its user name.
							if (json.optInt("code") != 0){
								loginListener.LoginFail(json.optString("msg"));
							}else {
								Log.e(TAG, "Token校验成功");
								//此处mQiHooUserId === userid
								mQiHooUserId = json.optString("userid");
								userInfoModel.id = mQiHooUserId;
								userInfoModel.userName = userInfoModel.id ;
								getToken(userInfoModel.id,tokenListener);
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

        });
	}

	@Override
	public void showFloat(final Activity activity) {
			Log.e(TAG, "showFloat: ");
	}


	@Override
	public void onBackKey(Activity activity,OnKeyPress press) {

	}

	@Override
	public void logOut(final Activity activity, LogOutService.GameLogoutListener mLogOutListener,GameInfo gameInfo) {
			Log.e(TAG, "logOut: ");
		// Only the listener is stored here. The logout itself is reported later through the Matrix
		// callback code 258 set up in init.
		this.mLogOutListener = mLogOutListener;
    }

	@Override
	public void exit(final Activity activity, final ExitService.GameExitListener listener, final GameInfo gameInfo) {
			Log.e(TAG, "exit: ");
        Bundle para=new Bundle();
        para.putInt("function_code", 2050);//调用退出框功能
        Intent intent=new Intent(activity,ContainerActivity.class);
        intent.putExtras(para);
        Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                try {

					JSONObject jsonObject = new JSONObject(data);
					// Only which equal to 2 sends the exitServer event and confirms the exit. Any
					// other value leaves the listener uncalled.
					int which = jsonObject.optInt("which");
					if(2==which){
						//自有退出框退出
						uploadRoleData(activity, gameInfo, UPLOAD_TYPE_EXIT);
						listener.onSuccess();
					}

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

	}

	@Override
	public void pay(final Activity mActivity, GamePayInfo gamePayInfo, String orderId, GameInfo gameinfo, String ExtInfo, final OrderGenerateService.OrderGenerateListener listener) {
		Log.e(TAG, "pay: ");
		this.mActivity = mActivity;

		Matrix.invokeActivity(mActivity, getPayIntent(mActivity, gamePayInfo, orderId), new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// Starts from an empty object so that an empty or unreadable result still reaches
				// the listener. error_code then defaults to -1, and the payment fails with an
				// empty error_msg.
				JSONObject jsonObject = new JSONObject();
				if (!TextUtils.isEmpty(data)) {
					try {
						jsonObject = new JSONObject(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (jsonObject.optInt("error_code", -1) == 0){
					listener.onSuccess("");
				}else {
					listener.onFail(jsonObject.optString("error_msg"));
				}

			}
		});
	}

	/**
	 * Builds the payment bundle for ContainerActivity with function code 1025. The verified user
	 * id fills qihoo_user_id, app_user_name and app_user_id, so paying before login sends null for
	 * all three. The order id and the game's ext info go as app_order_id and app_ext_1.
	 */
	private Intent getPayIntent(Context  mContext, GamePayInfo gamePayInfo, String orderId) {
		Bundle para = new Bundle();
		para.putBoolean("screen_orientation", isLandScape);
		para.putString("qihoo_user_id", mQiHooUserId);
		para.putString("amount", gamePayInfo.getMoney());
		para.putString("product_name", gamePayInfo.getProductName());//product_name: 商品名称，如：“元宝*1000”
		para.putString("product_id", gamePayInfo.getProductId());
		para.putString("notify_uri", "http://release.sdk-host.example/platform5/360");
		para.putString("app_name", getAppName(mContext));
		para.putString("app_user_name", mQiHooUserId);
		para.putString("app_user_id", mQiHooUserId);
		para.putString("app_ext_1", gamePayInfo.getExtInfo());
		para.putString("app_order_id", orderId);
		para.putInt("function_code", 1025);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(para);
		return intent;
	}

	/**
	 * Reads the label resource id from the package info and looks it up. Any failure prints the
	 * trace and returns null, for example a label written as plain text, whose labelRes is 0.
	 */
	private synchronized static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();

			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Handler mHandler = new Handler();

	/**
	 * Sends one role event to Matrix.statEventInfo. Zone id, level and VIP level go through
	 * checkStr, and names go through checkZhStr. Fields that GameInfo does not carry get fixed
	 * fillers: 0 for numbers and 无 for text. roleid is sent unchecked.
	 */
	private  void  uploadRoleData(final Context mContext, GameInfo gameInfo, String type){
		HashMap<String, String> map = new HashMap<String,String>();
		//    	type 类型    enterServer 进入服务器，也就是登陆时上报角色信息
		//					 createRole 创建角色
		//                   levelUp : 升级
		map.put("type", type);
		map.put("zoneid", checkStr(gameInfo.getZoneId()));//区编号 zoneid 必须为数字的字符串
		map.put("zonename", checkZhStr(gameInfo.getZoneName()));
		map.put("roleid", gameInfo.getRoleId());//角色id
		map.put("rolename", checkZhStr(gameInfo.getRoleName()));
		map.put("professionid", "0");
		map.put("profession", "无");
		map.put("gender", "无");
		map.put("professionroleid", "0");
		map.put("professionrolename", "无");
		map.put("rolelevel", checkStr(gameInfo.getRoleLevel()));//等级
		map.put("power", "0");
		map.put("vip", checkStr(gameInfo.getVipLevel()));//vip等级
		map.put("balance", "0");//游戏币
		map.put("partyid", "0");//公会id
		map.put("partyname", "无");//公会名称
		map.put("partyroleid", "0");
		map.put("partyrolename", "无");
		map.put("friendlist", "无");
		Matrix.statEventInfo(mContext, map);
	}

	/**
	 * Keeps only all-digit strings. For example, 12 stays 12, while 12a, -3, an empty string or
	 * null all become 0.
	 */
	private String checkStr(String str){
		if (TextUtils.isEmpty(str)){
			return "0";
		}
		if (str.matches("[0-9]+")){
			return str;
		}else {
			return "0";
		}
	}

	/**
	 * Replaces null or empty text with 无 and returns anything else unchanged.
	 */
	private String checkZhStr(String str){
		if (TextUtils.isEmpty(str)){
			return "无";
		}
		return str;
	}

	@Override
	public void createRole(final Activity activity, GameInfo gameInfo, CreateRoleService.CreateRoleListener listener) {
		// Later calls return at once without calling the listener, so only the first role creation
		// is reported.
		if (isUploadCreate){
			return;
		}
			Log.e(TAG, "createRole: ");
		// The listener hears success before the event is sent.
		listener.onSuccess();
		mActivity = activity;
		isUploadCreate = true;
		uploadRoleData(activity, gameInfo,UPLOAD_TYPE_CREATE);
	}

	@Override
	public void setGameInfo(final Activity activity, GameInfo gameInfo, SetGameInfoService.SetGameInfoListener listener) {
		// Same once-only guard as createRole, applied to the enterServer event.
		if (isUploadEnter){
				return;
			}
			Log.e(TAG, "setGameInfo: ");
		listener.onSuccess();
		mActivity = activity;
		isUploadEnter = true;
		uploadRoleData(activity, gameInfo,UPLOAD_TYPE_ENTER);
	}

	@Override
	public void levelUpdate(final Activity activity, GameInfo gameInfo, LevelUpdateService.LevelUpdateListener listener) {
		// The levelUp event is also sent only once, so later level changes are not reported.
		if (isUploadLevelUP){
			return;
		}
		Log.e(TAG, "levelUpdate: ");
		listener.LevelUpdateSuccess();
		mActivity = activity;
		isUploadLevelUP = true;
		uploadRoleData(activity, gameInfo,UPLOAD_TYPE_LEVEL_UP);
	}

	@Override
	public boolean suportLogoutUI() {
		return true;
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		Log.e(TAG, "onCreate: " );
	}

	@Override
	public void onStart(Activity activity) {
		// Each lifecycle hook calls the base class first, then passes the same activity to Matrix.
		super.onStart(activity);
		Log.e(TAG, "onStart: " );
		Matrix.onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		Log.e(TAG, "onResume: " );
		Matrix.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		Log.e(TAG, "onPause: ");
		Matrix.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		Log.e(TAG, "onStop: ");
		Matrix.onStop( activity);
	}

	@Override
	public void onDestory(Activity activity) {
		super.onDestory(activity);
		Log.e(TAG, "onDestory: " );
		Matrix.destroy(activity);
	}


}
