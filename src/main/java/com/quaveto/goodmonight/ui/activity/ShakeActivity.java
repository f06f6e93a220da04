/*
 * Runs the shake feature: it listens to the accelerometer while resumed, gives sound or vibration
 * feedback, and requests a good-night item from the server. On create, checkShakeAccess reads the
 * stored ac_shake flag and online config to choose between a rating prompt, a VIP prompt and
 * granting access. The sensor, animation, handler and dialog listeners are separate classes given
 * this activity. Pending ad state on the shared application object is cleared when back is
 * pressed.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AccessControlPrefs;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.OnlineConfig;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.quaveto.goodmonight.widget.MessageDialog;
import com.b.a.a_2;
import com.b.a.c.b.d;

/**
 * 功能: 摇一摇
 */
public class ShakeActivity extends BaseActivity {

	MfApplication app;
	private String apiBaseUrl;
    AppPrefs sessionManager;
    
    AccessControlPrefs flagStore;
	
	ImageView shakeImage;
	TextView tipsText;
	View loadingLayout;
	
	private SensorManager sensorManager;
	private Vibrator vibrator;  //震动
	
	private AudioManager audioManager;
	
	// 摇晃感应
	float shakeThreshold = 0.1F; // 晃动感应有效值，值越小灵敏度越高
	
	LoadingDialog loadingDialog;
	
	Handler handler = new ShakeHandler(this); //handler在主线程创建
	
	Animation shakeAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		app = MfApplication.getInstance();
		sessionManager = AppPrefs.getInstance(context);
        apiBaseUrl = sessionManager.getApiUrl();
        
        flagStore = AccessControlPrefs.getInstance(context);
        
        //晃动感应设定的有效值
		shakeThreshold = OnlineConfig.getInstance(context).getFloat("shake_ad_ratio", (float)0);
		
		checkShakeAccess();
		
		initViews();
		bindListeners();
	}
	
	final void checkShakeAccess(){
		// A stored ac_shake of 1 means access was already granted, so no prompt is shown.
		if (flagStore.getInt("ac_shake") == 1) {
			return;
		}
		int adCount = OnlineConfig.getInstance(context).getInt("shake_access_ad_num", 0);  /**广告个数*/
		// The rating setting defaults to 1, so with no online config the rating prompt is shown. A
		// rating of 0 with 0 ads grants access at once by storing ac_shake = 1. A rating of 0 with
		// ads shows the VIP prompt.
		int adRateSetting = OnlineConfig.getInstance(context).getInt("shake_access_rate", 1);
		
		//评分提示
		if (adRateSetting != 0) { //评分
			showRatePrompt();
		} else if (adCount == 0){
			flagStore.setInt("ac_shake", 1);
		} else { //vip
			showVipPrompt();
		}
	}
	
	/**评分提示.*/
	private void showRatePrompt(){
		// The dialog cannot be cancelled, so the user must pick one of the two buttons, each
		// handled by its own listener class.
		new AlertDialog.Builder(context).setMessage("到应用市场给我们好评即可免费使用此功能(98%的用户在用)")
			.setCancelable(false)
			.setPositiveButton("现在去好评", new ShakeMarketDialogListener(this))
			.setNegativeButton("取消", new ShakeExitListener(this))
			.show();
	}
	
	/**VIP提示*/
	private void showVipPrompt(){
		// The ad SDK is initialized before the dialog appears, using the app-wide share key and
		// secret.
		AdManager.getInstance().init(context, AppConfig.shareKey, AppConfig.shareSecret);
		MessageDialog messageDialog = new MessageDialog(context, null,
				"本功能为VIP功能，但是你可以点击安装赞助商提供的软件，安装完成后便可免费使用本功能(98.6%用户在使用)", 
				"知道了", new ShakeStartListener(this));
		messageDialog.setCancelable(false);
		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.show();
	}
	
	/** 监听器有效值; 注销传感器监听.*/
	private SensorEventListener sensorListener = new ShakeSensorListener(this);
	
	/**初始化视图组件.*/
	private void initViews(){
		((TextView) findViewById(R.id.tvTopTitle)).setText("摇一摇");
		shakeImage = (ImageView) findViewById(R.id.img_shake); /**摇一摇图片*/
		tipsText = (TextView) findViewById(R.id.tv_shake_tips); /**晃动提示*/
		loadingLayout = findViewById(R.id.layout_loading);
		shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
		shakeAnim.setAnimationListener(new ShakeAnimationListener(this));
	}
	
	/**绑定点击事件监听器.*/
	private void bindListeners(){
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ShakeStopClickListener(this));
	}
	
	/**重置摇一摇状态.*/
	final void resetShakeState(){
		// Clears the pending ad type and name kept on the shared application object; onKeyDown
		// calls this when back is pressed.
		app.pendingAdType = -1;
		app.pendingAdName = "";
	}
	
	/**摇一摇检测.*/
	final void onShakeDetected(){
		// 开始摇晃
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) { // 正常模式
			//播放声音
			playShakeSound();
		} else { //静音或震动模式
			vibrator.vibrate(300);  // 震动300ms
		}
	}
	
	/**播放摇一摇声音.*/
	private void playShakeSound(){
        int maxVolume = audioManager.getStreamMaxVolume (AudioManager.STREAM_SYSTEM);
		int currentVolume = audioManager.getStreamVolume (AudioManager.STREAM_SYSTEM);
		// A new SoundPool is created on each call. Loading is asynchronous, so playback is left to
		// SoundLoadListener, which receives the system-stream volume and its maximum read above.
		SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); //第一个参数为同时播放数据流的最大个数. 第三个参数为播放质量	
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, currentVolume, maxVolume));
		soundPool.load(context, R.raw.sensor_shake, 1);	//声音文件存在res/raw文件夹下面，1为其播放的优先级
	}
	
	/**请求晚安.*/
	final void requestShake(){
		// Swaps the tips text for the loading layout before the request is sent; the reply goes to
		// ShakeResponseCallback.
		tipsText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		
		String method = "shake_goodnight";
		String url = apiBaseUrl + method;
		SystemParams params = new SystemParams();
		params.addParams(context);
		
		a_2 httpClient = new a_2();
		httpClient.a(d.GET, url, params, new ShakeResponseCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			resetShakeState();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The accelerometer listener is registered only while resumed and removed in onPause, so
		// shakes are not detected in the background. sensorListener is a field set at
		// construction, before the first onResume.
		if (sensorManager != null) {  // 注册监听器
			sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {  // 取消监听器
			sensorManager.unregisterListener(sensorListener);
		}
		// Dismisses any loading dialog when the activity leaves the foreground.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	
}
