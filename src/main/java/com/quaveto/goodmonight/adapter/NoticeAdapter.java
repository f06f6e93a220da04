/*
 * Shows notices built from chat messages. Each bind parses the message content into a Notice,
 * takes the message type as the notice's id, and fills the avatar, nickname, relative time,
 * content and at most one extra. Rows are inflated once with a NoticeHolder as their tag. Tapping
 * the avatar or the nickname opens the user's profile. Only love-show notices make the whole row
 * open the related channel show.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Notice;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.util.List;

public class NoticeAdapter extends BaseListAdapter<ChatMessage> {

    /**
     * Both fields are read once, at construction, through context, which super has already set
     * before the field initializers run.
     */
    private AppPrefs serverConfig = AppPrefs.getInstance(context);
    private String serverUrl = serverConfig.getImageUrl();

    /**
     * These options apply to the extra picture. The default photo stands in while loading, for an
     * empty uri and on failure. Images are cached in memory and on disk and decoded as RGB_565,
     * which uses 2 bytes per pixel instead of 4.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.photo_default)
            .showImageForEmptyUri(R.drawable.photo_default)
            .showImageOnFail(R.drawable.photo_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public NoticeAdapter(Context context, List<ChatMessage> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = getItem(position);

        // Parsing happens on every bind, before the recycle check, so a message is parsed again
        // each time its row comes back into view.
        Notice notice = Notice.parse(chatMessage.getContent());
        // The id is taken from the message type, not from the parsed content.
        notice.id = chatMessage.getType();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
            NoticeHolder holder = new NoticeHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.extraText = (TextView) convertView.findViewById(R.id.tv_extra_text);
            holder.extraImage = (ImageView) convertView.findViewById(R.id.img_extra_picture);

            convertView.setTag(holder);
        }

        NoticeHolder holder = (NoticeHolder) convertView.getTag();

        ImageLoader.getInstance().displayImage(serverUrl + notice.user.avatar,
                          holder.avatar, AppUtils.buildImageOptions());
        holder.nickname.setText(notice.user.nickname);
        holder.time.setText(AppUtils.formatRelativeTime(context, notice.time));
        holder.content.setText(notice.content);

        // A picture takes precedence over extra text
        if (!AppUtils.isBlank(notice.extraPicture)) {
            ImageLoader.getInstance()
                    .displayImage(serverUrl + notice.extraPicture, holder.extraImage, displayOptions);
            holder.extraImage.setVisibility(View.VISIBLE);
            holder.extraText.setVisibility(View.GONE);
        } else if (!AppUtils.isBlank(notice.extraText)) {
            holder.extraText.setText(notice.extraText);
            holder.extraText.setVisibility(View.VISIBLE);
            holder.extraImage.setVisibility(View.GONE);
        } else {
            holder.extraText.setVisibility(View.GONE);
            holder.extraImage.setVisibility(View.GONE);
        }

        holder.avatar.setOnClickListener(new NoticeAvatarClickListener(this, notice));
        holder.nickname.setOnClickListener(new NoticeNameClickListener(this, notice));

        // For other types the listener is cleared and the row made unclickable. Setting a listener
        // also turns clickable on, so a recycled row may still be clickable from an earlier
        // love-show notice.
        if (notice.type == Notice.TYPE_LOVE_SHOW) {
            convertView.setOnClickListener(new NoticeChannelClickListener(this, notice));
        } else {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        return convertView;
    }
}
