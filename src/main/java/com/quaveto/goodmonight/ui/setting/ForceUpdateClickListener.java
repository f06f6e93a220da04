/*
 * Logs the tap, then asks the Umeng update agent to check for a new app version right away from
 * the about screen.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

import com.quaveto.goodmonight.util.LogUtils;

import com.umeng.update.UmengUpdateAgent;

class ForceUpdateClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

	ForceUpdateClickListener(AboutUsActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        LogUtils.debug(activity.tag, "点击强制更新");
        UmengUpdateAgent.forceUpdate(activity);
    }

}
