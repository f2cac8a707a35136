package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's request methods.
 */
enum ez {
	POST
}
