// Stand-in for SelectableRoundedImageView: an ImageView inflated from layouts (corners are not rounded)
package com.joooonho;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectableRoundedImageView extends ImageView {
	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
