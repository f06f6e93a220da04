/*
 * Finishes TouristsBindActivity without setting a result when the attached view is clicked, so no
 * email goes back.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class TouristsBindFinishListener implements View.OnClickListener {
	final TouristsBindActivity activity;
	
	TouristsBindFinishListener(final TouristsBindActivity activity){
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
