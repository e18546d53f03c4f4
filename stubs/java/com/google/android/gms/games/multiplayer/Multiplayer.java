package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Play Games' multiplayer names: the invitation inbox's result extra.
 */
public final class Multiplayer {
	public static final String EXTRA_INVITATION = "invitation";
}
