package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's registry of app and device facts, made once by the app's registration
 * (a(Context, String)) from its Context and app id.
 */
final class bm {
	private static bm registry;
	private final aj app;
	private final bb device;
	private final ea settings;

	private bm(Context context, String appId) {
		app = new aj(context);
		device = new bb(context);
		settings = new ea(appId);
	}

	static void a(Context context, String appId) {
		registry = new bm(context.getApplicationContext(), appId);
	}

	static bm h() {
		return registry;
	}

	aj a() {
		return app;
	}

	bb b() {
		return device;
	}

	ea c() {
		return settings;
	}
}
