package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveto.goodmonight.util.BaseListAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * Phonecall rows as the server sends them: the call time (alarm_hour:alarm_minute) over its
 * content.
 */
public class PhonecallListAdapter extends BaseListAdapter<JSONObject> {

	public PhonecallListAdapter(Context context, List<JSONObject> phonecalls) {
		super(context, phonecalls);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		JSONObject phonecall = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(String.format("%02d:%02d",
				phonecall.optInt("alarm_hour"), phonecall.optInt("alarm_minute")));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(phonecall.optString("content"));
		return convertView;
	}
}
