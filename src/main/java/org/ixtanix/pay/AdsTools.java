/*
 * Stores the activity passed to setContext in a static field, replacing any earlier one.
 */
package org.ixtanix.pay;

import android.app.Activity;

public class AdsTools {
	private static Activity context;

	public static void setContext(Activity cxt) {
		context = cxt;
	}
}
