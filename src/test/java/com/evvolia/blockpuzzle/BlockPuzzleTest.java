/*
 * Checks what the game's activity sets up at start and how it answers native code's requests for
 * the country, language and version, and for pause and activity results.
 */
package com.evvolia.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

import java.util.Arrays;
import java.util.Locale;

public class BlockPuzzleTest extends JobTest {
	@Test
	public void startShowsTheGameWithHiddenAds() {
		// The screen must stay on while the game runs.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(activity._googlePlay);
		assertNotNull(activity._gpgsMulti);
		// Children 1 and 2 of the content view hold the banner and the middle ad, both hidden at
		// start.
		for (int i = 1; i <= 2; i++) {
			View ad = ((ViewGroup) content.getChildAt(i)).getChildAt(0);
			assertTrue(ad instanceof AdView);
			assertEquals(View.GONE, ad.getVisibility());
		}
		// The interstitial is loaded once at start, before anything asks to show it.
		assertEquals(Arrays.asList("loadAd YOUR_ADMOB_INTERSTITIAL_UNIT_ID"), log("InterstitialAd"));
	}

	@Test
	public void nationalCodeIsSentOnlyWhenKnown() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkCountryIso("kr");
		send(MESSAGE.MY_NATIONAL_CODE);
		shadowOf(telephony).setNetworkCountryIso("");
		send(MESSAGE.MY_NATIONAL_CODE);
		// Only the "kr" request reaches native code; an empty country code sends nothing.
		assertEquals(Arrays.asList("receiveDataString " + MESSAGE.MY_NATIONAL_CODE.ordinal() + " kr"), nativeLog());
	}

	@Test
	public void languageCodeSplitsChinese() {
		Locale before = Locale.getDefault();
		try {
			// Both spellings of simplified Chinese give "zhc", traditional gives "zht" and Korean
			// gives "ko".
			for (Locale locale : new Locale[] { Locale.SIMPLIFIED_CHINESE, Locale.forLanguageTag("zh-Hans-CN"),
					Locale.TRADITIONAL_CHINESE, Locale.KOREA }) {
				Locale.setDefault(locale);
				send(MESSAGE.MY_LANGUAGE_CODE);
			}
		} finally {
			// Restores the default locale so later tests are not affected.
			Locale.setDefault(before);
		}
		int type = MESSAGE.MY_LANGUAGE_CODE.ordinal();
		assertEquals(Arrays.asList("receiveDataString " + type + " zhc", "receiveDataString " + type + " zhc",
				"receiveDataString " + type + " zht",
				"receiveDataString " + type + " ko"), nativeLog());
	}

	@Test
	public void versionNameIsTheManifests() {
		send(MESSAGE.VERSION_NAME);
		assertEquals(Arrays.asList("receiveDataString " + MESSAGE.VERSION_NAME.ordinal() + " 1.2.0"), nativeLog());
	}

	@Test
	public void pauseClearsTheGameAndResultsReachNative() {
		controller.pause();
		shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, new Intent());
		// Pausing sends GAMECLEAR to native code, and a result is passed on as it came, with
		// RESULT_OK as -1.
		assertEquals(Arrays.asList("receiveData " + MESSAGE.GAMECLEAR.ordinal(), "onActivityResult 7 -1"), nativeLog());
	}
}
