/*
 * Publishes a goodnight built from an audio file, a card image and card text passed in by the
 * launching intent, and shares the published item to QQ or WeChat. onCreate reads the intent
 * extras and base URLs, then builds the views and attaches listener objects created with this
 * activity. While the goodnight field is null, share posts first and hands the requested share
 * type to PostGoodnightActionCallback. Once goodnight is set, shareCard and shareLink build an
 * encrypted share key from its uid and id. The files behind audioPath and imagePath are deleted in
 * onDestroy.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.DesUtils;
import com.quaveto.goodmonight.util.QqShareHelper;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.WeChatShareHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class PostGoodnightActivity extends BaseActivity {

	private String apiPrefix;
	int goodnightType;
	private String audioPath = "";
	private int toUid;

	AppPrefs userManager;
	private String imagePath = "";
	private String imageBaseUrl;

	private String cardText = "";
	Button postButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_goodnight);

		userManager = AppPrefs.getInstance(context);
		apiPrefix = userManager.getApiUrl();
		imageBaseUrl = userManager.getImageUrl();
		if(getIntent().getExtras() != null) {
			// goodnightType defaults to 3 and toUid to 0 when their extras are absent. The string
			// extras may be null, which TextUtils.isEmpty treats as empty in the later checks.
			goodnightType = getIntent().getIntExtra("key_goodnight_type", 3);
			toUid = getIntent().getIntExtra("key_to_uid", 0);
			audioPath = getIntent().getStringExtra("key_audio");
			imagePath = getIntent().getStringExtra("key_card_img");
			cardText = getIntent().getStringExtra("key_card_text");
		}
		
		initViews();
		bindClickListeners();
	}
	

	@Override
	protected void onDestroy() {
		// A null or empty path skips the file check. Otherwise the file is removed as the screen
		// closes, so it cannot be attached by a later post from this instance.
		if (!TextUtils.isEmpty(audioPath)) {
			File audioFile = new File(audioPath);
			if (audioFile.exists()) {
				audioFile.delete();
			}
		}
		
		if (!TextUtils.isEmpty(imagePath)) {
			File imageFile = new File(imagePath);
			if (imageFile.exists()) {
				imageFile.delete();
			}
		}
		super.onDestroy();
	}


	private void initViews() {
		ImageView ivTopLeftImg = (ImageView) findViewById(R.id.ivTopLeftImg);
		ivTopLeftImg.setImageResource(R.drawable.icon_close_alpha);
		
		TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTopTitle.setText("发布");
		
		postButton = (Button) findViewById(R.id.btn_post);
		// Only type 1 relabels the post button; every other type keeps the layout's text.
		if(goodnightType == 1) {
			postButton.setText("发送给ta");
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new PostExitClickListener(this));
		postButton.setOnClickListener(new PostSendClickListener(this));
		findViewById(R.id.img_share_qzone).setOnClickListener(new ShareQzoneClickListener(this));
		findViewById(R.id.img_share_qq).setOnClickListener(new ShareQqFriendClickListener(this));
		findViewById(R.id.img_share_wechat_friends).setOnClickListener(new ShareWxTimelineClickListener(this));
		findViewById(R.id.img_share_wechat).setOnClickListener(new ShareWxFriendClickListener(this));
	}

	/**
	 * spread is sent as the spread field of each post_goodnight request, and share forces it to 2
	 * before posting. spreadGoodnight sends only while spreadDone is false.
	 */
	int spread = 2;
	boolean spreadDone = false;

	/**
	 * Reads goodnight.id, so goodnight must be set before this is called.
	 */
	void spreadGoodnight() {
		if (!spreadDone) {
			String url = apiPrefix + "spread_goodnight";
			SystemParams params = new SystemParams();
			params.addBodySystemParams(context);
			params.b("type", goodnightType + "");
			params.b("to_uid", toUid + "");
			params.b("goodnight_id", goodnight.id + "");
			a_2 fh = new a_2();
			fh.a(com.b.a.c.b.d.POST, url, params, new ShareGoodnightCallback(this));
		}
	}
	
	final void postGoodnight() {
		String url = apiPrefix + "post_goodnight";
		SystemParams params = new SystemParams();
		params.addBodySystemParams(context);
		params.b("type", goodnightType + "");
		params.b("to_uid", toUid + "");
		params.b("spread", spread + "");

		// Audio is attached only when a path was given. content travels only together with the
		// image, so card text without an image is never sent.
		if (!TextUtils.isEmpty(audioPath)) {
			params.a("audio", new File(audioPath));
		}

		if (!TextUtils.isEmpty(imagePath)) {
			params.a("image", new File(imagePath));
			params.b("content", cardText);
		}

		a_2 fh = new a_2();
		fh.a(com.b.a.c.b.d.POST, url, params, new PostGoodnightCallback(this));
	}
	
	
	/**
	 * Null means nothing has been posted yet; share uses this to decide whether to post before
	 * sharing.
	 */
	Goodnight goodnight = null;
	
	/**
	 * type为1、2时通过QQ分享，为3、4时通过微信分享；晚安尚未发布时先发布
	 * @param type
	 */
	final void share(int type) {
		// Type 1 calls shareCard(1), which shares as an image list; type 2 calls shareCard(0),
		// which shares a link; types 3 and 4 pass 1 and 0 to shareLink. Any other type does
		// nothing.
		if (goodnight != null) {
			switch (type) {
			case 1:
				shareCard(1);
				break;
			case 2:
				shareCard(0);
				break;
			case 3:
				shareLink(1);
				break;
			case 4:
				shareLink(0);
				break;
			default:
				break;
			}
		} else {
			// Builds the same request as postGoodnight with spread fixed at 2. The callback also
			// receives the share type, so the share can follow the post.
			spread = 2;
			String url = apiPrefix + "post_goodnight";
			SystemParams params = new SystemParams();
			params.addBodySystemParams(context);
			params.b("type", goodnightType + "");
			params.b("to_uid", toUid + "");
			params.b("spread", spread + "");

			if (!TextUtils.isEmpty(audioPath)) {
				params.a("audio", new File(audioPath));
			}

			if (!TextUtils.isEmpty(imagePath)) {
				params.a("image", new File(imagePath));
				params.b("content", cardText);
			}

			a_2 fh = new a_2();
			fh.a(com.b.a.c.b.d.POST, url, params, new PostGoodnightActionCallback(this, type));
		}
	}
	
	
	final void shareLink(int type) {
		JSONObject jsonObj = new JSONObject();
		try {
			// The share key is the JSON of uid and goodnight_id, encrypted with DesUtils and
			// URL-encoded so it can travel as a query value.
			jsonObj.put("uid", goodnight.uid);
			jsonObj.put("goodnight_id", goodnight.id);
			String originKey = jsonObj.toString();
			String skey = DesUtils.encrypt(originKey, "YOUR_KEY");
			String url = "http://m.app.example/goodnight?mf_s=share&s_uid=" + userManager.getUid() + "&gkey=" + URLEncoder.encode(skey, "utf-8");
			String title = "晚安";
			String thumbUrl = imageBaseUrl + goodnight.avatar;
			// The title is cut to the first 15 characters of content. For example, a 20-character
			// message keeps characters 0–14, content of 15 or fewer is used whole, and empty
			// content keeps the default title.
			if (!TextUtils.isEmpty(goodnight.content)) {
				int len = goodnight.content.length();
				if (len > 15) {
					title = goodnight.content.substring(0,15);
				} else {
					title = goodnight.content;
				}
			}
			
			// type is passed through unchanged: share sends 1 for its case 3 and 0 for its case 4.
			WeChatShareHelper.shareToWeChat(context, url, title, "", thumbUrl, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void shareCard(int type) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("uid", goodnight.uid);
			jsonObj.put("goodnight_id", goodnight.id);
			String originKey = jsonObj.toString();
			String skey = DesUtils.encrypt(originKey, "YOUR_KEY");
			String url = "http://m.app.example/goodnight?mf_s=share&s_uid=" + userManager.getUid() + "&gkey=" + URLEncoder.encode(skey, "utf-8");
			String title = "晚安";
			String thumbUrl = imageBaseUrl + goodnight.avatar;
			String detail = "晚安";
			// Here the truncated content becomes the description, not the title. Empty content
			// swaps in a different title and keeps the default description.
			if (!TextUtils.isEmpty(goodnight.content)) {
				int len = goodnight.content.length();
				if (len > 15) {
					detail = goodnight.content.substring(0,15);
				} else {
					detail = goodnight.content;
				}
			} else {
				title = "分享我的晚安祝福";
			}
			// Type 0 shares a link; any other value shares the avatar thumbnail as a one-item
			// image list.
			if (type == 0) {
				QqShareHelper.shareLinkToQq(context, url, title, detail, thumbUrl);
			} else {
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(thumbUrl);
				QqShareHelper.shareImagesToQq(context, url, title, detail, imageUrls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
