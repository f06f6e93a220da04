/*
 * Acts as a relay screen for notifications. It reads the integer target_page extra and picks a
 * destination activity for a logged-in user, or MainActivity when no one is logged in. It copies
 * all of its own extras onto that destination's intent, starts it and closes itself. When
 * target_page is missing, it shows an error toast and closes without navigating.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.chat.ChatActivity;
import com.quaveto.goodmonight.ui.task.TaskSquareActivity;

//根据intent中的target_page跳转到对应页面,未登录时跳转到主界面
public class NotificationControllerActivity extends BaseActivity {

	private MfApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = MfApplication.getInstance();
		if (getIntent().hasExtra("target_page")) {
			routeToTargetPage(getIntent());
		} else {
			Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void routeToTargetPage(final Intent intent) {
		Intent apiIntent = null;
		if (app.isLoggedIn()) {
			// Any code not listed, including the default 0, leaves apiIntent null, so nothing is
			// started but the activity still finishes.
			switch (intent.getIntExtra("target_page", 0)) {
			case 1:// 私信
				apiIntent = new Intent(context, ChatActivity.class);
				break;
			case 2:// 通知
				apiIntent = new Intent(context, NoticeActivity.class);
				break;
			case 10:// 发晚安
				apiIntent = new Intent(context, GoodnightActivity.class);
				break;
			case 11:// 收晚安
				apiIntent = new Intent(context, MyReceivedGoodnightActivity.class);
				break;
			case 20:// 频道
				apiIntent = new Intent(context, ChannelShowActivity.class);
				break;
			case 30:// 任务广场
				apiIntent = new Intent(context, TaskSquareActivity.class);
				break;
			default:
				break;
			}
		} else {
			apiIntent = new Intent(context, MainActivity.class);
		}

		if (apiIntent != null) {
			// The destination receives every extra of the incoming intent, including target_page
			// itself.
			apiIntent.putExtras(intent);
			startActivity(apiIntent);
		}

		finish();
	}
}
