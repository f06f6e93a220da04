/*
 * Opens GoodnightActivity for a tapped row of MyGoodnightActivity's list, then sets that row's
 * item to status 2 and redraws the list.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Goodnight;

class GoodnightItemClickListener implements AdapterView.OnItemClickListener {

    final MyGoodnightActivity activity;

    GoodnightItemClickListener(MyGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goodnight goodnight = (Goodnight) parent.getItemAtPosition(position);
        // The extra carries what clone() returns rather than the list item itself, and the list
        // item is changed just below.
        Goodnight copy = (Goodnight) goodnight.clone();
        Intent intent = new Intent(activity.context, GoodnightActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodnight", copy);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Set after startActivity has been called; notifyDataSetChanged then makes the list redraw
        // with the new status.
        goodnight.status = 2;
        activity.adapter.notifyDataSetChanged();
    }
}
