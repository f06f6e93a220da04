/*
 * Adds nothing to BaseShowViewHolder; it only passes the row view up.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;

public class PlainViewHolder extends BaseShowViewHolder{

	PlainViewHolder(View v) {
		super(v);
		
	}

}
