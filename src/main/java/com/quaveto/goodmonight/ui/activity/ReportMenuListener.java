/*
 * Passes action-sheet picks at positions 0 to 3 on to ProfileActivity.showConfirmDialog unchanged;
 * any other position is ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;

class ReportMenuListener implements ActionListener {

    final ProfileActivity activity;

    ReportMenuListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(int position) {
        // 0.举报：广告、色情内容 1.举报：骚扰谩骂诽谤 2.举报：大坏蛋 3.拉黑
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                activity.showConfirmDialog(position);
                break;
        }
    }
    
}
