/*
 * Builds and checks ad adapters for an ad type. a(adType, ...) constructs bd for HTML or dh for
 * MRAID1 and calls a() on the new adapter before returning it. a(adType, previousAdapter) reports
 * whether the previous adapter has to be replaced.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.webkit.WebView;

final class z {
	public static y a(b adType, a adState, c controller, WebView webView, Context context) {
		y adapter = null;

		switch (adType) {
		case HTML:
			adapter = new bd(adState, controller, webView, context);
			break;
		case MRAID1:
			adapter = new dh(adState, controller, webView, context);
			break;
		default:
			break;
		}

		adapter.a();

		return adapter;
	}

	public static boolean a(b adType, y previousAdapter) {
		// A null previous adapter, or one whose i() is false, always needs a new one.
		if ((previousAdapter == null) || !previousAdapter.i()) {
			return true;
		}

		Class<?> expectedClass = null;
		switch (adType) {
		case HTML:
			expectedClass = bd.class;
			break;
		case MRAID1:
			expectedClass = dh.class;
			break;
		default:
			break;
		}

		return previousAdapter.getClass() != expectedClass;
	}
}
