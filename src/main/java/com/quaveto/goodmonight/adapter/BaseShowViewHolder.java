/*
 * Holds the views of one show row, fills them from a ChannelShow, and turns taps into share, like,
 * delete, report, chat and navigation actions. bind must run before anything else, because it
 * stores the context, show, image base and API base that the share and report methods read later.
 * Rebinding a recycled row replaces that state and every click listener. Sharing builds a link to
 * the show page and a thumbnail from the image base. Like, delete and report pass request
 * parameters to a_2.a with a callback class that reports the result, and a confirmed delete goes
 * back to the adapter through actionListener.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.QqShareHelper;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.WeChatShareHelper;
import com.quaveto.goodmonight.widget.ActionListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseShowViewHolder {
    /**
     * Adapter that owns the list; DeleteCallback calls its removeShow after a confirmed delete.
     * Reassigned on every bind.
     */
    ChannelShowAdapter actionListener;

    Context context;
    private ChannelShow channelShow;
    /**
     * Joined to relative image paths (avatar, img) by plain concatenation, with no separator
     * added, so any slash must already be on one side.
     */
    private String imageBase;
    /**
     * API root that endpoint names such as report are appended to. Only reportShow reads this
     * field; sendLove and sendDelete take it as a parameter.
     */
    private String apiBase;

    protected ImageView avatar;
    protected TextView nameView;
    protected TextView timeView;
    protected View moreLayout;
    protected TextView channelLabel;
    protected TextView channelTitle;
    protected TextView contentView;
    protected TextView lovesView;
    protected TextView viewsView;
    protected ImageView shareBtn;
    protected ImageView msgBtn;
    protected ImageView likeBtn;
    protected ImageView delBtn;

    /**
     * Menu callbacks built around this holder: share menu positions map to shareToQq or
     * shareToWeChat, and report menu positions map to reportShow.
     */
    ActionListener shareMenuListener = new ShareMenuListener(this);

    ActionListener reportMenuListener = new ReportMenuListener(this);

    /**
     * Looks up every child view once per row view, so bind can refill them without more
     * findViewById calls.
     */
    BaseShowViewHolder(View view) {
        avatar = (ImageView) view.findViewById(R.id.img_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        moreLayout = view.findViewById(R.id.layout_more_ctrl);
        channelLabel = (TextView) view.findViewById(R.id.tv_channel_title_label);
        channelTitle = (TextView) view.findViewById(R.id.tv_channel_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        lovesView = (TextView) view.findViewById(R.id.tv_loves);
        viewsView = (TextView) view.findViewById(R.id.tv_views);
        shareBtn = (ImageView) view.findViewById(R.id.img_share_btn);
        msgBtn = (ImageView) view.findViewById(R.id.img_msg_btn);
        likeBtn = (ImageView) view.findViewById(R.id.img_like_btn);
        delBtn = (ImageView) view.findViewById(R.id.img_del_btn);
    }

    /**
     * scene is passed straight to WeChatShareHelper; ShareMenuListener passes 1 for its timeline
     * entry and 0 for its friend entry. Needs bind to have set channelShow, imageBase and context
     * first.
     */
    void shareToWeChat(int scene) {
        // The link carries the show id and channel id as query parameters and leaves s_uid empty,
        // e.g. show 12 in channel 3 ends with show_id=12&channel_id=3.
        String showUrl = "http://m.share.example/channel_shows?mf_s=share&s_uid=&show_id="
                + channelShow.id + "&channel_id=" + channelShow.channelId;

        String shareContent = "";
        // The text falls back in order: the show content, then the channel title, then a fixed
        // caption, so a show with no text still shares something.
        if (TextUtils.isEmpty(channelShow.content)) {
            if (channelShow.channel != null && !TextUtils.isEmpty(channelShow.channel.title)) {
                shareContent = channelShow.channel.title;
            } else {
                shareContent = "晚安世界 话题表达";
            }
        } else {
            shareContent = channelShow.content;
        }
        // Uses the post image when there is one, otherwise the poster's avatar. Both paths are
        // relative to imageBase; the helper downloads the thumbnail off the main thread.
        String thumbUrl;
        if (TextUtils.isEmpty(channelShow.img)) {
            thumbUrl = imageBase + channelShow.avatar;
        } else {
            thumbUrl = imageBase + channelShow.img;
        }

        WeChatShareHelper.shareToWeChat(context, showUrl, shareContent, "", thumbUrl, scene);
    }

    /**
     * Sends show_id as a decimal string plus the common params added by SystemParams.addParams;
     * LoveCallback only speaks up when the server does not answer with status 1.
     */
    void sendLove(final Context context, String apiBase, int show_id) {
        String url = apiBase + "love_show";

        MfApplication.getInstance();
        SystemParams params = new SystemParams();
        params.put("show_id", show_id + "");
        params.addParams(context);

        a_2 httpUtils = new a_2();
        httpUtils.a(com.b.a.c.b.d.GET, url, params, new LoveCallback(this, context));
    }

    /**
     * The whole show is handed to DeleteCallback so it can be removed from the adapter once the
     * server confirms.
     */
    void sendDelete(final Context context, String apiBase, final ChannelShow channelShow) {
        String url = apiBase + "delete_show";

        MfApplication.getInstance();
        SystemParams params = new SystemParams();
        params.put("show_id", channelShow.id + "");
        params.addParams(context);

        a_2 httpUtils = new a_2();
        httpUtils.a(com.b.a.c.b.d.GET, url, params, new DeleteCallback(this, context, channelShow));
    }

    /**
     * shareType 0 shares a link card; any other value shares an image list holding only the
     * thumbnail. ShareMenuListener passes 1 for its qzone entry and 0 for its friend entry.
     */
    final void shareToQq(int shareType) {
        String showUrl = "http://m.share.example/channel_shows?mf_s=share&s_uid=&show_id="
                + channelShow.id + "&channel_id=" + channelShow.channelId;

        String shareTitle = "";
        // Unlike shareToWeChat, this puts the channel title (or the fixed caption) in the title
        // and keeps the content separate.
        if (channelShow.channel != null && !TextUtils.isEmpty(channelShow.channel.title)) {
            shareTitle = channelShow.channel.title;
        } else {
            shareTitle = "晚安世界 话题表达";
        }

        String shareContent = "";
        // Empty content becomes a bracketed placeholder for types 2, 3 and 4; any other type
        // leaves an empty string.
        if (TextUtils.isEmpty(channelShow.content)) {
            switch (channelShow.type) {
                case 2:
                    shareContent = "[图片]";
                    break;
                case 3:
                    shareContent = "[语音]";
                    break;
                case 4:
                    shareContent = "[投票]";
                    break;
            }
        } else {
            shareContent = channelShow.content;
        }

        String thumbImg;
        if (TextUtils.isEmpty(channelShow.img)) {
            // The avatar path is switched to a larger size by replacing every _50 with _180, e.g.
            // a/u_50.jpg becomes a/u_180.jpg. A path without _50 is used unchanged.
            thumbImg = imageBase + channelShow.avatar.replace("_50", "_180");
        } else {
            thumbImg = imageBase + channelShow.img;
        }

        if (shareType == 0) {
            QqShareHelper.shareLinkToQq(context, showUrl, shareTitle, shareContent, thumbImg);
        } else {
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.add(thumbImg);
            QqShareHelper.shareImagesToQq(context, showUrl, shareTitle, shareContent, imgUrls);
        }
    }

    /**
     * type 0, 1 and 2 each select one of three fixed reasons. Any other value leaves reason empty,
     * and the request still goes out with data {"reason":""}.
     */
    final void reportShow(int type) {
        String reason = "";

        switch (type) {
            case 0:
                reason = "广告、色情内容";
                break;
            case 1:
                reason = "与本频道主题不相关";
                break;
            case 2:
                reason = "其他";
                break;
        }

        String url = apiBase + "report";

        MfApplication.getInstance();
        JSONObject data = new JSONObject();
        try {
            data.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SystemParams params = new SystemParams();
        // type is sent as the constant 2 for every show report; target_id is the show id and data
        // is the JSON text built above.
        params.put("type", "2");
        params.put("target_id", channelShow.id + "");
        params.put("data", data.toString());
        params.addParams(context);

        a_2 httpUtils = new a_2();
        httpUtils.a(com.b.a.c.b.d.GET, url, params, new ReportCallback(this));
    }

    /**
     * Refills every view from show and replaces all stored state and click listeners, so nothing
     * from the item this row showed before survives. showChannelTitle decides whether the channel
     * label and title are visible.
     */
    protected void bind(Context Context, ChannelShow show, String imageBase, String apiBase,
                        ChannelShowAdapter actionListener, boolean showChannelTitle) {
        this.actionListener = actionListener;

        this.context = Context;
        this.channelShow = show;
        this.imageBase = imageBase;
        this.apiBase = apiBase;

        nameView.setText(show.nickname);
        timeView.setText(AppUtils.formatRelativeTime(context, show.time));
        ImageLoader.getInstance().displayImage(imageBase + show.avatar, avatar, AppUtils.buildImageOptions());

        if (showChannelTitle) {
            channelLabel.setVisibility(View.VISIBLE);
            channelTitle.setVisibility(View.VISIBLE);
            // A show with no channel gets a single space, so the title reads [ ] instead of
            // showing null.
            String channelTitleText = show.channel != null ? show.channel.title : " ";
            channelTitle.setText("[" + channelTitleText + "]");
        } else {
            channelLabel.setVisibility(View.GONE);
            channelTitle.setVisibility(View.GONE);
        }

        // Content that AppUtils.isBlank rejects hides the text view as GONE, so it takes no space
        // in the row.
        if (!AppUtils.isBlank(show.content)) {
            contentView.setText(show.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        lovesView.setText(show.responds + "");

        if (show.isResponded) {
            updateLikeIcon(true);
        } else {
            updateLikeIcon(false);
        }

        // The uid, turned into a string, is compared with the signed-in user id. The user's own
        // show gets the delete button and no message button; other shows get the reverse. A null
        // userId never matches, so in that case no row shows delete.
        if ((show.uid + "").equals(MfApplication.getInstance().userId)) {
            delBtn.setVisibility(View.VISIBLE);
            msgBtn.setVisibility(View.GONE);
        } else {
            delBtn.setVisibility(View.GONE);
            msgBtn.setVisibility(View.VISIBLE);
        }

        // New listeners are built on every bind, each capturing this show, so taps on a recycled
        // row act on the item it currently shows.
        avatar.setOnClickListener(new ShowAvatarClickListener(this, context, show));

        nameView.setOnClickListener(new NameClickListener(this, context, show));

        msgBtn.setOnClickListener(new ChatClickListener(this, context, show));

        likeBtn.setOnClickListener(new ResponseClickListener(this, show, context, apiBase));

        shareBtn.setOnClickListener(new ShareClickListener(this, context));

        moreLayout.setOnClickListener(new ReportClickListener(this, context));

        delBtn.setOnClickListener(new DeleteMagicClickListener(this, context, apiBase,
                show));

        channelTitle.setOnClickListener(new ChannelTitleClickListener(this, context, show));
    }

    /**
     * Picks one of four icons: selected or not, each with a night variant used while
     * MfApplication.isServiceOn() is true.
     */
    protected void updateLikeIcon(boolean selected) {
        if (selected) {
            if (MfApplication.getInstance().isServiceOn()) {
                likeBtn.setImageResource(R.drawable.icon_love_selected_night);
            } else {
                likeBtn.setImageResource(R.drawable.icon_love_selected);
            }
        } else {
            if (MfApplication.getInstance().isServiceOn()) {
                likeBtn.setImageResource(R.drawable.icon_love_night);
            } else {
                likeBtn.setImageResource(R.drawable.icon_love);
            }
        }
    }
}
