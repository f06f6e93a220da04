/*
 * Opens MyReceivedGoodnightActivity from FragmentMine's context when the bound view is clicked,
 * passing no extras.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.MyReceivedGoodnightActivity;

class ReceivedGoodnightClickListener implements View.OnClickListener {
	final FragmentMine fragment;
	ReceivedGoodnightClickListener(FragmentMine _fragment) {
		fragment = _fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context,
				MyReceivedGoodnightActivity.class);
		fragment.startActivity(intent);			
	}
}
