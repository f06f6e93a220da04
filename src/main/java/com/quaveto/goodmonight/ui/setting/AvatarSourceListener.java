/*
 * Maps a chosen menu index to an avatar source on UserInfoActivity: 0 calls takePhoto, 1 calls
 * pickImage, and any other index does nothing.
 */
package com.quaveto.goodmonight.ui.setting;

import com.quaveto.goodmonight.widget.ActionListener;

class AvatarSourceListener implements ActionListener {
    final UserInfoActivity activity;

	AvatarSourceListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onMenuItemSelected(int item) {
        switch (item){
            case 0: //拍照
                activity.takePhoto();
                break;
            case 1: //从文件系统选择
                activity.pickImage();
                break;
            default:
                break;
        }
	}

}
