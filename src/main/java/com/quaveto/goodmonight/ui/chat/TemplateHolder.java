/*
 * Fills a template (article-style) chat row with a time header, a title, text, an optional cover
 * and a tap action. bind parses the content into a ChatPayload and fills the card only for one
 * payload type, taking the article from the payload.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppUtils;

public class TemplateHolder {
    protected TextView timeView;
    private LinearLayout templateLayout;
    private TextView titleView;
    private ImageView coverView;
    private TextView textView;
    protected ChatPayload message;

    public TemplateHolder(View v) {
        timeView = (TextView) v.findViewById(R.id.tv_time);
        templateLayout = (LinearLayout) v.findViewById(R.id.layout_template);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        coverView = (ImageView) v.findViewById(R.id.img_cover);
        textView = (TextView) v.findViewById(R.id.tv_text);
    }

    /**
     * The avatar parameter is not read; userBase only prefixes the cover image name.
     */
    protected void bind(Context context, ChatMessage chatMsg, String userBase, String avatar) {
        if (chatMsg.isShowTime()) {
            timeView.setText(AppUtils.formatDateTime(context, chatMsg.getTime()));
            timeView.setVisibility(View.VISIBLE);
        } else timeView.setVisibility(View.GONE);

        // The time header is set before the type check, so it is updated even when the card is
        // not.
        message = new ChatPayload(chatMsg.getContent());
        // Type 5 is a template message
        if (message.getType() == 5) {
            // For any other payload type nothing below runs, so the title, text, cover and click
            // listener keep whatever the row last showed.
            ArticleMessage template = message.getImage();
            titleView.setText(template.getTitle());
            textView.setText(template.getText());
            // An empty cover name hides the cover view; otherwise the image is loaded from
            // userBase plus the cover name.
            if (!TextUtils.isEmpty(template.getCover())) {
                ImageLoader.getInstance().displayImage(userBase + template.getCover(), coverView);
                coverView.setVisibility(View.VISIBLE);
            } else coverView.setVisibility(View.GONE);
            templateLayout.setOnClickListener(new TemplateClickListener(this, context, template));
        }
    }
}
