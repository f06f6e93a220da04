/*
 * Checks the categories ticked in the picker dialog when its positive button is pressed. If the
 * count passes, it writes the names into kindText, shows an OK icon and closes the dialog; if not,
 * it leaves the dialog open. It reads selectedKinds, which CategoryMultiChoiceListener fills, and
 * sets kindSelected on the shared activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;

import java.lang.reflect.Field;

class CategoryConfirmListener implements DialogInterface.OnClickListener {
    final ChannelCreateActivity activity;

    CategoryConfirmListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts true and is cleared by either bound check, so only one or two selected names
        // pass; the two checks can never both fire.
        activity.kindSelected = true;
        if (activity.selectedKinds.size() < 1) {
            activity.kindSelected = false;

            Toast.makeText(activity.context, "至少选择一个分类", Toast.LENGTH_SHORT).show();
        }

        if (activity.selectedKinds.size() > 2) {
            activity.kindSelected = false;
            Toast.makeText(activity.context, "最多可选择两个分类", Toast.LENGTH_SHORT).show();
        }

        if (activity.kindSelected) {
            // Each name is followed by a space, so [A, B] becomes "A B " with a trailing space.
            String ids = "";
            int count = activity.selectedKinds.size();
            for (int i = 0; i < count; i++) {
                ids = ids + activity.selectedKinds.get(i) + " ";
            }

            activity.kindText.setText(ids);

            activity.kindStateIcon.setImageResource(R.drawable.common_ok);
            activity.kindStateIcon.setVisibility(View.VISIBLE);

            // 设置可以关闭
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                // 将mShowing变量设为true，使dismiss能够关闭对话框
                field.set(dialog, true);
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // On rejection the dialog is not dismissed, so the user can correct the selection in
            // place.
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                // 将mShowing变量设为false，表示对话框已关闭，使对话框保持显示
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
