package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * Stand-in for the payment plugin (billing, not rebuilt): pay answers the receiver unpaid
 * (respCode "02", cancelled) unless a test's own call to answerWith sets another code.
 */
public class IpaynowPlugin {
	private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
	private ReceivePayResult receiver;
	private String answer = "02";
	public String lastSign;

	public static IpaynowPlugin getInstance() {
		return INSTANCE;
	}

	public IpaynowPlugin init(Context context) {
		return this;
	}

	public IpaynowPlugin unCkeckEnvironment() {
		return this;
	}

	public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
		this.receiver = receiver;
		return this;
	}

	/** For tests only: the respCode that the next payments answer. */
	public void answerWith(String respCode) {
		answer = respCode;
	}

	public void pay(String sign) {
		lastSign = sign;
		ResponseParams response = new ResponseParams();
		response.respCode = answer;
		response.respMsg = "02".equals(answer) ? "cancelled" : "";
		receiver.onIpaynowTransResult(response);
	}
}
