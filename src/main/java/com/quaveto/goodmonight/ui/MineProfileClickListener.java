/*
 * Opens ProfileActivity for the fragment's current user, passing the uid as an int extra.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class MineProfileClickListener implements View.OnClickListener {
    final FragmentMine fragment;

    MineProfileClickListener(FragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, ProfileActivity.class);
        // userInfo.uid must be an integer string, otherwise parseInt throws before the activity
        // starts.
        intent.putExtra("uid", Integer.parseInt(fragment.userInfo.uid));
        fragment.startActivity(intent);
    }
}
