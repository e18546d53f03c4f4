package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad size: width and height in dp, -1 for the full width and -2
 * for a height that fits the screen.
 */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
