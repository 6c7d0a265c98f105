/*
 * Declares the lifecycle calls that a plug-in's activity part receives.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the channel SDK's interface of a plug-in's lifecycle part.
 */
public interface IActivityStub {
	void applicationInit(Activity activity);

	void applicationDestroy(Activity activity);

	void onCreate(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onRestart(Activity activity);
}
