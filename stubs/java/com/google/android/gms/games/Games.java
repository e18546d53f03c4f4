/*
 * Each API group is a static singleton, so the room and message-token counters are shared across
 * the process. Created rooms are named room1, room2 and so on, while joined rooms take the
 * invitation id as their room id. Room updates are posted to the main looper, so they arrive only
 * after create, join or leave has returned.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

/**
 * Stand-in for the Play Games service: there is no game server. Each call is logged under its
 * API's name and, as with the service, throws IllegalStateException on a client that is not
 * connected. The screens are Intents of the stand-in's own; rooms hold the player alone, since
 * no opponent comes by itself.
 */
public final class Games {
	public static final String EXTRA_PLAYER_IDS = "players";
	static final String SCREEN = "com.google.android.gms.games.stub.";

	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();
	public static final InvitationsApi Invitations = new InvitationsApi();
	public static final PlayersApi Players = new PlayersApi();

	static void call(GoogleApiClient client, String api, String what) {
		Log.i(api, what);
		if (!client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	static void later(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static class AchievementsApi {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			call(client, "Achievements", "getAchievementsIntent");
			return new Intent(SCREEN + "ACHIEVEMENTS");
		}

		public void unlock(GoogleApiClient client, String id) {
			call(client, "Achievements", "unlock " + id);
		}

		public void increment(GoogleApiClient client, String id, int numSteps) {
			call(client, "Achievements", "increment " + id + " " + numSteps);
		}
	}

	public static class LeaderboardsApi {
		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			call(client, "Leaderboards", "getAllLeaderboardsIntent");
			return new Intent(SCREEN + "LEADERBOARDS");
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			call(client, "Leaderboards", "getLeaderboardIntent " + leaderboardId);
			return new Intent(SCREEN + "LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			call(client, "Leaderboards", "submitScore " + leaderboardId + " " + score);
		}
	}

	public static class PlayersApi {
		// the one player that the sign-in stand-in signs in
		static final String PLAYER_ID = "player";

		public String getCurrentPlayerId(GoogleApiClient client) {
			call(client, "Players", "getCurrentPlayerId");
			return PLAYER_ID;
		}
	}

	public static class InvitationsApi {
		public Intent getInvitationInboxIntent(GoogleApiClient client) {
			call(client, "Invitations", "getInvitationInboxIntent");
			return new Intent(SCREEN + "INVITATIONS");
		}

		// taken at any time; with no server, no invitation reaches it by itself
		public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			Log.i("Invitations", "registerInvitationListener");
		}
	}

	public static class RealTimeMultiplayerApi {
		private int rooms = 0;
		private int tokens = 0;

		public interface ReliableMessageSentCallback {
			void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
		}

		public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			call(client, "RealTimeMultiplayer", "getSelectOpponentsIntent " + minPlayers + " " + maxPlayers);
			return new Intent(SCREEN + "SELECT_OPPONENTS");
		}

		public void create(GoogleApiClient client, final RoomConfig config) {
			call(client, "RealTimeMultiplayer", "create " + config);
			final Room room = alone("room" + ++rooms);
			later(new Runnable() {
				@Override
				public void run() {
					config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
				}
			});
		}

		public void join(GoogleApiClient client, final RoomConfig config) {
			call(client, "RealTimeMultiplayer", "join " + config);
			final Room room = alone(config.getInvitationId());
			later(new Runnable() {
				@Override
				public void run() {
					config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
				}
			});
		}

		private static Room alone(String roomId) {
			return new Room(roomId, new Participant("p_" + PlayersApi.PLAYER_ID, PlayersApi.PLAYER_ID, PlayersApi.PLAYER_ID));
		}

		public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
			call(client, "RealTimeMultiplayer", "leave " + roomId);
			later(new Runnable() {
				@Override
				public void run() {
					listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
				}
			});
		}

		/** Logs the message as hex, two digits a byte; the opponent is played by a test. */
		public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId) {
			StringBuilder hex = new StringBuilder();
			for (byte b : messageData)
				hex.append(String.format("%02x", b));
			call(client, "RealTimeMultiplayer", "sendReliableMessage " + roomId + " " + recipientParticipantId + " " + hex);
			// The service reports each reliable send's status to the callback, but this stub never
			// calls it; the returned tokens count up from 1 for every caller.
			return ++tokens;
		}
	}
}
