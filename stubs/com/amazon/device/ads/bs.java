package com.amazon.device.ads;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's metrics: counts each metric it is told of.
 */
final class bs {
	private final Map<br, Integer> counts = new EnumMap<br, Integer>(br.class);

	void a(br metric) {
		counts.merge(metric, 1, Integer::sum);
	}
}
