/*
 * Lists the phone call entries the user created, reusing the layout of the public list. onCreate
 * reads the API base address, sets up the pull-to-refresh list and the back and add listeners,
 * then calls loadMinePhonecalls once. Both request methods send the offset and common params to
 * apiBaseUrl + "my_phonecalls" and differ only in the callback that receives the reply.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.PhonecallListAdapter;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.ui.BaseActivity;

public class PhonecallMineActivity extends BaseActivity {

	PullToRefreshListView pullRefreshList;
	ListView listView;
	PhonecallListAdapter adapter;
	
	private AppPrefs userManager;
	private String apiBaseUrl;
	
	/**
	 * Starts empty, so the first request sends an empty offset; it is package-visible, so other
	 * classes in the package can change it.
	 */
	String offset = "";
	
	/**
	 * 加载温柔来电列表.
	 */
	final void loadMinePhonecalls(boolean showDialog) {
		// The request address is apiBaseUrl with the path appended directly.
		String apiUrl = apiBaseUrl + "my_phonecalls";
		SystemParams params = new SystemParams();
		params.put("offset", offset);
		params.addCommonParams(context);
		new a_2().a(d.GET, apiUrl, params, new MinePhonecallListCallback(this, showDialog));
	}
	
	/**
	 * 初始化页面数据.
	 */
	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText("我创建的温暖来电");
		Button rightBtn = (Button) findViewById(R.id.btnTopRightBtn);
		// The right button gets empty text, so this screen has no label on it.
		rightBtn.setText("");
		
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// As on the public list, these labels apply only to the end loading layout, that is,
		// pulling up to load more.
		pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
		pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
		pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		pullRefreshList.setOnRefreshListener(new MinePhonecallRefreshListener(this));

		listView = pullRefreshList.getRefreshableView();
		// Unlike PhonecallActivity, this method attaches no header and no adapter; the adapter
		// field stays null here.
		registerForContextMenu(listView);
	}
	
	/**
	 * 绑定事件监听器.
	 */
	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new MinePhonecallBackClickListener(this));
		
		findViewById(R.id.tv_add_btn).setOnClickListener(new MinePhonecallAddClickListener(this));
	}
	
	/**
	 * 加载温柔来电列表.
	 */
	final void reloadPhonecalls() {
		String apiUrl = apiBaseUrl + "my_phonecalls";
		SystemParams params = new SystemParams();
		params.put("offset", offset);
		params.addCommonParams(context);
		// This sends the same request as loadMinePhonecalls, with MinePhonecallReloadCallback
		// handling the reply.
		new a_2().a(d.GET, apiUrl, params, new MinePhonecallReloadCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The public list's layout is reused, so the view ids looked up in initViews exist.
		setContentView(R.layout.activity_phonecall);
		
		userManager = AppPrefs.getInstance(context);
		apiBaseUrl = userManager.getApiUrl();
		
		initViews();
		bindListeners();
		loadMinePhonecalls(false);
	}

}
