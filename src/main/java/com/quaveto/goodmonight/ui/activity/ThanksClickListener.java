/*
 * Calls thankGoodnight only while activity.isThanked is false; after that, each tap shows a toast
 * suggesting a private message instead.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

class ThanksClickListener implements View.OnClickListener {
	final GoodnightActivity activity;

	ThanksClickListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isThanked) {
			activity.thankGoodnight();
		} else {
			Toast.makeText(activity.context, "已经感谢过了,你也可以发私信感谢哦",
					Toast.LENGTH_LONG).show();
		}
	}
}
