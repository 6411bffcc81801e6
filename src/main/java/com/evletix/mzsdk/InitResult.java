/*
 * Tells the game, in onInitSuccess, whether the channel supports switching accounts.
 */
package com.evletix.mzsdk;

public class InitResult {

	private boolean supportSwitchAccount;

	public InitResult(boolean supportSwitchAccount) {
		this.supportSwitchAccount = supportSwitchAccount;
	}

	public boolean isSupportSwitchAccount() {
		return supportSwitchAccount;
	}
}
