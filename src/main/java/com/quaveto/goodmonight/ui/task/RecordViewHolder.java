/*
 * View holder that keeps the four text views of one drawcash record row, plus a reference to the
 * DrawcashRecordAdapter that owns it.
 */
package com.quaveto.goodmonight.ui.task;

import android.widget.TextView;

class RecordViewHolder {
	
	final DrawcashRecordAdapter owner;
	
	TextView titleText;
	TextView timeText;
	TextView amountText;
	TextView statusText;

	RecordViewHolder(DrawcashRecordAdapter adapter) {
		owner = adapter;
	}

}
