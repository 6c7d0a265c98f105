/*
 * Shows a fast-registration screen with account and password fields prefilled from the launching
 * intent. Its button takes a screenshot, then asks the SDK to send the account-registration code,
 * and an underlined link opens a web page. The static instance field points at the latest created
 * screen and is cleared on destroy only if it still points at this one. The click handlers pass
 * that field, not the captured activity, to the SDK and the toast, and Back presses are swallowed.
 */
package com.miterix.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class PhoenixFastRegisterActivity extends Activity{
	static PhoenixFastRegisterActivity instance = null;
	@Override
	public void onBackPressed() {
		// 屏蔽返回键功能
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check keeps a newer screen, created before this one is torn down, from
		// losing its reference.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResponseHandler.getResourceId(getApplication(), "layout", "fastregisteractivity"));
		// Assigned after setContentView; the click handler below reads this static field at click
		// time, not at creation.
		instance = this;
		Intent intent = this.getIntent();
		// A missing extra gives null.
		String account = intent.getStringExtra(PhoenixLoginSDK.enKey_Account);
		String pwd = intent.getStringExtra(PhoenixLoginSDK.enKey_Pwd);
		
		final EditText accountEdit = (EditText) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "accountEdittext"));
		final EditText pwdEdit = (EditText) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "pwdEdittext"));
		// A null from a missing extra leaves the field empty.
		accountEdit.setText(account);
		pwdEdit.setText(pwd);
		
		final Button btnGameStar = (Button) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "btnGoGame"));
		btnGameStar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (PhoenixLoginSDK.getInstance() != null) {  
					// The screenshot comes first, then the toast when it was saved, and sendCode.
					// With no SDK instance nothing happens, not even the toast.
					if (PhoenixLoginSDK.getInstance().screenshot(instance)) {
						CommonUtil.showToast(instance, "已截屏，并保存到相册");
					}
					// Runs whether or not the screenshot was saved.
					PhoenixLoginSDK.getInstance().sendCode(instance,PhoenixLoginSDK.enProcess_AcRegist);
				}
		    }
		});
		TextView TextUserRA = (TextView) findViewById(ResponseHandler.getResourceId(getApplication(), "id", "TextUserRA"));
		
		// 设置下划线 
		TextUserRA.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 为TextView设置点击事件
		TextUserRA.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the page in whatever app handles ACTION_VIEW; startActivity throws if none
				// is installed.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamesdk.example/UserRA/userRA.htm"));
				startActivity(intent);
			}
		});
	}
}
