/*
 * Thin wrappers over Android's Log: Log writes at debug level under the fixed tag "Joy", and the
 * others take their own tag at debug or error level.
 */
package com.ralvavex.screen.debug;

import android.util.Log;

public class JoyDebug {
	private static final String TAG = "Joy";

	public static void Log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
