package com.amazon.device.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's HTML ad renderer.
 */
final class bd extends y {
	bd(a adState, c controller, WebView webView, Context context) {
	}
}
