/*
 * Handles the negative button of the category picker dialog: it marks the categories as not
 * confirmed and forces the dialog to close through reflection, printing any failure and going on.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class CategoryCancelListener implements DialogInterface.OnClickListener {
    final ChannelCreateActivity activity;

    CategoryCancelListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel always leaves kindSelected false, whatever was ticked in the dialog.
        activity.kindSelected = false;
        // 设置对话框可关闭

        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，使dismiss能够关闭对话框
            field.set(dialog, true);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
