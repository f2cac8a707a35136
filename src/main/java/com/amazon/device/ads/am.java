/*
 * Fills the three au-keyed maps inherited from at with EU settings. For each of PROD, GAMMA and
 * DEVO, d and e each get a host string and f gets the matching ar constant.
 */
package com.amazon.device.ads;

final class am extends at {
	final ak a;

	am(ak config) {
		super(config, (byte) 0);
		this.a = config;
		this.d.put(au.PROD, "aax-eu.amazon-adsystem.com");
		this.d.put(au.GAMMA, "aax-eu-gamma.amazon-adsystem.com");
		this.d.put(au.DEVO, "ads-beta.staging.example");
		this.e.put(au.PROD, "aax-eu.amazon-adsystem.com/s");
		this.e.put(au.GAMMA, "aax-eu-gamma.amazon-adsystem.com/s");
		this.e.put(au.DEVO, "s-beta.amazon-adsystem.com");
		this.f.put(au.PROD, ar.HTTPS_PROD_EU);
		this.f.put(au.GAMMA, ar.HTTPS_GAMMA_EU);
		this.f.put(au.DEVO, ar.HTTPS_DEVO_EU);
	}
}
