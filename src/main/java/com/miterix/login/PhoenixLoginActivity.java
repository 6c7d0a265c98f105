/*
 * Shows the login screen, whose layout holds a login panel and a register panel switched by
 * visibility. onCreate fills the fields from the SDK's saved phone and password, marks the user as
 * registered when a saved account exists, and logs in at once when the SDK reports registration is
 * done. doLogin picks account or phone login through isFirstLetter. The register and cancel
 * buttons first get anonymous listeners, which setRegisterListeners then replaces with the
 * standalone listener classes doing the same work. Back is ignored, and the static instance is
 * kept as on the other screens.
 */
package com.miterix.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class PhoenixLoginActivity extends Activity implements OnEditorActionListener {
	/**
	 * Read by doLogin and the click handlers; cleared in onDestroy only while it still refers to
	 * this activity.
	 */
	static PhoenixLoginActivity instance = null;
	/**
	 * Set only in onCreate, when the SDK's saved account is non-empty; it makes fast register show
	 * a toast instead of requesting a code.
	 */
	private boolean registered = false;
	/**
	 * Package-visible because RegisterCancelClickListener toggles both panels through these
	 * fields.
	 */
	RelativeLayout registerLayout = null;
	RelativeLayout loginLayout = null;
	@Override
	public void onBackPressed() {
		// 屏蔽返回键功能
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResponseHandler.getResourceId(getApplication(), "layout", "loginactivity"));
		// Must be set before doLogin, which passes instance to sendCode, and before the panel
		// lookups done through instance.
		instance = this;
		final EditText accountEdit = (EditText) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "accountEdittext"));
		accountEdit.setOnEditorActionListener(this);
		final EditText pwdEdit = (EditText) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "pwdEdittext"));
		pwdEdit.setOnEditorActionListener(this);
		String account = "";
		String pwd = "";
		if (PhoenixLoginSDK.getInstance() != null) {  
			account = PhoenixLoginSDK.getInstance().getSavePhoen();
			pwd = PhoenixLoginSDK.getInstance().getSavePwd();
			// The saved values are compared with equals, so the SDK must return non-null strings
			// here.
			if (!account.equals("")) {
				registered = true;
			}
			// Auto-login uses the saved account, not field text, and runs before the fields are
			// filled and listeners attached.
			if (PhoenixLoginSDK.getInstance().isReistOk()) {
				doLogin(account);
			}
		}
		// With no SDK instance both fields get empty strings.
		accountEdit.setText(account);
		pwdEdit.setText(pwd);
		
		registerLayout = (RelativeLayout) instance.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "Reative_Register"));
		// The register panel starts hidden; the login panel keeps its layout visibility.
		registerLayout.setVisibility(View.GONE);
		loginLayout = (RelativeLayout) instance.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "Reative_Login"));
		
		final Button btnLogin = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnLogin"));
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				String account = accountEdit.getText().toString();
				String pwd = pwdEdit.getText().toString();
				// Either field empty gives a toast; input is not trimmed, so spaces count as
				// filled.
				if (account.equals("") || pwd.equals("")) {
					CommonUtil.showToast(instance, "请将信息填写完整");
				} else {
					if (PhoenixLoginSDK.getInstance() != null) {  
						PhoenixLoginSDK.getInstance().setAccount(account);
						PhoenixLoginSDK.getInstance().setPwd(pwd);
						// Both values are stored on the SDK before logging in with the typed
						// account; without an SDK instance nothing happens.
						doLogin(account);
					}
				}
		    }
		});
		
		// 获取到TextView的控件
		TextView TextRegister = (TextView) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "TextRegister"));
		
		// 为TextView设置点击事件
		TextRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				registerLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
			}
		});
		final Button btnFgPassword = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnForgetpwd"));
		btnFgPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (PhoenixLoginSDK.getInstance() != null) {  
					PhoenixLoginSDK.getInstance().showFgPasswordUI();
					// Finishes only when the SDK exists, so the screen stays if there is none.
					finish();
				}
		    }
		});
		final Button btnFastRegister = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnFastRegister"));
		btnFastRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Reflects the saved state when the screen was created, not anything typed since.
				if (registered) {
					CommonUtil.showToast(instance, "您已注册，请直接登录");
				} else {
					if (PhoenixLoginSDK.getInstance() != null) {  
						PhoenixLoginSDK.getInstance().sendCode(instance, PhoenixLoginSDK.enProcess_FastRegist);
					}
				}
		    }
		});
		final View mainView = instance.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "login_view"));
		mainView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput(v);
			}
			
		});
		// This listener and the two below are replaced by setRegisterListeners at the end of
		// onCreate, and the replacements behave the same.
		final Button btnTelRegister = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnTelRegister"));
		btnTelRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (PhoenixLoginSDK.getInstance() != null) { 
					PhoenixLoginSDK.getInstance().setTelReist(true);
					PhoenixLoginSDK.getInstance().showRegtsterUI();
					finish();
				}
		    }
		});
		
		final Button btnUserRegister = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnUserRegister"));
		btnUserRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (PhoenixLoginSDK.getInstance() != null) {  
					PhoenixLoginSDK.getInstance().setTelReist(false);
					PhoenixLoginSDK.getInstance().showRegtsterUI();
					finish();
				}
		    }
		});
		
		final Button btncancel = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnCancel"));
		btncancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				registerLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
		    }
		});
		// Must run after registerLayout and loginLayout are assigned, since the cancel listener
		// reads them when clicked.
		setRegisterListeners();
	}
	
	/**
	 * Looks the three buttons up again by the same ids; each setOnClickListener replaces the
	 * listener set in onCreate with one holding this activity.
	 */
	private void setRegisterListeners() {
		((Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnTelRegister")))
				.setOnClickListener(new TelRegisterClickListener(this));
		((Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnUserRegister")))
				.setOnClickListener(new UserRegisterClickListener(this));
		((Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnCancel")))
				.setOnClickListener(new RegisterCancelClickListener(this));
	}
	
	/**
	 * Needs a non-null SDK instance and an assigned instance field, since it dereferences both
	 * unchecked. If isFirstLetter is true it takes the account way (logged as username login),
	 * otherwise the phone way.
	 */
	private static void doLogin(String account) {
		if (PhoenixLoginSDK.getInstance().isFirstLetter(account)) {
			PhoenixLoginSDK.getInstance().sendCode(instance,PhoenixLoginSDK.enProcess_AcLogin);
			System.out.println("用户名登录=============");
		} else {
			PhoenixLoginSDK.getInstance().sendCode(instance,PhoenixLoginSDK.enProcess_TelLogin);
			System.out.println("手机登录=============");
		}
	}
	
	/**
	 * Returning false keeps the default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Soft-keyboard actions can arrive with a null event, hence the null check; only the
		// key-down of Enter counts, so one press hides the keyboard once.
		if ((actionId == EditorInfo.IME_ACTION_SEND)
				|| (actionId == EditorInfo.IME_ACTION_DONE)
				|| (event != null
					&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
			hideSoftInput(v);
		}
		return false;
	}
	
	private void hideSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the window token of the given view, with no flags.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
