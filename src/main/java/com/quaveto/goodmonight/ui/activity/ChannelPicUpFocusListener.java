/*
 * Switches the channel picker into search state 2 when the search input gains focus, skipping the
 * call if it is already in that state.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelPicUpFocusListener implements View.OnFocusChangeListener {

	final ChannelPicUpActivity activity;

	ChannelPicUpFocusListener(ChannelPicUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 获得焦点时切换到搜索状态（2）
		if (hasFocus && activity.searchState != 2) {
			activity.setSearchState(2);
		}
	}

}
