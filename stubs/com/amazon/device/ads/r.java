package com.amazon.device.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the ad SDK's location finder: the newest last known location of the enabled
 * providers, or null.
 */
final class r {
	Location a(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime()))
					newest = location;
			}
		} catch (SecurityException e) {
			return null;
		}
		return newest;
	}
}
