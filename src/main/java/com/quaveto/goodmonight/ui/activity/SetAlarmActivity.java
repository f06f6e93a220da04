/*
 * Shows a form for a good-night alarm's time, sender gender and repeat days, prefilled from an
 * Alarm passed in the intent or from defaults, and sends it to the server. onCreate derives
 * gender, hour, minute and the comma-separated day list before initViews turns them into the time
 * text and checkbox states. saveAlarm reads the checkboxes back, rebuilds the day list and sends
 * add_alarm or update_alarm; the reply goes to SetAlarmCallback.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.b.a.a_2;
import com.b.a.c.b.d;

import java.util.List;

/**
 * 设置闹钟.
 */
public class SetAlarmActivity extends BaseActivity {
	
	int alarmHour;  //闹钟，时
	int alarmMinute; //闹钟，分
	TextView timeText;
	private CheckBox maleCheckBox;  /**男*/
	private CheckBox femaleCheckBox;  /**女*/
	private List<String> repeatDays;
	private int gender;
	private String repetitionText;  /**闹钟重复周期*/
	Alarm alarm = null;
	
	MfApplication app;
	private String apiBaseUrl;
    private AppPrefs sessionManager;
	
	/**
	 * Index i holds the box for day number i+1 (0 = Monday, 6 = Sunday), the same numbering used
	 * in repetitionText.
	 */
	private CheckBox[] weekdayCheckBoxes = new CheckBox[7];  //周一～周日
	
