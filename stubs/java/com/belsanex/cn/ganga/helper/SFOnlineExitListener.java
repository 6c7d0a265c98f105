package com.belsanex.cn.ganga.helper;

/**
 * Stand-in for the channel SDK's exit callback.
 */
public interface SFOnlineExitListener {
	void onNoExiterProvide();
}
