package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's JSON helper: puts a value, a null one leaves the name out.
 */
final class bn {
	static void a(JSONObject json, String name, String value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
