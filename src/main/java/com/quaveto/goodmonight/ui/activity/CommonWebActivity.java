/*
 * In-app browser for the URL passed as key_url. onCreate must run initViews before setupWebView
 * and initListeners, since both use the views it looks up. setupWebView configures the WebView,
 * attaches its clients and starts loading. The toolbar buttons go to listener classes that receive
 * this activity, and copyUrl puts the page's current URL on the clipboard with the API the running
 * Android version offers.
 */
package com.quaveto.goodmonight.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.widget.ActionListener;

public class CommonWebActivity extends BaseActivity {
	WebView webView;
	ImageView refreshButton;
	ProgressBar progressBar;
	TextView titleView;
	
	boolean isLoading = false;
	ActionListener moreListener = new CommonWebActionListener(this);
	
	
	private String url;
	
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		webView = (WebView) findViewById(R.id.webview);
		refreshButton = ((ImageView) findViewById(R.id.img_reflesh_btn));
		progressBar = ((ProgressBar) findViewById(R.id.process_loading));
	}
	
	private void initListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new CommonWebCloseListener(this));
		findViewById(R.id.img_goback_btn).setOnClickListener(new CommonWebBackListener(this));
		findViewById(R.id.img_forward_btn).setOnClickListener(new CommonWebForwardListener(this));
		findViewById(R.id.layout_reflesh).setOnClickListener(new CommonWebReloadListener(this));
		findViewById(R.id.img_more_btn).setOnClickListener(new CommonWebShareListener(this));

	}
	
	private void setupWebView() {
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// The clients are attached before loadUrl so they already receive the events of the first
		// page load.
		webView.setWebViewClient(new CommonWebViewClient(this));
		webView.setWebChromeClient(new CommonWebChromeClient(this));

		// A failing loadUrl is only printed; the method goes on to focus the WebView, and the
		// activity stays open.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		webView.requestFocus();
	}
	
	
	final void copyUrl() {
		// API level 11 added android.content.ClipboardManager with ClipData; older devices only
		// have android.text.ClipboardManager, whose setText is used here. Either way the copied
		// text is webView.getUrl(), the page now displayed, which can differ from the starting url
		// after navigation.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			copyUrlToClipboard();
		} else {
			ClipboardManager cmb = (ClipboardManager) super.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(webView.getUrl());
		}
		Toast.makeText(_context, "已经复制到剪切板", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The NewApi warning is suppressed because copyUrl calls this only when SDK_INT is 11 or
	 * higher.
	 */
	@SuppressLint("NewApi")
	private void copyUrlToClipboard() {
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("webview_url", webView.getUrl());
		clipboard.setPrimaryClip(clip);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);
		// Without key_url there is nothing to load, so an error toast is shown and the activity
		// finishes.
		if (getIntent() != null && getIntent().hasExtra("key_url")) {
			url = getIntent().getStringExtra("key_url");
			initViews();
			setupWebView();
			initListeners();
		} else {
			Toast.makeText(_context, "出错了", Toast.LENGTH_SHORT).show();
			finish();
		}

	}
		

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& webView.canGoBack()) {
			// 如果webview本身有可以返回的处理，就先执行webview自身的返回操作
			webView.goBack();
			res = true;
		} else {
			// Once the WebView has no history left, back falls through to the default activity
			// handling.
			res =  super.onKeyDown(keyCode, event);
		}
		return res;
	}

	

}
