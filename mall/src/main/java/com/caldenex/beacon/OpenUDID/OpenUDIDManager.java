/*
 * Fixes one device id per app data store: the first sync persists it, later syncs only reload it,
 * and the static cache serves reads in between.
 */
package com.caldenex.beacon.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

/**
 * The device's open UDID, kept in the prefs OpenUDIDService serves (openudid_prefs / openudid): sync reads
 * it, or makes one (ANDROID_ID, else 64 random bits in hex) and stores it.
 */
public class OpenUDIDManager {
	static final String PREFS_NAME = "openudid_prefs";
	static final String PREF_KEY = "openudid";
	/** The ANDROID_ID many devices of one model share; never used as an id. */
	private static final String SHARED_ANDROID_ID = "9774d56d682e549c";
	/**
	 * Set only by sync; both methods lock the class, so a read sees the last value sync wrote.
	 */
	private static String sOpenUDID;

	public static synchronized void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = prefs.getString(PREF_KEY, null);
		if (id == null || id.isEmpty()) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// An id shorter than 15 characters, or the shared value, falls back to a random one.
			if (id == null || id.length() < 15 || SHARED_ANDROID_ID.equals(id)) {
				// toHexString drops leading zeros: a negative long gives 16 digits and a small
				// positive one fewer.
				id = Long.toHexString(new SecureRandom().nextLong());
			}
			// apply writes to disk asynchronously, while the in-memory prefs already hold the id
			// for the next read.
			prefs.edit().putString(PREF_KEY, id).apply();
		}
		sOpenUDID = id;
	}

	/** The id found or made by the last sync; null before it. */
	public static synchronized String getOpenUDID() {
		return sOpenUDID;
	}
}
