package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;

/**
 * Puts the country code picked in CountryCodeClickListener's sheet into the code field.
 */
class PhonecallCreateActionListener implements ActionListener {

	/** The sheet's items, in position order. */
	static final String[] COUNTRY_CODES = { "+86", "+852", "+853", "+886" };

	final PhonecallCreateActivity activity;

	PhonecallCreateActionListener(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(int position) {
		activity.countryCodeEdit.setText(COUNTRY_CODES[position]);
	}

}
