/*
 * Shows notices from the local chat message store in a pull-to-refresh list. Loading runs in
 * background tasks: LoadNoticesTask for the first load and refreshes, RefreshNoticesTask for older
 * pages. Each page is read through loadLocalNotices, which moves minId down so the next read
 * continues past the lowest type value seen so far. notifyUnreadChanged marks the messages read
 * and posts what 1 to the FragmentMessage and MainActivity handlers, if they are set. The public
 * static isVisible flag is true only between onResume and onPause.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.NoticeAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.ui.FragmentMessage;
import com.quaveto.goodmonight.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NoticeActivity
 * 晚安 & 通知
 */
public class NoticeActivity extends BaseActivity {

    PullToRefreshListView pullRefreshList;
    ListView listView;
    NoticeAdapter adapter;
    // visibility flag
    public static boolean isVisible = false;
    // Controls
    private TextView titleView;
    // variables
    Integer minId = Integer.MAX_VALUE;
    private com.quaveto.goodmonight.util.AppPrefs userSession;
    private com.quaveto.goodmonight.ui.chat.ChatMessageStore chatManager;
    private String apiBaseUrl;
    private int userIdNumber;
    /**
     * Set to 100 in onCreate, before the first fetch. It is passed as the first argument to both
     * markAsRead and getHistory.
     */
    private int pageSize;

    // load notices in the background
    final void fetchNotices(final boolean isRefreshing) {
        // isRefreshing is passed to LoadNoticesTask, which runs the load through execute().
        new LoadNoticesTask(this, isRefreshing).execute();
    }

    // Initialize Views
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("通知");

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new NoticeRefreshListener(this));

        listView = (ListView) pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    // Initialize Listeners
    private void initListeners() {
        // listener for back button
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new NoticeFinishListener(this));
    }

    // mark notices read and notify the unread counters
    final void notifyUnreadChanged() {
        // Each handler is null-checked, and each gets what 1.
        chatManager.markAsRead(pageSize);
        if (FragmentMessage.messageHandler != null) {
            Message m1 = FragmentMessage.messageHandler.obtainMessage();
            m1.what = (1);
            m1.sendToTarget();
        }
        if (MainActivity.handler != null) {
            Message m2 = MainActivity.handler.obtainMessage();
            m2.what = (1);
            m2.sendToTarget();
        }
    }

    // load further notices in the background
    final void fetchOlderNotices() {
        // RefreshNoticesTask carries no flag.
        new RefreshNoticesTask(this).execute();
    }

    // Read up to 12 stored notices below minId and lower minId accordingly
    final ArrayList<com.quaveto.goodmonight.ui.chat.ChatMessage> loadLocalNotices() {
        // The list is reversed before scanning. That changes only the order of the returned rows,
        // not which minimum is found.
        List<com.quaveto.goodmonight.ui.chat.ChatMessage> list = chatManager.getHistory(pageSize, minId, 12);
        Collections.reverse(list);
        // minId ends at the smallest getType() seen. For example, starting at Integer.MAX_VALUE
        // with types 57, 55 and 60, minId becomes 55. An empty list leaves it unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (minId > list.get(i).getType()) {
                minId = list.get(i).getType();
            }
        }
        return (ArrayList<com.quaveto.goodmonight.ui.chat.ChatMessage>) list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        userSession = com.quaveto.goodmonight.util.AppPrefs.getInstance(this);
        apiBaseUrl = userSession.getApiUrl();
        // Integer.parseInt throws NumberFormatException if the stored uid is not numeric.
        userIdNumber = Integer.parseInt(userSession.getUid());
        chatManager = new com.quaveto.goodmonight.ui.chat.ChatMessageStore(this, userIdNumber);
        // pageSize must be set before fetchNotices, because the background task reaches
        // loadLocalNotices and markAsRead, which both read it.
        pageSize = 100;

        initViews();
        initListeners();
        fetchNotices(false);
    }

    @Override
    protected void onPause() {
        NoticeActivity.isVisible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        NoticeActivity.isVisible = true;
        super.onResume();
    }
}
