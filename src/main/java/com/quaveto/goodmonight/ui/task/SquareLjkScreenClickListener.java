/*
 * Click handler that opens TaskLjkScreenActivity, building the intent from the square activity's
 * context field.
 */
package com.quaveto.goodmonight.ui.task;

import android.content.Intent;
import android.view.View;

class SquareLjkScreenClickListener implements View.OnClickListener {
	
	final TaskSquareActivity activity;
	
	SquareLjkScreenClickListener(TaskSquareActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, TaskLjkScreenActivity.class);
		activity.startActivity(intent);
	}

}
