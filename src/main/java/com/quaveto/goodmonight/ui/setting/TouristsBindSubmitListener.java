/*
 * Delegates a click on the attached view straight to TouristsBindActivity.submitBind, adding no
 * checks of its own.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class TouristsBindSubmitListener implements View.OnClickListener {
	final TouristsBindActivity activity;
	
	TouristsBindSubmitListener(final TouristsBindActivity activity){
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.submitBind();
    }

}
