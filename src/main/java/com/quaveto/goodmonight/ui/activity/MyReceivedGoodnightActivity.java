/*
 * Hosts the received-goodnights screen: a ViewPager with two fragments supplied by
 * MyReceivedGoodnightActivity$MyPagerAdapter, and a PagerSlidingTabStrip bound to it. The theme is
 * chosen from the application's isServiceOn flag before the layout is inflated. The two fragment
 * fields are filled by the pager adapter rather than here. Listeners for the back button and page
 * changes are attached last, once the strip is bound to the pager.
 */
package com.quaveto.goodmonight.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.astuetz.PagerSlidingTabStrip;

/**
 * MyReceivedGoodnightActivity
 * 我收到的晚安
 */
public class MyReceivedGoodnightActivity extends FragmentActivity {

    // log tag
    private static final String TAG = MyReceivedGoodnightActivity.class.getSimpleName();
    // controls
    private PagerSlidingTabStrip tabStrip;
    // Fragments
    MyReceivedGoodnightFragment myReceivedFragment;
    /**
     * This field and myReceivedFragment are package-private so the pager adapter can create and
     * cache the fragments here.
     */
    MyCollectGoodnightFragment myCollectFragment;
    // variables
    private DisplayMetrics displayMetrics;

    // Register back button & page change listeners
    private void setupPageListeners() {
        // back button listener
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new ReceivedBackClickListener(this));
        // right button, handed to the page change listener
        final View rightBtn = findViewById(R.id.btnTopRightBtn);
        // page change listener
        tabStrip.setOnPageChangeListener(new ViewPagerPageListener(this, rightBtn));
    }

    // Initialize TabStrip
    private void styleTabs() {
        // applyDimension converts from dp or sp to pixels using displayMetrics, so onCreate must
        // set displayMetrics before calling styleTabs. For example, an indicator height of 2 dp at
        // density 3.0 gives 6 px.
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        tabStrip.setTextColor(getResources().getColor(R.color.light_gray));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.white));
        // Passing 0 as the tab background sets no drawable resource.
        tabStrip.setTabBackground(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme is called before setContentView so the layout inflates with NightTheme or
        // DayTheme.
        if (MfApplication.getInstance().isServiceOn()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }

        setContentView(R.layout.activity_my_received_goodnight);

        displayMetrics = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The pager needs its adapter before setViewPager, because the strip builds its tabs from
        // the adapter's titles.
        pager.setAdapter(new MyReceivedGoodnightActivity$MyPagerAdapter(this, getSupportFragmentManager()));
        tabStrip.setViewPager(pager);
        styleTabs();
        // The page-change listener is set on the strip after setViewPager has bound it. The strip
        // is given the title bar's right button as well.
        setupPageListeners();
    }
}
