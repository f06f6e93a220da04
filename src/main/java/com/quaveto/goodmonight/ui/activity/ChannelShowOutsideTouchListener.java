/*
 * Hides the channel dropdown when a touch's getX/getY point falls inside the dropdown layout's
 * global visible rectangle. It consumes every touch by returning true, wherever the touch lands.
 */
package com.quaveto.goodmonight.ui.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ChannelShowOutsideTouchListener implements View.OnTouchListener {
    final ChannelShowBaseActivity activity;

    ChannelShowOutsideTouchListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The coordinates are truncated to int to match Rect.contains(int, int).
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        Rect rect = new Rect();
        activity.dropdownLayout.getGlobalVisibleRect(rect);
        if (rect.contains(eventX, eventY)) {
            activity.hideDropdown();
        }
        return true;
    }
}
