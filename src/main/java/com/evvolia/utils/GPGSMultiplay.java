/*
 * Runs a two-player match over the Play Games real-time service for native code. A match starts
 * from startQuickGame, from the opponent picker (showInvite, then onActivityResult) or from an
 * invitation (acceptInvite or the inbox), and each of these shows the wait dialog and asks the
 * service to create or join a room. The service then calls back: onRoomCreated or onJoinedRoom
 * records the room or cancels, and onRoomConnected finds the opponent and hands native code the
 * opponent's name. The room id and the opponent's participant id are the shared state: send drops
 * every message until onRoomConnected sets the opponent, and leftGame or a cancel clears both.
 */
package com.evvolia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Two-player matches in a Play Games real-time room. Each message between the players is one
 * byte, the MESSAGE ordinal, then its data; the opponent's messages go on to native code.
 */
public class GPGSMultiplay implements RoomUpdateListener, RoomStatusUpdateListener,
		RealTimeMessageReceivedListener, OnInvitationReceivedListener {
	private static final String TAG = "GPGSMultiplay";
	/**
	 * The activity must pass its results to onActivityResult, which tells the picker's result from
	 * the inbox's by these two codes.
	 */
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;

	private Activity _activity;
	private GameHelper _gameHelper;
	private ProgressDialog _waitDialog = null;
	/**
	 * Only the latest invitation is kept; a newer one replaces it, and acceptInvite clears it once
	 * used.
	 */
	private String _invitationId = null;
	private String _roomId = null;
	/**
	 * Set only by onRoomConnected, so a room that is made but not yet connected has no opponent to
	 * send to.
	 */
	private String _enemyId = null;

	public GPGSMultiplay(Activity act, GameHelper helper) {
		_activity = act;
		_gameHelper = helper;
		// Invitations are listened for from construction on, so one can arrive before any match is
		// started.
		Games.Invitations.registerInvitationListener(client(), this);
	}

	private GoogleApiClient client() {
		return _gameHelper.getApiClient();
	}

	// A signed-out player is asked to sign in instead.
	private boolean signedIn() {
		// If sign-in is only begun here, this usually returns false, and the caller drops its
		// request; the player has to ask again once signed in.
		if (!_gameHelper.isSignedIn())
			_gameHelper.beginUserInitiatedSignIn();
		return _gameHelper.isSignedIn();
	}

	private RoomConfig.Builder roomConfig() {
		// This one object takes the room's updates, its status changes and the opponent's
		// messages.
		return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
	}

	private void showWaitDialog() {
		_waitDialog = ProgressDialog.show(_activity, "", "Waiting for an opponent...", true);
	}

	public void DismissWaitDialog() {
		if (_waitDialog != null)
			_waitDialog.dismiss();
		_waitDialog = null;
	}

	public void startQuickGame() {
		if (!signedIn())
			return;
		showWaitDialog();
		// Auto-match for exactly one opponent (minimum 1, maximum 1) with no exclusive bit mask.
		Games.RealTimeMultiplayer.create(client(), roomConfig().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
	}

	public void showInvite() {
		if (signedIn())
			_activity.startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(client(), 1, 1), RC_SELECT_PLAYERS);
	}

	public void showInviteInbox() {
		if (signedIn())
			_activity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(client()), RC_INVITATION_INBOX);
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {
		_invitationId = invitation.getInvitationId();
		// Native code only learns that an invitation arrived; it answers with acceptInvite.
		JNIManager.receiveData(MESSAGE.RECEIVED_INVITE.ordinal());
	}

	public void acceptInvite() {
		if (_invitationId != null && signedIn()) {
			joinRoom(_invitationId);
			// Cleared after the join, so a second acceptInvite does nothing.
			_invitationId = null;
		}
	}

	private void joinRoom(String invitationId) {
		showWaitDialog();
		Games.RealTimeMultiplayer.join(client(), roomConfig().setInvitationIdToAccept(invitationId).build());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or inbox ends here: no room is asked for and native code is not told.
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == RC_SELECT_PLAYERS) {
			showWaitDialog();
			// Only the picked players are invited; this room has no auto-match.
			Games.RealTimeMultiplayer.create(client(), roomConfig().addPlayersToInvite(data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS)).build());
		} else if (requestCode == RC_INVITATION_INBOX) {
			Invitation invitation = data.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
			joinRoom(invitation.getInvitationId());
		}
	}

	private void cancelMatch() {
		DismissWaitDialog();
		// Clears both ids, so later sends are dropped.
		_roomId = _enemyId = null;
		JNIManager.receiveData(MESSAGE.MATCH_CANCEL.ordinal());
	}

	// Made or joined, the room waits for the opponent to connect.
	private void enterRoom(int statusCode, Room room) {
		// A failure ends the match at once; on success only the room id is kept, and the opponent
		// is found later in onRoomConnected.
		if (statusCode != GamesStatusCodes.STATUS_OK)
			cancelMatch();
		else
			_roomId = room.getRoomId();
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		enterRoom(statusCode, room);
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		enterRoom(statusCode, room);
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			cancelMatch();
			return;
		}
		_roomId = room.getRoomId();
		// Maps the signed-in player's id to this room's participant id, which is what the room's
		// id list holds.
		String myId = room.getParticipantId(Games.Players.getCurrentPlayerId(client()));
		// In a two-player room this leaves the one other participant; with more, the last one
		// listed wins.
		for (String id : room.getParticipantIds())
			if (!id.equals(myId))
				_enemyId = id;
		JNIManager.receiveDataString(MESSAGE.ENEMY_NAME.ordinal(), room.getParticipant(_enemyId).getDisplayName());
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		Log.i(TAG, "left room " + roomId + " " + statusCode);
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		// Native code is told for any peer leaving; the room and opponent ids are kept until
		// leftGame.
		JNIManager.receiveData(MESSAGE.ENEMY_LEFT.ordinal());
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		byte[] buf = message.getMessageData();
		// A lone byte is a message with no data: {3} becomes receiveData(3), while {6, 9, 8}
		// becomes type 6 with data {9, 8}.
		if (buf.length == 1)
			JNIManager.receiveData(buf[0]);
		else
			JNIManager.receiveDataByteArray(buf[0], Arrays.copyOfRange(buf, 1, buf.length));
	}

	private void send(MESSAGE type, byte[] data) {
		// only a connected room has an opponent to send to
		if (_enemyId == null)
			return;
		// One more byte than the data, for the type in front.
		byte[] buf = new byte[data.length + 1];
		buf[0] = (byte) type.ordinal();
		System.arraycopy(data, 0, buf, 1, data.length);
		// Sent reliably, with no callback, to the one opponent only.
		Games.RealTimeMultiplayer.sendReliableMessage(client(), null, buf, _roomId, _enemyId);
	}

	public void sendReadyForStart() {
		send(MESSAGE.READY_FOR_START, new byte[0]);
	}

	public void sendRematch() {
		send(MESSAGE.REMATCH, new byte[0]);
	}

	public void sendGameclear() {
		send(MESSAGE.GAMECLEAR, new byte[0]);
	}

	public void sendStatus(byte[] status) {
		send(MESSAGE.STATUS, status);
	}

	public void sendNextStep(int step) {
		// The step goes as four big-endian bytes: 258 becomes 00 00 01 02.
		send(MESSAGE.NEXT_STEP, ByteBuffer.allocate(4).putInt(step).array());
	}

	public void giveup() {
		send(MESSAGE.GIVEUP, new byte[0]);
	}

	public void leftGame() {
		// Leaving is asked for only when a room was recorded, but both ids are cleared either way.
		if (_roomId != null)
			Games.RealTimeMultiplayer.leave(client(), this, _roomId);
		_roomId = _enemyId = null;
	}
}
