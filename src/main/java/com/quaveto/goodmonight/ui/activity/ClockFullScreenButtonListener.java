/*
 * Routes a tap on the full-screen clock to the next screen, based on how many goodnights arrived
 * and whether the user is logged in, then clears and closes the clock screen. With more than one
 * goodnight it opens the received list, or the notification controller with page 11 when logged
 * out. With one or none it opens the single goodnight, passed as a serializable extra, or the
 * controller with page 10.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ClockFullScreenButtonListener implements View.OnClickListener {

    final ClockFullScreenActivity activity;

    ClockFullScreenButtonListener(ClockFullScreenActivity clockFullScreenActivity) {
        activity = clockFullScreenActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A count of 0 or 1 takes the single-goodnight branch; a count of 2 opens the list.
        if (activity.goodnightCount > 1) {
            if (!activity.app.isLoggedIn()) {
                intent = new Intent(activity.context, NotificationControllerActivity.class);
                intent.putExtra("target_page", 11);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity.context, MyReceivedGoodnightActivity.class);
                activity.startActivity(intent);
            }
        } else {
            if (!activity.app.isLoggedIn()) {
                intent = new Intent(activity.context, NotificationControllerActivity.class);
                // Page 10 is sent together with the goodnight itself, while page 11 above carries
                // no goodnight.
                intent.putExtra("target_page", 10);

                Bundle goodnightBundle = new Bundle();
                goodnightBundle.putSerializable("goodnight", activity.goodnight);
                intent.putExtras(goodnightBundle);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity.context, GoodnightActivity.class);
                Bundle goodnightBundle = new Bundle();
                goodnightBundle.putSerializable("goodnight", activity.goodnight);
                intent.putExtras(goodnightBundle);
                activity.startActivity(intent);
            }
        }
        // Runs after startActivity on every branch, so the clock screen closes whichever target
        // was opened.
        activity.clearAndClose();
    }
}
