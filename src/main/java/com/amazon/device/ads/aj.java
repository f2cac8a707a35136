/*
 * Reads the app's package name, label, version code and version name once at construction. It
 * serializes them into a JSON string under the keys lbl, pn, v and vn, which a() returns and ab
 * sends as PACKAGE_INFO.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

final class aj {
	private String a;
	private String b;
	private String d;
	private String c;
	private String e;

	/**
	 * Leaves every field null, so a() returns null.
	 */
	protected aj() {
	}
	
	public aj(Context context) {
		a = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		b = (String) packageManager.getApplicationLabel(context.getApplicationInfo());
		PackageInfo packageInfo = null;

		try {
			packageInfo = packageManager.getPackageInfo(a, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// versions fall back to empty strings below
		}

		d = packageInfo != null ? packageInfo.versionName : "";
		c = packageInfo != null ? Integer
				.toString(packageInfo.versionCode) : "";
		JSONObject infoJSON = new JSONObject();
		bn.a(infoJSON, "lbl", b);
		bn.a(infoJSON, "pn", a);
		bn.a(infoJSON, "v", c);
		bn.a(infoJSON, "vn", d);
		this.e = infoJSON.toString();
	}

	public final String a() {
		return this.e;
	}
}
