/*
 * Runs a phone and account login and registration flow from static shared state. The game activity
 * first calls getInstance(Activity), then initPhoenixLoginSDK, which stores the API key and game
 * id, picks a per-game save file and opens the login screen. Screens write the account, password
 * and current process id into static fields. sendCode requests an auth code, and setDealNet turns
 * the current process id into a signed form for one of the server URLs indexed by the enNetMsg
 * constants. Requests go through sendMsgForWait, showToastTip turns numeric result codes into
 * toasts, and the last account and password are kept as a comma-joined pair in app-private
 * storage.
 */
package com.miterix.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoenixLoginSDK{
    public static String version = "1.0.0";
    
    //----------------------------------------------------------------------------------------------------------正式服务器
    static final String m_sSDKServerUrl[] = 
	{    
    	"https://www.login-platform.example/Platform/API/AuthCode",           	//0
    	"https://www.login-platform.example/Platform/API/Regist/TelCertify", 	//1
    	"https://www.login-platform.example/Platform/API/Regist/TelAuth", 		//2
    	"https://www.login-platform.example/Platform/API/Regist/TelRegist", 	//3
    	"https://www.login-platform.example/Platform/API/Login/TelLogin", 		//4
    	"https://www.login-platform.example/Platform/API/Login/TokenLogin", 	//5
    	"https://www.login-platform.example/Platform/API/FindPwd/TelCertify", 	//6
    	"https://www.login-platform.example/Platform/API/FindPwd/Tel", 		//7
    	"https://www.login-platform.example/Platform/API/Regist/account/AcRandom",	 	//8
    	"https://www.login-platform.example/Platform/API/Regist/account/AcRegist", 	//9
    	"https://www.login-platform.example/Platform/API/Login/AcLogin", 		//10
	};
    
    
    /**
     * Message ids that index m_sSDKServerUrl and are handed back unchanged as the id argument of
     * ResultCallback.onResult.
     */
    public static final int  enNetMsg_AuthCode      = 0;
    public static final int  enNetMsg_TelCertify    = 1;
    public static final int  enNetMsg_TelAuth       = 2;
    public static final int  enNetMsg_TelRegist     = 3;
    public static final int  enNetMsg_TelLogin      = 4;
    public static final int  enNetMsg_TokenLogin    = 5;
    public static final int  enNetMsg_PwdTelCertify = 6;
    public static final int  enNetMsg_PwdTel        = 7;
    
    public static final int  enNetMsg_AcRandom      = 8;
    public static final int  enNetMsg_AcRegist      = 9;
    public static final int  enNetMsg_AcLogin       = 10;
    
    /**
     * Activity used for file access, network checks and starting the SDK screens;
     * getInstance(Activity) replaces it on every call.
     */
    static Activity m_GameActivity = null;
    private static PhoenixLoginSDK sPhoenixLogin = null;
    static PhoenixEventCall m_Event = null;
    private static SharedPreferences m_spSave = null;
    /**
     * Holds one of the enProcess_* values, or enProcess_No before any sendCode; setDealNet picks
     * its request from it and showToastTip uses it to handle an expired code.
     */
    private static int m_nProcessID = -1;//当前流程
    public final static int enProcess_TelLogin   =  0;
    public final static int enProcess_TelRegist  =  1;
    public final static int enProcess_GtPwd      =  2;
    public final static int enProcess_FastRegist =  3;
    public final static int enProcess_AcRegist   =  4;
    public final static int enProcess_AcLogin    =  5;
    
    public final static int enProcess_No         =  -1;
    
    static boolean m_isGameServerCheck = false;//是否讲数据转服务器端验证
    static boolean m_isRegTelCertify = false;//判断是否是手机注册剩余时间（验证码缓存）
    static boolean m_isModPwdNoCode = false;//判断是否是修改密码剩余时间（验证码缓存）
    static boolean m_isRegistOk = false;//判断是否注册成功
    private static boolean m_isTelRegist = false;//判断是快速登录或者是手机注册登录，为true是手机注册登录
    
    //事件常量
	public static final int  Event_LonginOk   = 10001; //用户登录或者注册成功，包括验证码注册
	public static final int  Event_LonginSend = 10002;
    
    
	public static final int  enError_SmsCodeError        = 270;  //手机验证不通过
	public static final int  enError_PhoenAttestError    = 271;  //手机已验证
	
	public static final int  enError_NoPhoenError        = 305;  //没有验证手机
	public static final int  enError_AccountError        = 308;  //账号错误
	public static final int  enError_PasswordError       = 300;  //密码错误
	public static final int  enError_PhoenError          = 301;  //手机号错误
	public static final int  enError_CodeExpiredError    = 211;  //验证码过期
	public static final int  enError_PhoenOkError        = 307;  //手机已注册
	public static final int  enError_TimeOut             = 2999;  //超时
	public static final int  enError_ConnectError        = 3000;  //连接错误
		    
	/**
	 * initPhoenixLoginSDK replaces this with a name that includes the game id, so games keep
	 * separate saved credentials; before init this default name is used.
	 */
	private static String m_sSavePath = "superfiresdk.sav"; //本地保存用户名密码路径
	
    //包含验证码时设置的数据
    public static String m_sApiKey = "";
    public static int    m_nGameID = 0;
    
    /**
     * Sent as the code field of every signed request built here and copied into the success JSON
     * by getJsonStr.
     */
    public static String m_sAuthCode = "";
    public static String m_sToken    = "";
    public static String m_sPlatform = "Android";//平台,
    
    //账号
    public static String m_sAccount = "";
    
    //账号密码
    static String m_sPwd = "";
    
    /**
     * Intent extra keys with which showFastRegtsterUI passes the account and password to the
     * fast-register screen.
     */
    public static final String enKey_Account = "AccountKey";
    public static final String enKey_Pwd     = "PwdKey";
    
    /**
     * All state is static, so this only records the activity; callers use getInstance(Activity) so
     * that only one instance is kept.
     */
    public PhoenixLoginSDK(Activity GameActivity)
    {
    	m_GameActivity = GameActivity;
    }
    
    /**
	 * 获取SDK单例模式
	 */
	public static PhoenixLoginSDK getInstance() 
	{
		// Returns null until getInstance(Activity) has run once, which is why the screens check
		// for null before using it.
		return sPhoenixLogin;
	}
	/**
	 * 获取SDK单例模式
	 */
	public static PhoenixLoginSDK getInstance(Activity GameActivity) 
	{
	    if (sPhoenixLogin == null) 
	    {
	    	sPhoenixLogin = new PhoenixLoginSDK(GameActivity);
	    }
	    // Runs even when the instance already exists, so the static activity always follows the
	    // most recent caller.
	    m_GameActivity = GameActivity;
	    return sPhoenixLogin;
	}

	/**
	 * 登录成功时重组返回的JSON，附带验证码与APIKEY
	 */
	final String getJsonStr(String msg)
	{
		// Stays the raw message when parsing fails or result is not 0.
		String sReturn = msg;
		try 
		{
			JSONObject object = new JSONObject(msg);
            //result 为 0 表示成功
			int nResultID = object.getInt("result");
			if (nResultID == 0) 
			{
				// Builds a reduced JSON from token, nickname and uid plus the current auth code
				// and API key; quote() escapes the strings so the output stays valid. For result 0
				// and uid 42 this gives
				// {"result":0,"token":"…","nickname":"…","uid":42,"code":"…","key":"…"}. If any of
				// those fields is missing, the JSONException is caught and the raw msg is
				// returned.
				sReturn = "{\"result\":" + nResultID + ",\"token\":" + JSONObject.quote(object.getString("token")) + ",\"nickname\":" + JSONObject.quote(object.getString("nickname")) + ",\"uid\":" + object.getInt("uid") + ",\"code\":" + JSONObject.quote(m_sAuthCode) + ",\"key\":" + JSONObject.quote(m_sApiKey) + "}";
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return sReturn;

	}
	
	/**
	 * 发包处理
	 */
	final void sendMsg(final String msgType,final int id,final Map<String, String> params,final ResultCallback callback) 
	{
		// With no connection, the progress dialog is dismissed, a toast is shown and the callback
		// is never called.
		if(CommonUtil.isNetworkAvailable(m_GameActivity))
		{
			// The post runs on a new thread, and onResult is called on that same thread, so
			// callbacks that touch views must move to the UI thread.
			new Thread()
			{
				@Override
				public final void run()
				{
					String result = PostMsgTask.postForm(msgType, params);
					if (callback != null) 
					{
						callback.onResult(id, result);
					}
				}
			}.start();
		}
		else
		{
			CommonUtil.dismissProgress();
			CommonUtil.showToast(m_GameActivity,"无网络，请检查网络!");
		}
	}
	
	final void setSave() 
	{
        try 
        {
            // Overwrites the file with "account,pwd"; getLoadInfo splits on the comma, with index
            // 0 for the account and 1 for the password.
            File f = new File(m_GameActivity.getFilesDir(), m_sSavePath);
            FileOutputStream os = new FileOutputStream(f);
            os.write((m_sAccount + "," + m_sPwd).getBytes());
            
            os.flush();
            os.close();
        }
        catch (FileNotFoundException e)
        {
			e.printStackTrace();
        }
        catch (IOException e) 
		{
			e.printStackTrace();
		}  
	}
	
	final void showToastTip(Activity activity,int nResult)
	{
		switch(nResult)
		{
			case enError_SmsCodeError:
				CommonUtil.showToast(activity, "短信验证码错误");
				break;
			case enError_PhoenAttestError:
			case enError_PhoenOkError:
				CommonUtil.showToast(activity, "账号已注册，请登录");
				break;
			case enError_NoPhoenError:
				CommonUtil.showToast(activity, "手机号未认证，请注册");
				break;
			case enError_AccountError:
				CommonUtil.showToast(activity, "账号或密码错误");
				break;
			case enError_PasswordError:
				CommonUtil.showToast(activity, "密码错误");
				break;
			case enError_PhoenError:
				CommonUtil.showToast(activity, "手机号错误");
				break;
			// The toast appears only in phone registration or password recovery, and only recovery
			// sets m_isModPwdNoCode. In every flow a new auth code is then requested for the same
			// process id.
			case enError_CodeExpiredError:
			{
				if (m_nProcessID == enProcess_TelRegist || m_nProcessID == enProcess_GtPwd) 
				{
					CommonUtil.showToast(activity, "验证码过期，请重输");
					if (m_nProcessID == enProcess_GtPwd) 
					{
						m_isModPwdNoCode = true;
					}
				}
				sendCode(activity, m_nProcessID);
				break;
			}
			case enError_TimeOut:
				CommonUtil.showToast(activity, "enError_TimeOut");
				break;
			case enError_ConnectError:
				CommonUtil.showToast(activity, "enError_ConnectError");
				break;
			default:
				// Unmapped codes are shown as raw numbers, for example 999 becomes "error:999".
				CommonUtil.showToast(activity, "error:" + String.valueOf(nResult));
				break;
		}
	}
	
	//验证码接口
	public void sendCode(Activity activity,int nProcessId)
	{
		// Records the flow before the request goes out, so setDealNet can later build the matching
		// request; it also clears the registration-success flag.
		m_nProcessID = nProcessId;
		m_isRegistOk = false;
		Map<String, String> paramsLogin = new HashMap<String, String>();
		paramsLogin.put("APIKEY", m_sApiKey);
		paramsLogin.put("md5", CommonUtil.md5(m_sApiKey));
		sendMsgForWait(activity, enNetMsg_AuthCode, paramsLogin);
		
	}
	public boolean IsRegTelCertify()
	{
		return m_isRegTelCertify;
	}
	
	/**
	 * 截屏并保存到相册
	 */
	public boolean screenshot(Activity activity) 
	{
		// Draws the window's decor view from its drawing cache into a PNG in the public DCIM
		// folder, then broadcasts a media-scan intent. It returns false when the cache is null or
		// anything throws.
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		if (b1 != null) 
		{
			try 
			{
				//存放在个人相册里面
				String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
				
				// Milliseconds divided by 1000, so two captures in the same second get the same
				// file name and the second overwrites the first.
				long currentTime = (System.currentTimeMillis())/1000;
				String fullPath = rootPath + File.separator + currentTime + ".png";
				
				File f = new File(fullPath);
				FileOutputStream fos = new FileOutputStream(f);
				
				b1.compress(Bitmap.CompressFormat.PNG, 100, fos);
			
				fos.flush();
				fos.close();
				
				System.out.println("===========截屏保存:==========" + fullPath);
				
				//通知更新相册
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(f);
				intent.setData(uri);
				activity.sendBroadcast(intent);
				return true;
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
		return false;
	}
	
	
	//判断是否符合规则"字母或数字"
	public boolean isLetterOrNumber(String str)
	{
		// Accepts ASCII letters and digits only; "ab_1" fails at '_', and an empty string returns
		// true because the loop never runs.
		for(int nIndex = 0; nIndex < str.length(); nIndex++)
		{
			char c = str.charAt(nIndex);
			if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
			{
				
			}
			else
			{
				return false;
			}
		}
		
		return true;
	}
	//判断首字母不是数字
	public boolean isFirstLetter(String str)
	{
		// charAt(0) throws on an empty string, so callers must check the length first; "a1"
		// returns true and "1a" returns false.
		char c = str.charAt(0);
		if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Reads the save file and returns field nType (0 for account, 1 for password), or "" when the
	 * file does not exist.
	 */
	public String getLoadInfo(int nType)
	{
		String password = "";
		try
		{
			File f = new File(m_GameActivity.getFilesDir(), m_sSavePath);
			if (f.exists()) 
			{
				FileInputStream is = new FileInputStream(f);
				
				// Treats available() as the whole file size and reads the file with a single read
				// call.
				byte[] buffer = new byte[is.available()];
				
				is.read(buffer);
				String result = new String(buffer);
				// Limit -1 keeps trailing empty fields, so "user," gives ["user",""]. A file with
				// no comma and nType 1 throws ArrayIndexOutOfBoundsException, which these catch
				// blocks do not handle.
				String strInfo[] = result.split(",", -1);
				password = strInfo[nType];
				
				is.close();
			}	
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}  	
		
		return password;
	}
	
	//取配置中账号
	public String getSavePhoen()
	{
		String account = getLoadInfo(0);
		return (account.isEmpty() ? "" : account);
	}
	
	//取配置中密码
	public String getSavePwd()
	{
		String pwd = getLoadInfo(1);
		return (pwd.isEmpty() ? "" : pwd);
	}
	
	/**
	 * Needs m_GameActivity, so it must follow getInstance(Activity). Game id 7 gives the save file
	 * "superfiresdk7.sav". It opens the private preferences "SP" and then shows the login screen
	 * at once.
	 */
	public void initPhoenixLoginSDK(String sApiKey,int nGameID,boolean isGameServerCheck,PhoenixEventCall event)
	{
		m_sApiKey = sApiKey;
		m_nGameID = nGameID;
		this.m_isGameServerCheck = isGameServerCheck;
		m_Event = event;
		
		m_sSavePath = "superfiresdk" + m_nGameID + ".sav";
		m_spSave = m_GameActivity.getSharedPreferences("SP", Context.MODE_PRIVATE);
		this.showLoginUI();
	}
	
	//是否注册成功，供快速登录与普通注册界面判断使用
	public boolean isReistOk()
	{
		return m_isRegistOk;
	}
	//手机注册与快速注册	
	public boolean isTelReist()
	{
		return m_isTelRegist;
	}
	/**
	 * true marks the phone-registration login and false the fast login, which the registration
	 * screens tell apart through isTelReist.
	 */
	public void setTelReist(boolean isTelReist)
	{
		m_isTelRegist = isTelReist;
	}
	
	public void setAccount(String sAccount)
	{
		m_sAccount = sAccount;
	}
	public void setPwd(String sPwd)
	{
		m_sPwd = sPwd;
	}
	
	/**
	 * id is the enNetMsg value given to sendMsg, and result is the text returned by
	 * PostMsgTask.postForm.
	 */
	public interface ResultCallback
	{
		void onResult(int id, String result);
	}

	public void sendMsgForWait(final Activity activity, final int id,final Map<String, String> params) 
	{
		// Passes a PostMsgTask, built from this SDK, the message id and the params, to
		// CommonUtil.showProgress along with a "Loading..." label.
		CommonUtil.showProgress(activity, "Loading...", new PostMsgTask(this,id,params,activity));
	}
	
	/**
	 * Builds the signed request for the current m_nProcessID. Each md5 field hashes the values
	 * joined in a fixed order, and that order includes the API key, which is never sent as a
	 * field. Any other process id, including enProcess_No, sends nothing.
	 */
	public void setDealNet(final Activity activity)
	{
		//先处理发包验证
		Map<String, String> params = new HashMap<String, String>();	

		switch(m_nProcessID)
		{
			case enProcess_AcLogin:
			{
				String code = "";
				String pwd = "";
				String platform = "";
				String apikey = "";
				String md5 = "";//code+account+pwd+gameId+platform+apikey
				String gameId = String.valueOf(m_nGameID);//gameId

				code = m_sAuthCode;
				pwd = m_sPwd;
				platform = m_sPlatform;
				apikey = m_sApiKey;
				
				// For example, code "c", account "u", pwd "p", game 7, platform "Android" and key
				// "k" hash the string "cup7Androidk".
				md5 = code + m_sAccount + pwd + gameId + platform + apikey;
				
				
				params.put("code", code);
				params.put("account", m_sAccount);
				params.put("pwd", pwd);
				params.put("gameId", gameId);
				params.put("platform", platform);
				params.put("md5", CommonUtil.md5(md5));
				
				sendMsgForWait(activity, enNetMsg_AcLogin, params); 
				break;
			}
			// Sends the same fields and hash as account login, but to the registration endpoint.
			case enProcess_AcRegist:
			{
				String code = "";
				String pwd = "";
				String platform = "";
				String apikey = "";
				String md5 = "";//code+account+pwd+gameId+platform+apikey
				String gameId = String.valueOf(m_nGameID);//gameId

				code = m_sAuthCode;
				pwd = m_sPwd;
				platform = m_sPlatform;
				apikey = m_sApiKey;
				
				md5 = code + m_sAccount + pwd + gameId + platform + apikey;
				
				
				params.put("code", code);
				params.put("account", m_sAccount);
				params.put("pwd", pwd);
				params.put("gameId", gameId);
				params.put("platform", platform);
				params.put("md5", CommonUtil.md5(md5));
				
				sendMsgForWait(activity, enNetMsg_AcRegist, params);
				break;
			}
			// Only verifies the phone, with the code, tel and API key; the new password is sent
			// later from the modify-password screen.
			case enProcess_GtPwd:
			{
				String code = "";
				String phone = "";
				String apikey = "";
				String md5 = "";
				code = m_sAuthCode;
				apikey = m_sApiKey;
				phone = m_sAccount;
				
				md5 = code + phone + apikey;
				
				
				params.put("code", code);
				params.put("tel", phone);
				params.put("md5", CommonUtil.md5(md5));
				
				sendMsgForWait(activity, enNetMsg_PwdTelCertify, params);
				
				break;
			}
			// Hashes only the auth code and asks the server for a random account.
			case enProcess_FastRegist:
			{
				String code = "";
				code = m_sAuthCode;

				params.put("code", code);
				params.put("md5", CommonUtil.md5(code));
				
				sendMsgForWait(activity, enNetMsg_AcRandom, params);
				break;
			}
			case enProcess_TelLogin:
			{
				String code = "";
				String phone = "";
				String pwd = "";
				String platform = "";
				String apikey = "";
				String md5 = "";//code+tel+pwd+gameId+platform+apikey
				String gameId = String.valueOf(m_nGameID);//gameId

				code = m_sAuthCode;
				phone = m_sAccount;
				pwd = m_sPwd;
				platform = m_sPlatform;
				apikey = m_sApiKey;
				
				md5 = code + phone + pwd + gameId + platform + apikey;
				
				params.put("code", code);
				params.put("tel", phone);
				params.put("pwd", pwd);
				params.put("gameId", gameId);
				params.put("platform", platform);
				params.put("md5", CommonUtil.md5(md5));
				
				sendMsgForWait(activity, enNetMsg_TelLogin, params); 
				break;
			}
			case enProcess_TelRegist:
			{
				//手机注册先验证手机号
				String code = "";
				String phone = "";
				String apikey = "";
				String md5 = "";//code+tel+apikey

				code = m_sAuthCode;
				phone = m_sAccount;
				apikey = m_sApiKey;
				
				// Hashes code, then phone, then API key; the key is part of the hash but not a
				// sent field.
				md5 = code + phone + apikey;
				
				
				params.put("code", code);
				params.put("tel", phone);
				params.put("md5", CommonUtil.md5(md5));
				
				sendMsgForWait(activity, enNetMsg_TelCertify, params);		
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Starts the login screen without asking for a result and resets both cached-code flags.
	 */
	public void showLoginUI()
	{	
		Intent intent = new Intent();
		intent.setClass(m_GameActivity,PhoenixLoginActivity.class);		
		m_GameActivity.startActivity(intent);
	
		m_isRegTelCertify = false;//判断是否是手机注册剩余时间（验证码缓存）
		m_isModPwdNoCode = false;//判断是否是修改密码剩余时间（验证码缓存）

	}
	
	/**
	 * These screens all use request code 0, so a result handler cannot tell them apart by request
	 * code.
	 */
	public void showFastRegtsterUI(String sPhoen,String sPwd)
	{
		Intent intent = new Intent();
		intent.setClass(m_GameActivity,PhoenixFastRegisterActivity.class);
		intent.putExtra(enKey_Account,sPhoen);//账号
		intent.putExtra(enKey_Pwd,sPwd);//密码
		m_GameActivity.startActivityForResult(intent, 0);
	}
	
	public void showFgPasswordUI()
	{
		Intent intent = new Intent();
		intent.setClass(m_GameActivity,PhoenixFgPasswordActivity.class);
		m_GameActivity.startActivityForResult(intent, 0);
	}
	
	public void showModifyPwdUI()
	{
		Intent intent = new Intent();
		intent.setClass(m_GameActivity,PhoenixModifyPwdActivity.class);
		m_GameActivity.startActivityForResult(intent, 0);
	}
	public void showRegtsterUI()
	{
		Intent intent = new Intent();
		intent.setClass(m_GameActivity,PhoenixRegisterActivity.class);
		m_GameActivity.startActivityForResult(intent, 0);
	}
}
