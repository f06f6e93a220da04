/*
 * Lists users with an avatar and a nickname, and a tap on an avatar opens that user's profile.
 * Rows are inflated once with a SimpleUserHolder as their tag. Each bind loads the avatar from the
 * image server url plus the user's avatar path and attaches a listener for the current user.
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

public class SimpleUserAdapter extends BaseListAdapter<SimpleUser> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = AppUtils.buildImageOptions();
    /**
     * Read once, when the adapter is built. Field initializers run after super, so context is
     * already set.
     */
    private String serverUrl = AppPrefs.getInstance(context).getImageUrl();

    public SimpleUserAdapter(Context context, List<SimpleUser> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleUser user = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_user, parent, false);
            SimpleUserHolder holder = new SimpleUserHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }

        SimpleUserHolder holder = (SimpleUserHolder) convertView.getTag();

        imageLoader.displayImage(serverUrl + user.avatar, holder.avatar, displayOptions);
        holder.nickname.setText(user.nickname);

        // A new listener is set on every bind, so a recycled row opens the user it now shows and
        // not an earlier one.
        holder.avatar.setOnClickListener(new SimpleUserProfileClickListener(this, user));

        return convertView;
    }
}
