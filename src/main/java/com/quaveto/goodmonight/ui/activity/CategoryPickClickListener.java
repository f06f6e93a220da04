/*
 * Opens the category dialog only when names have loaded; otherwise it starts another load and asks
 * the user to retry, so that tap shows no dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

class CategoryPickClickListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    CategoryPickClickListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        if (activity.kindNames == null || (activity.kindNames.length < 1)) {
            activity.loadChannelKinds();

            Toast.makeText(activity.context, "网络不稳定，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            activity.showKindDialog();
        }
    }
}
