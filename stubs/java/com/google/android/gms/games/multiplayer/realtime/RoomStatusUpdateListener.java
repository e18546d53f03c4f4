package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for Play Games' listener of the peers in a room: the one callback used.
 */
public interface RoomStatusUpdateListener {
	void onPeerLeft(Room room, List<String> participantIds);
}
