package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's string helper.
 */
final class et {
	static boolean d(String s) {
		return s == null || s.length() == 0;
	}
}
