/*
 * List item click handler that hands the tapped Channel's id back to whoever started
 * ChannelPicUpActivity. It puts the id under key_data_channel_id in a result Intent, sets
 * RESULT_OK and finishes the activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Channel;

class ChannelPicUpItemClickListener implements AdapterView.OnItemClickListener
{

	final ChannelPicUpActivity activity;

	ChannelPicUpItemClickListener(ChannelPicUpActivity newActivity)
	{
		this.activity = newActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter's items must be Channel objects, or this cast throws.
		Channel channel = (Channel) parent.getItemAtPosition(position);
		Intent i = new Intent();
		i.putExtra("key_data_channel_id", channel.id);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
