package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's settings: the app id that the app registered, the advertising id
 * (none: there is no advertising-id service here) and test mode, off unless set.
 */
final class ea {
	private final String appId;
	private boolean test;

	ea(String appId) {
		this.appId = appId;
	}

	String f() {
		return appId;
	}

	String c() {
		return null;
	}

	void a(boolean test) {
		this.test = test;
	}

	boolean g() {
		return test;
	}
}
