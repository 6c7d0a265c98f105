/*
 * Handles the server reply to Payactivity's order-and-sign request. A successful transfer with
 * status byte 0 yields an order id and a sign string; the sign is stored on the activity and
 * payment is started. Every other outcome reports failure through the static pay callback.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.util.Log;

import com.belsanex.cn.ganga.base.IHttpListener;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.SFOrder;

final class OrderSignResponseListener implements IHttpListener {
	private Payactivity payActivity;

	OrderSignResponseListener(Payactivity payActivity) {
		super(); 
		this.payActivity = payActivity;
	}
 

	public final void response(boolean result, IPR dataStream, String err) {
		Log.i("xianzai", "result= " + result);
		if (result == true) {
			// Reads follow the reply layout: one status byte, then the order id, then the sign.
			int status = dataStream.readU8();
			if (status == 0) {
				String orderId = dataStream.readUTF8AsStringWithLength(2);
				payActivity.sign = dataStream.readUTF8AsStringWithLength(2);
				SFOrder order = new SFOrder();
				order.orderId = orderId;
				payActivity.dopay(order);
			}  else {
				// Relies on the static callback that PayCharger set before launching Payactivity.
				Payactivity.mPayCallback.onFailed("pay failed");
				Log.e("xianzai", "获取sign 失败");
			}
		} else {
			Payactivity.mPayCallback.onFailed("pay failed");
			Log.e("xianzai", "获取sign 失败");
		}
	}
}
