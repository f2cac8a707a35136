package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's configuration: its environment (PROD unless set) picks the ad host
 * from am's table.
 */
final class ak {
	private static final ak configuration = new ak();
	private final am endpoints = new am(this);
	private au environment = au.PROD;

	static ak b() {
		return configuration;
	}

	void a(au environment) {
		this.environment = environment;
	}

	String c() {
		return endpoints.d.get(environment);
	}

	String d() {
		return "/ad";
	}
}
