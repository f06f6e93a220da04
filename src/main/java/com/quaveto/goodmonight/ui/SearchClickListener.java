/*
 * Logs a discover_top_right_search event with MobclickAgent and opens the channel search screen,
 * both through the fragment's activity.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ChannelSearchActivity;
import com.umeng.analytics.MobclickAgent;

class SearchClickListener
  implements View.OnClickListener
{
  final FragmentDiscover fragment;
  
  SearchClickListener(FragmentDiscover fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    MobclickAgent.onEvent(this.fragment.getActivity(), "discover_top_right_search");
    // This opens the same screen as ExploreMoreClickListener; only the event name differs, and
    // getActivity() is used where that listener uses fragment.context.
    this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChannelSearchActivity.class));
  }
}
