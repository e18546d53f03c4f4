/*
 * The config keeps a reference to its Builder, so builder changes made after build still show.
 * Only the update listener and invitation id have getters; the invitees and auto-match bounds
 * appear only in toString for the log.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for Play Games' room configuration: whom to invite, which invitation to accept, or how
 * to auto-match, and the listener of the room's updates.
 */
public final class RoomConfig {
	private final Builder builder;

	private RoomConfig(Builder builder) {
		this.builder = builder;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public RoomUpdateListener getRoomUpdateListener() {
		return builder.listener;
	}

	public String getInvitationId() {
		return builder.invitationId;
	}

	@Override
	public String toString() {
		Bundle match = builder.autoMatch;
		return "invite=" + builder.players + " accept=" + builder.invitationId
				+ (match == null ? "" : " automatch=" + match.getInt("min_automatch_players") + ".." + match.getInt("max_automatch_players"));
	}

	public static final class Builder {
		private final RoomUpdateListener listener;
		private final ArrayList<String> players = new ArrayList<String>();
		private String invitationId = null;
		private Bundle autoMatch = null;

		Builder(RoomUpdateListener listener) {
			this.listener = listener;
		}

		// no opponent comes to this stand-in by itself, so nothing calls these two listeners
		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			autoMatch = autoMatchCriteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			players.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			this.invitationId = invitationId;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
