package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

/**
 * Offers the country codes of PhonecallCreateActionListener; the pick goes to the screen's
 * actionListener.
 */
class CountryCodeClickListener implements View.OnClickListener {

	final PhonecallCreateActivity activity;

	CountryCodeClickListener(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog dialog = new ActionSheetDialog(activity);
		dialog.setCancelButtonTitle("取消");
		dialog.addItems(PhonecallCreateActionListener.COUNTRY_CODES);
		dialog.setActionListener(activity.actionListener);
		dialog.setCancelableOnTouchOutside(true);
		dialog.show();
	}

}
