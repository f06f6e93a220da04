/*
 * Lets the user edit text and share it to Weibo, with an optional picture and a link. onCreate
 * reads the text, link and image address from intent extras, fills the views, then builds the auth
 * info, the SSO handler and the auth listener. share loads a stored token through WeiboTokenStore.
 * When weiboApi.a() is true it posts at once; otherwise it starts SSO authorisation with
 * authListener. onActivityResult forwards every result to the SSO handler so authorisation can
 * finish.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.account.WeiboTokenStore;
import com.quaveto.goodmonight.util.ImageUtils;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.sina.weibo.sdk.a.a_2;

public class ShareWeiboActivity extends BaseActivity {
	private com.sina.weibo.sdk.a.a.a ssoHandler;
	
	private a_2 authInfo;
	private ShareAuthListener authListener;
	
	String content;
	private String imageUrl;
	private String url;
	
	EditText contentEdit;

	LoadingDialog loadingDialog;
	
	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText("分享到微博");
		
		Button rightBtn = (Button) findViewById(R.id.btnTopRightBtn);
		rightBtn.setText("分享");
		
		ImageView imgPic = (ImageView) findViewById(R.id.img_pic);
		// With no image address, the picture view is hidden instead of being loaded.
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().displayImage(imageUrl, imgPic, ImageUtils.getDisplayOptions());
		} else {
			imgPic.setVisibility(View.GONE);
		}
		contentEdit = (EditText) findViewById(R.id.edt_content);
		contentEdit.setText(content);
		contentEdit.requestFocus();
		// This reads content's length, so the key_content extra must be present; the cursor is
		// placed at the end of the prefilled text.
		contentEdit.setSelection(content.length());
	}
	
	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ShareWeiboBackClickListener(this));
		
		findViewById(R.id.btnTopRightBtn).setOnClickListener(new ShareWeiboClickListener(this));
		
	}
	
	/**
	 * Reassigned on every share call from the stored token, so a token saved after authorisation
	 * is picked up next time.
	 */
	com.sina.weibo.sdk.a.b weiboApi;
	
	final void share() {
		weiboApi = WeiboTokenStore.loadToken(this);
		if (weiboApi.a()) {
			// The loading dialog is shown only on the direct posting path, not before
			// authorisation.
			loadingDialog = new LoadingDialog(context, "");
			loadingDialog.show();
			shareToWeibo();
		} else {
			authorize();
		}
	}
	
	private void authorize() {
		ssoHandler.a(authListener);
	}
	
	/**
	 * 发送微博.
	 */
	final void shareToWeibo() {
		// 已授权模式下分享
		Bitmap thumb = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			// The picture is loaded into a Bitmap before posting; without an image address thumb
			// stays null.
			thumb = ImageUtils.loadBitmap(imageUrl);
		}
		// The text is cut to its first 130 characters before the link is appended. For example,
		// 200 characters become 130 followed by url.
		if (!TextUtils.isEmpty(content) && content.length() > 130) {
			content = content.substring(0, 130);
		}
		String text = content + url;
		// The reply goes to WeiboShareCallback, which receives this activity.
		new com.sina.weibo.sdk.d.b(context, "YOUR_WEIBO_APP_KEY", weiboApi).a(text, thumb, null, null, new WeiboShareCallback(this));
	}
	
	/**
	 * 当 SSO 授权 Activity 退出时，该函数被调用。
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // SSO 授权回调
	    // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
	    if (ssoHandler != null) {
	    	// The null check covers results that arrive before onCreate has created the handler.
	    	ssoHandler.a(requestCode, resultCode, data);
	    }
	    super.onActivityResult(requestCode, resultCode, data);  
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_weibo);
		
		content = getIntent().getStringExtra("key_content");
		url = getIntent().getStringExtra("key_url");
		imageUrl = getIntent().getStringExtra("key_img");
		initViews();
		bindListeners();
		
		// The app key, redirect address and comma-joined scope list configure authorisation for
		// the SSO handler built next.
		authInfo = new a_2(this, "YOUR_WEIBO_APP_KEY", 
				"http://www.appvendor.example",
				"email,direct_messages_read,direct_messages_write,"
		                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
		                + "follow_app_official_microblog,"
		                + "invitation_write");
	    ssoHandler = new com.sina.weibo.sdk.a.a.a(this, authInfo);
	    authListener = new ShareAuthListener(this);
	}

}
