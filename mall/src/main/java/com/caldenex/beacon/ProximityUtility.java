/*
 * Shared helpers for serializing request bodies to JSON, wrapping them in an HTTP entity,
 * formatted debug logging, and running work on the main thread or a new thread.
 */
package com.caldenex.beacon;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

class ProximityUtility {
	private static final String TAG = "ProximityUtility";

	public static String makeJsonString(Object object) {
		String jsonString;
		// A String is passed through as it is, since Gson would wrap it in quotes. Every body is
		// also written to the debug log.
		if (!String.class.isInstance(object)) {
			Gson gson = new Gson();
			String json = gson.toJson(object, object.getClass());
			jsonString = json;
		} else {
			jsonString = object.toString();
		}

		Log.d(TAG, jsonString);

		return jsonString;
	}

	public static StringEntity makeStringEntity(Object object) {
		StringEntity stringEntity = null;
		try {
			String json = makeJsonString(object);
			// Returns null if the charset is rejected.
			stringEntity = new StringEntity(json, "text/plain", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return stringEntity;
	}

	static void print(String tag, String fmt, Object... args) {
		String msg = String.format(fmt, args);
		Log.d(tag, msg);
	}

	public static void runOnMainThread(Runnable runnable) {
		// The runnable is queued on the main looper and runs later, even when this is called from
		// the main thread.
		Handler mainThreadHandler = new Handler(Looper.getMainLooper());
		mainThreadHandler.post(runnable);
	}

	public static void runOnNewThread(Runnable task) {
		Thread thread = new Thread(task);
		thread.start();
	}
}
