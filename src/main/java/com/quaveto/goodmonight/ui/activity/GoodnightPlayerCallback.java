/*
 * Keeps the goodnight screen's play controls and the app-wide busy flag in step with audio
 * playback. On start it shows the checked toggle and hides the loader; on finish it unchecks the
 * toggle, hides the loader and shows ads.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.util.PlayerListener;

class GoodnightPlayerCallback implements PlayerListener {

    final GoodnightActivity activity;

    GoodnightPlayerCallback(GoodnightActivity goodnightActivity) {
        activity = goodnightActivity;
    }

    @Override
    public void onStart() {
        activity.playPauseCheckBox.setChecked(true);
        activity.playPauseCheckBox.setVisibility(View.VISIBLE);
        activity.loadingProgress.setVisibility(View.GONE);
        // Set true on start and false on finish, so the flag stays set for the whole playback.
        activity.app.setDoing(true);
        // In earpiece mode a short toast warns that sound is coming through the earpiece.
        if (activity.isEarMode)
            Toast.makeText(activity.context, "当前处于听筒模式", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.playPauseCheckBox.setChecked(false);
        activity.playPauseCheckBox.setVisibility(View.VISIBLE);
        activity.loadingProgress.setVisibility(View.GONE);
        activity.app.setDoing(false);
        activity.showAds();
    }
}
