/*
 * Maps the payment plugin's result code to the static Payactivity callback. "00" reports success,
 * while "02" (cancel) and "01" (failure) both report through onFailed. "03" is only logged and any
 * other code is ignored, so the callback hears nothing in those cases. The handler argument is not
 * kept.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.util.Log;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

final class PayResultReceiver implements ReceivePayResult {
	PayResultReceiver(PayHandler handler){
		   
	}
	public void onIpaynowTransResult(ResponseParams response) {
		String respCode = response.respCode;
		String respMsg = response.respMsg;
 
		if (respCode.equals("00")) {
			Payactivity.mPayCallback.onSuccess("pay success");
			Log.i("xianzai", "pay success");
		} else if (respCode.equals("02")) {
			Payactivity.mPayCallback.onFailed("pay cancel");
			Log.e("xianzai", "pay cancel" + respMsg);
		} else if (respCode.equals("01")) {
			Payactivity.mPayCallback.onFailed("pay Failed");
			Log.e("xianzai", "pay fail" + respMsg); 
		} else if (respCode.equals("03")) {
			String msg = "errorCode:" + respMsg;  
			Log.e("xianzai", msg);
		}
	}
 
}
