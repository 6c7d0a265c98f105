package com.belsanex.ganga.usercenter;

import android.app.Activity;

import com.belsanex.cn.yijie.user.YijieUserListener;

/**
 * Stand-in for the channel's user center (a sign-in service, not rebuilt): it keeps what it is
 * given; the lifecycle calls have nothing to do here.
 */
public class YijieUserCenter {
	public static String appKey;
	public static String appSecret;
	public static boolean switchAccount;
	public static boolean showBuoy;
	public static int skinIndex;
	public static YijieUserListener listener;

	public static void init(Activity activity, String key, String secret) {
		appKey = key;
		appSecret = secret;
	}

	public static void setSwitchAccountFlag(boolean flag) {
		switchAccount = flag;
	}

	public static void setShowBuoyFlag(boolean flag) {
		showBuoy = flag;
	}

	public static void setSkinIndex(int index) {
		skinIndex = index;
	}

	public static void setYijieUserListener(Activity activity, YijieUserListener userListener) {
		listener = userListener;
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
