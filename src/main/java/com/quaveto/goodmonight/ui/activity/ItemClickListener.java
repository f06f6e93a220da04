/*
 * Opens GoodnightActivity for a tapped collected item, then marks that list item as status 2.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Goodnight;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectGoodnightFragment fragment;

	ItemClickListener(MyCollectGoodnightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Goodnight item = (Goodnight) parent.getItemAtPosition(position);
		// The bundle gets a clone of the item, while the status set below is written to the list's
		// own item.
		Goodnight goodnight = (Goodnight) item.clone();

		Intent intent = new Intent(fragment.context, GoodnightActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodnight", goodnight);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
		// notifyDataSetChanged makes the list redraw its rows so the new status shows.
		item.status = 2;
		fragment.adapter.notifyDataSetChanged();
	}
}
