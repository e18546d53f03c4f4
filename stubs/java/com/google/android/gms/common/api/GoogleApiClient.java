package com.google.android.gms.common.api;

import android.util.Log;

/**
 * Stand-in for Play services' API client: only whether it is connected, which GameHelper sets.
 */
public class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";
	private boolean connected = false;

	public void connect() {
		Log.i(TAG, "connect");
		// Immediate here; Play services connects asynchronously.
		connected = true;
	}

	public void disconnect() {
		Log.i(TAG, "disconnect");
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
