/*
 * Opens the profile screen of a goodnight entry's user when the entry's avatar is tapped.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class GoodnightProfileClickListener implements View.OnClickListener {

    final GoodnightAdapter adapter;
    private final Goodnight goodnight;

    GoodnightProfileClickListener(GoodnightAdapter adapter, Goodnight goodnight) {
        this.adapter = adapter;
        this.goodnight = goodnight;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        // The uid string is parsed to an int for the extra. A non-numeric uid throws
        // NumberFormatException, and the screen is not started.
        intent.putExtra("uid", Integer.parseInt(goodnight.uid));
        adapter.context.startActivity(intent);
    }
}
