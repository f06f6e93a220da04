/*
 * Opens the channel creation screen from the discover fragment, but only after
 * AppUtils.ensureLoggedIn returns true for the fragment's activity.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ChannelCreateActivity;
import com.quaveto.goodmonight.util.AppUtils;

class CreateChannelClickListener
  implements View.OnClickListener
{
  final FragmentDiscover fragment;
  
  CreateChannelClickListener(FragmentDiscover fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // When the check returns false, this listener starts nothing and leaves any further handling
    // to ensureLoggedIn.
    if (AppUtils.ensureLoggedIn(this.fragment.getActivity())) {
      this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChannelCreateActivity.class));
    }
  }
}
