/*
 * On a long press it shows a confirm/cancel dialog for deleting the pressed friend channel. Only
 * confirm acts, through ChannelFriendsDeleteConfirmListener, and cancel just closes the dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;

class ChannelFriendsLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ChannelFriendsActivity activity;

	ChannelFriendsLongClickListener(ChannelFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Channel selected = (Channel) parent.getItemAtPosition(position);
		new AlertDialog.Builder(activity)
			.setMessage(R.string.delete_confirm)
			.setPositiveButton(R.string.confirm, new ChannelFriendsDeleteConfirmListener(this, selected))
			.setNegativeButton(R.string.cancel, null)
			.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
