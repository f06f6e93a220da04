/*
 * Supplies the two tabs of the received-goodnights screen: "所有" at position 0 and "收藏" at position
 * 1. Each fragment is created lazily and stored in a field of the owning activity, so later calls
 * for the same position return the same instance.
 */
package com.quaveto.goodmonight.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

// ViewPager adapter
public class MyReceivedGoodnightActivity$MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount reads the length of this array, so the number of tabs and the titles stay in step.
     * Positions must be 0 or 1.
     */
    private final String[] titles = {"所有", "收藏"};
    final MyReceivedGoodnightActivity activity;

    public MyReceivedGoodnightActivity$MyPagerAdapter(MyReceivedGoodnightActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0–1 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // The fragment is created only if the activity's field is still null, and it is
                // cached there for reuse.
                if (activity.myReceivedFragment == null) {
                    activity.myReceivedFragment = new MyReceivedGoodnightFragment();
                }
                fragment = activity.myReceivedFragment;
                break;
            case 1:
                if (activity.myCollectFragment == null) {
                    activity.myCollectFragment = new MyCollectGoodnightFragment();
                }
                fragment = activity.myCollectFragment;
                break;
            default:
                // Positions other than 0 and 1 return null.
                return null;
        }

        return fragment;
    }
}
