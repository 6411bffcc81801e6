// Stand-in for the vqs456 channel SDK, which can't be had here: the logout listener it calls back.
package com.vqs456.sdk.http;

public interface LogOutListener {

	void LogOut(String result);
}
