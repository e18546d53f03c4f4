package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' request. There is no ad server: a request for an ad unit is
 * answered later on the main looper, as the service does, and fails only when the unit id is unset.
 */
public class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	void answer(final String unitId, final AdListener listener, final Runnable onLoaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Unlike the real service, a set unit never fails here for network or no fill.
				if (unitId == null || unitId.isEmpty()) {
					listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					return;
				}
				if (onLoaded != null)
					onLoaded.run();
				listener.onAdLoaded();
			}
		});
	}

	public static class Builder {
		// test devices matter only to an ad server, which this stand-in has not
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
