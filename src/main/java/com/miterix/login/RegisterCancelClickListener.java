/*
 * Switches PhoenixLoginActivity from its register panel back to its login panel by setting both
 * layout fields' visibility.
 */
package com.miterix.login;

import android.view.View;
import android.view.View.OnClickListener;

 final class RegisterCancelClickListener implements OnClickListener {
	private PhoenixLoginActivity activity;
	
	RegisterCancelClickListener(PhoenixLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.registerLayout.setVisibility(View.GONE);
		activity.loginLayout.setVisibility(View.VISIBLE);
    }

}
