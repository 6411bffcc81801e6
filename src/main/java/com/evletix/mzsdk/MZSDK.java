/*
 * Holds one lazily created instance with the app's settings from the package meta-data, the game's
 * listener and a channel's lifecycle callback. init must run before the getters, which return null
 * or 0 until then. Each lifecycle method forwards to the callback and each result method to the
 * listener, and both do nothing while their target is null; setting either again replaces the old
 * one.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.evletix.mzsdk.utils.PhoneUtils;

/**
 * Entry of the SDK for the game: reads the app's settings from its manifest meta-data, hands the
 * game's lifecycle on to the channel and the channel's results on to the game's listener.
 */
public class MZSDK {
	private static final String TAG = "MZSDK";
	private static MZSDK instance;

	private Bundle metaData;
	private SDKParams sdkParams;
	private PhoneUtils phoneUtils;
	private int appID;
	private String appKey;
	private int channel;

	private MZSDKListener listener;
	private ActivityCallbackAdapter activityCallback;

	public static MZSDK getInstance() {
		if (instance == null)
			instance = new MZSDK();
		return instance;
	}

	public void init(Activity context) {
		try {
			// If the package can't be found, the stack trace is printed and metaData keeps its old
			// value, null on a first init, so the empty Bundle below is used.
			metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (metaData == null)
			metaData = new Bundle();
		// Missing keys read as defaults: with no MZ_APPID, appID is 0, and with no MZ_APPKEY,
		// appKey is null.
		appID = metaData.getInt("MZ_APPID");
		appKey = metaData.getString("MZ_APPKEY");
		channel = metaData.getInt("MZ_CHANNEL");
		sdkParams = new SDKParams(metaData);
		phoneUtils = new PhoneUtils(context);
		Log.i(TAG, "init appID=" + appID + ", channel=" + channel);
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * The live Bundle is returned, so a value put into it is seen by later readers until the next
	 * init replaces it.
	 */
	public Bundle getMetaData() {
		return metaData;
	}

	public int getAppID() {
		return appID;
	}

	public String getAppKey() {
		return appKey;
	}

	public int getSDKChannel() {
		return channel;
	}

	public PhoneUtils getPhoneUtils() {
		return phoneUtils;
	}

	public void setSDKListener(MZSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onResume() {
		if (activityCallback != null)
			activityCallback.onResume();
	}

	public void onPause() {
		if (activityCallback != null)
			activityCallback.onPause();
	}

	public void onStop() {
		if (activityCallback != null)
			activityCallback.onStop();
	}

	public void onDestroy() {
		if (activityCallback != null)
			activityCallback.onDestroy();
	}

	public void onInitSuccess(InitResult result) {
		if (listener != null)
			listener.onInitSuccess(result);
	}

	public void onLoginSuccess(String result) {
		if (listener != null)
			listener.onLoginSuccess(result);
	}

	public void onLoginFail(int code, String msg) {
		if (listener != null)
			listener.onLoginFail(code, msg);
	}

	public void onPaySuccess(PayResult result) {
		if (listener != null)
			listener.onPaySuccess(result);
	}

	public void onPayFail(int code, String msg) {
		if (listener != null)
			listener.onPayFail(code, msg);
	}

	public void onSwitchAccount(String result) {
		if (listener != null)
			listener.onSwitchAccount(result);
	}

	public void onLogout() {
		if (listener != null)
			listener.onLogout();
	}
}
