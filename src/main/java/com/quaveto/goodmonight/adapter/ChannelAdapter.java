/*
 * Lists channels with title, intro and a type icon, picking the night or day icon set from whether
 * the application's service is on. Rows are recycled through a ChannelViewHolder kept in each
 * row's tag, and removeChannel deletes by id and then refreshes the list.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.util.List;

public class ChannelAdapter extends BaseListAdapter<Channel> {

	private MfApplication application = MfApplication.getInstance();
	
	public ChannelAdapter(Context context, List<Channel> channels) {
		super(context, channels);
	}
	
	/**
	 * Only the first channel whose id matches is removed. The break also ends the for-each before
	 * its iterator runs again after the removal. notifyDataSetChanged runs even when nothing
	 * matched.
	 */
	public void removeChannel(Channel channel) {
		for (Channel ch : items) {
			if (channel.id == ch.id) {
				items.remove(ch);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Channel channel = getItem(position);
		ChannelViewHolder holder;
		if (null == convertView) {
			view = inflater.inflate(R.layout.item_channel, parent, false);
			holder = new ChannelViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.img_icon);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.introView = (TextView) view.findViewById(R.id.tv_intro);
			holder.typeIconView = (ImageView) view.findViewById(R.id.img_type_icon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ChannelViewHolder) view.getTag();
		}
		holder.titleView.setText(channel.title);
		holder.introView.setText(channel.intro);
		
		// isServiceOn is read on each bind, so a change in it shows only on rows bound after it. A
		// type other than the four constants sets no icon here.
		if (application.isServiceOn()) {
			switch (channel.type) {
			case Channel.TYPE_TEXT:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_txt_night);
				break;
			case Channel.TYPE_IMAGE:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_img_night);
				break;
			case Channel.TYPE_AUDIO:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_audio_night);
				break;
			case Channel.TYPE_VOTE:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_vote_night);
				break;
			}
		} else {
			switch (channel.type) {
			case Channel.TYPE_TEXT:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_txt);
				break;
			case Channel.TYPE_IMAGE:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_img);
				break;
			case Channel.TYPE_AUDIO:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_audio);
				break;
			case Channel.TYPE_VOTE:
				holder.typeIconView.setImageResource(R.drawable.channel_cate_vote);
				break;
			}
		}
		
		return view;
	}
}
