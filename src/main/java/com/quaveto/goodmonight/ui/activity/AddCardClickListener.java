/*
 * Opens CreateCardActivity with a key_type extra of 1 under request code 1, so the outcome is
 * delivered back to RecordWorldGoodnightActivity's onActivityResult under request code 1.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class AddCardClickListener implements View.OnClickListener {

    final RecordWorldGoodnightActivity activity;

    AddCardClickListener(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, CreateCardActivity.class);
        intent.putExtra("key_type", 1);
        activity.startActivityForResult(intent, 1);
    }
}
