package com.evvolia.moregames;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open a product's page, or a search of the publisher's games, in each store:
 * Google Play, T store (SK), Naver, olleh market (KT) and U+ store (LG). Starting one throws
 * where nothing handles the store's address.
 */
public class callShop {
	// the publisher's name on Google Play; a release puts its own here
	static final String DEVELOPER_ID = "YOUR_GOOGLE_PLAY_DEVELOPER_ID";

	/**
	 * Only GOOGLE is an https address, which a browser can also open; the other schemes open only
	 * in an app that registers them.
	 */
	static final String GOOGLE = "https://play.google.com/store/";
	static final String SK = "tstore://";
	static final String NAVER = "appstore://";
	static final String KT = "ollehmarket://";
	static final String LG = "ustore://";

	private static Intent view(String address) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(address));
	}

	public static Intent shopProductGoogle(String productId) {
		// productId goes in unencoded, so it must already be a valid query value, such as a
		// package name like com.example.game.
		return view(GOOGLE + "apps/details?id=" + productId);
	}

	public static Intent shopSearchGoogle(String words) {
		// Uri.encode lets free text through, e.g. "block puzzle" becomes "block%20puzzle".
		return view(GOOGLE + "search?c=apps&q=" + Uri.encode(words));
	}

	public static Intent shopDeveloperSiteGoogle(Context context) {
		// The developer page is found by name, so the id is encoded like search words.
		return view(GOOGLE + "apps/developer?id=" + Uri.encode(DEVELOPER_ID));
	}

	public static Intent shopProductSK(Context context, String productId) {
		return view(SK + "PRODUCT_VIEW/" + productId);
	}

	public static Intent shopSearchSK(String words) {
		return view(SK + "SEARCH/" + Uri.encode(words));
	}

	public static Intent shopProductNaver(Context context, String productId) {
		return view(NAVER + "detail?productId=" + productId);
	}

	public static Intent shopSearchNaver(String words) {
		return view(NAVER + "search?query=" + Uri.encode(words));
	}

	public static Intent shopProductKT(String productId) {
		return view(KT + "detail?pid=" + productId);
	}

	public static Intent shopSearchKT(String words) {
		return view(KT + "search?keyword=" + Uri.encode(words));
	}

	public static Intent shopProductLG(Context context, String productId) {
		return view(LG + "detail?pid=" + productId);
	}

	public static Intent shopSearchLG(Context context, String words) {
		return view(LG + "search?keyword=" + Uri.encode(words));
	}
}
