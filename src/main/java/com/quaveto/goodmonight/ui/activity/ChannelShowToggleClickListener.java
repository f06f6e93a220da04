/*
 * Toggles the channel dropdown from the top-right button. If the dropdown is showing it calls
 * hideDropdown(). Otherwise it puts the close icon on the button, shows the layout, and loads
 * friend channels the first time.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;

class ChannelShowToggleClickListener implements View.OnClickListener {
    final ChannelShowBaseActivity activity;

    ChannelShowToggleClickListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isShown() is false when the layout or any ancestor is not visible, so a hidden parent
        // also leads to the opening path.
        if (activity.dropdownLayout.isShown()) {
            activity.hideDropdown();
        } else {
            activity.topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.icon_close_alpha), null);
            activity.dropdownLayout.setVisibility(View.VISIBLE);
            // 加载友情频道
            if (activity.friendAdapter == null) {
                activity.loadFriends();
            }
        }
    }
}
