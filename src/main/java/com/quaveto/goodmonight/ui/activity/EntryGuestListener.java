/*
 * Opens the guest main screen from the entry screen; the entry screen is not finished, so it stays
 * beneath.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 进入游客状态按钮的回调
 */
class EntryGuestListener implements View.OnClickListener {
    final EntryActivity activity;

    EntryGuestListener(EntryActivity entryActivity) {
        activity = entryActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NotLoginMainActivity.class);
        activity.startActivity(intent);
    }
}
