/*
 * Shows one received goodnight, taken from the launching intent's "goodnight" extra, either as an
 * audio message or, when it has no audio, as a card with an image and text. onCreate wakes the
 * screen over the lock screen, reads the API, audio and image hosts from preferences, then builds
 * the views, binds listeners, starts playback and marks the goodnight read on the server. Listener
 * objects built with a reference to this activity are attached to its views and player. Methods
 * such as shareToWeChat, reportGoodnight, thankGoodnight and playHeartBeatAnimation are
 * package-private and are not called from inside this class. The heart-beat thread and earpiece
 * routing follow onResume and onPause, and the player is released on both pause and destroy.
 */
package com.quaveto.goodmonight.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.joooonho.SelectableRoundedImageView;
import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.ui.FragmentMine;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.AudioPlayer;
import com.quaveto.goodmonight.util.DesUtils;
import com.quaveto.goodmonight.util.OnlineConfig;
import com.quaveto.goodmonight.util.PlayerListener;
import com.quaveto.goodmonight.util.QqShareHelper;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.WeChatShareHelper;
import com.quaveto.goodmonight.widget.ActionListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡片晚安 & 通用晚安界面。
 *
 */
public class GoodnightActivity extends BaseActivity {

    /**
     * 当前收到的晚安。
     */
    Goodnight goodnight;

    /**
     * API HOST。
     */
    private String apiBaseUrl;

    /**
     * 音频 HOST。
     */
    String audioBaseUrl;

    /**
     * 图片 HOST。
     */
    private String imageBaseUrl;

    /**
     * 全局。
     */
    MfApplication app;

    /**
     * 是否已经感谢。
     */
    boolean isThanked = false;

    /**
     * 是否为听筒模式。
     */
    boolean isEarMode = false;

    /**
     * 是否为卡片晚安。
     */
    boolean isCardMode = false;

    /**
     * 开启动画。
     */
    boolean isHeartBeatEnabled = true;

    /**
     * 音频播放器。
     */
    AudioPlayer audioPlayer;

    /**
     * 播放器回调。
     */
    PlayerListener audioListener = new GoodnightPlayerCallback(this);

    /**
     * 事件处理器。
     */
    ActionListener actionListener = new CardActionListener(this);

    /**
     * 另一个事件处理器。
     */
    ActionListener progressListener = new ProgressActionListener(this);

    /**
     * 偏好设置。
     */
    private AppPrefs prefs;

    /**
     * 顶部标题。
     */
    private TextView titleView;

    /**
     * 联系人的头像。
     */
    private ImageView avatarView;

    /**
     * 联系人的名称。
     */
    private TextView nameView;

    /**
     * 音频播放 or 暂停的切换控件。
     */
    CheckBox playPauseCheckBox;

    /**
     * 进度条。
     */
    ProgressBar loadingProgress;

    /**
     * 心跳动画视图。
     */
    View heartBeatAnimation;

    /**
     * 卡片按钮的容器。
     */
    private View cardButtonFrame;

    /**
     * 音频管理器。
     */
    private AudioManager audioManager;

    /**
     * 卡片晚安的容器。
     */
    LinearLayout cardWrap;

    /**
     * Thanks button image; thankGoodnight switches it to the pressed drawable right away, before
     * its request is made.
     */
    ImageView thanksImage;

    /**
     * 微信 API。
     */
    private IWXAPI wxApi;

    /**
     * Per-user message store, created in onCreate from the numeric uid in preferences;
     * removeFromChatList deletes matching pending entries from it.
     */
    private ChatMessageStore chatManager;

    /**
     * 启动动画的线程。
     */
    private Thread heartBeatThread;

    /**
     * A Thread object can be started only once, so a finished thread has to be dropped through
     * stopHeartBeat before this runs again. The isAlive check keeps a running thread from being
     * started a second time.
     */
    final void startHeartBeat() {
        if (heartBeatThread == null) {
            heartBeatThread = new HeartBeatThread(this);
        }
        if (!heartBeatThread.isAlive()) {
            heartBeatThread.start();
        }
    }

    /**
     * Clears isHeartBeatEnabled and drops the reference, so the next startHeartBeat builds a fresh
     * thread. Nothing here interrupts the running thread. Because onResume checks the same flag,
     * the beat does not restart on resume after this.
     */
    final void stopHeartBeat() {
        if (heartBeatThread != null) {
            isHeartBeatEnabled = false;
            heartBeatThread = null;
            System.gc();
        }
    }

