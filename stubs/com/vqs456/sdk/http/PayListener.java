// Stand-in for the vqs456 channel SDK, which can't be had here: the pay listener it calls back.
package com.vqs456.sdk.http;

public interface PayListener {

	void PaySuccess(String result);

	void PayFailure(String errorID);

	void PayCancel(String errorID);
}
