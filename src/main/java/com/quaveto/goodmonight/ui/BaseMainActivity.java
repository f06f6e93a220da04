package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;

public class BaseMainActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * This flag is static so any code can check whether this screen is between onResume and
	 * onPause.
	 */
	public static boolean isForeground = false;
	private static FragmentManager fragmentManager;
	private FragmentSpeed speedFragment;
	private FragmentDiscover discoverFragment;
	private FragmentMessage messageFragment;
	private FragmentMine mineFragment;
	private ImageView speedIcon;
	private ImageView discoverIcon;
	private ImageView messageIcon;
	private ImageView mineIcon;
	protected BadgeView mineBadge;
	protected BadgeView messageBadge;
	private TextView speedText;
	private TextView discoverText;
	private TextView messageText;
	private TextView mineText;
	/**
	 * Opaque ARGB colours for the selected and the unselected tab labels.
	 */
	private int selectedColor = 0xFF005286;
	private int normalColor = 0xFF655F5F;
	private MorePopupWindow moreMenu;
	protected boolean nightMode;

	private void hideAllFragments(FragmentTransaction transaction) {
		if (speedFragment != null) {
			transaction.hide(speedFragment);
		}
		if (discoverFragment != null) {
			transaction.hide(discoverFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}

	}

	private void initViews() {
		LinearLayout speedLayout = (LinearLayout) findViewById(R.id.bottomItemSpeed);
		LinearLayout discoverLayout = (LinearLayout) findViewById(R.id.bottomItemDiscover);
		LinearLayout messageLayout = (LinearLayout) findViewById(R.id.bottomItemMessage);
		LinearLayout mineLayout = (LinearLayout) findViewById(R.id.bottomItemMine);
		speedIcon = (ImageView) findViewById(R.id.imgSpeed);
		discoverIcon = (ImageView) findViewById(R.id.imgDiscover);
		messageIcon = (ImageView) findViewById(R.id.imgMessage);
		mineIcon = (ImageView) findViewById(R.id.imgMine);

		speedText = (TextView) findViewById(R.id.tvSpeed);
		discoverText = (TextView) findViewById(R.id.tvDiscover);
		messageText = (TextView) findViewById(R.id.tvMessage);
		mineText = (TextView) findViewById(R.id.tvMine);

		speedLayout.setOnClickListener(this);
		discoverLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
		messageBadge = new BadgeView(this, messageIcon);
		messageBadge.setTextSize(12.0F);
		messageBadge.setHeight(14);
		messageBadge.setBadgeMargin(8, 16);
		messageBadge.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));

		mineBadge = new BadgeView(this, mineIcon);
		mineBadge.setTextSize(12.0F);
		mineBadge.setHeight(14);
		mineBadge.setBadgeMargin(8, 16);
		mineBadge.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));

		findViewById(R.id.btn_bottom_more).setOnClickListener(this);
	}

	private void resetTabs() {

		speedIcon.setImageResource(R.drawable.tab_speed_normal);
		discoverIcon.setImageResource(R.drawable.tab_discover_normal);
		messageIcon.setImageResource(R.drawable.tab_message_normal);
		mineIcon.setImageResource(R.drawable.tab_mine_normal);
		speedText.setTextColor(normalColor);
		discoverText.setTextColor(normalColor);
		messageText.setTextColor(normalColor);
		mineText.setTextColor(normalColor);
	}

	/**
	 * The theme must be set before setContentView to take effect. The old fragment references are
	 * dropped because the new layout replaces the container, and then the mine tab is reopened.
	 */
	private void reloadTheme() {
		if (MfApplication.getInstance().isServiceOn()) {
			setTheme(R.style.NightTheme);
			nightMode = true;
		} else {
			setTheme(R.style.DayTheme);
			nightMode = false;
		}
		setContentView(R.layout.activity_main);
		fragmentManager = getSupportFragmentManager();
		initViews();

		speedFragment = null;
		discoverFragment = null;
		messageFragment = null;
		mineFragment = null;

		selectTab(3);
	}

	/**
	 * Index 0 to 3 maps to speed, discover, message and mine. Any other value leaves every tab in
	 * its normal look. Each fragment is created and added to R.id.content on its first selection
	 * and reused afterwards.
	 */
	protected void selectTab(int index) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		resetTabs();
		hideAllFragments(transaction);
		switch (index) {
		case 0:
			speedIcon.setImageResource(R.drawable.tab_speed_pressed);
			speedText.setTextColor(selectedColor);
			if (speedFragment == null) {
				speedFragment = new FragmentSpeed();
				transaction.add(R.id.content, speedFragment);
			} else {
				transaction.show(speedFragment);
			}
			break;
		case 1:
			discoverIcon.setImageResource(R.drawable.tab_discover_pressed);
			discoverText.setTextColor(selectedColor);
			if (discoverFragment == null) {
				discoverFragment = new FragmentDiscover();
				transaction.add(R.id.content, discoverFragment);
			} else {
				transaction.show(discoverFragment);
			}
			break;
		case 2:
			messageIcon.setImageResource(R.drawable.tab_message_pressed);
			messageText.setTextColor(selectedColor);
			if (messageFragment == null) {
				messageFragment = new FragmentMessage();
				transaction.add(R.id.content, messageFragment);
			} else {
				transaction.show(messageFragment);
			}
			break;
		case 3:
			mineIcon.setImageResource(R.drawable.tab_mine_pressed);
			mineText.setTextColor(selectedColor);
			if (mineFragment == null) {
				mineFragment = new FragmentMine();
				transaction.add(R.id.content, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			break;
		}

		transaction.commit();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.bottomItemSpeed:
			selectTab(0);
			break;
		case R.id.bottomItemDiscover:
			selectTab(1);
			break;
		case R.id.bottomItemMessage:
			// The message and mine tabs open only when ensureLoggedIn returns true.
			if(AppUtils.ensureLoggedIn(BaseMainActivity.this)) {
				selectTab(2);
			}
			break;
		case R.id.bottomItemMine:
			if(AppUtils.ensureLoggedIn(BaseMainActivity.this)) {
				selectTab(3);
			}
			break;
		case R.id.btn_bottom_more:
			// The popup is built and sized once, then reused on every press.
			if (moreMenu == null) {
				moreMenu = new MorePopupWindow(this);
				moreMenu.updateSize();
			}
			moreMenu.show(view);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same theme choice as reloadTheme. onResume compares nightMode with
		// isServiceOn to notice a later change. onCreate itself selects no tab.
		if (MfApplication.getInstance().isServiceOn()) {
			setTheme(R.style.NightTheme);
			nightMode = true;
		} else {
			setTheme(R.style.DayTheme);
			nightMode = false;
		}
		setContentView(R.layout.activity_main);
		fragmentManager = getSupportFragmentManager();
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// The show_item extra selects a tab directly, without the login check that taps go
			// through.
			if (intent.hasExtra("show_item")) {
				selectTab(intent.getExtras().getInt("show_item"));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		BaseMainActivity.isForeground = false;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseMainActivity.isForeground = true;
		// 友盟统计
		MobclickAgent.onResume(this);
		if (nightMode != MfApplication.getInstance().isServiceOn()) {
			reloadTheme();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
