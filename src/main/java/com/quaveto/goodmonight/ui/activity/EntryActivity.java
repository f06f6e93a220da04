/*
 * Start screen offering register, login and a guest preview, each handled by a listener class that
 * receives this activity. A user who is already logged in is sent straight to MainActivity, and
 * this screen finishes.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.ui.MainActivity;

public class EntryActivity extends BaseActivity {

	private Button registerButton;
	private Button loginButton;
	private TextView previewView;

	private void initViews() {
		registerButton = (Button) findViewById(R.id.btn_register);
		loginButton = (Button) findViewById(R.id.btn_login);
		previewView = (TextView) findViewById(R.id.tv_preview);
	}

	private void initListeners() {
		registerButton.setOnClickListener(new EntryRegisterListener(this));
		loginButton.setOnClickListener(new EntryLoginListener(this));
		previewView.setOnClickListener(new EntryGuestListener(this));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entry);
		// finish() does not return from onCreate, so the views and listeners are still set up on
		// the closing screen.
		if (MfApplication.getInstance().isLoggedIn()) {
			startActivity(new Intent(this, MainActivity.class));
			this.finish();
		}
		initViews();
		initListeners();
	}

	
}
