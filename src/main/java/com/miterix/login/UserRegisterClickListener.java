/*
 * On click, clears the phone-registration flag in the SDK, asks it to show the register screen and
 * finishes the login activity; without an SDK instance nothing happens.
 */
package com.miterix.login;

import android.view.View;
import android.view.View.OnClickListener;

 final class UserRegisterClickListener implements OnClickListener {
	private PhoenixLoginActivity activity;
	
	UserRegisterClickListener(PhoenixLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (PhoenixLoginSDK.getInstance() != null) {  
			PhoenixLoginSDK.getInstance().setTelReist(false);
			PhoenixLoginSDK.getInstance().showRegtsterUI();
			activity.finish();
		}
    }

}
