/*
 * Forwards activity lifecycle events to the payment plugin and, when ChannelConfig reports
 * enabled, to the user center. onCreate initialises the plugin, then configures the user center
 * from the config flags and installs a GangaSFUserListener. That listener is kept in a static
 * field so other classes can reach it. onResume, onPause and onDestroy forward to the user center
 * only while enabled, and onStop checks whether the app's process is still in the foreground.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.xianzaipay.config.ChannelConfig;
import com.belsanex.ganga.usercenter.YijieUserCenter;

import java.util.List;

public final class ActivityStub implements IActivityStub {
	private boolean foreground = true;

	/**
	 * Static, so the most recent onCreate replaces it; it stays null unless onCreate ran with the
	 * config enabled.
	 */
	private static GangaSFUserListener userListener = null;

	public static GangaSFUserListener getUserListener() {
		return userListener;
	}

	public final void applicationInit(Activity activity) { 
 
	}

	public final void applicationDestroy(Activity activity) { 
 
	}
 
	public final void onCreate(Activity activity) {

		IpaynowPlugin.getInstance()
		.init(activity)
		.unCkeckEnvironment();

		if (ChannelConfig.getInstance().isEnabled()) {
			YijieUserCenter.init(activity, 
					ChannelConfig.getInstance().appKey, 
					ChannelConfig.getInstance().appSecret);
			
			// Config flags use 0 as on: a flag of 0 passes true and 1 passes false; skinIndex is
			// passed through as a number.
			YijieUserCenter.setSwitchAccountFlag(ChannelConfig.getInstance().switchAccountFlag == 0);
			YijieUserCenter.setShowBuoyFlag(ChannelConfig.getInstance().buoyFlag == 0);
			
			YijieUserCenter.setSkinIndex(ChannelConfig.getInstance().skinIndex);
			userListener = new GangaSFUserListener(activity);
			
			YijieUserCenter.setYijieUserListener(activity,     
					userListener);
		}
	}

	public final void onResume(Activity activity) {
		// Restores the flag that onStop clears when the app has left the foreground.
		if (foreground == false) {
			foreground = true;
			
		}
		if (ChannelConfig.getInstance().isEnabled()) {
			YijieUserCenter.onResume(activity);
		}
	}

	public final void onPause(Activity activity) {
		if (ChannelConfig.getInstance().isEnabled()) {
			YijieUserCenter.onPause(activity);
		}
	}
 
	public final void onStop(Activity activity) {
		 
		boolean isAppOnForeground = false;
		// Looks for a running process whose name equals the package name at IMPORTANCE_FOREGROUND.
		// A null process list counts as not in the foreground.
		ActivityManager activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = activity.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager .getRunningAppProcesses();
		if (appProcesses == null) {
			isAppOnForeground = false;
		} else {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isAppOnForeground = true;
					break;
				}
			}
		}
		// Only ever clears the flag; a foreground result leaves it unchanged.
		if(!isAppOnForeground){
			this.foreground = false; 
		}
	}

	public final void onDestroy(Activity activity) {
		 
		if (ChannelConfig.getInstance().isEnabled()) {
			YijieUserCenter.onDestroy(activity);
		}
	}

	public final void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	public final void onNewIntent(Intent intent) {
	}

	public final void onRestart(Activity activity) {
		 
	}
}
