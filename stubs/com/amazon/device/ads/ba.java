package com.amazon.device.ads;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad SDK's value encoder: gives a parameter's value as it is sent.
 */
final class ba {
	static String a(boolean encode, String value) {
		return encode && value != null ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value;
	}
}
