/*
 * Lists users in a smaller row layout with only an avatar and a nickname, and attaches no click
 * listeners. Rows are inflated once with a SimpleUserSmallHolder as their tag. Each bind loads the
 * avatar from the image server url plus the user's avatar path.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.util.List;

public class SimpleUserSmallAdapter extends BaseListAdapter<SimpleUser> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = AppUtils.buildImageOptions();
    /**
     * The base url is read once, when the adapter is built, after super has set context. Avatar
     * paths are appended to it as they are, so a null avatar gives a url ending in the text null.
     */
    private String serverUrl = AppPrefs.getInstance(context).getImageUrl();

    public SimpleUserSmallAdapter(Context context, List<SimpleUser> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleUser user = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_user_small, parent, false);
            SimpleUserSmallHolder holder = new SimpleUserSmallHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }

        SimpleUserSmallHolder holder = (SimpleUserSmallHolder) convertView.getTag();

        imageLoader.displayImage(serverUrl + user.avatar, holder.avatar, displayOptions);
        holder.nickname.setText(user.nickname);

        return convertView;
    }
}
