package com.quaveto.goodmonight.ui;

import android.support.v4.view.ce;

class DiscoverPageChangeListener
  implements ce
{
  final FragmentDiscover fragment;
  
  DiscoverPageChangeListener(FragmentDiscover paramFragmentDiscover)
  {
    this.fragment = paramFragmentDiscover;
  }
  
  @Override
  public void a(int paramInt)
  {
    // Clears pending messages 1 and 2 before sending 2, so only one what = 2 message is queued
    // after each call.
    this.fragment.autoScrollHandler.removeMessages(1);
    this.fragment.autoScrollHandler.removeMessages(2);
    this.fragment.autoScrollHandler.sendEmptyMessage(2);
  }
  
  @Override
  public void a(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public void b(int paramInt) {}
}
