package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's endpoints.
 */
enum ar {
	HTTPS_PROD_EU, HTTPS_GAMMA_EU, HTTPS_DEVO_EU
}
