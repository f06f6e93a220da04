package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;

/**
 * 关于我们: the app name and version, and a row that checks for an update.
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		((TextView) findViewById(R.id.tvTopTitle)).setText("关于我们");
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.ivTopLeftImg).setOnClickListener(new AboutUsBackListener(this));
		findViewById(R.id.update_bar).setOnClickListener(new ForceUpdateClickListener(this));
	}
}
