/*
 * Restarts the discover fragment's auto-scroll timing whenever a page becomes selected; scroll
 * offsets and state changes are ignored.
 */
package com.quaveto.goodmonight.ui;

import android.support.v4.view.ViewPager;

class DiscoverPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final FragmentDiscover fragment;
  
  DiscoverPageChangeListener(FragmentDiscover fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onPageSelected(int position)
  {
    // All pending messages of kinds 1 and 2 are removed first, so a selection leaves no earlier
    // scheduled message behind, and then one kind-2 message is sent at once.
    this.fragment.autoScrollHandler.removeMessages(1);
    this.fragment.autoScrollHandler.removeMessages(2);
    this.fragment.autoScrollHandler.sendEmptyMessage(2);
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageScrollStateChanged(int state) {}
}
