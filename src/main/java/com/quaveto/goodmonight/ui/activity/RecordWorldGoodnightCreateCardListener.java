/*
 * Opens CreateCardActivity for a result with key_type 1 and request code 1. When hasCard is set,
 * it also passes cardImagePath and cardText as key_card_img and key_card_text.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class RecordWorldGoodnightCreateCardListener implements View.OnClickListener {
	final RecordWorldGoodnightActivity activity;

	RecordWorldGoodnightCreateCardListener(
			RecordWorldGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity.context, CreateCardActivity.class);
		intent.putExtra("key_type", 1);
		if (activity.hasCard) {
			intent.putExtra("key_card_img", activity.cardImagePath);
			intent.putExtra("key_card_text", activity.cardText);
		}
		activity.startActivityForResult(intent, 1);
	}
}
