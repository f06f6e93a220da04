/*
 * Task area two screen: it sets the header title and a rule button, wires back, rule and start
 * listeners, and shows the reward hint every time it is created. showGuideDialog and
 * showRewardHint are package-visible finals for listener classes in this package; nothing in this
 * file calls them.
 */
package com.quaveto.goodmonight.ui.task;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.widget.MessageDialog;

/**
 * 对应于任务二区
 * 
 */
public class TaskDydScreenActivity extends BaseActivity {

	private String apiBaseUrl;
	private AppPrefs sessionManager;

	private Button rightButton;
	private Button startTaskButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_dyd_screen);

		sessionManager = AppPrefs.getInstance(this);
		apiBaseUrl = sessionManager.getApiUrl();

		// initExtras is empty; initViews must precede bindListeners because both buttons are
		// assigned there.
		initExtras();
		initViews();
		bindListeners();
		
		// 显示获得奖励提醒
		showRewardHintDialog();
	}
	private void initExtras() {
	
	}
	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("任务二区");

		rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("规则");

		startTaskButton = (Button) findViewById(R.id.btn_start_task);
	}

	private void bindListeners() {
		
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new DydScreenBackListener(this));
		rightButton.setOnClickListener(new DydScreenFilterListener(this));
		startTaskButton.setOnClickListener(new DydScreenRefreshListener(this));
	}

	/** 显示引导页 */
	final void showGuideDialog() {
		// Full-screen guide dialog; tapping img_gotit dismisses it through a listener holding this
		// dialog.
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(R.layout.guide_homepage);
		dialog.findViewById(R.id.img_gotit).setOnClickListener(new DydScreenDismissListener(this, dialog));
		dialog.show();
	}
	
	/** 显示任务奖励的提醒信息 */
	final void showRewardHint() {
		String message = "每次点击下载并安装，都会有收益哦" ;
		// Same text as the startup hint, but with DydScreenEmptyCallback instead of
		// DydScreenIdleCallback.
		MessageDialog rewardDialog = new MessageDialog(this, null, message, null, new DydScreenEmptyCallback(this));
		rewardDialog.show();
	}
	
	/** 显示任务奖励的提醒信息 */
	private void showRewardHintDialog() {
		String message = "每次点击下载并安装，都会有收益哦" ;
		// Shown on every onCreate with no stored-state check, unlike the rule tips of the other
		// task screens.
		MessageDialog rewardDialog = new MessageDialog(this, null, message, null, new DydScreenIdleCallback(this));
		rewardDialog.show();
	}

}
