/*
 * Caches a notice row's views, from the avatar to the extra image and text, so NoticeAdapter can
 * refill them without new lookups.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeHolder {

    final NoticeAdapter adapter;
    ImageView avatar;
    TextView nickname;
    TextView time;
    TextView content;
    ImageView extraImage;
    TextView extraText;

    NoticeHolder(NoticeAdapter adapter) {
        this.adapter = adapter;
    }
}
