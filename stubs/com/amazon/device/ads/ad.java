package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's ad size; its text is the SIZE value, width x height.
 */
final class ad {
	private final int width, height;

	ad(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
