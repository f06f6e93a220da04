/*
 * Opens the channel behind a tapped row, using the item the list's adapter holds at that position
 * and the fragment's context.
 */
package com.quaveto.goodmonight.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.RecommendChannel;
import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FragmentDiscover fragment;
  
  ChannelItemClickListener(FragmentDiscover fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    RecommendChannel recommendChannel = (RecommendChannel)parent.getAdapter().getItem(position);
    // Rows flagged as titles are ignored; only the other rows pass their channel id and type on.
    if (!recommendChannel.isTitle) {
      ActivityLauncher.openChannel(this.fragment.context, recommendChannel.channel.id, recommendChannel.channel.type);
    }
  }
}
