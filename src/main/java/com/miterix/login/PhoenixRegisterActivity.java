/*
 * Registration screen with two modes chosen by PhoenixLoginSDK.isTelReist(): a phone mode with an
 * SMS code field and a send-code button, and an account-name mode without one. In phone mode the
 * send-code button stores the number in the SDK and calls sendCode for enProcess_TelRegist. The
 * register button later calls submitSmsCode, which posts a signed TelAuth request. In account mode
 * the register button checks the name rules and calls sendCode for enProcess_AcRegist. The static
 * instance is the Context passed to toasts and SDK calls, including from the static submitSmsCode.
 */
package com.miterix.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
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

public class PhoenixRegisterActivity extends Activity implements TextView.OnEditorActionListener{
	private EditText codeEdit = null;
	/**
	 * Set in onCreate and read by the click listeners and the static submitSmsCode; it stays null
	 * until the screen has been created.
	 */
	static PhoenixRegisterActivity instance =null;
	
	/**
	 * The Back key does nothing, so this screen is left only through the cancel button or through
	 * an SDK call that finishes it after success.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the reference only if it still points at this object, so destroying an older
		// screen does not wipe a newer one that already replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The code field and send-code button exist only in the phone layout, so they are looked
		// up only in the matching branch below; in account mode codeEdit stays null.
		if(PhoenixLoginSDK.getInstance().isTelReist())	
		{
			setContentView(ResponseHandler.getResourceId(getApplication(), "layout", "registeractivity"));
		}	
		else
		{
			setContentView(ResponseHandler.getResourceId(getApplication(), "layout", "registeractivity1"));
		}
		
		instance = this;
		final EditText accountEdit= (EditText) this
				.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "accountEdittext"));

		accountEdit.setOnEditorActionListener(this);//键盘的回车键监听
		final EditText pwdEdit = (EditText) this
				.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "pwdEdittext"));
		pwdEdit.setOnEditorActionListener(this);
		
		final EditText agPwdEdit = (EditText) this.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "agPwdEdittext"));
		agPwdEdit.setOnEditorActionListener(this);
		if(PhoenixLoginSDK.getInstance().isTelReist())	
		{
			codeEdit = (EditText) this
					.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "codeEditText"));
			codeEdit.setOnEditorActionListener(this);
			final Button btnCode = (Button) this
					.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnCode"));
			btnCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					String account = accountEdit.getText().toString();

					// Only emptiness is checked here; no format check happens before the code
					// request.
					if (account.equals("")) {
						CommonUtil.showToast(instance, "手机号不能为空");
						return;
					}
					if(PhoenixLoginSDK.getInstance() != null)
					{
						PhoenixLoginSDK.getInstance().setAccount(account);
						PhoenixLoginSDK.getInstance().sendCode(instance, PhoenixLoginSDK.enProcess_TelRegist);
					}
				}
			});
		}

		final Button btnRegister = (Button) this
				.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnRegister"));
		btnRegister.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String account = accountEdit.getText().toString();
				String pwd = pwdEdit.getText().toString();
				String agpwd = agPwdEdit.getText().toString();
				// Placeholder so the emptiness check below passes in account mode, where there is
				// no code field; phone mode overwrites it with the typed code.
				String code = "pwd";
				if(PhoenixLoginSDK.getInstance().isTelReist())
				{
					code = codeEdit.getText().toString();
				}
				// Checks run in order: all fields filled, both passwords equal, password at least
				// 6 characters; e.g. "abc12" typed twice passes the first two and fails the length
				// check.
				if (account.equals("") || pwd.equals("") || agpwd.equals("") ||code.equals("")) {
					CommonUtil.showToast(instance, "请将信息填写完整");
					return;
				}
				if (!pwd.equals(agpwd)) {
					CommonUtil.showToast(instance, "两次密码不一致");
					return;
				}
				if (pwd.length() < 6) {
					CommonUtil.showToast(instance, "密码不能少于6位");
					return;
				}
				// Account and password are stored in the SDK before the mode-specific checks, so
				// they are set even when an account-name rule below rejects the input.
				PhoenixLoginSDK.getInstance().setAccount(account);
				PhoenixLoginSDK.getInstance().setPwd(pwd);
				if(PhoenixLoginSDK.getInstance().isTelReist())
				{
					submitSmsCode(account, code);
				}
			 else {
					// Account-mode rules, checked in this order: first character a letter, only
					// letters or digits, at least 6 characters; e.g. "1abcdef" fails the first and
					// "abc" fails the last.
					if(!PhoenixLoginSDK.getInstance().isFirstLetter(account))
					{
						CommonUtil.showToast(instance, "用户名第1位必须为字母");
						return;
					}
					if(!PhoenixLoginSDK.getInstance().isLetterOrNumber(account))
					{
						CommonUtil.showToast(instance, "非法字符，请输入字母或数字");
						return;
					}
					if (account.length() < 6) {
						CommonUtil.showToast(instance, "用户名不能少于6位");
						return;
					}
					PhoenixLoginSDK.getInstance().sendCode(instance,PhoenixLoginSDK.enProcess_AcRegist);
				}
			}

		});

		Button btnCanel = (Button) this
				.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnCanel"));
		btnCanel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(PhoenixLoginSDK.getInstance() != null)
				{
					// The screen closes only when an SDK instance exists; otherwise the tap does
					// nothing.
					PhoenixLoginSDK.getInstance().showLoginUI();
					finish();
				}			
			}
		});

		TextView textView = (TextView) this
				.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "TextUserRA"));
		// 为Tv设置划线样式
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Tapping the underlined text opens the fixed page through an ACTION_VIEW intent, so
		// another app handles it.
		textView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game-portal.example/UserRA/userRA.htm"));
				startActivity(intent);
			}
		});
		View registView = this.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "register_view"));
		// Tapping the background view dismisses the soft keyboard.
		registView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideKeyboard(v);
			}
		});
	}

	private void hideKeyboard(View v) {// 关闭软键盘
		// Any view in this window works, because only its window token is used.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	// Hides the keyboard on the send/done actions or on an Enter key press
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			hideKeyboard(v);
		} else if (event != null) {
			// Reacting only to ACTION_DOWN means one Enter press hides the keyboard once rather
			// than once for down and again for up.
			if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
				hideKeyboard(v);
			}
		}
		// Returning false leaves the event unconsumed, so the editor's default action still runs
		// after the keyboard is hidden.
		return false;
	}
	/**
	 * Sends the typed SMS code for checking. It first requires IsRegTelCertify(), which the
	 * TelCertify reply in ResponseHandler turns on, so the user must have requested a code before
	 * registering. On success, ResponseHandler's TelAuth case sends the actual registration.
	 */
	private static void submitSmsCode(String tel,String smsCode)
	{
		if(PhoenixLoginSDK.getInstance() != null)
		{
			if(!PhoenixLoginSDK.getInstance().IsRegTelCertify())
			{
				CommonUtil.showToast(instance, "请获取验证码");
				return;	
			}		
			Map<String, String> map = new HashMap<String, String>();
			// Concatenation order is smsCode, auth code, phone number, then API key; the MD5 of
			// this string goes in the md5 field, so changing the order changes the signature.
			String md5 = smsCode+ PhoenixLoginSDK.m_sAuthCode + tel + PhoenixLoginSDK.m_sApiKey;

			map.put("smsCode", smsCode);
			map.put("code", PhoenixLoginSDK.m_sAuthCode);
			map.put("tel", tel);
			map.put("md5", CommonUtil.md5(md5));

			PhoenixLoginSDK.getInstance().sendMsgForWait(instance, PhoenixLoginSDK.enNetMsg_TelAuth, map);
		}
	}
}
