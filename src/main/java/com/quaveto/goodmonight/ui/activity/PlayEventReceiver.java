/*
 * Receives broadcasts and shows the toast "当前处于听筒模式" (currently in earpiece mode) when the
 * key_play_event extra equals 100 while the activity's earpieceMode flag is set.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PlayEventReceiver extends BroadcastReceiver {
  final MyRespondActivity activity;

  PlayEventReceiver(MyRespondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      // A missing extra defaults to -1, which never equals 100, so such intents do nothing.
      int event = intent.getIntExtra("key_play_event", -1);
      if (event == 100 && activity.earpieceMode) {
        Toast.makeText(context, "当前处于听筒模式", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
