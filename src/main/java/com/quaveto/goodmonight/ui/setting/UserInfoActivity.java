/*
 * Shows and edits the logged-in user's profile. Text fields such as nickname, intro, profession
 * and mobile come back from sub-screens through onActivityResult and are saved only in local
 * storage. Gender, birthday and city are sent to the update_info endpoint, each with a callback
 * given the new value. The avatar goes through a chain of requests: the camera (request 1) or
 * gallery (request 2) leads through onImageResult to a crop screen (request 3), whose temp file is
 * then uploaded. imageUri is shared across these steps and is kept in the saved instance state.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.UriPathUtils;
import com.quaveto.goodmonight.widget.ActionListener;
import com.quaveto.goodmonight.widget.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @class UserInfoActivity
 * @description 个人资料页面
 */
public class UserInfoActivity extends BaseActivity {
    MfApplication app;
    /**
     * A picker listener whose work is done in ProfileOptionListener, created with this activity
     * when the activity object is constructed.
     */
    ActionListener genderPicker = new ProfileOptionListener(this);

    // 图片的Uri
    private Uri imageUri;
    // 图片的路径
    private String imagePath;
    // loadingDialog
    LoadingDialog loadingDialog;

    // 图片服务器地址
    String baseUrl;
    // 接口地址
    private String apiBaseUrl;

    // 登录用户信息
    UserInfo user;
    /**
     * Formats the stored birthday for display in the yyyy-MM-dd pattern.
     */
    SimpleDateFormat dateFormat;

    ImageView avatarView;
    private TextView nameView;
    TextView genderView;
    TextView birthdayView;
    private TextView professionView;
    private TextView introView;
    TextView cityView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imageUri must survive recreation, because the activity may be destroyed while the camera
        // app runs, and onCreate reads it back under the same key.
        outState.putParcelable("photo_uri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The URI is restored before setContentView, so it is present when the camera result
            // is delivered.
            imageUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.activity_userinfo);

        app = MfApplication.getInstance();
        user = UserInfoStore.loadUserInfo(this);
        loadingDialog = new LoadingDialog(this, "");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        AppPrefs prefs = AppPrefs.getInstance(this);
        baseUrl = prefs.getImageUrl();
        // Every endpoint below is appended to apiBaseUrl.
        apiBaseUrl = prefs.getApiUrl();

        initViews();
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onImageResult runs for any RESULT_OK, which covers camera request 1 and gallery request
        // 2. The screens below reply with result code 1, which differs from RESULT_OK.
        if (resultCode == RESULT_OK) {
            LogUtils.debug("返回，并进入了", resultCode + "");
            onImageResult(requestCode, data);
        }

        // Request 3 is the crop screen, which reports success with result code 1 and a "tempFile"
        // extra.
        if (requestCode == 3 && resultCode == 1) {
            uploadAvatar(data);
        }

        // Requests 11, 15, 12 and 13 each return a text value in the "data" extra, which is copied
        // into the cached user and saved locally without a server call.
        if (requestCode == 11 && resultCode == 1) {
            String name = data.getStringExtra("data");
            nameView.setText(name);
            user.nickname = name;
            UserInfoStore.saveUserInfo(app, user);
        }

        if (requestCode == 15 && resultCode == 1) {
            String mobile = data.getStringExtra("data");
            user.mobile = mobile;
            // The mobile number has no view on this screen, so only the stored user changes.
            UserInfoStore.saveUserInfo(app, user);
        }

        if (requestCode == 12 && resultCode == 1) {
            String intro = data.getStringExtra("data");
            introView.setText(intro);
            user.intro = intro;
            UserInfoStore.saveUserInfo(app, user);
        }

        if (requestCode == 13 && resultCode == 1) {
            String profession = data.getStringExtra("data");
            professionView.setText(profession);
            user.profession = profession;
            UserInfoStore.saveUserInfo(app, user);
        }

