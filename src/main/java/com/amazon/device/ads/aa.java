/*
 * Maps each b constant's ordinal to a case number, HTML to 1 and MRAID1 to 2, skipping any
 * constant that is absent.
 */
package com.amazon.device.ads;

final class aa {
	static final int[] $SwitchMap$com$amazon$device$ads$b = new int[b.values().length];

	static {
		try {
			$SwitchMap$com$amazon$device$ads$b[b.HTML.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$amazon$device$ads$b[b.MRAID1.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
