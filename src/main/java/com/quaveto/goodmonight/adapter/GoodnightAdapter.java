/*
 * Shows a list of Goodnight entries and can remove one entry by id. Each row has an avatar, a
 * nickname, a formatted time, a badge and a collect label. A row is inflated once with a
 * GoodnightHolder as its tag. Each bind loads the avatar from the image server url plus the
 * entry's avatar path, shows or hides the badge and the label, and attaches a new profile listener
 * for that entry.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;
import com.quaveto.goodmonight.widget.BadgeView;

import java.util.List;

public class GoodnightAdapter extends BaseListAdapter<Goodnight> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = AppUtils.buildImageOptions();
    /**
     * Field initializers run after super(context, items), so context is already set here. The base
     * url is read once and kept for this adapter's whole life.
     */
    private String serverUrl = AppPrefs.getInstance(context).getImageUrl();

    public GoodnightAdapter(Context context, List<Goodnight> items) {
        super(context, items);
    }

    /**
     * Removes the first entry whose id equals gn's id, comparing ids rather than references, and
     * then refreshes the list. When nothing matches, only the refresh happens.
     */
    public void removeGoodnight(Goodnight gn) {
        for (Goodnight goodnight : items) {
            if (goodnight.id == gn.id) {
                // The break ends the for-each right after the removal, before its iterator would
                // step over the modified list and throw.
                items.remove(goodnight);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Goodnight goodnight = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goodnight, parent, false);
            GoodnightHolder holder = new GoodnightHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.collectLabel = (TextView) convertView.findViewById(R.id.tv_collect);

            holder.wrapLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_wrap);
            // The badge is built once per row and attached to the wrap layout. Later binds only
            // show or hide it.
            holder.badge = new BadgeView(context, holder.wrapLayout);
            holder.badge.setTextSize(12);
            holder.badge.setHeight(14);
            holder.badge.setBadgeMargin(8, 16);
            holder.badge.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));

            convertView.setTag(holder);
        }

        GoodnightHolder holder = (GoodnightHolder) convertView.getTag();

        imageLoader.displayImage(serverUrl + goodnight.avatar, holder.avatar, displayOptions);
        holder.nickname.setText(goodnight.nickname);
        holder.time.setText(AppUtils.formatDateTime(context, goodnight.time));
        // A status below 2 shows the badge, and anything else hides it. Both branches run on every
        // bind, so a recycled row never keeps the previous entry's state.
        if (goodnight.status < 2) {
            holder.badge.show();
        } else {
            holder.badge.hide();
        }
        if (goodnight.is_collect == 1) {
            holder.collectLabel.setVisibility(View.VISIBLE);
        } else {
            holder.collectLabel.setVisibility(View.GONE);
        }

        holder.avatar.setOnClickListener(new GoodnightProfileClickListener(this, goodnight));

        return convertView;
    }
}
