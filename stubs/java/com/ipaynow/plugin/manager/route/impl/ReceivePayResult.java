package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * Stand-in for the payment plugin's result callback.
 */
public interface ReceivePayResult {
	void onIpaynowTransResult(ResponseParams response);
}
