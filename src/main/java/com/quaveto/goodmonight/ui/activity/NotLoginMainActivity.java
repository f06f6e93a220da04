/*
 * Shows the logged-out home screen with tab 1 selected and the message badge hidden. If the
 * application already reports a login, the activity finishes immediately instead.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.ui.BaseMainActivity;

/**
 * NotLoginMainActivity
 * 没登陆状态下的主页
 */
public class NotLoginMainActivity extends BaseMainActivity {
    // log tag
    private static final String TAG = NotLoginMainActivity.class.getSimpleName();
    // variables
    private Context context;
    private MfApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        app = MfApplication.getInstance();

        // The login check happens after super.onCreate. A logged-in user never reaches the tab
        // setup.
        if (app.isLoggedIn()) {
            finish();
        } else {
            selectTab(1);
            initViews();
        }
    }

    private void initViews() {
        // messageBadge is inherited from BaseMainActivity.
        messageBadge.hide();
    }
}
