package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's ad configuration: no ad service here sets a largest ad size, so e()
 * gives none.
 */
final class bg {
	String e() {
		return null;
	}
}
