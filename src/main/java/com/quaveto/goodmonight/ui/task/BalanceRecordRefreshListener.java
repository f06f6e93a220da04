package com.quaveto.goodmonight.ui.task;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

/**
 * Pull-to-refresh handler for BalanceRecordActivity. Record type 1004 loads more draw-cash
 * records; any other type reloads the records.
 */
class BalanceRecordRefreshListener implements l<ListView> {

	final BalanceRecordActivity activity;

	BalanceRecordRefreshListener(BalanceRecordActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void a(e<ListView> refreshView) {
		if (activity.recordType == 1004) {
			activity.loadMoreDrawCashRecords();
		} else {
			activity.refreshRecords();
		}
	}

}
