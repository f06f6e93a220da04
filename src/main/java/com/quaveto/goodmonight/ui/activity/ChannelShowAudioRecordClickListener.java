/*
 * Opens RecordShowAudioActivity with startActivityForResult and request code 4. Its result
 * therefore comes back to ChannelShowAudioActivity tagged with that code.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelShowAudioRecordClickListener implements View.OnClickListener
{
	final ChannelShowAudioActivity activity;

	ChannelShowAudioRecordClickListener(final ChannelShowAudioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.startActivityForResult(new Intent(activity.context, RecordShowAudioActivity.class),
				4);
	}

}
