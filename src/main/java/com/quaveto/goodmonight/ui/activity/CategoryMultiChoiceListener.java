/*
 * Keeps activity.selectedKinds in step with the dialog's checkboxes, mapping each index to a name
 * through kindNames.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class CategoryMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ChannelCreateActivity activity;

    CategoryMultiChoiceListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // A third pick is still added and only warned about; CategoryConfirmListener rejects
            // the selection later.
            activity.selectedKinds.add(activity.kindNames[which]);

            if (activity.selectedKinds.size() > 2) {
                Toast.makeText(activity.context, "最多可以选两个分类", Toast.LENGTH_SHORT).show();
            }

        } else if (activity.selectedKinds.contains(activity.kindNames[which])) {
            // Removal by value drops the first equal entry.
            activity.selectedKinds.remove(activity.kindNames[which]);
        }
    }
}
