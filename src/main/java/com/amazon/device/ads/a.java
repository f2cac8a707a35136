/*
 * Holds the mutable state of one ad request through plain getters and setters: the owning adapter,
 * a URL, a response, an item list, a position and total, two flags, a stored string and a bs. The
 * j() flag is one-way and nothing here clears it. m() starts a fresh bs.
 */
package com.amazon.device.ads;

import java.util.ArrayList;

final class a {
	/**
	 * ab calls toString on this adapter to fill the SIZE parameter when no value is supplied.
	 */
	private final ad a;
	private String j;
	private String c;
	private ArrayList e;
	private int f = 0;
	private int g = 0;
	private w d;
	private String b;
	private boolean h;
	private boolean i;
	private bs k;

	public a(ad adapter) {
		this.a = adapter;
		this.k = new bs();
	}

	protected final ad a() {
		return this.a;
	}
	
	protected final void a(int position) {
		this.f = position;
	}

	protected final void a(w response) {
		this.d = response;
	}

	protected final void a(String url) {
		this.c = url;
	}

	protected final void a(ArrayList items) {
		this.e = items;
	}

	protected final void a(boolean loaded) {
		this.h = loaded;
	}
	
	protected final String b() {
		return this.c;
	}

	protected final void b(int total) {
		this.g = total;
	}

	protected final void b(String name) {
		this.b = name;
	}
	
	protected final w c() {
		return this.d;
	}
	
	/**
	 * ab stores here the connection-type string it gets from bb.a(context) while building device
	 * info, and k() returns it.
	 */
	public final void c(String requestId) {
		this.j = requestId;
	}

	protected final ArrayList d() {
		return this.e;
	}
	
	protected final int e() {
		return this.f;
	}

	protected final int f() {
		return this.g;
	}
	
	protected final String g() {
		return this.b;
	}
	
	protected final boolean h() {
		return this.h;
	}
	
	public final boolean i() {
		return this.i;
	}
	
	public final void j() {
		this.i = true;
	}
	
	public final String k() {
		return this.j;
	}

	public final bs l() {
		return this.k;
	}
	
	/**
	 * Swaps in a new bs, so marks recorded earlier, such as ab's identified-device mark, no longer
	 * appear through l().
	 */
	public final void m() {
		this.k = new bs();
	}
}
