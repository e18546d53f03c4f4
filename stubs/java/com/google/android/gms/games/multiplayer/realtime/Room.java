package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a Play Games real-time room: its id and its participants.
 */
public class Room {
	private final String roomId;
	private final List<Participant> participants;

	/**
	 * Play Games' Room is an interface.
	 */
	public Room(String roomId, Participant... participants) {
		this.roomId = roomId;
		this.participants = Arrays.asList(participants);
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (Participant p : participants)
			ids.add(p.getParticipantId());
		return ids;
	}

	/** The participant id of a player, or null when the player is not in the room. */
	public String getParticipantId(String playerId) {
		for (Participant p : participants)
			if (p.getPlayerId().equals(playerId))
				return p.getParticipantId();
		return null;
	}

	public Participant getParticipant(String participantId) {
		for (Participant p : participants)
			if (p.getParticipantId().equals(participantId))
				return p;
		return null;
	}
}