    /**
     * 初始化布局。
     */
    private void initViews() {
        ImageView backIcon = (ImageView) findViewById(R.id.ivTopLeftImg);
        backIcon.setImageResource(R.drawable.icon_close_alpha);
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        avatarView = (ImageView) findViewById(R.id.img_avatar);
        playPauseCheckBox = (CheckBox) findViewById(R.id.cbx_play_pause);
        loadingProgress = (ProgressBar) findViewById(R.id.process_loading);
        thanksImage = (ImageView) findViewById(R.id.img_thanks);

        // isCardMode is decided in onCreate from whether the goodnight has audio, so it must be
        // set before initViews runs.
        if (isCardMode) {
            titleView.setText("卡片晚安");
        } else {
            titleView.setText("晚安");
        }
        // An earpiece preference of 1 adds an ear icon to the title; onCreate reads the same value
        // into isEarMode.
        if (prefs.getEarpieceModeSwitch() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.ear_small);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // Image paths in the model are joined to the image host read from preferences.
        ImageLoader.getInstance().displayImage(imageBaseUrl + goodnight.avatar, avatarView, AppUtils.buildImageOptions());
        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setText(goodnight.nickname);

        cardButtonFrame = findViewById(R.id.frm_card_btn);
        // The card button is hidden only when the goodnight has no card image.
        if (TextUtils.isEmpty(goodnight.img)) {
            cardButtonFrame.setVisibility(View.GONE);
        }

        setupHeartBeatView(findViewById(R.id.tv_heart_beat_background));
        heartBeatAnimation = findViewById(R.id.tv_heart_beat_animation);

        cardWrap = (LinearLayout) findViewById(R.id.layout_card_wrap);
        // Card mode shows the card and turns the heart beat off. Audio mode turns it on, so
        // onResume starts the thread.
        if (isCardMode) {
            cardWrap.setVisibility(View.VISIBLE);
            isHeartBeatEnabled = false;
        } else {
            cardWrap.setVisibility(View.GONE);
            isHeartBeatEnabled = true;
        }

        // The card image and text are filled in both modes, even when cardWrap is hidden.
        SelectableRoundedImageView cardImage = (SelectableRoundedImageView) findViewById(R.id.img_card_img);
        ImageLoader.getInstance().displayImage(imageBaseUrl + goodnight.img, cardImage, AppUtils.buildImageOptions());

        TextView cardText = (TextView) findViewById(R.id.tv_card_text);
        cardText.setText(goodnight.content);
    }

    /**
     * 绑定事件监听器。
     */
    private void bindClickListeners() {
        // Each listener is given this activity. playPauseCheckBox and avatarView are fields set in
        // initViews, so that method must run first or these calls fail on null.
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new BackClickListener(this));
        playPauseCheckBox.setOnClickListener(new PlayPauseClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        findViewById(R.id.layout_thanks).setOnClickListener(new ThanksClickListener(this));
        findViewById(R.id.layout_msg).setOnClickListener(new MessageClickListener(this));
        findViewById(R.id.layout_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.btnTopRightBtn).setOnClickListener(new GoodnightReportListener(this));
        findViewById(R.id.btn_heart_beat).setOnClickListener(new GoodnightToggleListener(this));
    }

