package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's environments.
 */
enum au {
	PROD, GAMMA, DEVO
}
