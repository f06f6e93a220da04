/*
 * Opens the target of a discover banner when the banner is tapped. The banner's type chooses the
 * target, and the adapter's context starts the next screen.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.DiscoverViewpagerInfo;
import com.quaveto.goodmonight.ui.activity.CommonWebActivity;
import com.quaveto.goodmonight.ui.task.TaskSquareActivity;
import com.quaveto.goodmonight.util.ActivityLauncher;

class DiscoverBannerClickListener implements View.OnClickListener {

    final DiscoverViewpagerAdapter adapter;

    private final DiscoverViewpagerInfo info;

    DiscoverBannerClickListener(DiscoverViewpagerAdapter adapter, DiscoverViewpagerInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Type 1 opens the banner's channel by its id and type. Type 2 opens the task square
        // screen. Type 3 opens a web page, passing the banner's url under key_url. Any other type
        // does nothing.
        switch (info.type) {
            case 1:
                ActivityLauncher.openChannel(adapter.context, info.channel.id, info.channel.type);
                break;
            case 2:
                adapter.context.startActivity(new Intent(adapter.context, TaskSquareActivity.class));
                break;
            case 3:
                Intent intent = new Intent(adapter.context, CommonWebActivity.class);
                intent.putExtra("key_url", info.url);
                adapter.context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
