/*
 * Checks that each page or store message starts a VIEW intent for its exact address, and that the
 * share message starts a chooser around a text share.
 */
package com.evvolia.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvolia.blockpuzzle.BlockPuzzle.MESSAGE;

import org.junit.Test;

public class PagesTest extends JobTest {
	private void assertOpens(MESSAGE type, String address) {
		// Every page message gets the same bundle, with "com.example.game" as the product id.
		send(type, str0("com.example.game", 0));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The whole address is compared, so both the store's scheme and its path are checked.
		assertEquals(address, started.getDataString());
	}

	@Test
	public void eachPageMessageStartsItsPage() {
		assertOpens(MESSAGE.FACEBOOK_PAGE, "fb://page/YOUR_FACEBOOK_PAGE_ID");
		assertOpens(MESSAGE.MOREGAMES_DEVPAGE, "https://play.google.com/store/apps/developer?id=YOUR_GOOGLE_PLAY_DEVELOPER_ID");
		assertOpens(MESSAGE.MOREGAMES_GAME_GOOGLE, "https://play.google.com/store/apps/details?id=com.example.game");
		// The search words come from the game itself, not from the bundle.
		assertOpens(MESSAGE.MOREGAMES_MORE_GOOGLE, "https://play.google.com/store/search?c=apps&q=examplegames");
		assertOpens(MESSAGE.MOREGAMES_GAME_TSTORE, "tstore://PRODUCT_VIEW/com.example.game");
		assertOpens(MESSAGE.MOREGAMES_MORE_TSTORE, "tstore://SEARCH/examplegames");
		assertOpens(MESSAGE.MOREGAMES_GAME_NAVER, "appstore://detail?productId=com.example.game");
		// Naver's search words are expected percent-encoded by Uri.encode, where the other
		// searches have words that need no encoding.
		assertOpens(MESSAGE.MOREGAMES_MORE_NAVER, "appstore://search?query=%EC%98%88%EC%A0%9C%EA%B2%8C%EC%9E%84%EC%A6%88");
		assertOpens(MESSAGE.MOREGAMES_GAME_OLLEH, "ollehmarket://detail?pid=com.example.game");
		assertOpens(MESSAGE.MOREGAMES_MORE_OLLEH, "ollehmarket://search?keyword=examplegames");
		assertOpens(MESSAGE.MOREGAMES_GAME_UPLUS, "ustore://detail?pid=com.example.game");
		assertOpens(MESSAGE.MOREGAMES_MORE_UPLUS, "ustore://search?keyword=examplegames");

		send(MESSAGE.SHARE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the send intent under EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the game's own Play page.
		assertEquals("https://play.google.com/store/apps/details?id=com.evvolia.blockpuzzle", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
