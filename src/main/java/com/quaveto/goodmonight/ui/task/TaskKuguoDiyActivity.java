/*
 * Basic task screen with an ad list: on creation it resets app.pendingAdType to -1, publishes its
 * handler through a static field, warns when no SIM is present and shows the rule tip unless a
 * stored flag equals 1. reportTaskDone sends the ad type, id, package and amount as a
 * DES-encrypted JSON payload with KuguoDiyCompleteCallback. onPause closes a loading dialog when
 * tasks were counted, and onDestroy clears the static handler only if it still belongs to this
 * instance.
 */
package com.quaveto.goodmonight.ui.task;

import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.DesUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.quaveto.goodmonight.widget.MessageDialog;

import org.json.JSONObject;

public class TaskKuguoDiyActivity extends BaseActivity {

	private String apiBaseUrl;
	AppPrefs sessionManager;
	private MfApplication app;

	private ListView adListView;
	private Button rightButton;

	String pendingPackage;
	float rewardAmount;

	private LoadingDialog loadingDialog;
	/**
	 * Shared across instances; set in onCreate and cleared in onDestroy only when unchanged, so an
	 * older instance being destroyed cannot wipe a newer instance's handler.
	 */
	public static Handler handler;
	int taskCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_kuguo_diy);

		app = MfApplication.getInstance();
		// Resets the shared application value each time this screen opens, so a value left by an
		// earlier screen does not carry over.
		app.pendingAdType = -1;

		sessionManager = AppPrefs.getInstance(this);
		apiBaseUrl = sessionManager.getApiUrl();
		
		// messageHandler is a field initializer, which runs at construction before onCreate, so it
		// is already non-null here.
		handler = messageHandler;

		// The SIM dialog does not stop onCreate; views, listeners and the rule tip are still set
		// up behind it.
		checkSimState();
		initExtras();
		initViews();
		bindListeners();
		initData();
		showTaskTipIfNeeded();
	}
	
	// 检测sim状态
	private void checkSimState(){
		
		TelephonyManager tm = (TelephonyManager)getSystemService(this.TELEPHONY_SERVICE);
		// Only SIM_STATE_ABSENT triggers the block; locked, not-ready or unknown states pass.
		if(tm.getSimState()==TelephonyManager.SIM_STATE_ABSENT){
			String message = "检测到您的sim卡没有安装好或不可用，暂不能做此区的任务哦" ;
			MessageDialog dialog = new MessageDialog(this, null, message, "确定", new KuguoDiyFinishCallback(this));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	private void initExtras() {
		
	}

	private void initViews() {
		
		((TextView) findViewById(R.id.tvTopTitle)).setText("基础任务");

		rightButton = (Button) findViewById(R.id.btnTopRightBtn);
		rightButton.setText("规则");

		adListView = (ListView) findViewById(R.id.list_ad);
	}

	private void bindListeners() {
		
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new KuguoDiyBackListener(this));
		rightButton.setOnClickListener(new KuguoDiyActionListener(this));
		adListView.setOnItemClickListener(new KuguoDiyItemClickListener(this));
	}

	private void initData() {
		
	}

	/** 显示任务提示信息 */
	final void showTaskTip() {
		String message = "点击任务列表推荐的APP，下载并完成安装，就可以获得0.2元的收益。重复安装不累计。" ;
		MessageDialog taskDialog = new MessageDialog(this, null, message, null, new KuguoDiyIdleCallback(this));
		taskDialog.show();
	}
	
	/** 显示任务提示信息 */
	private void showTaskTipIfNeeded() {
		// Any stored value other than exactly 1, including a default, shows the tip; touch outside
		// is disabled, but back is not, since setCancelable is not called.
		if (sessionManager.getTaskKuguoDiyShowRuleState() != 1) {
			String message = "点击任务列表推荐的APP，下载并完成安装，就可以获得0.2元的收益。重复安装不累计。" ;
			MessageDialog taskDialog = new MessageDialog(this, null, message, null, new KuguoDiyRefreshCallback(this));
			taskDialog.setCanceledOnTouchOutside(false);
			taskDialog.show();
		}
	}

	/**
	 * 上报任务完成
	 * @param amount 奖励金额
	 */
	final void reportTaskDone(final int adType, final int adId, final String adPackageName, final float amount) {
		
		// Plain concatenation, so apiBaseUrl must end with the path separator.
		String url = apiBaseUrl + "task_done";

		try {
			JSONObject obj = new JSONObject();
			// Unlike the withdrawal request, these values go in as JSON numbers.
			obj.put("ad_type", adType);
			obj.put("ad_id", adId);
			obj.put("ad_package_name", adPackageName);
			// The float widens to double, so 0.2f is written as 0.20000000298023224.
			obj.put("amount", amount);
			String md5HexCode = AppUtils.md5("task_done");
			obj.put("code", md5HexCode);
			
			String encodeStr = DesUtils.encrypt(obj.toString(), "YOUR_DES_KEY");

			LogUtils.debug(TAG, "encodeStr=>" + encodeStr);

			SystemParams params = new SystemParams();
			params.addFormParams(context);
			params.put("task", encodeStr);
			a_2 client = new a_2();
			// Any exception is only printed and no report is sent.
			client.a(com.b.a.c.b.d.POST, url, params, new KuguoDiyCompleteCallback(TaskKuguoDiyActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private Handler messageHandler = new KuguoDiyHandler(this);

	@Override
    protected void onPause() {
	    super.onPause();
		// The loading dialog is closed only when taskCount is positive and a dialog exists.
		if(taskCount>0){
			LogUtils.debug(TAG, "pause");
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
    }

	@Override
	protected void onDestroy() {
		// Reference comparison, so a handler installed by another instance is left in place.
		if (handler == messageHandler) {
			handler = null;
		}
		super.onDestroy();
	}


}
