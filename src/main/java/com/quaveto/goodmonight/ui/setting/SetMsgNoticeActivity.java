/*
 * Shows two switches, one for sound and one for vibration on new messages. Each switch is set from
 * the stored preference, and every later toggle is written straight back through the activity's
 * prefs field by the two checked-change listeners. onCreate loads prefs before initViews reads it,
 * and initListeners runs last.
 */
package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;

/**
 * @class SetMsgNoticeActivity
 * @description 设置新消息通知activity
 */
public class SetMsgNoticeActivity extends BaseActivity {
    private CheckBox soundCheckBox;
    private CheckBox vibrateCheckBox;

    /**
     * This field is package-private so SoundCheckedListener and VibrateCheckedListener can write
     * through it.
     */
    AppPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_msgnotice);

        prefs = AppPrefs.getInstance(context);

        initViews();
        initListeners();
    }

    private void initViews() {
        TextView textViewtitle = (TextView) findViewById(R.id.tvTopTitle);
        textViewtitle.setText("新消息通知");

        soundCheckBox = (CheckBox) findViewById(R.id.cbx_switch_sound);
        vibrateCheckBox = (CheckBox) findViewById(R.id.cbx_switch_vibrate);

        // A stored state of 1 means on, and any other value shows the box unchecked.
        if (prefs.getSoundState() == 1) {
            soundCheckBox.setChecked(true);
        } else {
            soundCheckBox.setChecked(false);
        }

        if (prefs.getVibrateState() == 1) {
            vibrateCheckBox.setChecked(true);
        } else {
            vibrateCheckBox.setChecked(false);
        }
    }

    private void initListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new SetMsgNoticeBackListener(this));
        // The listeners are attached only after initViews has set the boxes, so the initial
        // setChecked calls do not write back to prefs.
        soundCheckBox.setOnCheckedChangeListener(new SoundCheckedListener(this));
        vibrateCheckBox.setOnCheckedChangeListener(new VibrateCheckedListener(this));
    }

}
