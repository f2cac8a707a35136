package com.amazon.device.ads;

abstract class al {
	protected String a;
	protected String b;
	protected String c;
	final ak d;

	private al(ak endpoints) {
		this.d = endpoints;
	}

	// lets subclasses reach the private constructor
	al(ak endpoints, byte marker) {
		this(endpoints);
	}
}
