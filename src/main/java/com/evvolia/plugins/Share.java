package com.evvolia.plugins;

import android.content.Intent;

/**
 * A chooser of the apps that can share a plain text.
 */
public class Share {
	public static Intent showShareList(String title, String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		// title is both the shared subject and the chooser's heading.
		return Intent.createChooser(send, title);
	}
}
