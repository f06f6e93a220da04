/*
 * Lists the channel shows the user has responded to, with voice playback through a
 * PlayerController that is shared with the list adapter. The earpiece setting is read from
 * AppPrefs before the views are built, because initViews uses it to show an ear icon. onResume and
 * onPause switch the audio routing between earpiece and speaker according to the same setting. A
 * broadcast receiver for "playservice.action.playevent" is registered in onCreate and unregistered
 * in onDestroy. Every call to loadRespondedShows installs a new empty adapter before requesting
 * the offset page; reloadShows requests without resetting.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelShowAdapter;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.ui.BaseActivity;

import java.util.ArrayList;

/**
 * MyRespondActivity
 * 我所有回复的频道
 */
public class MyRespondActivity extends BaseActivity {

    PullToRefreshListView pullRefreshList;
    ListView listView;
    ChannelShowAdapter adapter;
    // Controls
    private TextView titleView;
    // variables
    String offset = "";
    /**
     * Created in onCreate and given to every ChannelShowAdapter, so all rows share one player.
     */
    com.quaveto.goodmonight.util.PlayerController audioPlayer;
    private AudioManager audioManager;
    private com.quaveto.goodmonight.util.AppPrefs userSession;
    private String apiBaseUrl;

    /**
     * Set once from the earpiece setting in registerPlayEventReceiver. onResume, onPause and
     * initViews all read it.
     */
    boolean earpieceMode = false;
    // event receiver for play events
    BroadcastReceiver eventReceiver = new PlayEventReceiver(this);

    // Reset the list and load responds from the current offset
    final void loadRespondedShows(boolean isRefreshing) {
        // A new empty list and adapter replace the old ones on every call, so any previously shown
        // rows are dropped before the request goes out. listView must already be set.
        ArrayList<ChannelShow> channelShowList = new ArrayList<ChannelShow>();
        ChannelShowAdapter taskAdapter = new ChannelShowAdapter(context, channelShowList, audioPlayer, true);
        adapter = taskAdapter;
        listView.setAdapter(taskAdapter);

        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        // apiBaseUrl holds getApiUrl(), and the endpoint name is appended to it.
        String url = apiBaseUrl + "my_responded_shows";
        a_2 client = new a_2();
        // isRefreshing is passed to LoadChannelShowsCallback. It is not used in this method.
        client.a(com.b.a.c.b.d.GET, url, params, new LoadChannelShowsCallback(this, isRefreshing));
    }

    // Set up the audio mode and register a BroadcastReceiver for play events
    private void registerPlayEventReceiver() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only a stored value of exactly 1 turns earpiece mode on; every other value leaves it
        // off.
        if (userSession.getEarpieceModeSwitch() == 1) {
            earpieceMode = true;
        } else {
            earpieceMode = false;
        }

        IntentFilter eventFilter = new IntentFilter();
        eventFilter.addAction("playservice.action.playevent");
        // onDestroy must call unregisterReceiver to balance this registration.
        registerReceiver(eventReceiver, eventFilter);
    }

    // Initializ Views
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("我同感的");

        // This depends on registerPlayEventReceiver having set earpieceMode already, which is why
        // onCreate calls that method before initViews.
        if (earpieceMode) {
            Drawable drawable = getResources().getDrawable(R.drawable.ear_small);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new RespondRefreshListener(this));

        listView = (ListView) pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    // Initialize Listeners
    private void initListeners() {
        // listener for back button
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new RespondFinishListener(this));
    }

    // Load responds from the current offset
    final void reloadShows() {
        com.quaveto.goodmonight.util.SystemParams params = new com.quaveto.goodmonight.util.SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        // Same endpoint and parameters as loadRespondedShows, but the adapter is not reset. The
        // response goes to RefreshChannelShowsCallback.
        String url = apiBaseUrl + "my_responded_shows";
        a_2 client = new a_2();
        client.a(com.b.a.c.b.d.GET, url, params, new RefreshChannelShowsCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_respond);

        userSession = com.quaveto.goodmonight.util.AppPrefs.getInstance(context);
        apiBaseUrl = userSession.getApiUrl();
        // The player is built with the voice URL from preferences.
        audioPlayer = new com.quaveto.goodmonight.util.PlayerController(context, userSession.getVoiceUrl());
        registerPlayEventReceiver();

        initViews();
        initListeners();

        loadRespondedShows(false);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown. The receiver is unregistered
        // afterwards.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
        unregisterReceiver(eventReceiver);
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onPause();

        // Undoes onResume's earpiece routing: the speakerphone is turned back on and the audio
        // mode is restored to normal.
        if (earpieceMode) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // In earpiece mode the speakerphone is turned off, the volume keys control the voice-call
        // stream, and the mode is set to MODE_IN_COMMUNICATION. onPause reverses the speaker and
        // mode changes.
        if (earpieceMode) {
            audioManager.setSpeakerphoneOn(false);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }
}
