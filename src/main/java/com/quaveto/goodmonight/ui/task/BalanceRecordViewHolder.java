/*
 * Holds the TextViews of one balance row, found once when the row is inflated and reused while the
 * view is recycled.
 */
package com.quaveto.goodmonight.ui.task;

import android.widget.TextView;

class BalanceRecordViewHolder {
    final BalanceRecordAdapter adapter;
    TextView contentView;
    TextView moneyView;

    BalanceRecordViewHolder(BalanceRecordAdapter balanceRecordAdapter) {
        this.adapter = balanceRecordAdapter;
    }
}
