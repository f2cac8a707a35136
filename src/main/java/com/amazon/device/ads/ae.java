/*
 * Collects user targeting data for ab: age, where -1 means unset, gender, which defaults to
 * UNKNOWN, a location flag and extra name/value pairs. d() returns a copy that callers may modify.
 */
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public final class ae {
	private int c = -1;
	private af b = af.UNKNOWN;
	private boolean a;
	private Map d = new HashMap();

	public final void a(int age) {
		c = age;
	}

	public final void a(af gender) {
		b = gender;
	}

	public final void a(boolean location) {
		a = location;
	}

	public final void a(String name, String value) {
		d.put(name, value);
	}
	
	public final boolean a() {
		return a;
	}

	public final af b() {
		return b;
	}

	public final int c() {
		return c;
	}

	protected final HashMap d() {
		return new HashMap(d);
	}
}
