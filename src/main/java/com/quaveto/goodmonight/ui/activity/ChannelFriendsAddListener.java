/*
 * Guards adding a friend channel. With five or more friends already in the adapter it only shows a
 * toast; otherwise it opens the channel picker for a result with request code 100. A null adapter
 * counts as zero friends.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ChannelFriendsAddListener implements View.OnClickListener {
	
	final ChannelFriendsActivity activity;

	ChannelFriendsAddListener(ChannelFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 限制友情频道个数为5个
		if (activity.friendsAdapter != null && activity.friendsAdapter.getCount() >= 5) {
			Toast.makeText(activity.context, "最多只能添加5个", Toast.LENGTH_SHORT).show();
		} else {
			Intent data = new Intent(activity.context, ChannelPicUpActivity.class);
			activity.startActivityForResult(data, 100);
		}
	}

}