        if (requestCode == 14 && resultCode == 1) {
            String city = data.getStringExtra("city");
            String province = data.getStringExtra("province");
            // The city is sent as province, space, city, so province "P" with city "C" becomes "P
            // C".
            updateCity(province + " " + city);
        }
    }

    /** 更新性别字段 */
    void updateGender(final int gender) {
        // The loading dialog shows before the request, and the callback is left to handle its
        // dismissal.
        loadingDialog.show();

        String url = apiBaseUrl + "update_info";

        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("field", "gender");
        // The gender is sent as its decimal text, so gender 2 becomes "2", under the field name
        // "gender".
        params.put("value", gender + "");

        new a_2().a(com.b.a.c.b.d.GET, url, params, new GenderSaveCallback(this, gender));
    }

    /** 更新生日字段 */
    final void updateBirthday(int year, int month, int date) {
        // Calendar.set leaves the current time of day in place, and month is zero-based (0 means
        // January) as Calendar expects.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, date);
        // Integer division turns milliseconds into whole seconds, so 1,700,000,000,999 ms becomes
        // 1,700,000,000.
        final long time = cal.getTimeInMillis() / 1000;

        loadingDialog.show();

        String url = apiBaseUrl + "update_info";

        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("field", "birthday");
        params.put("value", time + "");

        new a_2().a(com.b.a.c.b.d.GET, url, params, new BirthdaySaveCallback(this, time));
    }

    /** 拍照上传 */
    final void takePhoto() {
        // Without mounted external storage there is nowhere for MediaStore to place the photo, so
        // the method stops here.
        String status = Environment.getExternalStorageState();

        if (! status.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "内存卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        // Inserting empty ContentValues creates a new MediaStore image entry. The camera writes to
        // that URI through EXTRA_OUTPUT and returns no image in its result, so the URI is kept in
        // the field.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    /** 从本地照片选择 */
    final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 marks the gallery pick, which onImageResult handles by reading the URI
        // from the result intent.
        startActivityForResult(intent, 2);
    }

    private void onImageResult(int requestCode, Intent data) {
        // Only the gallery result carries a URI in its data. For the camera, imageUri is the one
        // that takePhoto set or that onCreate restored.
        if (requestCode == 2) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }

            imageUri = data.getData();
            if (imageUri == null) {
                Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        imagePath = UriPathUtils.getPath(context, imageUri);
        // The extension check covers only all-lowercase or all-uppercase forms, so "photo.JPG"
        // passes and "photo.Jpg" is rejected, as is a path that cannot be resolved.
        if (imagePath == null ||
                (! imagePath.endsWith(".png") && ! imagePath.endsWith(".PNG") &&
                 ! imagePath.endsWith(".jpg") && ! imagePath.endsWith(".JPG") &&
                 ! imagePath.endsWith(".jpeg") && ! imagePath.endsWith(".JPEG") &&
                 ! imagePath.endsWith(".gif") && ! imagePath.endsWith(".GIF") &&
                 ! imagePath.endsWith(".bmp") && ! imagePath.endsWith(".BMP"))) {
            Toast.makeText(getApplicationContext(), "选择图片文件不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(UserInfoActivity.this, CropPictureActivity.class);
        intent.putExtra("photo_path", imagePath);
        // Request 3 hands the resolved file path to the crop screen, and its result triggers
        // uploadAvatar.
        startActivityForResult(intent, 3);
    }

    /** 剪切上传头像返回 */
    private void uploadAvatar(Intent data) {
        // The crop screen returns the cropped image's path in the "tempFile" extra.
        final String filePath = data.getStringExtra("tempFile");
        LogUtils.debug("裁剪返回", filePath);

        SystemParams params = new SystemParams();
        params.putFile("image", new File(filePath));
        params.addFormParams(context);

        // The avatar is POSTed as a file part named "image", and the shared avatarUploadCallback
        // handles the result.
        new a_2().a(com.b.a.c.b.d.POST, apiBaseUrl + "avatar_upload", params, avatarUploadCallback);
    }

    /**
     * This callback is created together with the activity object, before onCreate runs, and every
     * avatar upload uses the same instance.
     */
    private com.b.a.c.a.d<String> avatarUploadCallback = new AvatarUploadCallback(this);

    /**
     * 修改城市
     */
    private void updateCity(final String city) {
        loadingDialog.show();

        String url = apiBaseUrl + "update_info";

        SystemParams params = new SystemParams();
        // Like gender and birthday, the city uses addParams with a GET, while the POST uploads use
        // addFormParams.
        params.addParams(context);
        params.put("field", "city");
        params.put("value", city);

        new a_2().a(com.b.a.c.b.d.GET, url, params, new CitySaveCallback(this, city));
    }

    private void initViews() {
        TextView textViewtitle = (TextView) findViewById(R.id.tvTopTitle);
        textViewtitle.setText("个人资料");

        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        genderView = (TextView) findViewById(R.id.tv_gender);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        professionView = (TextView) findViewById(R.id.tv_profession);
        cityView = (TextView) findViewById(R.id.tv_city);
        introView = (TextView) findViewById(R.id.tv_intro);

        // The avatar URL is the image server base followed by the user's bigAvatar path.
        ImageLoader.getInstance().displayImage(baseUrl + user.bigAvatar, avatarView, AppUtils.buildImageOptions());
        nameView.setText(user.nickname);
        genderView.setText(AppUtils.getGenderText(user.gender));
        // The birthday is stored in seconds, and values of 1000 or below are treated as unset.
        // Multiplying by 1000L forces long arithmetic for the milliseconds Date expects.
        if (user.birthday > 1000) {
            birthdayView.setText(dateFormat.format(new Date(user.birthday * 1000L)));
        }
        // A blank profession or city leaves the layout's default text in place.
        if (! AppUtils.isBlank(user.profession)) {
            professionView.setText(user.profession);
        }
        if (! AppUtils.isBlank(user.city)) {
            cityView.setText(user.city);
        }
        introView.setText(user.intro);
    }

    private void initListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new UserInfoFinishListener(this));
        findViewById(R.id.layoutAvatar).setOnClickListener(new AvatarSheetClickListener(this));
        findViewById(R.id.name_bar).setOnClickListener(new NicknameClickListener(this));
        findViewById(R.id.intro_bar).setOnClickListener(new IntroClickListener(this));
        findViewById(R.id.gender_bar).setOnClickListener(new GenderSheetClickListener(this));
        findViewById(R.id.birthday_bar).setOnClickListener(new BirthdayClickListener(this));
        findViewById(R.id.profession_bar).setOnClickListener(new ProfessionClickListener(this));
        findViewById(R.id.city_bar).setOnClickListener(new CityClickListener(this));
    }

    /**
     * A picker listener whose work is done in AvatarSourceListener, created with this activity
     * when the activity object is constructed.
     */
    ActionListener birthdayPicker = new AvatarSourceListener(this);

}
