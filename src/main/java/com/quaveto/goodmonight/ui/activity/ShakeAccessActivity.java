/*
 * Shows the page that gates the shake feature: a tips text built from online config, and a list
 * whose item clicks go to ShakeAccessItemClickListener. Before the views are set up, a device with
 * no SIM card is granted access at once and sent on to ShakeActivity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AccessControlPrefs;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.OnlineConfig;

/**
 * 摇一摇功能使用受限页面.
 */
public class ShakeAccessActivity extends BaseActivity {
	
	/** 广告评分  */
	private int adRateSetting = 0;
	
	private int adCount = 0;
	
	private MfApplication app;
	private String apiBaseUrl;
    private AppPrefs sessionManager;
    
    private TextView adTipsText;
    private ListView adList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_access);
		app = MfApplication.getInstance();
		// Clears the pending ad type on the shared application object to -1, the same value
		// ShakeActivity.resetShakeState sets.
		app.pendingAdType = -1;
		
		sessionManager = AppPrefs.getInstance(context);
        apiBaseUrl = sessionManager.getApiUrl();
        
        //提示文案( config )
        adCount = OnlineConfig.getInstance(context).getInt("shake_access_ad_num", 0);
		
		// Runs before the views are set up. finish() does not stop onCreate, so initViews and
		// bindListeners still run on a redirected instance.
		checkSimAndRedirect();
		initExtras();
		initViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initExtras(){
	}
	
	/**初始化视图组件.*/
	private void initViews(){
		((TextView) findViewById(R.id.tvTopTitle)).setText("功能使用受限");
		adTipsText = (TextView) findViewById(R.id.tv_ad_tips); /**提示信息*/
		// adCount must be loaded before this point; e.g. 3 yields a prompt naming 3 apps. A
		// "shake_access_ad_tips" config value replaces the built text entirely.
		String tipsStr = "点击安装以下任意" + adCount + "款软件，即可使用摇一摇功能";
		String tipsText = OnlineConfig.getInstance(context)
				.getString("shake_access_ad_tips", tipsStr);
		adTipsText.setText(tipsText);
		adList = (ListView) findViewById(R.id.list_ad);
	}
	
	/**绑定点击事件监听器.*/
	private void bindListeners(){
		//返回
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ShakeAccessCloseListener(this));
		//广告
		adList.setOnItemClickListener(new ShakeAccessItemClickListener(this));
	}
	
	/**检查SIM卡; 不可用时，直接进入功能使用.*/
	private void checkSimAndRedirect(){
		//检查 SIM卡
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int simState = manager.getSimState(); //获取SIM卡状态
		// Only an absent SIM grants access here. It stores ac_shake = 1, which
		// ShakeActivity.checkShakeAccess reads to skip its prompts, and replaces this page with
		// ShakeActivity.
		if (simState == TelephonyManager.SIM_STATE_ABSENT) {
			AccessControlPrefs.getInstance(context).setInt("ac_shake", 1);
			Intent intent = new Intent(context, ShakeActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	

}
