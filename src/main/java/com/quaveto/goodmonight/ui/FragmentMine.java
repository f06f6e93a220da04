/*
 * Builds the "mine" tab: profile header, alarm list, unread-goodnight badge, achievement badge and
 * a one-time guide. onCreateView reads context, prefs, cached user info, base URLs and a chat
 * message store before calling the view setup methods, because those methods depend on these
 * fields. The profile is requested from the server, and the locally cached profile is shown again
 * on every resume. A MineHandler is published through the static messageHandler so other code can
 * reach this fragment, and it is cleared again when the view is destroyed. Helper listener classes
 * keep a reference back to this fragment and read its package-private fields.
 */
package com.quaveto.goodmonight.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.adapter.AlarmAdapter;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我 fragment页
 *
 */
public class FragmentMine extends Fragment {
    /**
     * Also used as the page name for MobclickAgent, so onPageStart and onPageEnd refer to the same
     * page.
     */
    static final String TAG = FragmentMine.class.getSimpleName();

    /**
     * Static route to this fragment's MineHandler. It is null until onCreateView runs and is reset
     * in onDestroyView only while it still holds this instance's handler.
     */
    public static Handler messageHandler = null;

    private View rootView;
    Context context;

    MfApplication app;
    AppPrefs prefs;
    UserInfo userInfo;
    String imageBaseUrl;
    private String apiBaseUrl;

    private Button topRightButton;
    private ImageView avatarView;
    private TextView titleView;
    private TextView introView;
    private TextView publishCountView;
    private TextView channelCountView;

    private ListView alarmList;
    private AlarmAdapter alarmAdapter;
    private AlarmDao alarmRepository;

    private View goodnightReceivedBar;
    private BadgeView goodnightReceivedBadge;
    private ChatMessageStore chatCounter;
    BadgeView achievementBadge;

    /**
     * Created with the fragment, so it exists before onCreateView publishes it through
     * messageHandler.
     */
    private Handler refreshHandler = new MineHandler(this);

