/*
 * Runs the settings page. onCreate loads the application, prefs and stored user, then sets the
 * switches and attaches a separate listener class to each row. Those listeners read the
 * package-private app, prefs and user fields and call back into clearAlarms on logout.
 * onActivityResult stores an email bound through request 100. applyThemeAndShow rebuilds the whole
 * screen under the day or night theme.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;

import java.util.List;

/**
 * @class SettingActivity
 * @description 设置页面
 */
public class SettingActivity extends BaseActivity {
    /**
     * These three fields are package-private so the listener classes in this package can use them,
     * and each one is set in onCreate before initListeners attaches those listeners.
     */
    MfApplication app;
    AppPrefs prefs;
    UserInfo user;

    private CheckBox nightModeBox;
    private CheckBox earpieceBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        app = MfApplication.getInstance();

        prefs = AppPrefs.getInstance(app);

        // 获取登录的用户信息
        user = UserInfoStore.loadUserInfo(this);

        initViews();
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the email binding started by ResetPasswordClickListener. Storing the
        // email in the shared user object means the next change-password click sees a non-blank
        // email and opens the reset screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String email = data.getStringExtra("email");
            user.email = email;
            user.status = 1;
            UserInfoStore.saveUserInfo(this, user);
        }
    }

    private void initViews() {
        TextView textViewtitle = (TextView) findViewById(R.id.tvTopTitle);
        textViewtitle.setText("设置");

        nightModeBox = (CheckBox) findViewById(R.id.cbx_switch_night_mode);
        // The night-mode box reflects whether the application reports its service as on, not a
        // stored preference.
        if (app.isServiceOn()) {
            nightModeBox.setChecked(true);
        } else {
            nightModeBox.setChecked(false);
        }

        earpieceBox = (CheckBox) findViewById(R.id.cbx_switch_earpiece_mode);
        // An earpiece-mode value of 1 means on, and any other value shows the box unchecked.
        if (prefs.getEarpieceModeSwitch() == 1) {
            earpieceBox.setChecked(true);
        } else {
            earpieceBox.setChecked(false);
        }
    }

    private void initListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new SettingBackListener(this));
        findViewById(R.id.profile_bar).setOnClickListener(new ProfileClickListener(this));
        findViewById(R.id.msg_notice_bar).setOnClickListener(new MsgNoticeClickListener(this));
        findViewById(R.id.blacklist_bar).setOnClickListener(new BlacklistClickListener(this));
        // The switch listeners are attached after initViews has set the boxes, so the initial
        // setChecked calls do not trigger them.
        nightModeBox.setOnCheckedChangeListener(new SettingSwitchListener(this));
        earpieceBox.setOnCheckedChangeListener(new NotifySwitchListener(this));
        findViewById(R.id.feedback_bar).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.rate_bar).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.aboutus_bar).setOnClickListener(new AboutUsClickListener(this));
        findViewById(R.id.reset_password_bar).setOnClickListener(new ResetPasswordClickListener(this));
        findViewById(R.id.logout_bar).setOnClickListener(new LogoutClickListener(this));
    }

    /** 清除所有闹钟 */
    final void clearAlarms() {
        // The uid kept in prefs must be a decimal integer, otherwise Integer.parseInt throws
        // NumberFormatException.
        AlarmDao dao = new AlarmDao(context, Integer.parseInt(prefs.getUid()));

        List<Alarm> list = dao.queryAlarms();
        // Each stored alarm is cancelled before the rows are deleted, because cancelAlarm needs
        // the Alarm object that the query returns.
        for (Alarm alarm : list) {
            AppUtils.cancelAlarm(context, alarm);
        }

        // Deletion comes last, after every alarm in the list has been cancelled.
        dao.deleteAllAlarms();
    }

    /** 设置主题 */
    final void applyThemeAndShow() {
        // setTheme only affects views inflated afterwards. For that reason the layout is set again
        // and initViews and initListeners run again, which rebinds the switches and row listeners
        // to the new views.
        if (app.isServiceOn()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_setting);
        initViews();
        initListeners();
    }

}
