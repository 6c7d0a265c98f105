/*
 * Shows a forgot-password screen where the user enters a phone number. The OK button stores it on
 * the SDK and requests a code for the get-password process, while cancel asks the SDK for the
 * login screen and finishes this one. Tapping the background view, or pressing send, done or Enter
 * in the phone field, hides the soft keyboard. It keeps itself in a static instance field cleared
 * only on its own destroy, and ignores Back.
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
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class PhoenixFgPasswordActivity extends Activity implements OnEditorActionListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this activity.
	 */
	static PhoenixFgPasswordActivity instance = null;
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
		setContentView(ResponseHandler.getResourceId(getApplication(), "layout", "fgpasswordactivity"));
		// Must be set before the lookup on instance further down; otherwise that call would hit
		// null or an older screen's window.
		instance = this;
		
		final EditText accountEdit = (EditText) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "accountEdittext"));
		accountEdit.setOnEditorActionListener(this);
		
		final Button btnok = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnOk"));
		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				String phone = accountEdit.getText().toString();
				// Only the exact empty string is rejected; a number made of spaces is passed on to
				// the SDK.
				if (phone.equals("")) {
					CommonUtil.showToast(instance, "手机号不能为空");
				} else {
					if (PhoenixLoginSDK.getInstance() != null) {  
						// The number is stored on the SDK before the code request; with no SDK
						// instance the click does nothing, not even a message.
						PhoenixLoginSDK.getInstance().setAccount(phone);
						PhoenixLoginSDK.getInstance().sendCode(instance, PhoenixLoginSDK.enProcess_GtPwd);
					}
				}
		    }
		});
		
		final Button btncancel = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnCanel"));
		btncancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Without an SDK instance the screen does not finish, so cancel has no effect.
				if (PhoenixLoginSDK.getInstance() != null) {  
					PhoenixLoginSDK.getInstance().showLoginUI();
					finish();
				}
		    }
		});
		
		final View mainView = instance.findViewById(ResponseHandler.getResourceId(getApplication(), "id", "fgpwd_view"));
		mainView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput(v);
			}
			
		});
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Enter check covers hardware keys, where event is non-null.
		if ((actionId == EditorInfo.IME_ACTION_SEND)
				|| (actionId == EditorInfo.IME_ACTION_DONE)
				|| (event != null
					&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
			hideSoftInput(v);
		}
		// Returning false lets the default editor action still run after the keyboard is hidden.
		return false;
	}
	
	private void hideSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the window token of the given view, with no flags.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
