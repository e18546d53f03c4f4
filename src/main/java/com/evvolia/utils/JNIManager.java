package com.evvolia.utils;

import android.content.Intent;

/**
 * Bridge to native code (libcocos2dcpp): each call hands native code a MESSAGE ordinal and its data.
 */
public class JNIManager {
	/**
	 * type is a MESSAGE ordinal, so reordering MESSAGE changes what native code reads on both
	 * sides.
	 */
	public static native void receiveData(int type);

	public static native void receiveDataString(int type, String data);

	public static native void receiveDataByteArray(int type, byte[] data);

	public static native void onActivityResult(int requestCode, int resultCode, Intent data);
}
