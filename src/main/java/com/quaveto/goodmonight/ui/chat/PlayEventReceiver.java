/*
 * Shows an earpiece-mode toast when a broadcast carries key_play_event 100 while the activity's
 * earMode flag is set. A null intent, a missing extra (read as -1) and any other value are
 * ignored.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PlayEventReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    PlayEventReceiver(ChatActivity chatActivity) {
        super();
        activity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            int event = intent.getIntExtra("key_play_event",-1);
            if(event == 100&&activity.earMode){
                Toast.makeText(context, "当前处于听筒模式", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
