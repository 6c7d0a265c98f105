/*
 * Keeps the activity passed to setContext and writes debug log lines under one fixed tag.
 */
package org.ixtanix.utils;

import android.app.Activity;
import android.util.Log;

public class Utils {
	private static String TAG = "hotpot";
	private static Activity context;

	public static void setContext(Activity cxt) {
		context = cxt;
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
