package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's ad renderer, which is not rebuilt here: a() prepares it, and only a
 * prepared one is usable (i()).
 */
abstract class y {
	private boolean prepared;

	void a() {
		prepared = true;
	}

	boolean i() {
		return prepared;
	}
}
