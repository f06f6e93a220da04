/*
 * Keyboard action handler for the channel search box. Only the search action (IME_ACTION_SEARCH,
 * id 3) hides the soft keyboard and then runs searchChannels.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ChannelSearchEditorActionListener implements TextView.OnEditorActionListener
{

	final ChannelSearchActivity activity;

	ChannelSearchEditorActionListener(ChannelSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == 3)
		{ // 键盘状态为搜索
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			activity.searchChannels();
		}
		// Returns true for every action, so each one counts as handled even when no search runs.
		return true;
	}

}
