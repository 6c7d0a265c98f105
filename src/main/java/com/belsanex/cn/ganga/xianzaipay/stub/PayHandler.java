/*
 * Runs payment on the given looper: message 1 registers a new PayResultReceiver and passes the
 * sign stored on Payactivity to the payment plugin's pay. Other message codes are ignored.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ipaynow.plugin.api.IpaynowPlugin;

final class PayHandler extends  Handler {

	private  Payactivity payActivity;

	PayHandler(Payactivity activity,Looper looper) { 
		super(looper);
		payActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			
			IpaynowPlugin.getInstance().setCallResultReceiver(new PayResultReceiver(this)).pay(payActivity.sign); 
			break;
 
		}
	}
}
