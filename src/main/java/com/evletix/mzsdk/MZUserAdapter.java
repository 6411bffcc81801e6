package com.evletix.mzsdk;

/**
 * Base of the channel's user plug-in.
 */
public abstract class MZUserAdapter {

	/**
	 * Takes a method name such as "login" or "logout".
	 */
	public abstract boolean isSupportMethod(String method);

	public abstract void login();

	public abstract void submitExtraData(UserExtraData data);

	public abstract void logout();
}
