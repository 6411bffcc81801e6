// Stand-in for the vqs456 channel SDK, which can't be had here: the login listener it calls back.
package com.vqs456.sdk.http;

public interface LoginListener {

	void LoginSuccess(String result, String userID, String username, String logintime, String sign);

	void LoginFailure(String errorID);
}
