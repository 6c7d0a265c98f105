/*
 * Lets the user set a new password after the phone has been verified. It checks the two password
 * entries and the SMS code on the device, then sends a signed enNetMsg_PwdTel request through the
 * shared SDK, storing the new password on the SDK first. Cancel goes back to the login screen and
 * the back key is ignored. The keyboard is hidden on editor actions or when the root view is
 * tapped.
 */
package com.miterix.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class PhoenixModifyPwdActivity extends Activity 
implements TextView.OnEditorActionListener
{
	/**
	 * The live screen, used as the context for toasts and requests; onDestroy clears it.
	 */
	static PhoenixModifyPwdActivity instance = null;
	
	//最后统一消失键盘
    private void hideKeyboard(View v) 
    {
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }
    
	//返回键不做处理
	@Override
	public void onBackPressed()
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the field only if it still points to this screen, so destroying an older screen
		// cannot wipe a newer one.
		if (instance == this)
		{
			instance = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		
		// Layout and view ids are looked up by name at runtime through
		// ResponseHandler.getResourceId.
		this.setContentView(ResponseHandler.getResourceId(this.getApplication(), "layout","modifypwdactivity"));
		instance = this;
		

		final EditText pwdEditText = (EditText) this.findViewById(ResponseHandler.getResourceId(this.getApplication(), "id","pwdEdittext"));
		pwdEditText.setOnEditorActionListener(this);
		
		final EditText agPwdEditText = (EditText) this.findViewById(ResponseHandler.getResourceId(this.getApplication(), "id","agPwdEdittext"));
		agPwdEditText.setOnEditorActionListener(this);
		
		final EditText smsCodeEditText = (EditText) this.findViewById(ResponseHandler.getResourceId(this.getApplication(), "id","SmsCodeEditText"));
		smsCodeEditText.setOnEditorActionListener(this);
		
		Button btnOk = (Button) this.findViewById(ResponseHandler.getResourceId(this.getApplication(), "id","btnOk"));
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sNewPwd = pwdEditText.getText().toString();
				String sNewAgPwd = agPwdEditText.getText().toString();
				String sSmsCode = smsCodeEditText.getText().toString();
				
				// Checks run in order: missing field, then mismatch, then length. For example,
				// "abc12" entered twice with a code passes the first two and fails the length
				// check.
				if (sNewPwd.equals("") || sNewAgPwd.equals("") || sSmsCode.equals("")) 
				{
					CommonUtil.showToast(instance,"请将信息填写完整");
					return;
				}
				if (!sNewPwd.equals(sNewAgPwd)) 
				{
					CommonUtil.showToast(instance,"两次密码不一致");
					return;
				}
				//密码短于6位
				if(sNewPwd.length() < 6)
				{
					CommonUtil.showToast(instance,"密码不能少于6位");
					return;
				}

				// If the SDK has no instance yet, the click does nothing.
				if (PhoenixLoginSDK.getInstance() != null) 
				{
					//先处理发包验证
					Map<String, String> params = new HashMap<String, String>();
					String code = "";
					String tel = "";
					String smsCode = "";
					String pwd = "";
					String apikey = "";
					String md5 = "";//code+tel+smsCode+pwd+gameId+apikey
					String gameId = String.valueOf(PhoenixLoginSDK.m_nGameID);//gameId
					code = PhoenixLoginSDK.m_sAuthCode;
					tel = PhoenixLoginSDK.m_sAccount;
					smsCode = sSmsCode;
					pwd = sNewPwd;
					apikey = PhoenixLoginSDK.m_sApiKey;
					
					// The API key is part of this hash but is not sent as a parameter.
					md5 = code + tel + smsCode + pwd + gameId + apikey;
					
					params.put("code", code);
					params.put("tel", tel);
					params.put("smsCode", smsCode);
					params.put("pwd", pwd);
					params.put("gameId", gameId);
					params.put("md5", CommonUtil.md5(md5));
					
					// Stored before sending, so m_sPwd, which setSave writes out, already holds
					// the new password.
					PhoenixLoginSDK.getInstance().setPwd(sNewPwd);
					PhoenixLoginSDK.getInstance().sendMsgForWait(instance, PhoenixLoginSDK.enNetMsg_PwdTel, params);
				}
			}
			
		});
		
		Button btnCanel = (Button) this.findViewById(ResponseHandler.getResourceId(this.getApplication(), "id","btnCanel"));
		btnCanel.setOnClickListener(new View.OnClickListener() 
		{
		            @Override
		            public void onClick(View v) 
		            {
		            	// Closes this screen only when the SDK instance exists.
		            	if (PhoenixLoginSDK.getInstance() != null) 
		            	{
		            		PhoenixLoginSDK.getInstance().showLoginUI();
		            		finish();
		            	}
		            }
		 });
		
		//点击空白处隐藏键盘
		View rootView = this.findViewById(ResponseHandler.getResourceId(this.getApplication(), "id","modPwd_view"));
		rootView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				hideKeyboard(v);
			}
		});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		if (actionId == EditorInfo.IME_ACTION_SEND 
	    	|| actionId == EditorInfo.IME_ACTION_DONE
	        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
	        && KeyEvent.ACTION_DOWN == event.getAction()))
		{
			hideKeyboard(v);
		}
		// Returning false lets the default IME action run after the keyboard is hidden.
		return false;
	}

	
}
