/*
 * Bound service that answers every binder call with the caller's integer echoed back and then the
 * stored OpenUDID preference string.
 */
package com.caldenex.beacon.OpenUDID;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDIDService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return (new Binder() {

			@Override
			public boolean onTransact(int code, Parcel data, Parcel reply,
					int flags) {
				SharedPreferences preferences = getSharedPreferences(
						"openudid_prefs", Context.MODE_PRIVATE);
				// The request's first int is echoed so the caller can match the reply; the string
				// that follows is null when the preference was never stored.
				reply.writeInt(data.readInt());
				reply.writeString(preferences.getString("openudid", null));
				return (true);
			}
		});
	}

}
