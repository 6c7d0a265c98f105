package com.belsanex.cn.ganga.helper;

/**
 * Stand-in for the channel SDK's pay result callback.
 */
public interface SFOnlinePayResultListener {
	void onOderNo(String orderNo);

	void onSuccess(String msg);

	void onFailed(String msg);
}
