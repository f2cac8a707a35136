package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's metric names.
 */
enum br {
	AD_COUNTER_IDENTIFIED_DEVICE
}
