/*
 * Caches a goodnight row's views, including the badge built for that row, so GoodnightAdapter can
 * refill them on reuse without new lookups.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveto.goodmonight.widget.BadgeView;

class GoodnightHolder {

    final GoodnightAdapter adapter;
    ImageView avatar;
    TextView nickname;
    TextView time;
    RelativeLayout wrapLayout;
    BadgeView badge;
    TextView collectLabel;

    GoodnightHolder(GoodnightAdapter adapter) {
        this.adapter = adapter;
    }
}
