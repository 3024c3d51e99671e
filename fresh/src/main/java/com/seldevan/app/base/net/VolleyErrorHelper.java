package com.seldevan.app.base.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.seldevan.app.common.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VolleyErrorHelper {
	/**
	 * Returns appropriate message which is to be displayed to the user against
	 * the specified error object.
	 */
	public static String getMessage(Object error, Context context) {
		// Timeouts are reported with the same text as an unreachable server.
		if (error instanceof TimeoutError) {
			return context.getResources().getString(
					R.string.generic_server_down);
		} else if (isServerProblem(error)) {
			return handleServerError(error, context);
		} else if (isNetworkProblem(error)) {
			return context.getResources().getString(R.string.no_internet);
		}
		return context.getResources().getString(R.string.generic_error);
	}

	/**
	 * Determines whether the error is related to network
	 */
	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError)
				|| (error instanceof NoConnectionError);
	}

	/**
	 * Determines whether the error is related to server
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError)
				|| (error instanceof AuthFailureError);
	}

	/**
	 * Handles the server error, tries to determine whether to show a stock
	 * message or to show a message retrieved from the server.
	 */
	private static String handleServerError(Object err, Context context) {
		VolleyError error = (VolleyError) err;

		String result = null;
		NetworkResponse response = error.networkResponse;

		if (response != null) {

			switch (response.statusCode) {
			case 404:
			// For these codes the body is read as a flat JSON map and its "error" entry is shown
			// when present.
			case 422:
			case 401:
				try {
					Map<String, String> result2 = new Gson().fromJson(
							new String(response.data),
							new TypeToken<Map<String, String>>() {
							}.getType());

					if (result2 != null && result2.containsKey("error")) {
						result = result2.get("error");
					} else {
						// Falls back to the exception message, which may be null.
						result = error.getMessage();
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = error.getMessage();

				}
				break;
			default:
				// Any other status code is reported as the server being down.
				result = context.getResources().getString(
						R.string.generic_server_down);
				break;

			}
		} else {
			// No response at all gives the generic message.
			result = context.getResources().getString(R.string.generic_error);
		}

		return result;
	}
}
