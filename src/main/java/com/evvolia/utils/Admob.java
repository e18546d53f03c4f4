package com.evvolia.utils;

import android.app.Activity;

import com.evvolia.admob.AdmobBanner;
import com.evvolia.admob.AdmobIntestitial;
import com.evvolia.admob.AdmobMiddle;
import com.google.android.gms.ads.AdSize;

/**
 * Holds the banner, the middle ad and the interstitial, and forwards BlockPuzzle's requests to
 * them. The wrappers fix each ad's size and place themselves, so the size and gravity arguments
 * are taken as given.
 */
public class Admob {
	private Activity _activity;
	private AdmobBanner _banner = null;
	private AdmobMiddle _middle = null;
	private AdmobIntestitial _full = null;

	public Admob(Activity act) {
		_activity = act;
	}

	public void createBannerAd(int gravity, String unitId, int parentGravity, int width) {
		_banner = new AdmobBanner(_activity, unitId, false);
	}

	public void createMiddleAd(AdSize size, int gravity, String unitId, Object extras) {
		_middle = new AdmobMiddle(_activity, unitId, false);
	}

	public void createFullAd(String unitId) {
		_full = new AdmobIntestitial(_activity, unitId, false);
	}

	/**
	 * Each show or hide throws NullPointerException unless the matching create method ran first.
	 */
	public void bannerOnlyView(boolean show) {
		if (show)
			_banner.showBannerAD();
		else
			_banner.hideBannerAD();
	}

	public void middleOnlyView(boolean show) {
		if (show)
			_middle.showMiddleAD();
		else
			_middle.hideMiddleAD();
	}

	public void fullOnlyView() {
		_full.showInterstitial();
	}

	/**
	 * Only the two view ads follow the lifecycle, banner before middle, as AdsTest checks; the
	 * interstitial gets no pause, resume or destroy.
	 */
	public void pause() {
		_banner.onPause();
		_middle.onPause();
	}

	public void resume() {
		_banner.onResume();
		_middle.onResume();
	}

	public void destroy() {
		_banner.onDestroy();
		_middle.onDestroy();
	}
}
