/*
 * Chooses which activity to open for a channel type or an action type and starts it from the given
 * context. openChannel and openChannelShow choose the same way: audio goes to the audio screen,
 * task square goes to the task square with no extras, and any other type goes to the general
 * channel screen. openActionUrl knows only action types 100 and 30.
 */
package com.quaveto.goodmonight.util;

import android.content.Context;
import android.content.Intent;

import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.ui.activity.ChannelShowActivity;
import com.quaveto.goodmonight.ui.activity.ChannelShowAudioActivity;
import com.quaveto.goodmonight.ui.activity.CommonWebActivity;
import com.quaveto.goodmonight.ui.task.TaskSquareActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLauncher {
	public static void openChannel(Context context, int id, int type) {
		Intent intent = null;
		switch (type) {
		case Channel.TYPE_AUDIO://音频频道
			intent = new Intent(context, ChannelShowAudioActivity.class);
			intent.putExtra("channel_id", id);
			intent.putExtra("channel_type", type);
			break;
		default:
			// The task-square type arrives through default, so it is split out here. That screen
			// gets no channel extras, and the id passed in is dropped.
			if(type==Channel.TYPE_TASK_SQUARE){
				intent = new Intent(context, TaskSquareActivity.class);
			}else{
				intent = new Intent(context, ChannelShowActivity.class);
				intent.putExtra("channel_id", id);
				intent.putExtra("channel_type", type);
			}
			break;
		}
		context.startActivity(intent);
	}
	
	public static void openChannelShow(Context context, int channelId, int type, int showId) {
		Intent intent = null;
		switch (type) {
		case Channel.TYPE_AUDIO://音频频道
			intent = new Intent(context, ChannelShowAudioActivity.class);
			intent.putExtra("channel_id", channelId);
			intent.putExtra("channel_type", type);
			intent.putExtra("show_id", showId);
			break;
		default:
			if(type==Channel.TYPE_TASK_SQUARE){
				intent = new Intent(context, TaskSquareActivity.class);
			}else{
				intent = new Intent(context, ChannelShowActivity.class);
				intent.putExtra("channel_id", channelId);
				intent.putExtra("channel_type", type);
				intent.putExtra("show_id", showId);
			}
			break;
		}
		context.startActivity(intent);
	}
	
	public static void openActionUrl(Context context, int type, String extra) {
		Intent intent = null;
		switch (type) {
		// Type 100 expects extra to be JSON with a "url" field, which is copied to key_url. If the
		// JSON cannot be parsed, the error is printed and the web screen still opens without a
		// url.
		case 100:
			intent = new Intent(context, CommonWebActivity.class);
			if(extra!=null){
				try {
					JSONObject object = new JSONObject(extra);
					intent.putExtra("key_url", object.optString("url"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 30:
			// Type 30 passes extra on unparsed under the key "exetra".
			intent = new Intent(context, TaskSquareActivity.class);
			if(extra!=null){
				intent.putExtra("exetra", extra);
			}
			break;
		}
		
		// Any other action type leaves intent null, so nothing is started.
		if(intent!=null){
			context.startActivity(intent);
		}
	}
}
