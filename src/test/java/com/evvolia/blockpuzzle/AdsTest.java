/*
 * Checks the three ads through messages posted to the game's handler and through what the ad
 * classes log. The banner sits in the content view's second child and the middle ad in its third,
 * each as that container's first child.
 */
package com.evvolia.blockpuzzle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.evvolia.admob.AdmobIntestitial;
import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends JobTest {
	/**
	 * Reads the visibility of the ad views inside the second and third children of the content
	 * view.
	 */
	private void assertShown(int banner, int middle) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(banner, ((ViewGroup) content.getChildAt(1)).getChildAt(0).getVisibility());
		assertEquals(middle, ((ViewGroup) content.getChildAt(2)).getChildAt(0).getVisibility());
	}

	@Test
	public void bannerAndMiddleAreNeverShownTogether() {
		send(MESSAGE.SHOW_ADMOB_BANNER);
		assertShown(View.VISIBLE, View.GONE);
		// Showing the middle ad hides the banner, and the reverse.
		send(MESSAGE.SHOW_MIDDLE_BANNER);
		assertShown(View.GONE, View.VISIBLE);
		send(MESSAGE.SHOW_ADMOB_BANNER);
		send(MESSAGE.HIDE_ADMOB_BANNER);
		assertShown(View.GONE, View.GONE);
		send(MESSAGE.SHOW_MIDDLE_BANNER);
		send(MESSAGE.HIDE_MIDDLE_BANNER);
		assertShown(View.GONE, View.GONE);
	}

	@Test
	public void interstitialIsShownThenReloaded() {
		send(MESSAGE.SHOW_INTERSTIAL);
		// The leading space matches the log format, an action name, a space, then the unit id.
		String unit = " YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
		// One load when the game starts, the show, then a new load once the ad is closed.
		assertEquals(Arrays.asList("loadAd" + unit, "show" + unit, "loadAd" + unit), log("InterstitialAd"));
	}

	@Test
	public void failedInterstitialLoadIsRetriedThreeTimes() {
		// An empty unit id makes every request fail.
		new AdmobIntestitial(activity, "", false);
		idle();
		// Entry 0 is the game's own load at start; the next four are the first try and three
		// retries, and the size of 5 shows there are no more.
		assertEquals(Collections.nCopies(4, "loadAd "), log("InterstitialAd").subList(1, 5));
		assertEquals(5, log("InterstitialAd").size());
	}

	@Test
	public void lifecycleReachesTheAdViews() {
		ShadowLog.clear();
		controller.pause().resume().stop().destroy();
		// Pause, resume and destroy reach the banner and then the middle ad; stop reaches neither.
		assertEquals(Arrays.asList("pause YOUR_ADMOB_BANNER_UNIT_ID", "pause YOUR_ADMOB_MIDDLE_UNIT_ID",
				"resume YOUR_ADMOB_BANNER_UNIT_ID", "resume YOUR_ADMOB_MIDDLE_UNIT_ID",
				"destroy YOUR_ADMOB_BANNER_UNIT_ID", "destroy YOUR_ADMOB_MIDDLE_UNIT_ID"), log("AdView"));
	}
}
