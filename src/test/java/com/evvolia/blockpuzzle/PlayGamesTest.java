/*
 * Checks that Play Games screens, achievements and scores are acted on only when the player is
 * signed in, and that sign-in and sign-out reach the helper.
 */
package com.evvolia.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;

import org.junit.Test;

import java.util.Arrays;

public class PlayGamesTest extends JobTest {
	private boolean signedIn() {
		return activity._googlePlay._gameHelper.isSignedIn();
	}

	@Test
	public void playerSignsInAndOut() {
		// Sign-in finishes while the request is handled.
		send(MESSAGE.GPLUS_SIGNIN);
		assertTrue(signedIn());
		send(MESSAGE.GPLUS_SIGNOUT);
		assertFalse(signedIn());
	}

	@Test
	public void screensOpenOnlyWhenSignedIn() {
		send(MESSAGE.SHOW_ACHIEVEMENT);
		// The first request starts sign-in only; no screen opens.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(signedIn());
		send(MESSAGE.SHOW_ACHIEVEMENT);
		send(MESSAGE.SHOW_LEADERBOARDS);
		send(MESSAGE.SHOW_LEADERBOARD, str0("stage", 0));
		String screen = "com.google.android.gms.games.stub.";
		// Started activities are read newest first, so they come back in the reverse order of the
		// sends.
		assertEquals(screen + "LEADERBOARD", shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(screen + "LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(screen + "ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void achievementsAndScoresReachTheServiceOnlyWhenSignedIn() {
		send(MESSAGE.ACHI_CLASSIC_10, str0("first", 0));
		// Both are dropped because the player is not signed in yet.
		send(MESSAGE.LEADER_STAGE, str0("stage", 1200));
		send(MESSAGE.GPLUS_SIGNIN);
		send(MESSAGE.ACHI_CLASSIC_10, str0("first", 0));
		// int0 gives the steps, so "lines" goes up by 5.
		send(MESSAGE.ACHI_CLASSIC_300, str0("lines", 5));
		send(MESSAGE.LEADER_STAGE, str0("stage", 1200));
		assertEquals(Arrays.asList("unlock first", "increment lines 5"), log("Achievements"));
		// Only the three sends made after sign-in reach the service.
		assertEquals(Arrays.asList("submitScore stage 1200"), log("Leaderboards"));
	}
}
