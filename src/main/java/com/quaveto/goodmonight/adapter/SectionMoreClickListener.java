/*
 * Opens the recommended-channel screen for one category when a section's more link is tapped. The
 * category is passed in a bundle under recommend_cate.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaveto.goodmonight.models.RecommendCate;
import com.quaveto.goodmonight.ui.activity.RecommendChannelActivity;

class SectionMoreClickListener implements View.OnClickListener {

    final SectionTitleHolder holder;
    private final RecommendCate cate;

    SectionMoreClickListener(SectionTitleHolder holder, RecommendCate cate) {
        this.holder = holder;
        this.cate = cate;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, RecommendChannelActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so the category is passed in serialized form
        // rather than as the same object.
        bundle.putSerializable("recommend_cate", cate);
        intent.putExtras(bundle);
        holder.adapter.context.startActivity(intent);
    }
}
