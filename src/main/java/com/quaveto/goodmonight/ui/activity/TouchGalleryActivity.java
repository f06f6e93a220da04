/*
 * Full-screen image browser. It reads a type and a list of image strings from the launching intent
 * and shows them in a gallery pager, using URL pages for type 2 and file pages otherwise. Each
 * adapter gets its own page-change listener, and the tap and save-button listeners are wired after
 * the adapter is set. Without both extras it shows an error toast and finishes.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.widget.touchgallery.FilePagerAdapter;
import com.quaveto.goodmonight.widget.touchgallery.GalleryViewPager;
import com.quaveto.goodmonight.widget.touchgallery.UrlPagerAdapter;

import java.util.ArrayList;

/**
 * 多图浏览
 */
public class TouchGalleryActivity extends BaseActivity {

    private GalleryViewPager viewPager;

    int type;
    ArrayList<String> itemList;
    int pageIndex = 0;

    private void initListeners() {
        viewPager.setOnItemClickListener(new CloseOnTapListener(this));
        findViewById(R.id.btn_save_pic).setOnClickListener(new SaveImageClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_gallery);
        viewPager = (GalleryViewPager) findViewById(R.id.viewer);
        // Up to three pages on each side of the current one stay built, so swiping back and forth
        // does not rebuild neighbours.
        viewPager.setOffscreenPageLimit(3);
        if (getIntent() != null && getIntent().hasExtra("key_type") && getIntent().hasExtra("key_itemList")) {
            // The -1 default cannot apply because hasExtra was already checked; any type other
            // than 2 selects file pages.
            type = getIntent().getIntExtra("key_type", -1);
            itemList = getIntent().getStringArrayListExtra("key_itemList");
            // 类型2为网络图片，其余为本地文件
            if (type == 2) {
                UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, itemList);
                pagerAdapter.setPageChangeListener(new GalleryPositionListener(this));
                viewPager.setAdapter(pagerAdapter);
            } else {
                FilePagerAdapter pagerAdapter = new FilePagerAdapter(this, itemList);
                pagerAdapter.setPageChangeListener(new GalleryPageChangeListener(this));
                viewPager.setAdapter(pagerAdapter);
            }
            initListeners();
        } else {
            Toast.makeText(context, "出错了", Toast.LENGTH_LONG).show();
            finish();
        }
    }

}
