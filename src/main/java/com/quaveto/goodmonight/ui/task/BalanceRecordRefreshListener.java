/*
 * Pull-to-refresh handler for the balance-record list that picks the reload method from the
 * activity's recordType.
 */
package com.quaveto.goodmonight.ui.task;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class BalanceRecordRefreshListener implements OnRefreshListener<ListView> {

	final BalanceRecordActivity activity;

	BalanceRecordRefreshListener(BalanceRecordActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// recordType 1004 calls loadMoreDrawCashRecords. Any other value, for example 1001, calls
		// refreshRecords.
		if (activity.recordType == 1004) {
			activity.loadMoreDrawCashRecords();
		} else {
			activity.refreshRecords();
		}
	}

}
