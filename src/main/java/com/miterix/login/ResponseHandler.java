/*
 * Result callback for SDK network replies, plus a reflection helper that finds resource ids by
 * type and name. onResult parses the JSON "result" field: 0 means success, and any other value is
 * passed to showToastTip. Some successes start the next request: TelAuth leads to TelRegist, and
 * AcLogin or TelLogin lead to TokenLogin unless the game server does the check. State passes
 * between steps through PhoenixLoginSDK's static fields, such as the auth code, account, password
 * and token. The loading indicator is dismissed at the end, except for AuthCode and TelAuth, which
 * dismiss it only on failure because another request follows.
 */
package com.miterix.login;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class  ResponseHandler implements PhoenixLoginSDK.ResultCallback{
	
	/**
	 * Used only for its sdk field; it stays null when the no-argument constructor is used.
	 */
	private PostMsgTask postTask;
	private Activity activity;
	
	public ResponseHandler() {
	}

	ResponseHandler(PostMsgTask postTask,  Activity activity){
		this.postTask = postTask;
		this.activity = activity;
	}

	
	/**
	 * Loads the app's R class, picks the nested class whose name after the dollar sign equals
	 * type, and reads its static int field called name; e.g. type "layout" and name
	 * "registeractivity" read R$layout.registeractivity.
	 */
	public static int getResourceId(Context context,String type,String name)
	{

		String packagename = context.getPackageName();

		Class<?>[] classes;

		Class<?> desireClass = null;

		try {

		classes = Class.forName(packagename + ".R").getClasses();

		for (int i = 0; i < classes.length; i++) {

		Class<?> cla =classes[i];

		// The dollar sign is escaped because split takes a regular expression; element 1 is the
		// nested class's simple name.
		String[] name1 = cla.getName().split("\\$");

		if (name1[1].equals(type)) {

		desireClass = classes[i];

		break;

		}

		}

		// If no nested class matches, nothing is read and the method falls through to return 0.
		if (desireClass != null)

		return desireClass.getField(name).getInt(desireClass);

		} catch (ClassNotFoundException e) {

		e.printStackTrace();

		} catch (IllegalArgumentException e) {

		e.printStackTrace();

		} catch (SecurityException e) {

		e.printStackTrace();

		} catch (IllegalAccessException e) {

		e.printStackTrace();

		} catch (NoSuchFieldException e) {

		e.printStackTrace();

		}

		// 0 is returned when any lookup step fails, and callers receive it as the id.
		return 0;
	}
	
	@Override
	public void onResult(int msgType, String jsonContent)
	{
		switch (msgType) {
		//注册短信验证
		case PhoenixLoginSDK.enNetMsg_TelCertify:
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					
					CommonUtil.showToast(activity, "验证码已发送，请注意接收");
					// Turns on the flag that submitSmsCode checks before it sends a code.
					PhoenixLoginSDK.m_isRegTelCertify = true;
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

				break;
		//注册
		case PhoenixLoginSDK.enNetMsg_TelAuth:
			
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					int nGameId = PhoenixLoginSDK.m_nGameID;
					String strgameId = String.valueOf(nGameId);
					// The signature string is auth code, phone number, password, game id as
					// decimal text, platform, then API key; e.g. game id 12 contributes "12".
					String code = PhoenixLoginSDK.m_sAuthCode+PhoenixLoginSDK.m_sAccount+PhoenixLoginSDK.m_sPwd+strgameId+PhoenixLoginSDK.m_sPlatform+PhoenixLoginSDK.m_sApiKey;
					Map<String, String> map = new HashMap<String, String>();
					map.put("code" , PhoenixLoginSDK.m_sAuthCode);
					map.put("tel" , PhoenixLoginSDK.m_sAccount);
					map.put("pwd" , PhoenixLoginSDK.m_sPwd);
					map.put("gameId" , strgameId);
					map.put("platform" , PhoenixLoginSDK.m_sPlatform);
					map.put("md5" , CommonUtil.md5(code));
					
					// Loading is deliberately left open here because TelRegist follows; the final
					// check skips TelAuth for that reason.
					postTask.sdk.sendMsgForWait(activity,  PhoenixLoginSDK.enNetMsg_TelRegist, map);
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
					 CommonUtil.dismissLoading();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CommonUtil.dismissLoading();
			}

				break;
		case PhoenixLoginSDK.enNetMsg_TelRegist:
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					PhoenixLoginSDK.m_isRegistOk = true;
					postTask.sdk.setSave();
					postTask.sdk.showLoginUI();
					activity.finish();
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			break;
		case PhoenixLoginSDK.enNetMsg_AuthCode:
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					// The new auth code must be stored before setDealNet, since later requests
					// read m_sAuthCode for their code and md5 fields.
					PhoenixLoginSDK.m_sAuthCode = jsonRes.getString("code");
					postTask.sdk.setDealNet(activity);
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
					 CommonUtil.dismissLoading();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				CommonUtil.dismissLoading();
			}
		
			break;
		case PhoenixLoginSDK.enNetMsg_AcLogin:
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					PhoenixLoginSDK.m_sToken = jsonRes.getString("token");
					int gameId = PhoenixLoginSDK.m_nGameID;
					String strGameID = String.valueOf(gameId);
					// When the game server checks logins, the reply is saved, converted by
					// getJsonStr, handed to the game as Event_LonginSend, and the screen closes;
					// otherwise the token is verified with a TokenLogin request instead.
					if(PhoenixLoginSDK.m_isGameServerCheck)
					{
						postTask.sdk.setSave();
						String JsonStr = postTask.sdk.getJsonStr(jsonContent);
						PhoenixLoginSDK.m_Event.onResult(PhoenixLoginSDK.Event_LonginSend,JsonStr);
						activity.finish();
					}else
					{
						String code = PhoenixLoginSDK.m_sAuthCode+PhoenixLoginSDK.m_sToken+strGameID+PhoenixLoginSDK.m_sPlatform+PhoenixLoginSDK.m_sApiKey;
						Map<String, String> map = new HashMap<String, String>();
						map.put("code" , PhoenixLoginSDK.m_sAuthCode);
						map.put("token" , PhoenixLoginSDK.m_sToken);
						map.put("gameId" , strGameID);
						map.put("platform" , PhoenixLoginSDK.m_sPlatform);
						map.put("md5" , CommonUtil.md5(code));
						postTask.sdk.sendMsgForWait(activity,  PhoenixLoginSDK.enNetMsg_TokenLogin, map);
					}	
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Same handling as the account login above, for a phone login.
		case PhoenixLoginSDK.enNetMsg_TelLogin:
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					PhoenixLoginSDK.m_sToken = jsonRes.getString("token");
					int gameId = PhoenixLoginSDK.m_nGameID;
					String strGameID = String.valueOf(gameId);
					if(PhoenixLoginSDK.m_isGameServerCheck)
					{
						postTask.sdk.setSave();
						String JsonStr = postTask.sdk.getJsonStr(jsonContent);
						PhoenixLoginSDK.m_Event.onResult(PhoenixLoginSDK.Event_LonginSend,JsonStr);
						activity.finish();
					}else
					{
						String code = PhoenixLoginSDK.m_sAuthCode+PhoenixLoginSDK.m_sToken+strGameID+PhoenixLoginSDK.m_sPlatform+PhoenixLoginSDK.m_sApiKey;
						Map<String, String> map = new HashMap<String, String>();
						map.put("code" , PhoenixLoginSDK.m_sAuthCode);
						map.put("token" , PhoenixLoginSDK.m_sToken);
						map.put("gameId" , strGameID);
						map.put("platform" , PhoenixLoginSDK.m_sPlatform);
						map.put("md5" , CommonUtil.md5(code));
					
						postTask.sdk.sendMsgForWait(activity,  PhoenixLoginSDK.enNetMsg_TokenLogin, map);
					}
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case PhoenixLoginSDK.enNetMsg_TokenLogin:
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{					
					postTask.sdk.setSave();
					CommonUtil.showToast(PhoenixLoginSDK.m_GameActivity, "登录成功");
					PhoenixLoginSDK.m_Event.onResult(PhoenixLoginSDK.Event_LonginOk,"");
					// The screen is finished here only when the game server does not check logins.
					if(!PhoenixLoginSDK.m_isGameServerCheck)
					{
						activity.finish();
					}
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			break;
		case PhoenixLoginSDK.enNetMsg_PwdTelCertify://游戏内修改密码（回调成功后跳转修改密码界面）
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					CommonUtil.showToast(activity, "手机号确认，验证码已发送!");
					// When the no-code flag is set, the current screen stays open; the flag is
					// cleared after every successful reply in this case.
					if(PhoenixLoginSDK.m_isModPwdNoCode)
					{						
					}else
					{
						postTask.sdk.showModifyPwdUI();
						activity.finish();
					}
					PhoenixLoginSDK.m_isModPwdNoCode = false;
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}							
			break;
		case PhoenixLoginSDK.enNetMsg_PwdTel://游戏内修改密码（回调成功后提示改密成功）
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					postTask.sdk.setSave();
					postTask.sdk.showLoginUI();
					CommonUtil.showToast(activity, "密码修改成功");
					activity.finish();
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case PhoenixLoginSDK.enNetMsg_AcRandom://游戏第一次登陆，获得返回用户名和密码跳转快速注册
			try {			
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					// The server-generated account and password are stored before the
					// fast-register screen is shown with them.
					PhoenixLoginSDK.m_sAccount = jsonRes.getString("account");
					PhoenixLoginSDK.m_sPwd = jsonRes.getString("pwd");
					postTask.sdk.showFastRegtsterUI(PhoenixLoginSDK.m_sAccount,PhoenixLoginSDK.m_sPwd);
					activity.finish();
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			break;
		case PhoenixLoginSDK.enNetMsg_AcRegist:
			try {
				JSONObject jsonRes = new JSONObject(jsonContent);
				int nResult = jsonRes.getInt("result");
				if(nResult == 0)
				{
					PhoenixLoginSDK.m_isRegistOk = true;
					postTask.sdk.setSave();
					postTask.sdk.showLoginUI();
					activity.finish();
				}else{
					 postTask.sdk.showToastTip(activity, nResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			default:
			break;
		}
		// The two skipped types close the loading indicator only in their failure paths, because
		// success starts another request.
		if(msgType != PhoenixLoginSDK.enNetMsg_AuthCode && msgType != PhoenixLoginSDK.enNetMsg_TelAuth)
		{
			CommonUtil.dismissLoading();
		}
	}

}
