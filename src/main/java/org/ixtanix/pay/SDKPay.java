/*
 * Bridges the game to a login SDK and an online payment helper through static state. setContext
 * must run first, because it stores the activity and initializes the payment helper. sdkLogin,
 * sdkPay and sdkExit post a code to payHandler, which runs the matching step. Results go back to
 * native code through GameNative with a status of 0 or 1. The remaining lifecycle hooks do
 * nothing.
 */
package org.ixtanix.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.miterix.login.PhoenixEventCall;
import com.miterix.login.PhoenixLoginSDK;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

import org.ixtanix.utils.GameNative;
import org.ixtanix.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKPay{
	private static String userId = "";
	private static String token = "";
	private static boolean isInit = false;
	private static boolean loggedIn = false;
	private static String channelName = "xianzai";
	private static int gameId = 2011;
	private static Activity context;
	private static String TAG = "hotpot";
	/**
	 * Set by sdkPay and read later by payhandle and paycallback, so only the latest order is
	 * tracked; a second sdkPay made before the first result arrives replaces it.
	 */
	private static OrderInfo orderInfo;
	
	private static SFOnlinePayResultListener paycallback = new SFOnlinePayResultListener() {
		@Override
		public void onOderNo(String orderNo) {
			Utils.log("orderNo "+orderNo);
		}

		@Override
		public void onSuccess(String msg) {

			Utils.log("onSuccess " + msg);
			GameNative.nativePay(0, orderInfo.getProductId());
		}

		@Override
		public void onFailed(String msg) {

			Utils.log("onFailed " + msg);
			// On the qq channel a failure message of exactly "FAILED" is reported to native code
			// as status 0, the same as success; every other failure reports 1.
			if(GameNative.getChannel().equals("qq")){
				if (msg.equals("FAILED")) {
					GameNative.nativePay(0, orderInfo.getProductId());
				} else {
					GameNative.nativePay(1, orderInfo.getProductId());
				}
			}else{
				GameNative.nativePay(1, orderInfo.getProductId());
			}
		}
	};
	
	public static void exitMessage() {
		// The dialog cannot be cancelled, so the user must choose: confirming kills the whole
		// process rather than finishing the activity, and cancelling only closes the dialog.
		new AlertDialog.Builder(context).setMessage("确定退出游戏？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// 关闭游戏
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}).setNegativeButton("取消", null).show();
	}

	public static String getChannel() {
		return channelName;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public static void sdkDestroy() {
	}

	public static void sdkExit() {
		toMessageUI(SDK_STATE_EXIT);
	}

	public static void sdkInit() {
		// isInit makes repeated setContext calls skip re-initialization.
		if (!isInit) {
			SFOnlineHelper.onCreate(context);
			isInit = true;
		}
	}

	public static void sdkLogin() {
		Utils.log("sdkLogin ");
		toMessageUI(SDK_STATE_LOGIN);
	}

	public static void sdkPause() {
	}

	public static void sdkPay(String orderstr) {
		Utils.log("sdkPay "+orderstr);
		orderInfo = OrderInfo.parse(orderstr);
		toMessageUI(SDK_STATE_PAY);
	}

	public static void sdkRestart() {
	}

	public static void sdkResume() {
	}

	public static void sdkStop() {
	}

	public static void setContext(Activity cxt){
		context = cxt;
		sdkInit();
	}
	
	public static final int SDK_STATE_LOGIN = 10;
	public static final int SDK_STATE_PAY = 11;
	public static final int SDK_STATE_EXIT = 12;
	private static Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_STATE_LOGIN:
				loginhandle();
				break;
			case SDK_STATE_PAY:
				payhandle();
				break;
			case SDK_STATE_EXIT:
				exitMessage();
				break;
			default:
				break;
			}
		}
	};

	public static void toMessageUI(int STATE) {
		payHandler.sendEmptyMessage(STATE);
	}
	
	public static void payhandle() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The order price is multiplied by 100, so a productPrice of 6 is sent as 600.
					// Any exception is routed to paycallback.onFailed, so native code still
					// receives a result.
					SFOnlineHelper.pay(context, orderInfo.getPrice()*100, orderInfo.getProductName(), 1, orderInfo.getExtInfo(), "",paycallback);
				} catch (Exception e) {
					paycallback.onFailed(e.toString());
				}
			}
		});
	}
	
	public static void loginhandle() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				 PhoenixEventCall p = new PhoenixEventCall(){
		            	@Override
		            	public void onResult(int requestCode,String message) {

		            		// Only Event_LonginSend carries the result, as JSON: a result of 0
		            		// passes the token and code to native login. A nonzero result or
		            		// unparsable JSON reports status 1 with empty strings, and
		            		// Event_LonginOk is only logged.
		            		switch(requestCode){
		            		case PhoenixLoginSDK.Event_LonginOk:
		            			System.out .println("=============收到登录回调==false===========");
		            			break;
		            		case PhoenixLoginSDK.Event_LonginSend:
		            			JSONObject user;
		            			System.out .println("=============收到登录回调==true==========="+message);
		            			try {
		            			    user = new JSONObject(message);
		            			    if(user.getInt("result")==0){
			            			    GameNative.nativeLogin(0,user.getString("token"),user.getString("code"));
		            			    }else{
		            			    	GameNative.nativeLogin(1,"","");
		            			    }
		            			} catch (JSONException e) {
		            			    e.printStackTrace();
		            			    GameNative.nativeLogin(1,"","");
		            			}
		            			break;
		            		}
		            	}
		            };
				PhoenixLoginSDK.getInstance(context).initPhoenixLoginSDK("YOUR_PHOENIX_APP_KEY", gameId, true, p);
			}
		});
	}
	
}
