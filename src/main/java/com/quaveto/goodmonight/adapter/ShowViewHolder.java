/*
 * Adds nothing to BaseShowViewHolder; it only passes the row view up.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;

public class ShowViewHolder extends BaseShowViewHolder {

	ShowViewHolder(View v) {
		super(v);
	}

}
