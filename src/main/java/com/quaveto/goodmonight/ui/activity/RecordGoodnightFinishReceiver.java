/*
 * Finishes RecordGoodnightActivity on every broadcast it receives, ignoring the intent's action
 * and extras; which broadcasts reach it depends on where it is registered.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordGoodnightFinishReceiver extends BroadcastReceiver {

	final RecordGoodnightActivity activity;

	RecordGoodnightFinishReceiver(RecordGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
