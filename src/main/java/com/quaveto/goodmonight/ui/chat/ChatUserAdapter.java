/*
 * Binds ChatUser rows to the conversation list layout. Each row shows the avatar, name, preview
 * text, relative time and unread badge, plus a divider below the last pinned row. Views are looked
 * up once per inflated row and cached in a ViewHolder stored as the view's tag. Each bind attaches
 * a fresh AvatarClickListener for that row's user.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;
import com.quaveto.goodmonight.widget.BadgeView;
import com.quaveto.goodmonight.widget.MyTextView;

import java.util.List;

public class ChatUserAdapter extends BaseListAdapter<ChatUser> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private String baseUrl;

    public ChatUserAdapter(Context context, List<ChatUser> list) {
        super(context, list);
        this.displayOptions = AppUtils.buildImageOptions();

        AppPrefs appPrefs = AppPrefs.getInstance(context);
        // The image base URL is read once here, and each user's avatar path is appended to it at
        // bind time.
        baseUrl = appPrefs.getImageUrl();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ChatUser item = getItem(position);
        // Only a fresh row inflates the layout and configures the badge. A recycled row reuses the
        // holder from its tag, so every view state below must be set on each call, or the previous
        // item's values would remain.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.chat_userlog_item, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.img_avator);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.contentView = (MyTextView) convertView.findViewById(R.id.tv_content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.layout_main);
            viewHolder.blackView = convertView.findViewById(R.id.view_black);
            viewHolder.badgeView = new BadgeView(context, viewHolder.mainLayout);
            viewHolder.badgeView.setBadgePosition(4);
            viewHolder.badgeView.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));
            viewHolder.badgeView.setTextSize(12);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(baseUrl + item.getAvatar(), viewHolder.avatarView, displayOptions);
        viewHolder.nameView.setText(item.getName());
        viewHolder.contentView.setText(item.getPreviewText());
        viewHolder.timeView.setText(AppUtils.formatRelativeTime(context, item.getTime()));

        if(item.getUnread() >= 1){
            viewHolder.badgeView.setText(item.getUnread() + "");
            viewHolder.badgeView.show();
        }else{
            viewHolder.badgeView.hide();
        }

        // The divider is reset to gone first because a recycled row may still show it. It becomes
        // visible only when this row's stick time is over 100 and the next row's is under 100. For
        // example, stick times 5000 then 0 put it under the first row. The last row never gets
        // one.
        viewHolder.blackView.setVisibility(View.GONE);
        if(item.getStickTime() > 100 && position < (getCount() -1)) {
            if (getItem(position + 1).getStickTime() < 100) {
                viewHolder.blackView.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is made on every bind so the click always refers to the item now shown.
        viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, item));

        return convertView;

    }
}
