package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's interface that reports how an order ended.
 */
public interface DoAfter {
	void afterFailed(String err, Exception e);

	void afterSuccess(SFOrder order);
}
