package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's base of endpoint tables: d and e map each environment to a host, f to
 * its endpoint.
 */
abstract class at {
	final Map<au, String> d = new HashMap<au, String>();
	final Map<au, String> e = new HashMap<au, String>();
	final Map<au, ar> f = new HashMap<au, ar>();

	at(ak config, byte marker) {
	}
}
