/*
 * Lets the user compose a card of text plus an optional image, either as an optional attachment
 * (key_type 1) or as a standalone card goodnight limited to one per 24 hours. An image comes from
 * the camera (request 1) or the gallery (request 2). handlePickResult turns the chosen Uri into a
 * file path and, for common image extensions, starts CropPictureActivity (request 3), whose
 * cropped file becomes imagePath. photoUri survives activity recreation through
 * onSaveInstanceState, since the camera writes to it while this screen may be destroyed.
 * Submitting, clearing and the photo menu go to listener classes that hold this activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joooonho.SelectableRoundedImageView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.ui.setting.CropPictureActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.UriPathUtils;
import com.quaveto.goodmonight.widget.ActionListener;

public class CreateCardActivity extends BaseActivity {
	int cardType;
	int toUid;
	int goodnightType;
	boolean hasPendingImage = false;
	private AppPrefs userStore;
	private MfApplication app;
	RelativeLayout cardTopLayout;
	private Button confirmButton;
	EditText cardTextEdit;
	TextView addPicView;
	ImageView deletePicButton;
	SelectableRoundedImageView cardImage;
	/**
	 * Set before the camera starts or taken from the gallery reply; handlePickResult resolves it
	 * in both cases.
	 */
	private Uri photoUri; // 图片路径
	private String photoPath; // 图片路径
	/**
	 * Path of the cropped image file; while it is empty no image is shown.
	 */
	String imagePath = "";
	String cardText = "";
	ActionListener pickerListener = new CreateCardOptionListener(this);
	
	
	
	
	/**
	 * For the gallery the Uri must come from the reply data, and a missing reply or Uri stops with
	 * a toast. For the camera, data is not read; the Uri set in takePhoto is used, because the
	 * photo was written there. Only paths ending in .png, .jpg, .jpeg, .gif or .bmp, all lower
	 * case or all upper case, go on to cropping, so a file named a.Png gets the wrong-file toast.
	 */
	private void handlePickResult(int requestCode, Intent data) {
		Intent intent;
		if (requestCode == 2) {
			if (data == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错",
						Toast.LENGTH_SHORT).show();
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		photoPath = UriPathUtils.getPath(_context, photoUri);
		if (photoPath != null
				&& (photoPath.endsWith(".png") || photoPath.endsWith(".PNG")
						|| photoPath.endsWith(".jpg")
						|| photoPath.endsWith(".JPG")
						|| photoPath.endsWith(".jpeg")
						|| photoPath.endsWith(".JPEG")
						|| photoPath.endsWith(".gif")
						|| photoPath.endsWith(".GIF")
						|| photoPath.endsWith(".bmp") || photoPath
							.endsWith(".BMP"))) {
			intent = new Intent(_context, CropPictureActivity.class);
			intent.putExtra("photo_path", photoPath);
			startActivityForResult(intent, 3);
		} else {
			Toast.makeText(getApplicationContext(), "选择图片文件不正确",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		TextView topTitle = (TextView) findViewById(R.id.tvTopTitle);
		if (cardType == 1) {
			topTitle.setText("添加卡片(选填)");
		} else {
			topTitle.setText("卡片晚安");
			// Times are compared in seconds, and 86400 seconds is 24 hours. A card sent at time
			// 1000 blocks another until time 87400; before then the screen closes with a toast,
			// and after that a warning is shown and the screen stays.
			if (userStore.getCardGoodnightTime() + 86400 > System.currentTimeMillis() / 1000) {
				Toast.makeText(_context, "抱歉，24小时内只能发一次卡片晚安,推荐使用语音晚安",
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(_context, "注意：不推荐使用卡片晚安，一天只能发一次", Toast.LENGTH_LONG)
						.show();
			}
		}

		confirmButton = (Button) findViewById(R.id.btnTopRightBtn);
		confirmButton.setText("确定");
		
		cardTopLayout = (RelativeLayout) findViewById(R.id.layout_card_top);
		cardTopLayout
				.getViewTreeObserver()
				.addOnPreDrawListener(new CreateCardPreDrawListener(this));
		cardImage = (SelectableRoundedImageView) findViewById(R.id.img_card_img);
		addPicView = (TextView) findViewById(R.id.tv_add_pic);
		deletePicButton = (ImageView) findViewById(R.id.img_del_pic);
		cardTextEdit = (EditText) findViewById(R.id.edt_card_text);
		// An image and text passed in through the intent are shown again, with the add-picture
		// hint swapped for the delete button.
		if (!TextUtils.isEmpty(imagePath)) {
			cardImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
			cardImage.setVisibility(View.VISIBLE);
			addPicView.setVisibility(View.GONE);
			deletePicButton.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(cardText)) {
			cardTextEdit.setText(cardText);
		}
	}

	private void initListeners() {

		findViewById(R.id.ivTopLeftImg).setOnClickListener(new CreateCardCloseListener(this));
		cardTopLayout.setOnClickListener(new CreateCardPhotoSheetListener(this));
		deletePicButton.setOnClickListener(new CreateCardClearImageListener(this));
		confirmButton.setOnClickListener(new CreateCardSubmitListener(this));
				
		
	}
	
	final void takePhoto() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// 指定调用相机拍照后照片的储存路径
			ContentValues values = new ContentValues();
			// Inserting an empty row into the external images store yields a content Uri, which
			// the camera writes its photo to through EXTRA_OUTPUT.
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getApplicationContext(), "内存卡不存在",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	final void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT); // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片

		startActivityForResult(intent,
				2);
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so camera and gallery replies are handled only when the user
		// completed them.
		if (resultCode == -1) {
			LogUtils.debug("返回，并进入了", resultCode + "");
			handlePickResult(requestCode, data);

		}

		// The crop screen reports success with result code 1 and returns the cropped file's path
		// as tempFile. That file is decoded and shown in place of the add-picture hint.
		if (requestCode == 3
				&& resultCode == 1) {
			imagePath = data.getStringExtra("tempFile");
			LogUtils.debug("裁剪返回", imagePath);
			cardImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
			cardImage.setVisibility(View.VISIBLE);
			addPicView.setVisibility(View.GONE);
			deletePicButton.setVisibility(View.VISIBLE);

		}
	}
	


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photo_uri", photoUri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera's target Uri when the activity is recreated while the camera was in
		// front, so the later result can still find the photo.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photo_uri");
		}
		setContentView(R.layout.activity_create_card);
		app = MfApplication.getInstance();
		userStore = AppPrefs.getInstance(_context);
		if (getIntent() != null && getIntent().hasExtra("key_type")) {
			cardType = getIntent().getIntExtra("key_type", 0);
			if (getIntent().getExtras() != null) {
				goodnightType = getIntent().getIntExtra(
						"goodnight_type",
						3);
				// When absent, goodnight_type defaults to 3 and to_uid to 0.
				toUid = getIntent().getIntExtra(
						"to_uid", 0);
			}
			// finish() does not end onCreate, so the later checks and the view setup still run
			// after these toasts.
			if (!app.isLoggedIn()) {
				Toast.makeText(_context, "请先登录", Toast.LENGTH_SHORT).show();
				finish();
			}
			// A mute state of 1 means, per the toast, that the user may not send goodnights at the
			// moment.
			if (userStore.getMuteState() == 1) {
				Toast.makeText(_context, "抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释",
						Toast.LENGTH_LONG).show();
				finish();
			}
			// The card image and text are restored only when both extras are present.
			if (getIntent() != null
					&& getIntent().hasExtra(
							"key_card_img")
					&& getIntent().hasExtra(
							"key_card_text")) {
				imagePath = getIntent().getStringExtra(
						"key_card_img");
				cardText = getIntent().getStringExtra(
						"key_card_text");
			}
			initViews();
			initListeners();
		} else {
			Toast.makeText(_context, "出错了，请重试", Toast.LENGTH_SHORT).show();
			finish();
		}

	}
	


	
}
