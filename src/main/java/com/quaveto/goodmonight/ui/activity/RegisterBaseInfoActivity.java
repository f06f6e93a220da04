/*
 * Completes registration after the email step by collecting an avatar, a nickname and a gender.
 * onCreate requires the email and password extras and finishes the screen if either is missing.
 * The avatar moves through up to three activity results: photo capture (1) or gallery pick (2),
 * then crop (3). The crop result stores the final file path. submit checks the avatar, the name
 * and the gender in that order and only then builds the register request. photoUri is kept across
 * recreation because the camera result depends on the value set before capture.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.ui.setting.CropPictureActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.UriPathUtils;
import com.quaveto.goodmonight.widget.ActionListener;

import java.io.File;

public class RegisterBaseInfoActivity extends BaseActivity {

	private EditText nameEdit;
	private TextView maleView;
	private TextView femaleView;
	
	private Button submitButton;
	
	private ImageView avatarView;
	
	//上传图片，拍照获得的图片URI
	private Uri photoUri;
	private String photoPath;
	
	AppPrefs userManager;
	private String apiBaseUrl;
	MfApplication app;
	/**
	 * Sent with the register request as new_version_code.
	 */
	int versionCode;
	
	//ext params
	private String email;
	private String password;
	/**
	 * Starts at 0, which submit rejects until setGender sets 1 or 2.
	 */
	private int gender;
	/**
	 * Set only from the crop result; submit refuses to send while it is blank.
	 */
	private String avatarPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_baseinfo);
		if (savedInstanceState != null) {
			// Restores the capture target saved in onSaveInstanceState, so a camera result still
			// finds its file if the activity was recreated meanwhile.
			photoUri = savedInstanceState.getParcelable("photo_uri");
		}
		app = MfApplication.getInstance();
		userManager = AppPrefs.getInstance(context);
		apiBaseUrl = userManager.getApiUrl();
		versionCode = AppUtils.getVersionCode(context);
		
		//验证注册邮箱和密码
		if(getIntent() != null && getIntent().hasExtra("key_email") && getIntent().hasExtra("key_password")) {
			email = getIntent().getStringExtra("key_email");
			password = getIntent().getStringExtra("key_password");
		} else {
			Toast.makeText(context, "出错了，请重试", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		bindViews();
		bindListeners();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so the URI given to the camera in takePhoto survives recreation while the camera
		// is open.
		outState.putParcelable("photo_uri", photoUri);
	}
	
	private void bindViews() {
		TextView tv_title = (TextView) findViewById(R.id.tvTopTitle);
		tv_title.setText("完善基本资料");
		
		submitButton = (Button) findViewById(R.id.btnTopRightBtn);
		submitButton.setText("完成");
		
		avatarView = (ImageView) findViewById(R.id.img_avatar);
		nameEdit = (EditText) findViewById(R.id.edt_name);
		maleView = (TextView) findViewById(R.id.tv_male);
		femaleView = (TextView) findViewById(R.id.tv_female);
	}
	
	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new FinishClickListener(this));
		
		submitButton.setOnClickListener(new RegisterNextClickListener(this));
		
		maleView.setOnClickListener(new SelectMaleListener(this));
		
		femaleView.setOnClickListener(new SelectFemaleListener(this));
		
		avatarView.setOnClickListener(new AvatarChooserClickListener(this));
	}

	final void setGender(int _gender) {
		// Only 1 selects male; any other value, including 0, selects female and stores 2.
		if (_gender == 1) {
			// 男
			gender = 1;
			maleView.setTextColor(getResources().getColor(R.color.blue_font_style));
			femaleView.setTextColor(getResources().getColor(R.color.grey_word));
		} else {
			// 女
			gender = 2;
			femaleView.setTextColor(getResources().getColor(R.color.deep_red));
			maleView.setTextColor(getResources().getColor(R.color.grey_word));
		}
	}

	final void submit() {
		String name = nameEdit.getText().toString().trim();
		// Checks run in a fixed order, avatar, then name, then gender, and each failure shows its
		// own toast and stops submission.
		if(AppUtils.isBlank(avatarPath)) {
			Toast.makeText(context, "您还没有设置头像哦", Toast.LENGTH_SHORT).show();
			return;
		}
		if (AppUtils.isBlank(name)) {
			Toast.makeText(context, "请填写昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!(gender == 1 || gender == 2)) {
			Toast.makeText(context, "请选择你的性别", Toast.LENGTH_SHORT).show();
			return;
		}

		// The endpoint name is appended directly to the API base from preferences.
		String url = apiBaseUrl + "register";

		SystemParams params = new SystemParams();
		// After the shared form fields, the keys that follow are email, password, the trimmed
		// name, gender as "1" or "2", the cropped avatar file under image, the device token, a
		// fixed "1" and the version code.
		params.addFormParams(context);
		params.b("email", email);
		params.b("password", password);
		params.b("name", name);
		params.b("gender", gender + "");
		params.a("image", new File(avatarPath));
		params.b("device_token", userManager.getGetuiClientId());
		params.b("service_provider", "1");
		params.b("new_version_code", versionCode + "");
		
		new a_2().a(com.b.a.c.b.d.POST, url, params, uploadCallback);
	}

	final void takePhoto() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// The camera writes into a new MediaStore entry. Its URI is kept in photoUri because
			// the capture result (request 1) is read from this field, not from the returned
			// intent.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// 指定照片保存的URI
			takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(takeIntent, 1);
		} else {
			// No capture is started when external storage is not mounted.
			Toast.makeText(getApplicationContext(), "内存卡不存在", Toast.LENGTH_SHORT).show();
		}
	}

	final void pickPhoto() {
		Intent pickIntent = new Intent();
		pickIntent.setType("image/*");// 开启Pictures画面Type设定为image
		pickIntent.setAction(Intent.ACTION_GET_CONTENT);// 使用Intent.ACTION_GET_CONTENT这个Action
		// Request code 2 marks a gallery pick in handlePickedImage.
		startActivityForResult(pickIntent, 2);// 取得相片后返回本画面
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK is -1, so a crop result returned with code 1 skips this branch and is handled
		// only by the request-3 check below.
		if (resultCode == Activity.RESULT_OK) {
			LogUtils.debug("返回，并进入了", resultCode + "");
			handlePickedImage(requestCode, data);
		}

		// 得到裁剪后的返回数据
		if (requestCode == 3 && resultCode == 1) {
			// The crop screen returns the cropped file path under tempFile; it becomes the avatar
			// sent by submit and is shown right away.
			avatarPath = data.getStringExtra("tempFile");
			LogUtils.debug("裁剪返回", avatarPath);
			avatarView.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
		}
	}

	/**
	 * 拍照和选择图片，都会回到这
	 * 
	 * @param requestCode
	 * @param data
	 */
	private void handlePickedImage(int requestCode, Intent data) {
		// 相册来源时，data是非空的。相对于拍照，相册直接指定了图片的URI路径
		if (requestCode == 2) {
			// For a gallery pick the URI comes from the returned intent, and a missing intent or
			// URI stops here with a toast. For a capture, photoUri already holds the target set in
			// takePhoto.
			if (data == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
				return;
			}

			photoUri = data.getData();
			if (photoUri == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// 把photoUri转换成String，即路径，方便裁剪
		photoPath = UriPathUtils.getPath(context, photoUri);

		// 必须检查非空，非法化检查
		if (photoPath != null
				&& (photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpg")
						|| photoPath.endsWith(".JPG") || photoPath.endsWith(".jpeg") || photoPath.endsWith(".JPEG")
						|| photoPath.endsWith(".gif") || photoPath.endsWith(".GIF") || photoPath.endsWith(".bmp") || photoPath
							.endsWith(".BMP"))) {

			// Only paths ending in an all-lower or all-upper png, jpg, jpeg, gif or bmp extension
			// reach the crop screen: "a.JPG" passes, but "a.Jpg" does not.
			Intent cropIntent = new Intent(context, CropPictureActivity.class);
			cropIntent.putExtra("photo_path", photoPath);
			// Request code 3 routes the crop result back to onActivityResult.
			startActivityForResult(cropIntent, 3);

		} else {
			Toast.makeText(getApplicationContext(), "选择图片文件不正确", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 注册请求回调
	 */
	private com.b.a.c.a.d<String> uploadCallback = new RegisterUploadCallback(this);

	/**
	 * 选择头像来源（拍照或相册）
	 */
	ActionListener photoChoiceListener = new RegisterSelectListener(this);
}
