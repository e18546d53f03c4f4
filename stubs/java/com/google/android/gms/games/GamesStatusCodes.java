package com.google.android.gms.games;

/**
 * Stand-in for Play Games' status codes: the one the stand-in answers with.
 */
public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
}
