/*
 * Task-square screen that shows the user's nickname, balance and avatar, and routes taps to the
 * balance records and the task screens. onCreate reads the API and image base URLs from AppPrefs
 * and loads the user from UserInfoStore before building the views, because initViews reads the
 * user's fields. It then binds the tile listeners and sends the book_task_square request unless
 * the booked state is already 1. onResume reloads the user to refresh the balance text and logs a
 * task_square_in analytics event.
 */
package com.quaveto.goodmonight.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TaskSquareActivity extends BaseActivity {

	private String apiUrl;
	private String imageBaseUrl;
	private UserInfo user;
	/**
	 * Package-visible so that SquareBookTaskCallback can write the booked state into it.
	 */
	AppPrefs session;

	private TextView userIdText;
	private TextView balanceText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_task_square);
		session = AppPrefs.getInstance(this);
		apiUrl = session.getApiUrl();
		imageBaseUrl = session.getImageUrl();
		// Must come before initViews, which dereferences user.
		user = UserInfoStore.loadUserInfo(context);
		initViews();
		bindListeners();
		requestBookTask();
		loadData();
	}
	
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.tvTopTitle);
		titleText.setText("任务区");
		userIdText = (TextView) findViewById(R.id.tv_user_id);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		userIdText.setText(user.nickname);
		balanceText.setText(user.balance + "");
		ImageView avatarImage = (ImageView) findViewById(R.id.avatar);
		// The avatar loads only when the stored path is not blank. Its full URL is imageBaseUrl
		// followed by that path.
		if(!AppUtils.isBlank(user.avatar)) {
			ImageLoader.getInstance().displayImage(imageBaseUrl + user.avatar, avatarImage, AppUtils.buildImageOptions());
		}
	}
	
	private void bindListeners() {
		balanceText.setOnClickListener(new SquareBalanceRecordClickListener(this));
		// The view with id layout_task_kuguo_diy opens TaskLjkScreenActivity through
		// SquareLjkScreenClickListener.
		findViewById(R.id.layout_task_kuguo_diy).setOnClickListener(new SquareLjkScreenClickListener(this));
		findViewById(R.id.layout_task_kuguo_screen).setOnClickListener(new SquareKuguoScreenClickListener(this));
		findViewById(R.id.layout_task_dyd_screen).setOnClickListener(new SquareDydScreenClickListener(this));
	}
	
	private void requestBookTask() {
		// With no uid, nothing is requested.
		if (TextUtils.isEmpty(session.getUid())) {
			return;
		}
		// SquareBookTaskCallback writes state 1 after a status-1 reply, so once that happens this
		// request is no longer sent.
		if (session.getTaskSquareBookState() != 1) {
			String url = apiUrl + "book_task_square";
			SystemParams params = new SystemParams();
			params.addParams(context);
			params.addParam("type", "book");
			a_2 http = new a_2();
			http.a(com.b.a.c.b.d.GET, url, params, new SquareBookTaskCallback(this));
		}
	}
	
	private void loadData() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reloaded on each resume so the balance shown matches what UserInfoStore holds at that
		// moment.
		user = UserInfoStore.loadUserInfo(this);
		balanceText.setText(user.balance + "");
		
		Map<String, String> event = new HashMap<String, String>();
		// The value is the uid, a dash, then the current time in seconds formatted by AppUtils.
		// For example, uid 42 gives "42-" followed by the formatted time.
		event.put("uid", session.getUid() + "-" + AppUtils.formatDateTime(context, System.currentTimeMillis()/1000L));
		MobclickAgent.onEvent(context, "task_square_in", event);
	}
}
