package com.amazon.device.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Stand-in for the ad SDK's device info, each read from the device.
 */
final class bb {
	private final Context context;

	bb(Context context) {
		this.context = context;
	}

	static String b() {
		return Build.MANUFACTURER;
	}

	static String c() {
		return Build.MODEL;
	}

	static String d() {
		return "Android";
	}

	static String e() {
		return Build.VERSION.RELEASE;
	}

	/** Connection type, or "none" without a network */
	static String a(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network == null ? "none" : network.getTypeName();
	}

	/** Orientation */
	static String b(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? "landscape" : "portrait";
	}

	static String r() {
		return System.getProperty("http.agent");
	}

	/** Screen size in pixels, the longer side across in landscape */
	String a(Context context, String orientation) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
		int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
		return "landscape".equals(orientation) ? longer + "x" + shorter : shorter + "x" + longer;
	}

	/** Scaling factor */
	String p() {
		return String.valueOf(context.getResources().getDisplayMetrics().density);
	}

	String o() {
		return Locale.getDefault().getLanguage();
	}

	String n() {
		return Locale.getDefault().getCountry();
	}

	/** Carrier */
	String m() {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

	/** SHA-1 of the device id */
	String j() {
		return digest("SHA-1");
	}

	/** MD5 of the device id */
	String k() {
		return digest("MD5");
	}

	private String digest(String algorithm) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null)
			return null;
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(id.getBytes()))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
