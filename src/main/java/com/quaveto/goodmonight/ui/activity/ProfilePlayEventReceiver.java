/*
 * Broadcast receiver that shows an earpiece-mode toast when key_play_event is 100 while
 * ProfileActivity.earpieceMode is true.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ProfilePlayEventReceiver extends BroadcastReceiver {

    final ProfileActivity activity;

    ProfilePlayEventReceiver(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra defaults to -1, which matches nothing, as does any value other than
            // 100.
            int what = intent.getIntExtra("key_play_event", -1);
            if (what == 100) {
                if (activity.earpieceMode) {
                    Toast.makeText(context, "当前处于听筒模式", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
}
