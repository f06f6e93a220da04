/*
 * Broadcast receiver for ChannelShowAudioActivity that reads the key_play_event int extra. Only
 * for event 100, and only while useEarpiece is set, does it toast that earpiece mode is on.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ChannelShowAudioReceiver extends BroadcastReceiver
{

	final ChannelShowAudioActivity activity;

	ChannelShowAudioReceiver(ChannelShowAudioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;
		// -1 is the value when the extra is missing, so no case matches and nothing happens.
		int type = intent.getIntExtra("key_play_event",
				-1);

		switch (type)
		{
			case 100:
				if (activity.useEarpiece)
				{
					Toast.makeText(context, "当前处于听筒模式", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

}
