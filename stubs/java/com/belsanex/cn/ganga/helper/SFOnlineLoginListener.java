package com.belsanex.cn.ganga.helper;

/**
 * Stand-in for the channel SDK's login callback.
 */
public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String reason, Object customParams);

	void onLogout(Object customParams);
}
