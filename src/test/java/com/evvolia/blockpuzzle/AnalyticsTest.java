/*
 * Checks that an event hit and a screen hit sent as messages both go through one tracker made for
 * the app's tracking id.
 */
package com.evvolia.blockpuzzle;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;

import org.junit.Test;

import java.util.Arrays;

public class AnalyticsTest extends JobTest {
	@Test
	public void eventAndScreenHitsGoToTheAppTracker() {
		Bundle event = new Bundle();
		event.putString("str0", "button");
		event.putString("str1", "click");
		event.putString("str2", "play");
		send(MESSAGE.ANALYTICS_BTN_EVENT, event);
		send(MESSAGE.ANALYTICS_SCREEN, str0("Title", 0));
		assertEquals(Arrays.asList("newTracker YOUR_ANALYTICS_TRACKING_ID"), log("GoogleAnalytics"));
		// The bundle keys str0, str1 and str2 become the category, action and label of the event;
		// the screen's name becomes &cd.
		assertEquals(Arrays.asList("send {&ea=click, &ec=button, &el=play, &t=event, &tid=YOUR_ANALYTICS_TRACKING_ID}",
				"send {&cd=Title, &t=screenview, &tid=YOUR_ANALYTICS_TRACKING_ID}"), log("Tracker"));
	}
}
