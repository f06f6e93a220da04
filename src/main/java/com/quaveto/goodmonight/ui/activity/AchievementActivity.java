/*
 * Shows the user's achievement page in a WebView and lets it be shared. onCreate reads the session
 * and builds a JSON payload of user id and time. It encrypts that payload with DesUtils and
 * URL-encodes it into the gkey query parameter of pageUrl. It then derives shareUrl from pageUrl,
 * and only after both urls exist does it set up the views, the WebView and the click listeners.
 * The share methods take title and description from achievementKey and use the image base url plus
 * the big avatar path as the picture.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.DesUtils;
import com.quaveto.goodmonight.util.QqShareHelper;
import com.quaveto.goodmonight.util.WeChatShareHelper;
import com.quaveto.goodmonight.widget.ActionListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class AchievementActivity extends BaseActivity {
	
	//---------view-------
	private TextView titleView;
	private Button shareButton;
	private WebView webView;
	//---------controll
	private String pageUrl,shareUrl;
	private String uid;
	private AppPrefs userSession;
	String achievementKey;
	ProgressBar loadingBar;
	boolean loaded = false;
	
	ActionListener listener = new AchievementShareListener(this);
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tvTopTitle);
		titleView.setText("\u6211\u7684\u665a\u5b89\u6210\u5c31");
		shareButton = (Button)findViewById(R.id.btnTopRightBtn);
		shareButton.setText("\u5206\u4eab");
		shareButton.setVisibility(View.GONE);
		webView = (WebView)findViewById(R.id.webview);
		loadingBar = (ProgressBar)findViewById(R.id.process_loading);
	}
	
	private void bindListeners(){
		// back
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new AchievementBackClickListener(this));
		// share
		shareButton.setOnClickListener(new AchievementShareClickListener(this));
	}
	
	private void setupWebView(){
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode lays the page out to fit the screen width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new AchievementWebViewClient(this));
		webView.setWebChromeClient(new AchievementWebChromeClient(this));
		// An exception from loadUrl is only printed, so the activity keeps running with whatever
		// the WebView shows.
		try {
			webView.loadUrl(pageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.requestFocus();
	}
	
	/**
	 * Shares the page to WeChat with the user's avatar as the thumbnail.
	 */
	protected void shareImage(int scene){
		// achievementKey must contain a '-': the text after the first dash becomes the title and
		// the text before it the description. For example, "desc-title" gives title "title", and a
		// key with no dash throws ArrayIndexOutOfBoundsException.
		String title = achievementKey.split("-")[1];
		String des = achievementKey.split("-")[0];
		// The picture url is uid, which holds the session's image base url, followed by the big
		// avatar path.
		WeChatShareHelper.shareToWeChat(context, shareUrl, title, des, uid + UserInfoStore.getBigAvatar(context), scene);
	}
	/**
	 * Scene 0 shares with a single image url, any other scene with a list of image urls.
	 */
	 protected void shareLink(int scene){
	    	String title = achievementKey.split("-")[1];
			String des = achievementKey.split("-")[0];
			String imageUrl = uid + UserInfoStore.getBigAvatar(context);
			if (scene == 0) {
				QqShareHelper.shareLinkToQq(context, shareUrl, title, des, imageUrl);
			}else {
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(imageUrl);
				QqShareHelper.shareImagesToQq(context, shareUrl, title, des, imageUrls);
			}
	    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_achievement);
		
		userSession = AppPrefs.getInstance(context);
	     // uid here receives the image base url and serves only as a prefix for the avatar; the
	     // actual user id is read into id.
	     uid = userSession.getImageUrl();
	     String id = userSession.getUid();
	     // Seconds since the epoch, placed in the JSON payload as a string.
	     int time = (int) (System.currentTimeMillis() / 1000);
	     
	     String gkey = "";
	     JSONObject obj = new JSONObject();
	    try {
			obj.put("uid", id);
			obj.put("time", time +"");
			// If JSON building, encryption or encoding throws, gkey keeps its initial value and
			// the url is still built with it.
			gkey = URLEncoder.encode(DesUtils.encrypt(obj.toString(),"YOUR_KEY"),"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	     pageUrl = "https://m.sampleapp.example/user_achievement?uid="+userSession.getUid()+"&time="+(System.currentTimeMillis()/1000)+"&gkey="+gkey;
	     // shareUrl is pageUrl with share markers and the sharer's uid appended, so it keeps the
	     // same uid, time and gkey.
	     shareUrl = pageUrl+"&mf_s=share&"+"s_uid="+userSession.getUid();
		
		// Order matters: pageUrl must be set first, and initViews must run before setupWebView and
		// bindListeners, which use webView and shareButton.
		initViews();
		setupWebView();
		bindListeners();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only when there is no page to go back to does the
		// activity handle the key as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
	       {
	           if(webView.canGoBack())
	           {
	               webView.goBack();
	               
	               return true;
	           }
	       }
		return super.onKeyDown(keyCode, event);
	}
	

}
