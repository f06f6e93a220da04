/*
 * Main tab activity, which also runs the start-up sequence. If logged in, onLoggedIn sets up the
 * unread counters and tab badges, connects chat, fetches online config and opens any page named by
 * a "target_page" extra. If not logged in, it shows a full-screen splash, initialises push,
 * analytics and update checks, and requests the boot configuration. loginWithToken either posts a
 * token login or ends the splash, which stays up for at least about one second. A MainHandler is
 * published through the static handler for the activity's lifetime. Pressing back twice within two
 * seconds stops chat and exits the process.
 */
package com.quaveto.goodmonight.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.b.a.a_2;
import com.igexin.sdk.PushManager;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.activity.ChannelShowActivity;
import com.quaveto.goodmonight.ui.activity.GoodnightActivity;
import com.quaveto.goodmonight.ui.activity.MyReceivedGoodnightActivity;
import com.quaveto.goodmonight.ui.activity.NoticeActivity;
import com.quaveto.goodmonight.ui.chat.ChatActivity;
import com.quaveto.goodmonight.ui.chat.ChatManager;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.ui.chat.ChatUserDao;
import com.quaveto.goodmonight.ui.task.TaskSquareActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.OnlineConfig;
import com.quaveto.goodmonight.util.SystemParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseMainActivity {
    static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Static route to this activity's MainHandler. It is set in onCreate before bootstrap and
     * cleared in onDestroy only if still ours.
     */
    public static Handler handler = null;

    MfApplication app;
    AppPrefs prefs;
    String apiBaseUrl;

    private Dialog splashDialog = null;
    private ChatManager chatManager;

    private ChatMessageStore chatCounter = null;
    private ChatUserDao unreadTracker = null;

    /**
     * Recorded when the splash opens; finishSplashDelayed measures elapsed time from it.
     */
    private long splashStartTime;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it.
     */
    private long lastBackPressTime;

    /**
     * 打开push
     */
    private void openTargetPage(Intent intent) {
        // A missing extra reads as 0. Codes without a matching case start nothing. In each
        // matching case, all of the incoming intent's extras are copied to the new intent.
        int pageId = intent.getIntExtra("target_page", 0);
        Intent openIntent = null;
        switch (pageId) {
            case 1:
                openIntent = new Intent(this, ChatActivity.class);
                openIntent.putExtras(intent);
                break;
            case 2:
                openIntent = new Intent(this, NoticeActivity.class);
                openIntent.putExtras(intent);
                break;
            case 10:
                openIntent = new Intent(this, GoodnightActivity.class);
                openIntent.putExtras(intent);
                break;
            case 11:
                openIntent = new Intent(this, MyReceivedGoodnightActivity.class);
                openIntent.putExtras(intent);
                break;
            case 20:
                openIntent = new Intent(this, ChannelShowActivity.class);
                openIntent.putExtras(intent);
                break;
            case 30:
                openIntent = new Intent(this, TaskSquareActivity.class);
                openIntent.putExtras(intent);
                break;
        }
        if (null != openIntent) {
            startActivity(openIntent);
        }
    }

    /**
     * 选项卡重置
     */
    private void resetTabs() {
        // With no "show_item" extra, tab 0 is selected.
        int showItem = getIntent().getIntExtra("show_item", 0);
        selectTab(showItem);
        reloadTheme();
        updateNoticeBadge();
    }

    /**
     * 标记未读消息
     */
    final void reloadTheme() {
        // Both stores are created only in onLoggedIn. Before that each count is 0 and the badge is
        // hidden. The badge shows when the two counts together exceed zero.
        int unreadMsgCount = (null != unreadTracker) ? unreadTracker.getUnreadCount() : 0;
        int messageCount = (null != chatCounter) ? chatCounter.countUnread(100) : 0;

        if ((unreadMsgCount + messageCount) > 0) {
            messageBadge.show();
        } else {
            messageBadge.hide();
        }
    }

    /**
     * 更新通知计数
     */
    final void updateNoticeBadge() {
        // Same countUnread(101) value that FragmentMine shows on its received-goodnight bar.
        int noticeCount = (null != chatCounter) ? chatCounter.countUnread(101) : 0;

        if (noticeCount > 0) {
            mineBadge.show();
        } else {
            mineBadge.hide();
        }
    }

    private Handler messageHandler = new MainHandler(this);

    /**
     * 连接聊天服务器
     */
    private void connectChat() {
        if (app.isLoggedIn()) {
            // The chat URL must read "host:port". For example, "h:9000" gives host "h" and port
            // 9000. A value without a colon throws ArrayIndexOutOfBoundsException, and a
            // non-numeric port throws NumberFormatException.
            String host = prefs.getChatUrl().split(":")[0];
            int port = Integer.parseInt(prefs.getChatUrl().split(":")[1]);

            chatManager.start(host, port, Integer.parseInt(prefs.getUid()), prefs.getRefreshToken(), this);
        }
    }

    /**
     * 逻辑
     */
    private void bootstrap() {
        // The logged-in path skips the splash, push init, update check and boot-config request
        // entirely.
        if (app.isLoggedIn()) {
            onLoggedIn();
        } else {
            showSplashDialog();
            //igexin push
            PushManager.getInstance().initialize(this.getApplicationContext());
            //关闭统计调试模式
            MobclickAgent.setDebugMode(false);
            // umeng 更新
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            // With the check-config flag off and only-Wifi off, UmengUpdateAgent.update can check
            // for updates on any network.
            UmengUpdateAgent.setUpdateCheckConfig(false);
            UmengUpdateAgent.update(this);
            //获取服务器配置
            fetchBootConfig();
        }
    }

    /**
     * 已登录
     */
    final void onLoggedIn() {
        // The counters are built before resetTabs, so its badge methods see real counts rather
        // than the null fallback of 0.
        unreadTracker = new ChatUserDao(this, Integer.parseInt(prefs.getUid()));
        chatCounter = new ChatMessageStore(this, Integer.parseInt(prefs.getUid()));
        resetTabs();
        connectChat();

        OnlineConfig.getInstance(this).fetchOnlineConfig();

        if (getIntent().hasExtra("target_page")) {
            openTargetPage(getIntent());
        }

        // Dismissing last keeps the splash over the screen while tabs, chat and any target page
        // are set up.
        dismissSplash();
    }

    /**
     * Handler for the token-login response; the same instance is reused on each call.
     */
    private com.b.a.c.a.d<String> tokenLoginCallback = new LoginCallback(this);

    /**
     * 启动动画
     */
    final void finishSplashDelayed() {
        // Keeps the splash up for at least 1000 ms. For example, if 300 ms have passed, the wait
        // is 700 ms. If 1200 ms have passed, the wait would be -200, so it is set to 10 ms.
        long passed = System.currentTimeMillis() - splashStartTime;
        long remaining = 1000 - passed;
        if (remaining <= 0) {
            remaining = 10;
        }

        // A new Timer per call; the task runs on the Timer's thread, not the UI thread, and the
        // Timer is cancelled once the task has run.
        final Timer timer = new Timer();
        // RedirectTimerTask runs on the timer thread, so any UI work inside it must reach the main
        // thread by its own means.
        final TimerTask redirectTask = new RedirectTimerTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    redirectTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, remaining);
    }

    /**
     * 获取配置地址
     */
    private void fetchBootConfig() {
        // The boot config URL is fixed in AppConfig, no parameters are sent, and the reply goes to
        // ServerConfigCallback.
        new a_2().a(
                com.b.a.c.b.d.GET,
                com.quaveto.goodmonight.AppConfig.bootUrl,
                null,
                new ServerConfigCallback(this));
    }

    final void loginWithToken() {
        String uid = prefs.getUid();
        String token = prefs.getToken();

        LogUtils.debug("启动的token", "uid->" + uid);

        // Both uid and token must be non-empty. Otherwise no login is sent and the splash just
        // ends after its minimum time.
        if (uid.length() > 0 && token.length() > 0) {
            LogUtils.debug(TAG, "token登录");
            String url = apiBaseUrl + "token_login";
            SystemParams params = new SystemParams();
            params.addPostParams(this);

            int newVersionCode = AppUtils.getVersionCode(this);
            // version_code is sent only when the installed version is newer than the stored one.
            // For example, stored 5 and installed 6 sends "6".
            if (prefs.getVersionCode() < newVersionCode) {
                params.addPostParam("version_code", newVersionCode + "");
            }

            new a_2().a(com.b.a.c.b.d.POST, url, params, tokenLoginCallback);
        } else {
            finishSplashDelayed();
        }
    }

    /**
     * 显示启动页面
     */
    private void showSplashDialog() {
        splashStartTime = System.currentTimeMillis();
        splashDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        splashDialog.setContentView(R.layout.activity_splash);
        // The splash cannot be cancelled with back; only dismissSplash removes it.
        splashDialog.setCancelable(false);
        splashDialog.show();
    }

    /**
     * 隐藏启动画面
     */
    final void dismissSplash() {
        if (splashDialog != null) {
            // Nulling the field afterwards makes later calls, such as the one in onDestroy, do
            // nothing.
            splashDialog.hide();
            splashDialog.dismiss();
            splashDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.app = MfApplication.getInstance();
        this.prefs = AppPrefs.getInstance(this);
        this.apiBaseUrl = prefs.getApiUrl();
        // 聊天管理
        this.chatManager = ChatManager.getInstance();
        // Published before bootstrap so callbacks started during bootstrap can already reach the
        // handler.
        MainActivity.handler = this.messageHandler;
        bootstrap();
    }

    @Override
    protected void onDestroy() {
        dismissSplash();
        // Cleared only if still ours, so a newer MainActivity's handler is not wiped.
        if (MainActivity.handler == this.messageHandler) {
            MainActivity.handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // A press more than 2000 ms after the last one shows a hint and records the time. A
            // second press within 2000 ms exits.
            if ((now - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                ChatManager cm = ChatManager.getInstance();
                // Chat is stopped and analytics are told before the process is killed by
                // System.exit.
                cm.stop();

                MobclickAgent.onKillProcess(this);
                finish();
                System.exit(0);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent with a target_page opens that page but does not reset tabs or badges.
        if (intent != null && intent.hasExtra("target_page")) {
            openTargetPage(intent);
        }
    }
}
