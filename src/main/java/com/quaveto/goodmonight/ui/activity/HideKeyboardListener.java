/*
 * On click, removes focus from the title and intro inputs, moves focus to the complete layout, and
 * hides the soft keyboard using the window's decor view token.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    HideKeyboardListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleEdit.clearFocus();
        activity.introEdit.clearFocus();
        // clearFocus can hand focus to the first focusable view, which may be an edit text again;
        // requesting focus on completeLayout gives focus a set target.
        activity.completeLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 put no restriction on hiding, so the keyboard is hidden however it was
        // opened.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                0);
    }
}
