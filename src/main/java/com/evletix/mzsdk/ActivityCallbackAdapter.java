package com.evletix.mzsdk;

/**
 * The game activity's lifecycle, handed on by MZSDK; a channel overrides what it needs.
 */
public class ActivityCallbackAdapter {

	/**
	 * All empty, so a channel overrides only what it uses; MZSDK calls these only once a channel
	 * has set its adapter.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
