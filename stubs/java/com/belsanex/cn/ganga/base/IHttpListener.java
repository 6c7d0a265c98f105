package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's answer callback of a request to its order server.
 */
public interface IHttpListener {
	void response(boolean result, IPR dataStream, String err);
}
