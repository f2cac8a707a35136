package com.amazon.device.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's MRAID 1 ad renderer.
 */
final class dh extends y {
	dh(a adState, c controller, WebView webView, Context context) {
	}
}
