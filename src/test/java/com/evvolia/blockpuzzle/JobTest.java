/*
 * Base for the game's tests: each test starts the activity fresh, and then posts requests to the
 * game's handler and reads the results from log lines by tag.
 */
package com.evvolia.blockpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the host does, and plays native code's part: it posts requests to
 * sendHandler and reads what the native stand-in was handed from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	ActivityController<BlockPuzzle> controller;
	BlockPuzzle activity;

	@Before
	public void startGame() {
		// setup runs the activity through create, start and resume.
		controller = Robolectric.buildActivity(BlockPuzzle.class).setup();
		activity = controller.get();
		// Runs the work posted at start, such as the first ad load's answer.
		idle();
	}

	static void idle() {
		// Runs every task queued on the main looper, so posted answers land before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void send(MESSAGE type, Bundle data) {
		// The message's what is the MESSAGE ordinal, as native code sends it.
		Message msg = BlockPuzzle.sendHandler.obtainMessage(type.ordinal());
		msg.setData(data);
		msg.sendToTarget();
		// The handler has run the request by the time send returns.
		idle();
	}

	static void send(MESSAGE type) {
		send(type, new Bundle());
	}

	/**
	 * The bundle shape most requests use: a string under "str0" and an int under "int0".
	 */
	static Bundle str0(String str0, int int0) {
		Bundle data = new Bundle();
		data.putString("str0", str0);
		data.putInt("int0", int0);
		return data;
	}

	static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		// Keeps only the message text of each entry, in the order logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}

	static List<String> nativeLog() {
		// Native calls are logged under the tag "cocos2dcpp".
		return log("cocos2dcpp");
	}
}
