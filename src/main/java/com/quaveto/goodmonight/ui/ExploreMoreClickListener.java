/*
 * Records a discover_foot_explore_more event with MobclickAgent and then opens the channel search
 * screen, using the fragment's context for both.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ChannelSearchActivity;
import com.umeng.analytics.MobclickAgent;

class ExploreMoreClickListener
  implements View.OnClickListener
{
  final FragmentDiscover fragment;
  
  ExploreMoreClickListener(FragmentDiscover fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    MobclickAgent.onEvent(this.fragment.context, "discover_foot_explore_more");
    // Unlike the create-channel listener, this opens its screen without a login check.
    this.fragment.startActivity(new Intent(this.fragment.context, ChannelSearchActivity.class));
  }
}
