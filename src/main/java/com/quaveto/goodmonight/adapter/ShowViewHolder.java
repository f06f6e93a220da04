package com.quaveto.goodmonight.adapter;

import android.view.View;

public class ShowViewHolder extends ShowViewHolder2 {

	ShowViewHolder(View v) {
		super(v);
	}

}