    @SuppressLint("NewApi")
    private void setupHeartBeatView(View background) {
        // setAlpha and setScaleX exist from API 11, so older devices keep this background at full
        // size and opacity. Elsewhere it becomes a faint copy at 0.2 alpha and 1.4 times its size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            background.setAlpha(0.2f);
            background.setScaleX(1.40f);
            background.setScaleY(1.40f);
        }
    }

    /**
     * 使用微信分享这个晚安。
     *
     * @param type 分享类型。
     */
    void shareToWeChat(int type) {
        // The link carries the goodnight's uid and id as JSON. This is encrypted through
        // DesUtils.encrypt with the constant key, then URL-encoded so it fits in the gkey query
        // parameter. The sharer's own uid goes in s_uid.
        JSONObject imgData = new JSONObject();
        try {
            imgData.put("uid", goodnight.uid);
            imgData.put("goodnight_id", goodnight.id);
            String data = DesUtils.encrypt(imgData.toString(), "DES_KEY_PLACEHOLDER");
            String shareUrl = "http://m.sharehost.example/goodnight?mf_s=share&s_uid=" + prefs.getUid() + "&gkey="
                    + URLEncoder.encode(data, "utf-8");
            String title = "来自「" + goodnight.nickname + "」的晚安祝福";
            String description = getString(R.string.app_name) + "-" + getString(R.string.app_slogan);
            String avatarUrl = imageBaseUrl + goodnight.avatar;
            // type is passed through unchanged to the WeChat helper.
            WeChatShareHelper.shareToWeChat(context, shareUrl, title, description, avatarUrl, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到 QQ。
     *
     * @param type 0 - 分享链接，其他 - 分享图片列表。
     */
    void shareToQq(int type) {
        // Builds the same encrypted link, title, description and avatar URL as shareToWeChat.
        JSONObject imgData = new JSONObject();
        try {
            imgData.put("uid", goodnight.uid);
            imgData.put("goodnight_id", goodnight.id);
            String data = DesUtils.encrypt(imgData.toString(), "DES_KEY_PLACEHOLDER");
            String shareUrl = "http://m.sharehost.example/goodnight?mf_s=share&s_uid=" + prefs.getUid() + "&gkey="
                    + URLEncoder.encode(data, "utf-8");
            String title = "来自「" + goodnight.nickname + "」的晚安祝福";
            String description = getString(R.string.app_name) + "-" + getString(R.string.app_slogan);
            String avatarUrl = imageBaseUrl + goodnight.avatar;
            // Type 0 shares a link card; any other value shares the avatar URL as a one-element
            // image list.
            if (type == 0) {
                QqShareHelper.shareLinkToQq(context, shareUrl, title, description, avatarUrl);
            } else {
                ArrayList<String> images = new ArrayList<String>();
                images.add(avatarUrl);
                QqShareHelper.shareImagesToQq(context, shareUrl, title, description, images);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放心跳动画。
     */
    void playHeartBeatAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // Over 500 ms the view grows from 1.0 to 1.8 times its size around its centre while fading
        // from alpha 1 to 0.3. The set shares one accelerating interpolator across both
        // animations.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alphaAnimation = new AlphaAnimation(1, 0.3f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // setFillAfter keeps the final scale and alpha instead of snapping back when the animation
        // ends.
        animationSet.setFillAfter(true);
        // The end listener receives both this activity and the animated view.
        AnimationEndListener animationListener = new AnimationEndListener(this, view);
        animationSet.setAnimationListener(animationListener);
        view.startAnimation(animationSet);
    }

    /**
     * 举报这个晚安。
     *
     * @param type 举报原因类型。
     */
    final void reportGoodnight(int type) {
        String reasonText = "";
        // Types 0, 1 and 2 map to fixed reason texts; any other type leaves the reason empty.
        switch (type) {
            case 0:
                reasonText = "广告、色情内容";
                break;
            case 1:
                reasonText = "骚扰谩骂诽谤";
                break;
            case 2:
                reasonText = "恶作剧";
                break;
            default:
                break;
        }
        String url = apiBaseUrl + "report";
        MfApplication.getInstance();
        JSONObject extras = new JSONObject();
        try {
            extras.put("reason", reasonText);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Sent with type "3", the goodnight id as target_id and the reason JSON as a string in
        // data. The GET request, URL, parameters and a GoodnightReportCallback are handed to a_2.
        SystemParams params = new SystemParams();
        params.put("type", "3");
        params.put("target_id", goodnight.id + "");
        params.put("data", extras.toString());
        params.addParams(context);
        new a_2().a(com.b.a.c.b.d.GET, url, params, new GoodnightReportCallback(this));
    }

    /**
     * 初始化播放器。
     */
    private void initAudioPlayer() {
        // 初始化音频播放器
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(audioListener);
        // A gStatus of 0 skips playback and leaves the play/pause box as laid out. Otherwise the
        // box is hidden and the progress bar shown while audio from the audio host starts. The
        // listener is set before play so that early player events reach it.
        if (goodnight.gStatus != 0) {
            playPauseCheckBox.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            audioPlayer.play(audioBaseUrl + goodnight.audio);
        }
    }

    /**
     * 标记为已读。
     */
    private void markAsRead() {
        // Runs only while status is below 2. The entry is first removed from the local chat list,
        // then the server is called: del_goodnight when gStatus is 0, the same value that
        // suppresses playback, and read_goodnight otherwise.
        if (goodnight.status < 2) {
            removeFromChatList();
            String url = "";
            if (goodnight.gStatus == 0) {
                url = apiBaseUrl + "del_goodnight";
            } else {
                url = apiBaseUrl + "read_goodnight";
            }
            SystemParams params = new SystemParams();
            params.addParams(context);
            params.put("goodnight_id", goodnight.id + "");
            new a_2().a(com.b.a.c.b.d.GET, url, params, new GoodnightReadCallback(this));
        }
    }

    /**
     * 从聊天列表中移除这个晚安并通知刷新。
     */
    private void removeFromChatList() {
        // Parses each pending message fetched with 101 back into a Goodnight. Every entry with the
        // same id is deleted, and deleteMessage is given the entry's type, not its id.
        for (ChatMessage temp : chatManager.getPendingMessages(101)) {
            Goodnight tempkid = Goodnight.parse(temp.getContent());
            if (tempkid.id == goodnight.id) {
                chatManager.deleteMessage(temp.getType());
            }
        }

        // Each static handler may be null, so it is checked before a message is obtained.
        // FragmentMine gets what 1 and MainActivity gets what 2.
        if (FragmentMine.messageHandler != null) {
            Message message = FragmentMine.messageHandler.obtainMessage();
            message.what = 1;
            message.sendToTarget();
        }

        if (MainActivity.handler != null) {
            Message message = MainActivity.handler.obtainMessage();
            message.what = 2;
            message.sendToTarget();
        }
    }

    /**
     * 感谢这个晚安。
     */
    final void thankGoodnight() {
        // The pressed image and isThanked are set before the request, so the screen shows the
        // thanks at once. The parameter here is "id", whereas markAsRead sends "goodnight_id".
        thanksImage.setImageResource(R.drawable.btn_thanks_pressed);
        isThanked = true;
        String url = apiBaseUrl + "thanks_goodnight";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("id", goodnight.id + "");
        new a_2().a(com.b.a.c.b.d.GET, url, params, new GoodnightThanksCallback(this));
    }

    /**
     * 未评分时弹框。
     */
    final void showPromotion() {
        // Any rate-us state other than 1 shows the rating dialog.
        if (prefs.getRateUsState() != 1) {
            AppUtils.showRateDialog(context);
        }
    }

    final void showAds() {
        OnlineConfig onlineConfig = OnlineConfig.getInstance(context);
        // The three com.meetljcp.gn.a_2 calls run, in this order, only when goodnight_ad_state is
        // 1. The default is 0, so nothing runs when the value is absent.
        int shouldShow = onlineConfig.getInt("goodnight_ad_state", 0);
        if (shouldShow == 1) {
            com.meetljcp.gn.a_2.a().a(context, AppConfig.shareKey, AppConfig.shareSecret);
            com.meetljcp.gn.a_2.a().a(context, 2);
            com.meetljcp.gn.a_2.a().a(context, com.meetljcp.gn.a_2.c);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在锁屏上显示并点亮屏幕。
        Window window = getWindow();
        // These flags let the window appear over the keyguard and turn the screen on; they are
        // added before setContentView.
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams
                .FLAG_TURN_SCREEN_ON;
        window.addFlags(flags);
        // The WeChat API object is created and registered with the app id in every onCreate,
        // before any share.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        setContentView(R.layout.activity_goodnight);
        app = MfApplication.getInstance();
        prefs = AppPrefs.getInstance(context);
        apiBaseUrl = prefs.getApiUrl();
        audioBaseUrl = prefs.getVoiceUrl();
        imageBaseUrl = prefs.getImageUrl();

        // Without the extra, the activity shows a toast and calls finish(). Finishing inside
        // onCreate goes straight to onDestroy, whose null checks cover the heart-beat thread and
        // player that were never created.
        if (getIntent().getExtras() == null || !getIntent().hasExtra("goodnight")) {
            Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            goodnight = (Goodnight) getIntent().getSerializableExtra("goodnight");
            // TextUtils.isEmpty treats a null and an empty audio path alike, so both mean card
            // mode.
            if (TextUtils.isEmpty(goodnight.audio)) {
                isCardMode = true;
            } else {
                isCardMode = false;
            }
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (prefs.getEarpieceModeSwitch() == 1) {
                isEarMode = true;
            } else {
                isEarMode = false;
            }
            // Order matters. initViews needs goodnight, prefs and isCardMode; bindClickListeners
            // and initAudioPlayer need the views found by initViews; and chatManager must exist
            // before markAsRead removes messages. Integer.parseInt throws if the stored uid is not
            // numeric.
            initViews();
            bindClickListeners();
            initAudioPlayer();
            chatManager = new ChatMessageStore(context, Integer.parseInt(prefs.getUid()));
            markAsRead();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause may already have released the player, so stopAndRelease can run twice in a row.
        stopHeartBeat();
        if (audioPlayer != null) {
            audioPlayer.stopAndRelease();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the beat only while it is enabled, so card mode and a stopped beat stay still.
        if (isHeartBeatEnabled) {
            startHeartBeat();
        }

        // In earpiece mode, the speaker is switched off and the volume keys control the voice-call
        // stream. The mode also changes to communication, so playback comes out of the earpiece.
        // onPause undoes the speaker and mode settings.
        if (isEarMode) {
            audioManager.setSpeakerphoneOn(false);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops on every pause and is not restarted by onResume; initAudioPlayer is the
        // only place that starts it.
        if (audioPlayer != null) {
            audioPlayer.stopAndRelease();
        }
        if (app != null) {
            app.setDoing(false);
        }
        // Speakerphone and normal mode are restored, but the volume-control stream set in onResume
        // is not reset here.
        if (isEarMode) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
