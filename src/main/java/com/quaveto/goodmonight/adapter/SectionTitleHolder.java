/*
 * Holds a section title row's title and more-link views and binds them to a category.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.RecommendCate;

class SectionTitleHolder {

    final RecommendChannelAdapter adapter;
    private TextView title;
    private TextView moreLink;

    public SectionTitleHolder(RecommendChannelAdapter adapter, View convertView) {
        this.adapter = adapter;
        title = (TextView) convertView.findViewById(R.id.tv_section_title);
        moreLink = (TextView) convertView.findViewById(R.id.tv_section_more);
    }

    /**
     * Each bind sets a new listener that replaces the old one, so a recycled title row's more link
     * always opens the category the row now shows.
     */
    protected void bindCate(RecommendCate recommendCate) {
        title.setText(recommendCate.title);
        moreLink.setOnClickListener(new SectionMoreClickListener(this, recommendCate));
    }
}
