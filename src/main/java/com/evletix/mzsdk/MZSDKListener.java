package com.evletix.mzsdk;

/**
 * Results of the SDK, handed to the game.
 */
public interface MZSDKListener {

	/**
	 * Reached only through MZSDK, and only while this is the listener set there.
	 */
	void onInitSuccess(InitResult result);

	void onLoginSuccess(String result);

	void onLoginFail(int code, String msg);

	void onPaySuccess(PayResult result);

	void onPayFail(int code, String msg);

	void onSwitchAccount(String result);

	void onLogout();
}
