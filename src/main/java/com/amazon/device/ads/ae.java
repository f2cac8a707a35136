package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public final class ae {
	private int c;
	private af b;
	private boolean a;
	private Map d;
	
	public final boolean a() {
		return a;
	}

	public final af b() {
		return b;
	}

	public final int c() {
		return c;
	}

	/**
	 * Returns a copy, so callers can remove entries without touching d.
	 */
	protected final HashMap d() {
		return new HashMap(d);
	}
}
