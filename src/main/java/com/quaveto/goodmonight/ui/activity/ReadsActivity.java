/*
 * Shows a bedtime-reading web page in a WebView and shares its link by SMS or through the share
 * helpers. onCreate builds the page address from the user's uid and the current time in seconds,
 * derives shareUrl from it, then sets up the views, loads the page and binds listeners. Every
 * share method splits articleKey on "-" to get a title, and all but the SMS path also take a
 * subject. Each helper call gets a share key made by joining userId with the device id. The back
 * key walks back through the WebView history before leaving the screen.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaveto.goodmonight.AppUtils;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.WeChatShareHelper;
import com.quaveto.goodmonight.util.ShareLinkHelper;
import com.quaveto.goodmonight.util.QqShareHelper;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.widget.ProgressListener;

import java.util.ArrayList;

public class ReadsActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	TextView titleView;
	
	private Button topRightButton;

	private AppPrefs userManager;
	private String userId;
	String articleKey;
	private String url;

	private String shareUrl;
	
	boolean hasLoaded = false;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		titleView.setText("睡前阅读");
		topRightButton = (Button) findViewById(R.id.btnTopRightBtn);
		topRightButton.setText("投稿");
		
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.process_loading);
		
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ReadsBackClickListener(this));
		
		topRightButton.setOnClickListener(new ContributeClickListener(this));
	}
	
	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		// JavaScript is on, and wide viewport with overview mode fits the page to the screen
		// width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Both clients are given this activity, so they can reach its package-visible views.
		webView.setWebViewClient(new WebClient(this));
		webView.setWebChromeClient(new ChromeClient(this));

		// If loadUrl throws, the stack trace is printed and the screen stays open with an empty
		// WebView.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		webView.requestFocus();
	}

	final void shareLink() {
		// articleKey is read as "subject-title". For example, "a-b" gives subject "a" and title
		// "b". A key without "-" makes index 1 throw ArrayIndexOutOfBoundsException, and any parts
		// after the second are ignored.
		String title = articleKey.split("-")[1];
		String subject = articleKey.split("-")[0];
		String key = userId + AppUtils.getDeviceId(context);
		
		ShareLinkHelper.share(context, title, shareUrl, key);
	}
	
	final void shareBySms() {
		String title = articleKey.split("-")[1];
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
		// The title and link are joined with no separator between them.
		intent.putExtra("sms_body", title + shareUrl);
		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1002);
	}

	protected void shareImage(int platform) {
		String title = articleKey.split("-")[1];
		String subject = articleKey.split("-")[0];
		WeChatShareHelper.shareToWeChat(context, shareUrl, title, subject, userId + AppUtils.getDeviceId(context), platform);
	}

	protected void shareText(int platform) {
		String title = articleKey.split("-")[1];
		String subject = articleKey.split("-")[0];
		String uid = userId + AppUtils.getDeviceId(context);
		// Platform 0 shares a link; any other value goes through the image-sharing helper with a
		// one-element uid list.
		if (platform == 0) {
			QqShareHelper.shareLinkToQq(context, shareUrl, title, subject, uid);
		} else {
			ArrayList<String> uids = new ArrayList<String>();
			uids.add(uid);
			QqShareHelper.shareImagesToQq(context, shareUrl, title, subject, uids);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reads);

		userManager = AppPrefs.getInstance(context);
		// Here userId holds getImageUrl(), not the user id. It is only joined with the device
		// id to form share keys.
		userId = userManager.getImageUrl();
		
		userManager.getUid();
		int today = (int) (System.currentTimeMillis() / 1000);
		// time is the current time in seconds since the epoch.
		url = "http://m.nightreads.example/articles" + "?uid=" + userManager.getUid() + "&time="
				+ System.currentTimeMillis() / 1000 + "&mf_s=app_discover";
		
		// shareUrl is the page address with share parameters and s_uid appended, so a shared link
		// carries the sharer's uid.
		shareUrl = url + "&mf_s=share&" + "s_uid=" + userManager.getUid(); 
		initViews();
		setupWebView();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an onCreate that stopped before initViews assigned the WebView.
		if (null != webView) {
			webView.destroy();
		}
	}
	
	@Override 
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // Only the key-down event of the back key is handled. If the page has history, it goes
        // back and consumes the key; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	        if (webView.canGoBack()) {
	        	webView.goBack();
	        	return true;
	        }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	// 加载网页监听器
	ProgressListener webListener = new WebProgressListener(this);

}
