package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for a message that reached the player in a room: its bytes.
 */
public class RealTimeMessage {
	private final byte[] messageData;

	public RealTimeMessage(byte[] messageData) {
		this.messageData = messageData;
	}

	public byte[] getMessageData() {
		return messageData;
	}
}
