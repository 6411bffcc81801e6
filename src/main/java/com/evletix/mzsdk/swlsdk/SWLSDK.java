/*
 * Bridges the MZSDK framework to the VqsManager channel SDK. initSDK builds the login, pay and
 * logout listeners, hands them to VqsManager and forwards activity lifecycle events; the listeners
 * then report each outcome back to MZSDK. A single lazily created instance holds the shared state:
 * the activity, the init flag, the last PayParams and the last UserExtraData. initSDK must run
 * before login, pay, submitExtraData or logout, since they all use vqsManager, and pay also needs
 * submitExtraData to have stored role data first.
 */
package com.evletix.mzsdk.swlsdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.vqs456.sdk.VqsManager;
import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class SWLSDK {
	private static final String TAG = SWLSDK.class.getSimpleName();
	private Activity context;
	/**
	 * Set true at the end of initSDK; while it is false, login returns without calling VqsManager.
	 */
	protected boolean isInitSucc;
	private static SWLSDK instance;
	private VqsManager vqsManager;
	private LoginListener loginListener;
	private PayListener payListener;

	/**
	 * Last role data from submitExtraData; pay reports failure at once while this is still null.
	 */
	private UserExtraData extraData;
	/**
	 * Kept by pay so that PaySuccess can copy the order and product fields into its PayResult.
	 */
	private PayParams payParams;

	private LogOutListener logOutListener;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SWLSDK getInstance() {
		if (instance == null)
			instance = new SWLSDK();
		return instance;
	}

	public void initSDK(Activity context, SDKParams params) {
		this.context = context;
		Log.i(TAG, "INITSDK");
		vqsManager = VqsManager.getInstance();
		// The listeners must exist before init and setLogOutListerner receive them, otherwise
		// those calls would be passed null.
		initCallback();
		vqsManager.init(context, loginListener, payListener);
		vqsManager.setLogOutListerner(logOutListener);
		// Success is reported as soon as VqsManager.init returns, and isInitSucc is set
		// afterwards.
		MZSDK.getInstance().onInitSuccess(new InitResult(false));
		isInitSucc = true;
		/**
		 * 设置Activity生命周期回调
		 */
		MZSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			// Each lifecycle override forwards the event to VqsManager before the adapter's own
			// handling.
			@Override
			public void onDestroy() {
				vqsManager.onDestroy();
				super.onDestroy();
			}
			@Override
			public void onStop() {
				vqsManager.onStop();
				super.onStop();
			}
			@Override
			public void onPause() {
				vqsManager.onPause();
				super.onPause();
			}
			@Override
			public void onResume() {
				vqsManager.onResume();
				super.onResume();
			}

		});
		Log.i(TAG, "init end");
	}

	/**
	 * Runs inside initSDK, so each init replaces all three listeners with new ones.
	 */
	private void initCallback() {
		loginListener = new LoginListener() {

			@Override
			public void LoginSuccess(String result, String userID,
					String username, String logintime, String sign) {
				Log.i(TAG, "登录成功" + "result = " + result + " :userID = "
						+ userID + ", username = " + username);
				String data = encodeLoginResult(userID, username, logintime,
						sign);
				MZSDK.getInstance().onLoginSuccess(data);
			}

			@Override
			public void LoginFailure(String errorID) {
				Log.i(TAG, "登录失败:errorID=" + errorID);
				// Only when ZMSCREORIEN is absent from the metadata does a failed login reach
				// MZSDK, as code 5; otherwise login() is called again after every failure.
				if (MZSDK.getInstance().getMetaData()
						.containsKey("ZMSCREORIEN")) {
					// 配置了ZMSCREORIEN时重新调用SDK的登录
					login();
				} else {
					MZSDK.getInstance()
							.onLoginFail(5, "登录失败:errorID=" + errorID);
				}

			}
		};
		payListener = new PayListener() {
			@Override
			public void PaySuccess(String result) {
				Log.i(TAG, "支付成功 result =" + result);
				PayResult pr = new PayResult();
				// payParams is null only if pay never ran; the result is still reported, just
				// without the order ID, product ID and name.
				if (payParams != null) {
					pr.setExtension(payParams.getOrderID());
					pr.setProductID(payParams.getProductId());
					pr.setProductName(payParams.getProductName());
				}
				MZSDK.getInstance().onPaySuccess(pr);
			}

			@Override
			public void PayFailure(String errorID) {
				Log.i(TAG, "支付失败  errorID=" + errorID);
				// Failure and cancel both report code -1 and differ only in the message text.
				MZSDK.getInstance().onPayFail(-1, "支付失败  errorID=" + errorID);
			}

			@Override
			public void PayCancel(String errorID) {
				Log.i(TAG, "PayCancel  errorID=" + errorID);
				MZSDK.getInstance().onPayFail(-1, "PayCancel errorID=" + errorID);
			}
		};

		logOutListener = new LogOutListener(){
				@Override
				public void LogOut(String result) {
					Log.i(TAG, "onLogOut succ result= " + result);
					// 配置了ZMSCREORIEN时按切换账号处理
	                if (MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")) {
	                	MZSDK.getInstance().onSwitchAccount("succ");
					} else {
						MZSDK.getInstance().onLogout();
					}
				}
			};
		}
	

	/**
	 * Params are stored before the role check so that a later PaySuccess can read them; without
	 * role data, a toast is shown and failure is reported instead of calling VqsManager.
	 */
	public void pay(Activity activity, PayParams params) {
		this.context = activity;
		Log.i(TAG, "pay...start");
		payParams = params;
		if (extraData == null) {
			Toast.makeText(activity, "支付失败[缺少角色信息]", Toast.LENGTH_LONG).show();
			MZSDK.getInstance().onPayFail(-1, "缺少角色信息,支付失败！");
			return;
		}
		// The price becomes text by concatenation, e.g. 600 becomes "600"; the order ID fills both
		// of the last two arguments.
		vqsManager.Pay(params.getPrice() + "", params.getProductName(),
				params.getOrderID(), params.getOrderID());
		Log.i(TAG, "pay...end");
	}

	public void login() {
		Log.i(TAG, "start login...");
		if (!isInitSucc) {
			Log.i(TAG, "初始化失败 请重试...");
			return;
		}
		vqsManager.login();
		Log.i(TAG, "login end...");
	}

	/**
	 * Returns Base64 of JSON shaped like
	 * {"app":{appid,appkey,sdkid,zmuid},"sdk":{userID,username,logintime,sign}}; on a
	 * JSONException the result stays empty and that empty text is what gets encoded.
	 */
	private String encodeLoginResult(String userID, String username,
			String logintime, String sign) {
		int sdkid = MZSDK.getInstance().getSDKChannel();// App固定参数
		int gameid = MZSDK.getInstance().getAppID();// App固定参数
		String appkey = MZSDK.getInstance().getAppKey();// App固定参数
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();

		String result = "";
		JSONObject app_param = null;
		JSONObject params = new JSONObject();
		try {
			app_param = new JSONObject();

			app_param.put("appid", gameid);
			app_param.put("appkey", appkey);
			app_param.put("sdkid", sdkid);
			app_param.put("zmuid", zmuid);
			params.put("app", app_param);
			// 所有参数都存入另外一个jsonObject对象

			JSONObject sdk_param = new JSONObject();
			sdk_param.put("userID", userID);
			sdk_param.put("username", username);
			sdk_param.put("logintime", logintime);
			sdk_param.put("sign", sign);

			params.put("sdk", sdk_param);

			result = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// getBytes without a charset uses the platform default, which is UTF-8 on Android.
		return Base64.encode(result.getBytes());

	}

	/**
	 * Always stores the data, which lets pay proceed, but passes it to VqsManager only for data
	 * types 3 and 4; a null profession or party name is sent as an empty string.
	 */
	public void submitExtraData(UserExtraData data) {
		Log.i(TAG, "submitExtraData, data=" + data);
		extraData = data;

		String server = data.getServerName();
		String role = data.getRoleName();
		String profession = data.getProfession() != null ? data.getProfession()
				: "";
		String level = data.getRoleLevel();
		String role_id = data.getRoleID();
		String viplvl = data.getVIP();
		// The money count is turned into text by concatenation, e.g. 120 becomes "120".
		String diamonds = data.getMoneyNum() + "";
		String partyName = data.getPartyName() != null ? data.getPartyName() : "";

		if (data.getDataType() == 3 || data.getDataType() == 4) {
			Log.i(TAG, "TYPE_ENTER_GAME");
			vqsManager.setGameInfo(role_id, role, profession, level, partyName, diamonds,
					viplvl, getApplicationName(), server);

		}
	}

	public void logout() {
		Log.i(TAG, "logout start");
		vqsManager.LogOut();
	}

	/**
	 * Looks up the app label through the context set by initSDK or by the latest pay call.
	 */
	private String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager
				.getApplicationLabel(applicationInfo);
	}

}
