package com.amazon.device.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's web request: it keeps what the request is made of and shows it as
 * text; the ad service is not rebuilt here, so nothing is sent.
 */
final class ex {
	final Map<String, String> params = new LinkedHashMap<String, String>();
	String host, path;
	private String tag;
	private ez method;
	private boolean secure;

	void d(String tag) {
		this.tag = tag;
	}

	void a(ez method) {
		this.method = method;
	}

	void a(String host) {
		this.host = host;
	}

	void b(String path) {
		this.path = path;
	}

	/** Sends it over HTTPS */
	void a() {
		secure = true;
	}

	void b(String name, String value) {
		params.put(name, value);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(tag + ": " + method + (secure ? " https://" : " http://") + host + path);
		for (Map.Entry<String, String> param : params.entrySet())
			text.append("\n  ").append(param.getKey()).append(" = ").append(param.getValue());
		return text.toString();
	}
}
