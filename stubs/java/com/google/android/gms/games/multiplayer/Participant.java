package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for a Play Games room's participant: the player in that room under the room's own id.
 */
public class Participant {
	private final String participantId;
	private final String playerId;
	private final String displayName;

	/**
	 * Play Games' Participant is an interface.
	 */
	public Participant(String participantId, String playerId, String displayName) {
		this.participantId = participantId;
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
