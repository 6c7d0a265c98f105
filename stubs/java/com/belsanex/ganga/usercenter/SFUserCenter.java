package com.belsanex.ganga.usercenter;

import android.app.Activity;

/**
 * Stand-in for the user center's float view (not rebuilt): it keeps whether the view is shown.
 */
public class SFUserCenter {
	private static final SFUserCenter INSTANCE = new SFUserCenter();
	public boolean floatViewShown;

	public static SFUserCenter instance() {
		return INSTANCE;
	}

	public void showFloatView(Activity activity, int position) {
		floatViewShown = true;
	}

	public void hideFloatView(Activity activity) {
		floatViewShown = false;
	}
}
