/*
 * Parses server notifications from JSON with Gson and moves them between components as a
 * Parcelable. The parcel writes and reads the five string fields in one fixed order. When a field
 * is added, writeToParcel and createFromParcel must change together.
 */
package com.caldenex.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** A message the server returns for ranged beacons (pulse); it travels in intents as "proximity_notification". */
public class Notification implements Parcelable {
	public String id;
	public String mid;
	public String type;
	public String title;
	public String content;

	/** The notifications of a JSON array (or of one object); null when the text is not JSON. */
	public static Notification[] buildFromJson(String json) {
		try {
			JsonElement e = JsonParser.parseString(json);
			Gson gson = new Gson();
			if (e.isJsonArray()) {
				// An array gives one entry per element; a JSON null element becomes a null entry,
				// which callers must skip.
				return gson.fromJson(e, Notification[].class);
			}
			// A JSON primitive or null yields null rather than an empty array.
			return e.isJsonObject() ? new Notification[] { gson.fromJson(e, Notification.class) } : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The id, else the message id; what tells two notifications apart. */
	String key() {
		// String.valueOf turns a null title into "null", so every notification lacking id, mid and
		// title gets that same key.
		return id != null ? id : mid != null ? mid : String.valueOf(title);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must stay the read order in CREATOR.
		out.writeString(id);
		out.writeString(mid);
		out.writeString(type);
		out.writeString(title);
		out.writeString(content);
	}

	public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
		@Override
		public Notification createFromParcel(Parcel in) {
			Notification n = new Notification();
			n.id = in.readString();
			n.mid = in.readString();
			n.type = in.readString();
			n.title = in.readString();
			n.content = in.readString();
			return n;
		}

		@Override
		public Notification[] newArray(int size) {
			return new Notification[size];
		}
	};
}
