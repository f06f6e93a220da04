package com.quaveto.goodmonight.adapter;

import android.view.View;

public class PlainViewHolder extends ShowViewHolder2{

	PlainViewHolder(View v) {
		super(v);
		
	}

}
