/*
 * Opens a user's profile and then finishes the screen hosting the list, so pressing back from the
 * profile does not return to that screen.
 */
package com.quaveto.goodmonight.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class SimpleUserProfileClickListener implements View.OnClickListener {

    final SimpleUserAdapter adapter;
    private final SimpleUser user;

    SimpleUserProfileClickListener(SimpleUserAdapter adapter, SimpleUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The uid must be numeric text for Integer.parseInt. The adapter's context must be an
        // Activity, because it is cast to one to call finish after the profile starts.
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        intent.putExtra("uid", Integer.parseInt(user.uid));
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
}
