/*
 * Holds a campaign that Gson fills from a JSON object; the nested Builder turns anything unusable
 * into null instead of throwing.
 */
package com.caldenex.beacon;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** A campaign the server attaches to beacons or to a push message; mid is its message id. */
public class CampaignBase {
	public String mid;
	public String type;
	public String title;
	public String content;
	public String url;

	public static class Builder {
		/** The campaign in the JSON object, or null when the text is no object with a mid. */
		public CampaignBase createCampaign(String json) {
			try {
				JsonElement e = JsonParser.parseString(json);
				if (!e.isJsonObject()) {
					return null;
				}
				CampaignBase c = new Gson().fromJson(e, CampaignBase.class);
				// An empty mid counts as missing, so {"mid":""} yields null just as an absent mid
				// does.
				return c.mid == null || c.mid.isEmpty() ? null : c;
			} catch (RuntimeException e) {
				// Malformed JSON or a type mismatch surfaces as a runtime exception from Gson and
				// becomes null.
				return null;
			}
		}
	}
}
