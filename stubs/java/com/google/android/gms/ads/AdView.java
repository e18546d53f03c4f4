/*
 * Banner view that fetches nothing itself; loadAd only logs and passes its unit id and listener to
 * AdRequest.answer.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view: an empty view whose loads AdRequest answers.
 */
public class AdView extends View {
	private static final String TAG = "AdView";
	private AdSize size;
	private String unitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + unitId + " " + size);
		request.answer(unitId, listener, null);
	}

	public void pause() {
		Log.i(TAG, "pause " + unitId);
	}

	public void resume() {
		Log.i(TAG, "resume " + unitId);
	}

	public void destroy() {
		Log.i(TAG, "destroy " + unitId);
	}
}
