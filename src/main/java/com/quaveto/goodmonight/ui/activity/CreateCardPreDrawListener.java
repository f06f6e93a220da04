/*
 * Sizes the card's top area from its own measured width before it is drawn, doing the resize once.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.ViewTreeObserver;

import com.quaveto.goodmonight.util.LogUtils;

class CreateCardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final CreateCardActivity activity;

    CreateCardPreDrawListener(CreateCardActivity createCardActivity) {
        activity = createCardActivity;
    }

    @Override
    public boolean onPreDraw() {
        // 只调整一次：卡片顶部高度设为宽度的 3/4
        if (!activity.hasPendingImage) {
            android.view.ViewGroup.LayoutParams cardTopLayoutParams = activity.cardTopLayout.getLayoutParams();
            int imgWidth = activity.cardTopLayout.getMeasuredWidth();
            LogUtils.debug(activity.TAG, imgWidth + "宽度");
            // The division happens first in integer math: a width of 1080 gives 270 * 3 = 810,
            // while 1078 gives 269 * 3 = 807.
            cardTopLayoutParams.height = imgWidth / 4 * 3;
            activity.cardTopLayout.setLayoutParams(cardTopLayoutParams);
            // hasPendingImage serves as the done-once flag; once it is set, later frames skip the
            // resize.
            activity.hasPendingImage = true;
        }
        // Returning true lets each frame, the first included, go ahead and draw.
        return true;
    }
}
