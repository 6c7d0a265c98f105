package com.belsanex.cn.yijie.user;

/**
 * Stand-in for the user center's state callback (2 logged in, 6 login failed, 7 logged out).
 */
public interface YijieUserListener {
	void onCallBack(int stateCode, String stateMsg);
}
