package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's ad types.
 */
enum b {
	HTML, MRAID1
}
