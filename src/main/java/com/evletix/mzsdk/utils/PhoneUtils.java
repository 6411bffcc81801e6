package com.evletix.mzsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtils {

	private SharedPreferences prefs;

	public PhoneUtils(Context context) {
		prefs = context.getSharedPreferences("mzsdk", Context.MODE_PRIVATE);
	}

	/**
	 * The id of this install: made on the first call and kept, so every call gives the same.
	 */
	public String makeZmUid() {
		// Cleared app data loses the stored id, and the next call makes a new one.
		String uid = prefs.getString("zmuid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			// apply writes to disk later, but reads through these prefs see the value at once.
			prefs.edit().putString("zmuid", uid).apply();
		}
		return uid;
	}
}
