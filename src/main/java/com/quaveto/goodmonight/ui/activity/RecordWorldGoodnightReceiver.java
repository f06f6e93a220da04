/*
 * Finishes the recording screen on any broadcast it receives, ignoring the intent's contents;
 * which broadcasts arrive depends on how it is registered.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordWorldGoodnightReceiver extends BroadcastReceiver {

    final RecordWorldGoodnightActivity activity;

    RecordWorldGoodnightReceiver(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
