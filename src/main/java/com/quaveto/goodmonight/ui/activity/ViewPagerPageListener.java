/*
 * Shows the indicator view only while the first page of MyReceivedGoodnightActivity's ViewPager is
 * selected, and hides it on every other page.
 */
package com.quaveto.goodmonight.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {

    final MyReceivedGoodnightActivity activity;
    private final View indicator;

    ViewPagerPageListener(MyReceivedGoodnightActivity activity, View indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // Example: selecting page 1 sets the indicator to GONE, and returning to page 0 sets it
        // back to VISIBLE.
        if (position == 0) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Scroll progress and scroll state are ignored; only the selected page changes the indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
