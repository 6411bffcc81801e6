package com.evletix.mzsdk;

import android.os.Bundle;

/**
 * The settings read from the app's meta-data at init.
 */
public class SDKParams {

	/**
	 * The same Bundle MZSDK holds, not a copy.
	 */
	private Bundle metaData;

	public SDKParams(Bundle metaData) {
		this.metaData = metaData;
	}
}
