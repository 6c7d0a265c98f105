/*
 * Sends a request like PostMsgTask, but with final fields. The ResponseHandler is given a new
 * PostMsgTask holding the same values, so the handler can reach the SDK through it.
 */
package com.miterix.login;

import android.app.Activity;

import java.util.Map;

final class SendMsgTask implements CommonUtil.PhoenixTask{
	
	private final int msgType;
	private final Map params;
	final PhoenixLoginSDK sdk;
	private final Activity activity;

	SendMsgTask(PhoenixLoginSDK sdk,int msgType, Map params,  Activity activity){
		this.sdk = sdk;
		this.msgType = msgType;
		this.params = params;
		this.activity = activity;
		
	}
	
	 @Override
	   public final void execute() {
		 sdk.sendMsg(PhoenixLoginSDK.m_sSDKServerUrl[msgType], msgType, params,  new ResponseHandler(new PostMsgTask(sdk, msgType, params, activity), activity));
	   }
}
