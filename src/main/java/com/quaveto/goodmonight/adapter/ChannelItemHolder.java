/*
 * Holds the views of one recommended-channel row and fills them from a Channel. The views are
 * looked up once, when the adapter creates the holder with a freshly inflated row. After that,
 * bindChannel runs again each time the row is reused, so every bind replaces the title, intro and
 * type icon with the new channel's values.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;

class ChannelItemHolder {

    final RecommendChannelAdapter adapter;
    private ImageView icon;
    private TextView title;
    private TextView intro;
    private ImageView typeIcon;

    /**
     * Finds the four child views in the row layout. findViewById returns null for any id the
     * inflated layout lacks.
     */
    public ChannelItemHolder(RecommendChannelAdapter adapter, View convertView) {
        this.adapter = adapter;
        icon = (ImageView) convertView.findViewById(R.id.img_icon);
        title = (TextView) convertView.findViewById(R.id.tv_title);
        intro = (TextView) convertView.findViewById(R.id.tv_intro);
        typeIcon = (ImageView) convertView.findViewById(R.id.img_type_icon);
    }

    protected void bindChannel(Channel channel) {
        title.setText(channel.title);
        intro.setText(channel.intro);

        // Night-style icons are used while the application reports its service as on, and the
        // plain icons otherwise. In both sets, channel types 1 to 4 map to the txt, img, audio and
        // vote drawables. Any other type sets no image, so the view keeps whatever image it
        // already shows.
        if (MfApplication.getInstance().isServiceOn()) {
            switch (channel.type) {
                case 1:
                    typeIcon.setImageResource(R.drawable.channel_cate_txt_night);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.channel_cate_img_night);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.channel_cate_audio_night);
                    break;
                case 4:
                    typeIcon.setImageResource(R.drawable.channel_cate_vote_night);
                    break;
            }
        } else {
            switch (channel.type) {
                case 1:
                    typeIcon.setImageResource(R.drawable.channel_cate_txt);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.channel_cate_img);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.channel_cate_audio);
                    break;
                case 4:
                    typeIcon.setImageResource(R.drawable.channel_cate_vote);
                    break;
            }
        }
    }
}
