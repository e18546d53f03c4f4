/*
 * Drives two-player matches from native requests, and plays the service's side by calling the
 * multiplayer object's callbacks directly. Room and message calls are read from the
 * "RealTimeMultiplayer" log, and what reaches native code from the native log.
 */
package com.evvolia.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MultiplayTest extends JobTest {
	// plays the service's part: the opponent joins and the room connects
	private void connectRoom() {
		// The current player's id, which the room maps to participant "p_me", so "p_rival" becomes
		// the opponent.
		String me = Games.Players.getCurrentPlayerId(activity._googlePlay._gameHelper.getApiClient());
		activity._gpgsMulti.onRoomConnected(GamesStatusCodes.STATUS_OK,
				new Room("room1", new Participant("p_me", me, "Me"), new Participant("p_rival", "rival", "Rival")));
	}

	private static String sent(String hex) {
		// A message sent to the rival in room1, with its bytes written in hex.
		return "sendReliableMessage room1 p_rival " + hex;
	}

	@Test
	public void quickGameWaitsForAnOpponent() {
		// The first request only starts sign-in and asks for no room.
		send(MESSAGE.MULTIPLAY);
		assertEquals(Collections.emptyList(), log("RealTimeMultiplayer"));
		send(MESSAGE.MULTIPLAY);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The second, now signed in, shows the wait dialog and auto-matches exactly one opponent.
		assertEquals(Arrays.asList("create invite=[] accept=null automatch=1..1"), log("RealTimeMultiplayer"));
		connectRoom();
		assertEquals(Arrays.asList("receiveDataString " + MESSAGE.ENEMY_NAME.ordinal() + " Rival"), nativeLog());
		send(MESSAGE.GAMESTART);
		// Starting the game closes the wait dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void messagesCrossTheRoom() {
		send(MESSAGE.GPLUS_SIGNIN);
		connectRoom();
		Bundle status = new Bundle();
		status.putByteArray("byteArray0", new byte[] { 1, 2 });
		send(MESSAGE.STATUS, status);
		send(MESSAGE.NEXT_STEP, str0(null, 258));
		// STATUS goes as byte 06 and then its data 01 02; NEXT_STEP with 258 goes as byte 09 and
		// then 00 00 01 02.
		assertEquals(Arrays.asList(sent("060102"), sent("0900000102")), log("RealTimeMultiplayer"));

		activity._gpgsMulti.onRealTimeMessageReceived(new RealTimeMessage(new byte[] { 6, 9, 8 }));
		activity._gpgsMulti.onRealTimeMessageReceived(new RealTimeMessage(new byte[] { 3 }));
		// {6, 9, 8} reaches native code as type 6 with data 09 08, and the lone byte {3} as
		// receiveData 3.
		assertEquals(Arrays.asList("receiveDataString " + MESSAGE.ENEMY_NAME.ordinal() + " Rival", "receiveDataByteArray 6 0908", "receiveData 3"), nativeLog());
	}

	@Test
	public void invitationsMakeAndJoinRooms() {
		send(MESSAGE.GPLUS_SIGNIN);
		send(MESSAGE.SHOW_INVITE);
		Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(select, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<String>(Arrays.asList("friend"))));
		activity._gpgsMulti.onInvitationReceived(new Invitation("inv1"));
		send(MESSAGE.ACCEPT_INVITE);
		// The second accept finds no invitation, so there is only one join.
		send(MESSAGE.ACCEPT_INVITE);
		// The picker asks for one opponent, the friend picked is invited without auto-match, and
		// the invitation is joined.
		assertEquals(Arrays.asList("getSelectOpponentsIntent 1 1", "create invite=[friend] accept=null", "join invite=[] accept=inv1"),
				log("RealTimeMultiplayer"));
		assertTrue(nativeLog().contains("receiveData " + MESSAGE.RECEIVED_INVITE.ordinal()));
	}

	@Test
	public void failedRoomCancelsTheMatch() {
		send(MESSAGE.GPLUS_SIGNIN);
		send(MESSAGE.MULTIPLAY);
		// A failed status cancels before the room is read, so a null room is fine here.
		activity._gpgsMulti.onRoomConnected(GamesStatusCodes.STATUS_OK + 1, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("receiveData " + MESSAGE.MATCH_CANCEL.ordinal()), nativeLog());
	}

	@Test
	public void cancelGivesUpAndLeaves() {
		send(MESSAGE.GPLUS_SIGNIN);
		controller.pause().resume();
		connectRoom();
		send(MESSAGE.MATCH_CANCEL);
		send(MESSAGE.REMATCH);
		// Cancel sends one message, byte 02, and leaves; the rematch after it is dropped because
		// leaving cleared the opponent.
		assertEquals(Arrays.asList(sent("02"), "leave room1"), log("RealTimeMultiplayer"));
	}
}
