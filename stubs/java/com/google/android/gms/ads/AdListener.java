package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener: what an ad tells its owner, all ignored by default.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
