/*
 * Handles the reply to the channel detail request. On status 1 it stores the parsed channel on the
 * activity and writes today's and total book counts into two text views. Every other outcome shows
 * the same failure toast: the a(error, msg) override, any other status, or a JSON error.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelDetailLoadCallback extends com.b.a.c.a.d<String> {

	final ChannelDetailActivity activity;

	ChannelDetailLoadCallback(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "频道信息请求返回：" + response.a);
		try {
			JSONObject data = new JSONObject(response.a);
			// Any status other than 1, or a JSON error, shows the failure toast.
			if (data.getInt("status") == 1) {
				// getJSONObject throws when data or statistic is missing, and that lands in the
				// catch as a failure toast; by the time statistic is read, the channel may already
				// have been stored.
				data = data.getJSONObject("data");
				// 设置基本信息
				activity.channel = Channel.parse(data.optJSONObject("channel"));
				
				// 设置频道统计数据
				data = data.getJSONObject("statistic");
				// optInt yields 0 for a missing count, so the views show "0" instead of failing.
				int booksToday = data.optInt("books_today");
				int booksTotal = data.optInt("books_total");
				activity.booksTodayView.setText(String.valueOf(booksToday));
				activity.booksTotalView.setText(String.valueOf(booksTotal));
			} else {
				Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		}
	}

}
