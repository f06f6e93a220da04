/*
 * Finishes the crop screen without calling setResult, so the caller receives no cropped file path.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
	final CropPictureActivity activity;
	
	CropCancelClickListener(final CropPictureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
