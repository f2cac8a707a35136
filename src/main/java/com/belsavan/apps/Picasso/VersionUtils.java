/*
 * Gives one yes-or-no answer about the platform level by negating ImageUtils.isApiAtLeast(11).
 */
package com.belsavan.apps.Picasso;

/**
 * Platform version rules beside ImageUtils.isApiAtLeast.
 */
final class VersionUtils {

	/**
	 * Platforms before API 11, where the picker hands back a plain file:// Uri. From 19 on the
	 * gallery load goes through ImageUtils.getPathFromUri, and 11 to 18 read the MediaStore.
	 */
	static boolean isLegacyVersion() {
		// True on API 10 and below, false from 11 up.
		return !ImageUtils.isApiAtLeast(11);
	}
}