	/**
	 * One callback instance handles the reply for both add and update requests.
	 */
	private com.b.a.c.a.d<String> saveCallback = new SetAlarmCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_alarm);
		app = MfApplication.getInstance();
		sessionManager = AppPrefs.getInstance(this);
        apiBaseUrl = sessionManager.getApiUrl();
        
		// Any extras bundle is treated as editing, and the passed alarm's gender, time and days
		// seed the form.
		if (getIntent().getExtras() != null) { //编辑闹钟
			alarm = (Alarm) getIntent().getSerializableExtra("alarm");
			this.gender = alarm.gender;
			this.alarmHour = alarm.alarmHour;
			this.alarmMinute = alarm.alarmMinute;
			this.repetitionText = "";
			
			// Builds a comma list of day numbers from the 0/1 day flags. Monday, Wednesday and
			// Sunday give "1,3,7", while Monday and Wednesday alone give "1,3," with a trailing
			// comma; both forms are split by AppUtils.splitNonEmpty below.
			if (alarm.monday == 1) {
				this.repetitionText += "1,";
			}
			if (alarm.tuesday == 1) {
				this.repetitionText += "2,";
			}
			if (alarm.wednesday == 1) {
				this.repetitionText += "3,";
			}
			if (alarm.thursday == 1) {
				this.repetitionText += "4,";
			}
			if (alarm.friday == 1) {
				this.repetitionText += "5,";
			}
			if (alarm.saturday == 1) {
				this.repetitionText += "6,";
			}
			if (alarm.sunday == 1) {
				this.repetitionText += "7";
			}
		} else {
			// A new alarm defaults to the opposite gender of the stored user: user gender 2 gives
			// 1, and any other value gives 2.
			if (UserInfoStore.loadUserInfo(this).gender == 2) {
				this.gender = 1;  //男
			} else {
				this.gender = 2;  //女
			}
			this.alarmHour = 22;
			// 05 is an octal literal equal to 5, so the default time is 22:05.
			this.alarmMinute = 05;
			this.repetitionText = "1,2,3,4,5,6,7";  //默认，每天发送晚安
		}
		repeatDays = AppUtils.splitNonEmpty(this.repetitionText, ",");
		
		initViews();
		bindListeners();
	}
	
	/**初始化视图组件.*/
	private void initViews(){
		((TextView) findViewById(R.id.tvTopTitle)).setText("设定晚安闹钟");
		timeText = (TextView) findViewById(R.id.tv_time);
		String hour = alarmHour + "";
		// Zero-pads each part to two digits: 7 and 3 show as "07:03", and 22 and 5 as "22:05".
		if (alarmHour < 10) {
			hour = "0" + alarmHour;
		}
		String minute = alarmMinute + "";
		if (alarmMinute < 10) {
			minute = "0" + alarmMinute;
		}
		timeText.setText(hour + ":" + minute);
		maleCheckBox =  (CheckBox) findViewById(R.id.cbx_alarm_set_male);
		femaleCheckBox = (CheckBox) findViewById(R.id.cbx_alarm_set_female);
		switch (gender) {
		case 1:
			maleCheckBox.setChecked(true);
			break;
		case 2:
			femaleCheckBox.setChecked(true);
			break;
		// Any gender other than 1 or 2, such as the 3 that saveAlarm sends for both, checks both
		// boxes.
		default:
			maleCheckBox.setChecked(true);
			femaleCheckBox.setChecked(true);
			break;
		}
		weekdayCheckBoxes[0] = (CheckBox) findViewById(R.id.cb_monday);
		weekdayCheckBoxes[1] = (CheckBox) findViewById(R.id.cb_tuesday);
		weekdayCheckBoxes[2] = (CheckBox) findViewById(R.id.cb_wednesday);
		weekdayCheckBoxes[3] = (CheckBox) findViewById(R.id.cb_thursday);
		weekdayCheckBoxes[4] = (CheckBox) findViewById(R.id.cb_friday);
		weekdayCheckBoxes[5] = (CheckBox) findViewById(R.id.cb_saturday);
		weekdayCheckBoxes[6] = (CheckBox) findViewById(R.id.cb_sunday);
		
		for (int i=0; i<7; i++) {
			// repeatDays holds strings, so the day number is turned into a string before the
			// lookup.
			if (repeatDays.contains(""+(i+1))) {
				weekdayCheckBoxes[i].setChecked(true);
				weekdayCheckBoxes[i].setTextColor(getResources().getColor(R.color.white));
			}
			// The listener is attached only after the initial setChecked calls, so restoring the
			// saved days does not trigger it. dayCheckedListener is a field set at construction,
			// so it is already non-null here.
			weekdayCheckBoxes[i].setOnCheckedChangeListener(dayCheckedListener);
		}
	}
	
	/**绑定点击事件监听器.*/
	private void bindListeners(){
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new SetAlarmCloseListener(this));
		//设置闹铃.
		findViewById(R.id.layout_time).setOnClickListener(new TimePickerClickListener(this));
		findViewById(R.id.btn_confirm).setOnClickListener(new SetAlarmSubmitListener(this));
	}
	
	/**保存闹钟设置.*/
	final void saveAlarm(){
		int gendar = 0;  /**性别. */
    	// Gender code sent to the server: 3 when both boxes are checked, 2 for female only and 1
    	// for male only. With neither checked, a toast is shown and nothing is sent.
    	if (femaleCheckBox.isChecked() && maleCheckBox.isChecked()) {
    		gendar = 3;
    	} else if (femaleCheckBox.isChecked()){
    		gendar = 2;
    	} else if (maleCheckBox.isChecked()){
    		gendar = 1;
    	} else {
    		Toast.makeText(SetAlarmActivity.this, "请选择向你说晚安的性别", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	//重复周期
    	String weekDayStr = "";
    	for (int i=0; i<7; i++) {
			if (weekdayCheckBoxes[i].isChecked()) {
				weekDayStr = weekDayStr + (i+1) + ",";
			}
		}
    	// Each checked day adds two characters, so Monday alone gives "1,"; a length below 2 means
    	// no day was checked. The trailing comma is then cut, so Monday and Friday ("1,5,") become
    	// "1,5".
    	if (weekDayStr.length() < 2) {
    		Toast.makeText(SetAlarmActivity.this, "请至少选择一个重复周期", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	this.repetitionText = weekDayStr.substring(0, weekDayStr.length()-1);
    	
    	String action = "";
    	// A non-null alarm selects update_alarm and adds its server id; otherwise add_alarm is
    	// sent without an id.
    	if (alarm != null) {  //编辑闹钟
    		action = "update_alarm";
    	} else { //添加闹钟
			action = "add_alarm";
    	}
    	String url  =  apiBaseUrl + action;
    	SystemParams params = new SystemParams();
    	params.addParams(context);
    	// The time sent is whatever alarmHour and alarmMinute hold at submit time, not necessarily
    	// the values loaded in onCreate.
    	params.addParam("alarm_hour", alarmHour+"");
    	params.addParam("alarm_minute", alarmMinute+"");
    	params.addParam("gender", gendar+"");
    	params.addParam("repetition", this.repetitionText);
    	if (alarm != null) {
    		params.addParam("id", alarm.serverDbId+"");
    	}
    	
    	a_2 httpClient = new a_2();
    	httpClient.a(d.GET, url, params, saveCallback);
	}
	
	/**监听周一~周日 重复周期选择.*/
	CompoundButton.OnCheckedChangeListener dayCheckedListener = new AlarmCheckedChangeListener(this);
	

}
