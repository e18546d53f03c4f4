package com.evvolia.plugins;

import android.content.Intent;
import android.net.Uri;

/**
 * The game's Facebook page, in the Facebook app or on the web.
 */
public class FacebookPage {
	// the game's page id; a release puts its own here
	static final String PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";

	public static Intent openFacebookPage(boolean inApp) {
		String address = inApp ? "fb://page/" + PAGE_ID : "https://www.facebook.com/" + PAGE_ID;
		return new Intent(Intent.ACTION_VIEW, Uri.parse(address));
	}
}
