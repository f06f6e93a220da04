package com.quaveto.goodmonight.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the mine dialog. setGuideMine(1) is written only for a logged-in user.
 */
class MineDialogClickListener implements View.OnClickListener {
	final FragmentMine fragment;
	private final Dialog dialog;
	MineDialogClickListener(FragmentMine _fragment, Dialog _dialog) {
		fragment = _fragment;
		dialog = _dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (fragment.app.isLoggedIn()) {
			fragment.prefs.setGuideMine(1);
		}
	}
}
