package org.ixtanix.utils;

import android.app.Activity;

/**
 * The game's data lives on its C++ side; the Java side only follows the activity.
 */
public class GameData {
	private static Activity context;

	public static void setContext(Activity cxt) {
		context = cxt;
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
