package com.quaveto.goodmonight.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RateAppClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	RateAppClickListener(final SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        try{
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // NEW_TASK starts the store in its own task rather than stacking it on the settings
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(activity.context,"error，未能启动应用市场",Toast.LENGTH_SHORT).show();
        }
	}

}
