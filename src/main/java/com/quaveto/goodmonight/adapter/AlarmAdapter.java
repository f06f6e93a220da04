/*
 * Lists alarms. Each row shows a zero-padded time, repeat text from AppUtils, a checkbox for
 * status and an image chosen by gender. Clicks on the checkbox go to an AlarmSwitchClickListener
 * built with this adapter and the row's alarm. switchAlarm sends the alarm's server id and status
 * to the switch_alarm endpoint with an AlarmStatusCallback.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.List;

public class AlarmAdapter extends BaseListAdapter<Alarm> {

	 /**
	  * These initialisers run after the super constructor returns, so they use whatever context
	  * the base adapter stored.
	  */
	 private AppPrefs settings = AppPrefs.getInstance(context);
	 private String baseUrl = settings.getApiUrl();
	 /**
	  * parseInt throws NumberFormatException when the stored uid is not numeric, and that
	  * exception aborts construction of the adapter.
	  */
	 AlarmDao statusRequester = new AlarmDao(context, Integer.parseInt(settings.getUid())); 

	public AlarmAdapter (Context context, List<Alarm> items) {
		super(context, items);
	}
	
	 /**
	  * Passes serverDbId and the item's current status as strings to a_2.a with the GET constant.
	  */
	 void switchAlarm(Alarm item) {		
			String url = baseUrl + "switch_alarm";
			
			SystemParams params = new SystemParams();
			params.addParams(context);
			params.a("id", "" + item.serverDbId);
			params.a("status", "" + item.status);			

			a_2 req = new a_2();
			req.a(com.b.a.c.b.d.GET, url, params, 
					new AlarmStatusCallback(this, item));
			
		}
	 
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlacklistViewHolder holder = null;
		final Alarm item = this.getItem(position);
		
		// A new row is inflated and its views are cached in the tag. A recycled row reuses the
		// cached holder, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_alarm, parent, false);
			holder = new BlacklistViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img_gender);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_alarm_time);
			holder.introView = (TextView) convertView.findViewById(R.id.tv_alarm_which_day);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_switch_btn);
			convertView.setTag(holder);
		} else {
			holder = (BlacklistViewHolder) convertView.getTag();
		}
	
		
		// Pads single digits, so hour 7 and minute 5 render as "07:05".
		String hour = "" + item.alarmHour;
		if (item.alarmHour < 10) {
			hour = "0" + hour;
		}
		
		String minute = "" + item.alarmMinute;
		if (item.alarmMinute < 10) {
			minute = "0" + minute;
		}
		
		holder.nameView.setText("" + hour + ":" + minute);			
		
		holder.introView.setText(AppUtils.getRepeatText(item));
		
		
		// Only status 1 checks the box; the box is set on every bind because recycled rows keep
		// their old state.
		if (item.status == 1) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Gender 1 and 2 pick their own images; any other value gets the random image.
		switch (item.gender) {
		case 1:
			holder.avatarView.setImageResource(R.drawable.alarm_male);
			break;
		case 2:
			holder.avatarView.setImageResource(R.drawable.alarm_female);
			break;
		default:
			holder.avatarView.setImageResource(R.drawable.alarm_random);
			break;
		}

		// A new listener is attached on each bind, so a recycled row acts on its current alarm.
		holder.checkBox.setOnClickListener(new AlarmSwitchClickListener(this, item));

		return convertView;
	}
}
