package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Play Games' listener of invitations that reach the player.
 */
public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);
}
