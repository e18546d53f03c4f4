/*
 * Sign-in connects the client and reports success only once it is posted to the main looper.
 * onStart, onStop and onActivityResult only log, and sign-in failure is never reported.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for BaseGameUtils' GameHelper, which signs the player in to Play Games. There is no
 * sign-in service: sign-in asks nothing and succeeds, answered later on the main looper.
 */
public class GameHelper {
	private static final String TAG = "GameHelper";
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener = null;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + responseCode);
	}

	public void beginUserInitiatedSignIn() {
		Log.i(TAG, "beginUserInitiatedSignIn");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				client.connect();
				listener.onSignInSucceeded();
			}
		});
	}

	public void signOut() {
		Log.i(TAG, "signOut");
		client.disconnect();
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}
}
