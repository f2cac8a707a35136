/*
 * Declares two no-argument callbacks, a() and b(), that return nothing.
 */
package com.amazon.device.ads;

public interface ah {
	void a();
	void b();
}
