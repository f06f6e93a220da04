/*
 * Opens an action sheet with three report reasons and a cancel button. The holder's
 * reportMenuListener handles the chosen item.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class ReportClickListener implements View.OnClickListener {
	final BaseShowViewHolder holder;
	private final Context context;


	ReportClickListener(BaseShowViewHolder holder, Context context) {
		this.holder = holder;
		this.context = context;
	}

	@Override
	public void onClick(View v) {	
		// The context's theme is switched before the sheet is built from that context.
		context.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog actDialog = new ActionSheetDialog(context);
		actDialog.setCancelButtonTitle("取消");
		actDialog.addItems("举报：广告、色情内容", "举报：与本频道主题不相关", "举报：其他");
		actDialog.setActionListener(holder.reportMenuListener);
		actDialog.setCancelableOnTouchOutside(true);
		actDialog.show();
	}
}
