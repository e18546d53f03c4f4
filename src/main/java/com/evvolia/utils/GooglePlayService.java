/*
 * Connects BlockPuzzle to Play Games through one GameHelper made for the games client: the
 * activity passes its start, stop and activity results through, and every other method checks the
 * sign-in state first. The helper is public, so the same helper and its API client can be read
 * elsewhere, as the tests do. The helper's sign-in results come back to this object and are only
 * logged.
 */
package com.evvolia.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

/**
 * Play Games for BlockPuzzle: the player's sign-in, achievements and leaderboards. Requests from
 * a signed-out player ask for sign-in (screens) or are dropped (unlocks and scores).
 */
public class GooglePlayService implements GameHelper.GameHelperListener {
	private static final String TAG = "GooglePlayService";
	// the screens' results need no handling, so one request code serves them all
	static final int RC_UNUSED = 5001;

	/**
	 * Public so the helper's state and API client can be read from outside.
	 */
	public GameHelper _gameHelper;
	private Activity _activity;

	public GooglePlayService(Activity act) {
		_activity = act;
		_gameHelper = new GameHelper(act, GameHelper.CLIENT_GAMES);
		// Registers this object for the sign-in results, which go to the two callbacks below.
		_gameHelper.setup(this);
	}

	@Override
	public void onSignInFailed() {
		Log.i(TAG, "sign-in failed");
	}

	@Override
	public void onSignInSucceeded() {
		Log.i(TAG, "sign-in succeeded");
	}

	public void onStart(Activity act) {
		_gameHelper.onStart(act);
	}

	public void onStop() {
		_gameHelper.onStop();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sign-in screens return through here, so the activity must forward its results for
		// sign-in to finish.
		_gameHelper.onActivityResult(requestCode, resultCode, data);
	}

	public void signIn() {
		_gameHelper.beginUserInitiatedSignIn();
	}

	public void signOut() {
		_gameHelper.signOut();
	}

	public void showAchievement() {
		// A signed-out player only gets the sign-in; the screen is not opened afterwards, so the
		// player must ask again.
		if (_gameHelper.isSignedIn())
			_activity.startActivityForResult(Games.Achievements.getAchievementsIntent(_gameHelper.getApiClient()), RC_UNUSED);
		else
			signIn();
	}

	public void showLeaderboards() {
		if (_gameHelper.isSignedIn())
			_activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_gameHelper.getApiClient()), RC_UNUSED);
		else
			signIn();
	}

	public void showLeaderboard(String id) {
		if (_gameHelper.isSignedIn())
			_activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(_gameHelper.getApiClient(), id), RC_UNUSED);
		else
			signIn();
	}

	public void sendAchievement(int type, String id) {
		// The type is only logged; the id alone decides what is unlocked.
		Log.i(TAG, "achievement " + type + " " + id);
		if (_gameHelper.isSignedIn())
			Games.Achievements.unlock(_gameHelper.getApiClient(), id);
	}

	public void sendAchievementStep(int type, String id, int steps) {
		Log.i(TAG, "achievement " + type + " " + id + " +" + steps);
		// Adds the steps to an incremental achievement.
		if (_gameHelper.isSignedIn())
			Games.Achievements.increment(_gameHelper.getApiClient(), id, steps);
	}

	public void sendLeaderboard(String id, int score) {
		Log.i(TAG, "leaderboard " + id + " " + score);
		// A signed-out score is dropped, not kept for later.
		if (_gameHelper.isSignedIn())
			Games.Leaderboards.submitScore(_gameHelper.getApiClient(), id, score);
	}
}
