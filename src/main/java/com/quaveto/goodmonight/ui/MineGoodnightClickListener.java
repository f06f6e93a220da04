/*
 * Opens MyGoodnightActivity from the fragment's context whenever its bar is clicked.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.MyGoodnightActivity;

class MineGoodnightClickListener implements View.OnClickListener {
    final FragmentMine fragment;

    MineGoodnightClickListener(FragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(fragment.context, MyGoodnightActivity.class);
        fragment.startActivity(intent);
    }
}
