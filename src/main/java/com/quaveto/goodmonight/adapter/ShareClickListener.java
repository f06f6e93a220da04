/*
 * Records a "show_share" analytics event, then opens an action sheet with four share targets and a
 * cancel button. The holder's shareMenuListener handles the chosen item.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

class ShareClickListener implements View.OnClickListener {
	final BaseShowViewHolder holder;
	private final Context context;


	ShareClickListener(BaseShowViewHolder holder, Context context) {
		this.holder = holder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {		
		MobclickAgent.onEvent(context, "show_share");
		// The theme is set on the context before the sheet is built from it.
		context.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog actDialog = new ActionSheetDialog(context);
		actDialog.setCancelButtonTitle("取消");
		actDialog.addItems("QQ空间", "QQ好友", "微信朋友圈", "微信好友");
		actDialog
		.setActionListener(holder.shareMenuListener);
		actDialog.setCancelableOnTouchOutside(true);
		actDialog.show();
	}
}
