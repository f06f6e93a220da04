/*
 * Basic task screen that reuses the area-one layout, starts the com.meetljcp SDK with the
 * AppConfig share key and secret, then builds the header and back, rule and start listeners. The
 * rule tip is shown on entry unless a stored flag equals 1, and showRuleTip lets listener classes
 * show it again. Preferences and dialogs use the inherited context field instead of this.
 */
package com.quaveto.goodmonight.ui.task;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.quaveto.goodmonight.widget.MessageDialog;

public class TaskLjkScreenActivity extends BaseActivity {

	private String apiBaseUrl;
	AppPrefs sessionManager;
	MfApplication app;

	private Button rightButton;
	private Button startTaskButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the layout with TaskKuguoScreenActivity, so the header and start-button ids used
		// below must exist there.
		setContentView(R.layout.activity_task_kuguo_screen);

		app = MfApplication.getInstance();
		sessionManager = AppPrefs.getInstance(context);
		apiBaseUrl = sessionManager.getApiUrl();

		checkSimState();
		// Runs on every creation after the SIM check, whatever the SIM state, because that check
		// does not stop onCreate.
		initAdSdk();
		initViews();
		bindListeners();
		showTipIfNeeded();
	}

	// SDK初始化
	private void initAdSdk(){
		
		com.meetljcp.gn.a_2.a().a(context, AppConfig.shareKey, AppConfig.shareSecret);
	}
	
	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("基础任务");

		rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("规则");

		startTaskButton = (Button) findViewById(R.id.btn_start_task);
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new LjkScreenBackListener(this));
		rightButton.setOnClickListener(new LjkScreenFilterListener(this));
		startTaskButton.setOnClickListener(new LjkScreenTrackListener(this));
	}
	
	// 检测sim状态
	private void checkSimState(){
		
		TelephonyManager tm = (TelephonyManager)getSystemService(this.TELEPHONY_SERVICE);
		// Only an absent SIM is blocked; the dialog can be closed only through its button.
		if(tm.getSimState()==TelephonyManager.SIM_STATE_ABSENT){
			String message = "检测到您的sim卡没有安装好或不可用，暂不能做此区的任务哦" ;
			MessageDialog dialog = new MessageDialog(context, null, message, "确定", new LjkScreenFinishCallback(this));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/** 显示任务提示信息 */
	final void showRuleTip() {
		// The same text appears in showTipIfNeeded; both copies must be edited together.
		String message = "①点击下方“做任务”开始做任务，会弹出窗口，点击窗口或窗口右下角的“直接下载”按钮，下载并安装应用即完成一次任务,奖励0.2~0.4元。\n" +
				"②下载完请立即安装，否则可能计不到奖励。\n" +
				"③如果显示的是已经安装过的应用请点击取消忽略它，重复安装是不计费哦。\n" +
				"PS：每小时可做的任务数有限，您可以每隔1~2小时继续做。";
		MessageDialog messageDialog = new MessageDialog(context, null, message, null, new LjkScreenEmptyCallback(this));
		messageDialog.show();
	}

	/** 显示提示 */
	private void showTipIfNeeded() {
		// Any value but exactly 1 shows the tip, and this path alone disables touch-outside
		// dismissal.
		if (sessionManager.getTaskLjkScreenShowRuleState() != 1) {
			String message = "①点击下方“做任务”开始做任务，会弹出窗口，点击窗口或窗口右下角的“直接下载”按钮，下载并安装应用即完成一次任务,奖励0.2~0.4元。\n" +
					"②下载完请立即安装，否则可能计不到奖励。\n" +
					"③如果显示的是已经安装过的应用请点击取消忽略它，重复安装是不计费哦。\n" +
					"PS：每小时可做的任务数有限，您可以每隔1~2小时继续做。";
			MessageDialog messageDialog = new MessageDialog(context, null, message, null, new LjkScreenRefreshCallback(this));
			messageDialog.setCanceledOnTouchOutside(false);
			messageDialog.show();
		}
	}

	/**
	 * Package-visible so other classes can set it; onPause closes it whenever it is non-null, with
	 * no task-count check.
	 */
	LoadingDialog loadingDialog;
	
	@Override
	protected void onPause() {
		super.onPause();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
