/*
 * Saves the edited intro only for a logged-in user; otherwise it shows a toast asking the user to
 * log in first and leaves the screen open.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;
import android.widget.Toast;

class IntroSaveClickListener implements View.OnClickListener {
	final EditIntroActivity activity;
	
	IntroSaveClickListener(final EditIntroActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        if(!activity.app.isLoggedIn()){
            Toast.makeText(activity,"请先登录", Toast.LENGTH_SHORT).show();
        }else {
            activity.saveIntro();
        }
	}

}