    /**
     * 初始化UI
     */
    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tvTopTitle);
        topRightButton = (Button) rootView.findViewById(R.id.btnTopRightBtn);
        // The text is cleared and a settings icon is drawn on the right, so the top-right button
        // shows only the icon with 15 px of right padding.
        topRightButton.setText("");
        topRightButton.setPadding(0, 0, 15, 0);
        topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(R.drawable.icon_setting), null);

        avatarView = (ImageView) rootView.findViewById(R.id.img_avatar);
        publishCountView = (TextView) rootView.findViewById(R.id.tv_publishs);
        channelCountView = (TextView) rootView.findViewById(R.id.tv_channels);
        introView = (TextView) rootView.findViewById(R.id.tv_intro);

        alarmList = (ListView) rootView.findViewById(R.id.alarmList);

        // 晚安未读
        goodnightReceivedBar = rootView.findViewById(R.id.layout_goodnight_received_bar);
        // Created hidden here; updateUnreadBadge decides whether it is shown.
        goodnightReceivedBadge = new BadgeView(context, goodnightReceivedBar);
        goodnightReceivedBadge.setBadgePosition(1);
        goodnightReceivedBadge.setTextSize(12);
        goodnightReceivedBadge.setHeight(14);
        goodnightReceivedBadge.setBadgeMargin(10, 16);
        goodnightReceivedBadge.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));

        // 成就
        View achievementBar = rootView.findViewById(R.id.layout_achievement_bar);
        // The badge exists only while the new-tips flag is not 1. MineAchievementClickListener
        // sets the flag to 1 and nulls this field, so the badge does not return on later view
        // creations.
        if (prefs.getNewTipsAchievement() != 1) {
            achievementBadge = new BadgeView(context, achievementBar);
            achievementBadge.setBadgePosition(1);
            achievementBadge.setTextSize(12);
            achievementBadge.setHeight(14);
            achievementBadge.setBadgeMargin(10, 16);
            achievementBadge.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));
            achievementBadge.show();
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        topRightButton.setOnClickListener(new SettingClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));

        // 条目
        rootView.findViewById(R.id.layout_user_bar).setOnClickListener(new ProfileClickListener(this));
        alarmList.setOnItemClickListener(new AlarmItemClickListener(this));

        goodnightReceivedBar.setOnClickListener(new ReceivedGoodnightClickListener(this));
        rootView.findViewById(R.id.layout_goodnight_publish_bar).setOnClickListener(new MineGoodnightClickListener(this));
        rootView.findViewById(R.id.layout_achievement_bar).setOnClickListener(new MineAchievementClickListener(this));
        rootView.findViewById(R.id.layout_show_bar).setOnClickListener(new MineProfileClickListener(this));
        rootView.findViewById(R.id.layout_respond_bar).setOnClickListener(new MyRespondClickListener(this));
        rootView.findViewById(R.id.layout_channel_bar).setOnClickListener(new MyChannelClickListener(this));
    }

    /**
     * 加载晚安列表
     */
    private void loadAlarmList() {
        // app.userId must parse as an int or parseInt throws. The DAO and adapter are rebuilt on
        // each call, so a reload from onActivityResult replaces the whole list.
        alarmRepository = new AlarmDao(getActivity(), Integer.parseInt(app.userId));
        List<Alarm> alarms = alarmRepository.queryAlarms();
        alarmAdapter = new AlarmAdapter(getActivity(), alarms);
        alarmList.setAdapter(alarmAdapter);
    }

    /**
     * 填充页面数据
     */
    final void refreshUserInfo() {
        titleView.setText(userInfo.nickname);
        // The full image URL is imageBaseUrl joined directly to userInfo.bigAvatar.
        ImageLoader.getInstance().displayImage(imageBaseUrl + userInfo.bigAvatar, avatarView, AppUtils.buildImageOptions());
        // Appending "" turns the count into a string; passing a bare int to setText would be
        // treated as a string resource id.
        publishCountView.setText(userInfo.publishs + "");
        channelCountView.setText(userInfo.channels + "");
        introView.setText(userInfo.intro);
    }

    /**
     * 加载用户信息
     */
    private void fetchUserInfo() {
        // The URL is apiBaseUrl with the endpoint name appended. The response is handed to
        // UserInfoCallback, which holds this fragment.
        String url = apiBaseUrl + "get_my_user_info";
        SystemParams params = new SystemParams();
        params.addParams(context);
        new a_2().a(com.b.a.c.b.d.GET, url, params, new UserInfoCallback(this));
    }

    /**
     * 标记 未读红点
     */
    final void updateUnreadBadge() {
        // Uses the same countUnread(101) value that MainActivity.updateNoticeBadge uses for its
        // tab badge. Any count above zero shows the bar's badge, and zero hides it.
        if (chatCounter.countUnread(101) > 0) {
            goodnightReceivedBadge.show();
        } else {
            goodnightReceivedBadge.hide();
        }
    }

    /**
     * 显示新用户提示
     */
    private void showGuideIfNeeded() {
        // The guide appears until the guide flag reads 1. Its button handler receives the dialog
        // so it can close it.
        if (prefs.getGuideMine() != 1) {
            final Dialog guideDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            guideDialog.setContentView(R.layout.guide_mine);

            ImageView knowButton = (ImageView) guideDialog.findViewById(R.id.img_gotit);
            knowButton.setOnClickListener(new MineDialogClickListener(this, guideDialog));

            guideDialog.show();
        }
    }

    /**
     * 创建view，并且初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        context = getActivity();
        app = MfApplication.getInstance();
        prefs = AppPrefs.getInstance(app);
        userInfo = UserInfoStore.loadUserInfo(context);
        imageBaseUrl = prefs.getImageUrl();
        apiBaseUrl = prefs.getApiUrl();
        // The stored uid must be an integer string, otherwise parseInt throws before any view is
        // set up.
        chatCounter = new ChatMessageStore(context, Integer.parseInt(prefs.getUid()));
        messageHandler = refreshHandler;

        // initViews must run first: fetchUserInfo's callback, bindListeners, loadAlarmList and
        // updateUnreadBadge all use the views and badges it creates.
        initViews();
        fetchUserInfo();
        bindListeners();
        loadAlarmList();
        updateUnreadBadge();
        showGuideIfNeeded();

        return rootView;
    }

    /**
     * 返回结果后重新加载列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 returning RESULT_OK reloads the alarms; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadAlarmList();
        }
    }

    /**
     * fragment显示的时候重新获取用户信息
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so edits made in other screens appear. onPageStart here pairs
        // with onPageEnd in onPause() under the same TAG.
        userInfo = UserInfoStore.loadUserInfo(app);
        refreshUserInfo();

        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page that onResume opened under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        // The check keeps a newer fragment's handler from being cleared when an older view is
        // destroyed.
        if (messageHandler == refreshHandler) {
            messageHandler = null;
        }
        super.onDestroyView();
    }
}
