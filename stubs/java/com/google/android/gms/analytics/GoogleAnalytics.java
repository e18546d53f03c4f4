package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for Google Analytics: it makes the trackers, which log their hits, having no server to
 * send them to.
 */
public class GoogleAnalytics {
	private static final String TAG = "GoogleAnalytics";
	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		// A new object each call here; Google Analytics keeps one instance.
		return new GoogleAnalytics(context);
	}

	public Tracker newTracker(String trackingId) {
		Log.i(TAG, "newTracker " + trackingId);
		return new Tracker(trackingId);
	}

	/** A tracker configuration file's one text is its tracking id. */
	public Tracker newTracker(int configResId) {
		String trackingId = null;
		try {
			XmlResourceParser xml = context.getResources().getXml(configResId);
			for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next())
				if (event == XmlPullParser.TEXT)
					trackingId = xml.getText();
		} catch (Exception e) {
			Log.e(TAG, "newTracker " + configResId, e);
		}
		return newTracker(trackingId);
	}
}
