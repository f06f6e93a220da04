/*
 * Shows a pull-to-refresh list of phone call entries fetched from the server, with buttons that
 * lead to the user's own list and to a create screen. onCreate reads the API base address from
 * AppPrefs, builds the views and listeners, then calls loadPhonecalls once. The refresh listener,
 * click listeners and request callbacks are each given this activity, so they can reach its
 * package-visible fields and methods. The two request methods send the same address and parameters
 * and differ only in the callback that handles the reply.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class PhonecallActivity extends BaseActivity {

	PullToRefreshListView pullRefreshList;
	ListView listView;
	PhonecallListAdapter adapter;
	LinearLayout headerLayout;
	TextView tipsView;
	
	private AppPrefs userManager;
	private String apiBaseUrl;
	
	/**
	 * Starts empty, so the first request sends an empty offset; it is package-visible, so other
	 * classes in the package can change it between requests.
	 */
	String offset = "";
	
	/**
	 * 加载温柔来电列表.
	 */
	final void loadPhonecalls(boolean showDialog) {
		// The request address is apiBaseUrl with the path appended directly; no separator is added
		// between them.
		String apiUrl = apiBaseUrl + "phonecall_list";
		SystemParams params = new SystemParams();
		params.put("offset", offset);
		params.addCommonParams(context);
		// The reply is handled by PhonecallListCallback, which gets this activity and the
		// showDialog flag; nothing is returned here.
		new a_2().a(d.GET, apiUrl, params, new PhonecallListCallback(this, showDialog));
	}
	
	/**
	 * 初始化页面数据.
	 */
	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText("温暖来电");
		Button rightBtn = (Button) findViewById(R.id.btnTopRightBtn);
		rightBtn.setText("我的");
		
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// getLoadingLayoutProxy(false, true) picks only the end loading layout, so these three
		// labels apply to pulling up at the bottom to load more, not to pulling down at the top.
		pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
		pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
		pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		pullRefreshList.setOnRefreshListener(new PhonecallRefreshListener(this));

		listView = pullRefreshList.getRefreshableView();
		registerForContextMenu(listView);
		// add header
		headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_phonecall_header, null);
		tipsView = (TextView) headerLayout.findViewById(R.id.tv_tips);
		// The header starts as GONE and takes no space; tipsView is kept in a field so its text
		// can be set later.
		headerLayout.setVisibility(View.GONE);
		// Passing false as isSelectable keeps the header from acting as a clickable row. Adding it
		// before setAdapter matters because older Android versions reject headers added after the
		// adapter.
		listView.addHeaderView(headerLayout, null, false);

		// The adapter starts with null data, so the list is empty until a reply arrives.
		adapter = new PhonecallListAdapter(context, null);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 绑定事件监听器.
	 */
	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new PhonecallBackClickListener(this));
		
		findViewById(R.id.btnTopRightBtn).setOnClickListener(new PhonecallMineClickListener(this));
		
		findViewById(R.id.tv_add_btn).setOnClickListener(new PhonecallAddClickListener(this));
	}
	
	/**
	 * 加载温柔来电列表.
	 */
	final void reloadPhonecalls() {
		String apiUrl = apiBaseUrl + "phonecall_list";
		SystemParams params = new SystemParams();
		params.put("offset", offset);
		params.addCommonParams(context);
		// This sends the same request as loadPhonecalls but hands the reply to
		// PhonecallReloadCallback, and it takes no dialog flag.
		new a_2().a(d.GET, apiUrl, params, new PhonecallReloadCallback(this));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonecall);
		
		userManager = AppPrefs.getInstance(context);
		// apiBaseUrl must be set before loadPhonecalls runs, because the request address is built
		// from it.
		apiBaseUrl = userManager.getApiUrl();
		
		initViews();
		bindListeners();
		// initViews runs first so the list and adapter exist before any reply comes back.
		loadPhonecalls(false);
	}

}
