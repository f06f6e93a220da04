/*
 * Asks the user to confirm a delete-magic action. The dialog says daily uses are limited. The
 * positive button passes this listener, the context, baseUrl and the show to
 * DeleteMagicConfirmListener, which calls holder.sendDelete. The negative button closes the dialog
 * with no action.
 */
package com.quaveto.goodmonight.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelShow;

class DeleteMagicClickListener implements View.OnClickListener {
	final BaseShowViewHolder holder;
	
	private final Context context;
	private final String baseUrl;
	private final ChannelShow show;


	DeleteMagicClickListener(BaseShowViewHolder holder,  Context context, String baseUrl, ChannelShow show) {
		this.holder = holder;	
		this.context = context;
		this.baseUrl = baseUrl;
		this.show = show;
	}
	
	
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(context).
		setMessage("每天可以使用的删除魔法次数有限，确定要使用删除魔法？").setPositiveButton(R.string.confirm, new DeleteMagicConfirmListener(this, context, baseUrl, show)).setNegativeButton(R.string.cancel, null).show();	
	}
	
	
}
