/*
 * Click handler for the Dyd tile that shows a MessageDialog instead of opening a screen. The
 * dialog says there are too few users in the region for these tasks and suggests inviting friends.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

import com.quaveto.goodmonight.widget.MessageDialog;

class SquareDydScreenClickListener implements View.OnClickListener {
	
	final TaskSquareActivity activity;
	
	SquareDydScreenClickListener(TaskSquareActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		new MessageDialog(activity, null, "你所在地区用户太少暂时不能做此区的任务，你可以邀请朋友来一起玩哦。", null, new SquareDydDialogCallback(this)).show();
	}

}
