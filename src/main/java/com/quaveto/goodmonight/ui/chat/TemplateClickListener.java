/*
 * Follows a template card's action: when tapped, it passes the card's page and extra values to
 * ActivityLauncher.openActionUrl.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.view.View;

import com.quaveto.goodmonight.util.ActivityLauncher;

class TemplateClickListener implements View.OnClickListener {
    final TemplateHolder holder;
    private final Context context;
    private final ArticleMessage template;

    TemplateClickListener(TemplateHolder holder, Context context, ArticleMessage template) {
        this.holder = holder;
        this.context = context;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openActionUrl(context, template.getPage(), template.getExtra());
    }
}
