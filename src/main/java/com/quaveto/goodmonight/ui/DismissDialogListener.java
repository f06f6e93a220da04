/*
 * Closes the given dialog, and only for a logged-in user stores setGuideHomepage(1) in the session
 * manager.
 */
package com.quaveto.goodmonight.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final FragmentDiscover fragment;
	private final Dialog dialog;
	DismissDialogListener(FragmentDiscover _fragment, Dialog _dialog) {
		fragment = _fragment;
		dialog = _dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (fragment.app.isLoggedIn())
			fragment.sessionManager.setGuideHomepage(1);
	}
	
}
