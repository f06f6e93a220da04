/*
 * Passes menu indexes 0 to 2 straight to reportGoodnight; any other index is ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;

class ProgressActionListener implements ActionListener {
	final GoodnightActivity activity;

	ProgressActionListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(final int index) {
		switch (index) {
		case 0:
			activity.reportGoodnight(0);
			break;
		case 1:
			activity.reportGoodnight(1);
			break;
		case 2:
			activity.reportGoodnight(2);
			break;
		}
	}
}
