/*
 * Builds the POST request for an ad. b() creates an ex, resolves every ac parameter through a(ac,
 * HashMap), then appends leftover user extras. A value comes from a copy of ae's extras keyed by
 * the parameter's u name, else from param.a(), else from device, app, user or location sources.
 * Every value then passes through ba.a with param.b().
 */
package com.amazon.device.ads;

import android.content.Context;
import android.location.Location;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class ab {
	protected static String a = "AdRequest";
	private final bg c;
	private final ae d;
	private final Context e;
	private final aj f;
	private final bb g;
	private final ea h;
	private final a b;
	private String i;

	public ab(a adState, bg config, ae userInfo,
			Context context) {
		this.i = null;
		this.b = adState;
		this.c = config;
		this.d = userInfo;
		this.e = context;
		this.f = bm.h().a();
		this.g = bm.h().b();
		this.h = bm.h().c();
	}

	/**
	 * Any non-null entry under param.u, even an empty one, overrides param.a() and skips the
	 * fallback chain below. The entry is removed so b() does not send it a second time as an
	 * extra.
	 */
	private String a(ac param, HashMap map) {
		String value = param.a();

		if (map.containsKey(param.u)) {
			value = (String) map.get(param.u);
			map.remove(param.u);
		}

		if (value == null) {
			if (param == ac.SIZE) {
				value = this.b.a().toString();
			} else if (param == ac.APPID) {
				value = h.f();
			} else if (param == ac.ADID) {
				value = h.c();
				// Only a non-null, non-empty id marks the request as coming from an identified
				// device.
				if (value != null && !value.equals("")) {
					this.b.l().a(
							br.AD_COUNTER_IDENTIFIED_DEVICE);
				}
			} else if (param == ac.USER_AGENT) {
				value = bb.r();
			} else if (param == ac.DEVICE_INFO) {
				JSONObject json = new JSONObject();
				bb deviceInfo = this.g;
				Context context = this.e;
				a as = this.b;
				bn.a(json, "make", bb.b());
				bn.a(json, "model", bb.c());
				bn.a(json, "os", bb.d());
				bn.a(json, "osVersion", bb.e());
				
				// d() caches its string per ab instance, so orientation, screenSize and SLOT all
				// receive the same value.
				String deviceIdString = d();
				
				bn.a(json, "orientation",
						deviceIdString);
				bn.a(json, "screenSize",
						deviceInfo.a(context, deviceIdString));
				bn.a(json, "scalingFactor", deviceInfo.p());
				bn.a(json, "language", deviceInfo.o());
				bn.a(json, "country", deviceInfo.n());
				bn.a(json, "carrier", deviceInfo.m());
				String connectionTypeString = bb.a(context);
				as.c(connectionTypeString);
				bn.a(json, "connectionType",
						connectionTypeString);
				value = json.toString();
			} else if (param == ac.USER_INFO) {
				// Sent only when age or gender is known. For example, age 30 with UNKNOWN gender
				// gives {"age":"30"}, and with neither known the value stays null.
				if (this.d.c() != -1
						|| this.d.b() != af.UNKNOWN) {
					JSONObject json = new JSONObject();
					if (this.d.c() != -1) {
						bn.a(json, "age", this.d.c() + "");
					}

					if (this.d.b() != af.UNKNOWN) {
						bn.a(json, "gender", this.d.b().d);
					}

					value = json.toString();
				}
			} else if (param == ac.PACKAGE_INFO) {
				value = this.f.a();
			} else if (param == ac.TEST) {
				if (this.h.g()) {
					value = "true";
				} else {
					value = null;
				}
			} else {
				if (param == ac.GEOLOCATION) {
					// Location is read only when ae's location flag is set. Otherwise, or when no
					// fix is found, the value stays null.
					if (this.d.a()) {
						r locationFinder = new r();
						Location location = locationFinder.a(this.e);
						if (location != null) {
							value = location.getLatitude() + ","
									+ location.getLongitude();
						} else {
							value = null;
						}
					}
				} else {
					if (param == ac.SHA1_UDID) {
						value = this.g.j();
					} else if (param == ac.MD5_UDID) {
						value = this.g.k();
					} else if (param == ac.SLOT) {
						value = d();
					} else if (param == ac.MAX_SIZE) {
						value = c.e();
					}
				}
			}
		}

		// Applied to every parameter, including caller overrides.
		value = ba.a(param.b(), value);
		return value;

	}

	private String d() {
		if (this.i == null) {
			this.i = bb.b(this.e);
		}

		return this.i;
	}

	public final bg a() {
		return c;
	}
	
	public final ex b() {
		ex request = new ex();
		request.d(a);
		request.a(ez.POST);
		request.a(ak.b().c());
		request.b(ak.b().d());
		request.a();
		// ae.d() returns a copy, so the removals made in a() leave the user's stored extras
		// intact.
		HashMap map = d.d();

		for (ac param : ac.values()) {
			String value = a(param, map);

			if (!et.d(value)) {
				request.b(param.u, value);
			}
		}

		// Only extras whose keys matched no ac name remain here, and they are sent under their own
		// names after the standard parameters.
		Iterator extraParams = map.entrySet().iterator();

		while (extraParams.hasNext()) {
			Map.Entry entry = (Map.Entry) extraParams.next();
			if (!et.d((String) entry.getValue())) {
				request.b((String) entry.getKey(), (String) entry.getValue());
			}
		}

		return request;
	}

	public final a c() {
		return this.b;
	}
}
