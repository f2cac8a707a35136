package com.amazon.device.ads;

import java.util.Locale;

/**
 * Stand-in for the ad SDK's request parameters: u is the name a value is sent under, a() a preset
 * value (none here), b() whether ba URL-encodes the value.
 */
enum ac {
	SIZE(false), APPID(false), ADID(false), USER_AGENT(true), DEVICE_INFO(true), USER_INFO(true),
	PACKAGE_INFO(true), TEST(false), GEOLOCATION(false), SHA1_UDID(false), MD5_UDID(false),
	SLOT(false), MAX_SIZE(false);

	final String u = name().toLowerCase(Locale.US);
	private final boolean encoded;

	ac(boolean encoded) {
		this.encoded = encoded;
	}

	String a() {
		return null;
	}

	boolean b() {
		return encoded;
	}
}
