package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * Stand-in for the channel SDK's interface of a plug-in's exit part.
 */
public interface IExiter {
	void exit(Activity activity, SFOnlineExitListener exitListener);
}
