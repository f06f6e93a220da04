/*
 * Shared base for the channel page. It shows the channel header, a dropdown with owner, intro,
 * friends and a follow button, the list of posts, and an input bar whose panel depends on the
 * channel type. onCreate reads the channel extras, builds the views, binds listeners, and starts
 * the requests for channel info and the first page of posts. Every request goes through the a_2
 * client with a callback object that receives this activity. Subclasses extend bindListeners and
 * submit to add their own media input and upload.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.adapter.ChannelShowAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.KeyboardVisibilityDetector;
import com.quaveto.goodmonight.util.PlayerController;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.ArrayList;

public class ChannelShowBaseActivity extends BaseActivity{
	
	protected MfApplication app;
	/**
	 * Published through the static handler in onCreate and withdrawn in onDestroy.
	 */
	private Handler uiHandler = new ChannelShowHandler(ChannelShowBaseActivity.this);
	
	protected TextView titleView, mediaSummary, mediaCancelButton, sendButton, dropdownTitle, dropdownOwner, dropdownDetail, dropdownIntro,
	dropdownFriends;
	protected EditText inputEdit;
	protected Button topRightButton, bookButton;
	protected PullToRefreshListView refreshList;
	protected ListView listView, friendsList;
	protected RelativeLayout emptyLayout, mediaPreviewLayout, basePanel, addPicPanel, addVotePanel, addSoundPanel;
	protected LinearLayout dropdownLayout;
	protected ImageView dropdownIcon, previewImage;
	protected ScrollView dropdownScroll;
	protected AppPrefs session;
	protected ChannelAdapter friendAdapter;
	protected PlayerController player;
	protected ChannelShowAdapter showAdapter;
	
	protected Channel channel;
	
	/**
	 * Shared by all instances. It holds the handler of the most recently created channel page, or
	 * null once that page has been destroyed.
	 */
	public static Handler handler = null;
	
	protected String apiBase;
	
	/**
	 * Read from the launching intent. showId stays -1 unless a single post is asked for, and any
	 * value above 0 switches the page into single-post mode.
	 */
	protected int channelId, channelType, showId;
	
	/**
	 * Paging cursor sent with every post-list request; it starts empty.
	 */
	protected String offset = "";
	
	/**
	 * Local file of the attached picture or recording, filled in by subclasses from activity
	 * results.
	 */
	protected String mediaPath;
	
	/**
	 * Used by every subclass's upload request, so all post types end in the same publish callback.
	 */
	protected com.b.a.c.a.d<String> responseCallback = new ChannelShowPublishCallback(ChannelShowBaseActivity.this);
	
	/**
	 * The detail link is shown only when a user is logged in and their id equals the channel
	 * owner, compared as strings; for example, owner 42 matches a userId of "42". The action-bar
	 * icon and the follow button label follow isBooked.
	 */
	protected void showChannelInfo(Channel channel){
		this.titleView.setText(channel.title);
		this.dropdownTitle.setText(channel.title);
		this.dropdownOwner.setText(channel.ownerInfo.nickname);
		this.dropdownIntro.setText(channel.intro);
		
		if(app.isLoggedIn() && app.userId.equals(channel.owner + "")){
			this.dropdownDetail.setVisibility(View.VISIBLE);
		} else {
			this.dropdownDetail.setVisibility(View.GONE);
		}
		
		// 更新关注状态
		if(channel.isBooked){
			topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.action_bar_more_channel_added), null);
			bookButton.setText(R.string.cancel_book_channel);
		} else {
			topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.action_bar_more_normal), null);
			bookButton.setText(R.string.book_channel);
		}
	}
	
	/**
	 * Each call replaces the adapter with a new empty list, so earlier items disappear before the
	 * response arrives, and refresh is passed on to the callback. show_id is added only when
	 * showId is above 0.
	 */
	protected void loadShows(boolean refresh){
		ArrayList<ChannelShow> shows = new ArrayList<ChannelShow>();
		this.showAdapter = new ChannelShowAdapter(context, shows,
				player, false);
		this.listView.setAdapter(showAdapter);
		String feedUrl = apiBase + "channel_shows";
		SystemParams params = new SystemParams();
		params.put("channel_id", channelId + "");
		params.put("offset", offset);
		params.addParams(context);
		if(showId > 0){
			params.put("show_id", showId+"");
		}
		a_2 client = new a_2();
		client.a(com.b.a.c.b.d.GET,
				feedUrl, params,
				new ChannelShowLoadCallback(ChannelShowBaseActivity.this, refresh));
	}

	/**
	 * Relies on initViews having run, because every listener attaches to a view field found there.
	 * Subclasses call super first and then add their own panel's listener.
	 */
	protected void bindListeners(){
		// 返回按钮点击事件
		this.findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new ChannelShowBackClickListener(ChannelShowBaseActivity.this));
		// 设置下拉菜单
		this.topRightButton.setOnClickListener(
				new ChannelShowToggleClickListener(ChannelShowBaseActivity.this));
		this.dropdownLayout.setOnTouchListener(
				new ChannelShowOutsideTouchListener(ChannelShowBaseActivity.this));
		this.friendsList.setOnItemClickListener(
				new ChannelShowItemClickListener(ChannelShowBaseActivity.this));
		this.dropdownOwner.setOnClickListener(
				new ChannelShowOwnerClickListener(ChannelShowBaseActivity.this));
		this.dropdownDetail.setOnClickListener(
				new ChannelShowDetailClickListener(ChannelShowBaseActivity.this));
		// 点击按钮关注或取消关注频道
		this.bookButton.setOnClickListener(
				new ChannelShowBaseActionClickListener(ChannelShowBaseActivity.this));
		// 发布按钮
		this.sendButton.setOnClickListener(
				new ChannelShowBaseSubmitClickListener(ChannelShowBaseActivity.this));
		
		inputEdit.setOnFocusChangeListener(
				new ChannelShowBaseFocusListener(ChannelShowBaseActivity.this));
		inputEdit.setOnKeyListener(
				new ChannelShowBaseKeyListener(ChannelShowBaseActivity.this));
		
		// 监听键盘显示状态
		KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(this.findViewById(R.id.layout_channel_show_page_main));
		detector.addListener(new ChannelShowBaseInputCallback(ChannelShowBaseActivity.this));
		
		this.mediaCancelButton.setOnClickListener(
				new ChannelShowResetClickListener(ChannelShowBaseActivity.this));
	}
	
	/**
	 * Moves focus from the input to the list and hides the keyboard. Subclasses call this before
	 * they upload.
	 */
	protected void submit(){
		inputEdit.clearFocus();
		refreshList.requestFocus();
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);  
	}
	
	/**
	 * Only the panel matching the channel type is made visible here; any other type changes none
	 * of them.
	 */
	protected void initViews(){
		this.titleView = (TextView) findViewById(R.id.tvTopTitle);
		this.topRightButton = (Button) findViewById(R.id.btnTopRightBtn);
		topRightButton.setText("");
		topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.action_bar_more_normal), null);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
		
		this.refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// These labels apply only to the footer loading layout, the end of the list that loads
		// more posts.
		refreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
		refreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
		refreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		refreshList.setOnRefreshListener(new ChannelShowRefreshListener(ChannelShowBaseActivity.this));

		this.listView = refreshList.getRefreshableView();
		registerForContextMenu(listView);
		
		
		//initialize dropdown
		this.dropdownLayout = (LinearLayout) findViewById(R.id.layout_channel_show_page_dropdown);
		
		this.dropdownScroll = (ScrollView) findViewById(R.id.scrollview_dropdown);
		
		this.dropdownIcon = (ImageView) findViewById(R.id.img_dropdown_channel_icon);
		
		this.dropdownTitle = (TextView) findViewById(R.id.tv_dropdown_channel_title);
		this.dropdownOwner = (TextView) findViewById(R.id.tv_dropdown_owner_name);
		this.dropdownDetail = (TextView) findViewById(R.id.tv_dropdown_to_detail);
		this.dropdownIntro = (TextView) findViewById(R.id.tv_dropdown_channel_intro);
		
		this.bookButton = (Button) findViewById(R.id.btn_dropdown_channel_book);
		
		this.dropdownFriends = (TextView) findViewById(R.id.tv_dropdown_friends);
		
		friendsList = (ListView) findViewById(R.id.listview_dropdown_friends);
		
		this.mediaPreviewLayout = (RelativeLayout) findViewById(R.id.layout_media_preview);
		this.basePanel = (RelativeLayout) findViewById(R.id.layout_base_panel);
		this.addPicPanel = (RelativeLayout) findViewById(R.id.layout_addpic_panel);
		this.addSoundPanel = (RelativeLayout) findViewById(R.id.layout_addsound_panel);
		this.addVotePanel = (RelativeLayout) findViewById(R.id.layout_addvote_panel);
		
		this.previewImage = (ImageView) findViewById(R.id.img_media_preview);
		this.mediaSummary = (TextView) findViewById(R.id.tv_media_summary);
		this.mediaCancelButton = (TextView) findViewById(R.id.tv_media_cancel_btn);
		
		this.inputEdit = (EditText) findViewById(R.id.edt_input);
		this.sendButton = (TextView) findViewById(R.id.tv_send_btn);
		
		
		switch(channelType){
		case Channel.TYPE_TEXT:
			basePanel.setVisibility(View.VISIBLE);
			break;
		case Channel.TYPE_IMAGE:
			addPicPanel.setVisibility(View.VISIBLE);
			break;
		case Channel.TYPE_AUDIO:
			addSoundPanel.setVisibility(View.VISIBLE);
			break;
		case Channel.TYPE_VOTE:
			addVotePanel.setVisibility(View.VISIBLE);
			break;
			
		}
		
		// A single-post view hides every input panel and turns off pull-to-load, so the page can
		// neither post nor load further pages.
		if(showId > 0){
			basePanel.setVisibility(View.GONE);
			addPicPanel.setVisibility(View.GONE);
			addSoundPanel.setVisibility(View.GONE);
			addVotePanel.setVisibility(View.GONE);
			refreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		}
		
	}
	
	/**
	 * Sets the action-bar icon back to match the follow state, then closes the dropdown.
	 */
	protected void hideDropdown(){
		if(channel.isBooked){
			topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.action_bar_more_channel_added), null);
		} else {
			topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.action_bar_more_normal), null);
		}
		dropdownLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Sends only the channel id to book_channel; BookChannelCallback handles the response.
	 */
	protected void bookChannel(){
		String url = apiBase + "book_channel";
		SystemParams params = new SystemParams();
		params.put("channel_id", channelId + "");
		params.addParams(context);

		a_2 client = new a_2();
		client.a(com.b.a.c.b.d.GET, url,
				params, new BookChannelCallback(ChannelShowBaseActivity.this));
	}
	
	protected void loadChannelInfo(){
		
		// Skipped for ids below 1, which includes the -1 default.
		if(channelId >= 1){
			String channelUrl = apiBase + "channel_info";
			SystemParams params = new SystemParams();
			params.put("id", channelId +"");
			params.addParams(context);

			a_2 client = new a_2();
			client.a(com.b.a.c.b.d.GET, channelUrl,
					params,new ChannelInfoCallback(ChannelShowBaseActivity.this));
		}
	}
	
	protected void loadFriends(){
		if(channelId >= 1){
			String friendsUrl = apiBase + "channel_friends";
			SystemParams params = new SystemParams();
			params.put("channel_id", channelId + "");
			params.addParams(context);

			a_2 client = new a_2();
			client.a(com.b.a.c.b.d.GET, friendsUrl,
					params, new ChannelFriendsCallback(ChannelShowBaseActivity.this));
		}
	}
	
	/**
	 * Unlike loadShows, this keeps the current adapter and leaves out show_id. It sends the
	 * current offset and hands the result to ChannelShowRefreshCallback.
	 */
	protected void fetchShows(){
		String feedUrl = apiBase + "channel_shows";
		SystemParams params = new SystemParams();
		params.put("channel_id",channelId+"");
		params.put("offset", offset);
		params.addParams(context);
		a_2 client = new a_2();
		client.a(com.b.a.c.b.d.GET,
				feedUrl, params,
				new ChannelShowRefreshCallback(ChannelShowBaseActivity.this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_show);
		
		app = MfApplication.getInstance();
		session = AppPrefs.getInstance(context);
		apiBase = session.getApiUrl();
		player = new PlayerController(context,session.getVoiceUrl());
		
		Intent intent = getIntent();
		// Both channel_id and channel_type must be present. Otherwise an error toast is shown and
		// the screen closes without building any views.
		if(intent != null && intent.hasExtra("channel_id") && intent.hasExtra("channel_type")){
			channelId = intent.getIntExtra("channel_id", -1);
			channelType = intent.getIntExtra("channel_type", -1);
			showId = intent.getIntExtra("show_id", -1);
			
			// Set before any request below is sent.
			ChannelShowBaseActivity.handler = this.uiHandler;
			// Order matters: the views must exist before listeners bind to them and before the
			// callbacks of the following requests fill them.
			initViews();
			bindListeners();
			loadChannelInfo();
			loadShows(false);
		} else {
			Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared first, when this screen still owns it, so no message reaches this screen while
		// it is torn down. The player is released before the base class finishes.
		if(ChannelShowBaseActivity.handler == this.uiHandler){
			ChannelShowBaseActivity.handler = null;
		}
		if(player != null){
			player.release();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back pressed while the dropdown is shown only closes the dropdown and is consumed.
		// Otherwise the base class decides.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(dropdownLayout.isShown()){
				hideDropdown();
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		// Playback stops whenever the page leaves the foreground, and the input loses focus before
		// the base class pauses.
		if(player != null){
			player.stop();
		}
		if (inputEdit != null && inputEdit.hasFocus()) {
			inputEdit.clearFocus();
		}
		super.onPause();
	}
	
}
