/*
 * Stores the activity passed to setContext in a static field, replacing any earlier one.
 */
package org.ixtanix.utils;

import android.app.Activity;

public class ShareTools {
	private static Activity context;

	public static void setContext(Activity cxt) {
		context = cxt;
	}
}
