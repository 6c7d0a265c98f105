/*
 * Exiter that shows nothing and only calls onNoExiterProvide on a non-null listener, leaving exit
 * handling to the caller.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class NoOpExiter implements IExiter {
	public final void exit(Activity activity, SFOnlineExitListener exitListener) {
		if (exitListener != null) {  
			exitListener.onNoExiterProvide();
		}
	}
}
