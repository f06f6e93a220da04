/*
 * On click, opens ChannelCreateActivity from MyOwnChannelActivity with an explicit intent that is
 * built from the activity's context and carries no extras.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelCreateClickListener implements View.OnClickListener {

    final MyOwnChannelActivity activity;

    ChannelCreateClickListener(MyOwnChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, ChannelCreateActivity.class);
        activity.startActivity(intent);
    }
}
