/*
 * Turns a gender sheet index into a gender code for updateGender: index 0 gives 1, index 1 gives
 * 2, and any other index is ignored.
 */
package com.quaveto.goodmonight.ui.setting;

import com.quaveto.goodmonight.widget.ActionListener;

class ProfileOptionListener implements ActionListener {
    final UserInfoActivity activity;

	ProfileOptionListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onMenuItemSelected(int item) {
        switch (item){
            case 0: //男
                activity.updateGender(1);
                break;
            case 1:
                activity.updateGender(2);
                break;
            default:
                break;
        }
	}

}
