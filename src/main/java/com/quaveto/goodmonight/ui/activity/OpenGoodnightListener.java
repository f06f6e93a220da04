/*
 * When the shake dialog's view button is pressed, opens GoodnightActivity for the found item and
 * passes the parsed Goodnight as the serializable extra "goodnight".
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quaveto.goodmonight.models.Goodnight;

class OpenGoodnightListener implements DialogInterface.OnClickListener {
    final ShakeResponseCallback parent;
    private final Goodnight goodnight;

    OpenGoodnightListener(ShakeResponseCallback parent, Goodnight pGoodnight) {
        this.parent = parent;
        goodnight = pGoodnight;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context and the start call both come from the ShakeActivity held by the parent
        // callback.
        Intent intent = new Intent(parent.activity.context, GoodnightActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("goodnight", goodnight);

        intent.putExtras(bundle);

        parent.activity.startActivity(intent);
    }
}
