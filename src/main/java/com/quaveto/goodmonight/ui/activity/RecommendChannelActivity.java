/*
 * Lists the channels of one recommendation category, which arrives as a serializable
 * recommend_cate extra. onCreate takes the category id from it, sets up a pull-to-refresh list
 * whose pull-up labels ask for more, and requests the first page. loadChannels and refreshChannels
 * send the same recommend_channel query with cate_id and the stored offset, and differ only in the
 * callback they pass. Without extras, the screen shows an error toast and closes before any view
 * setup.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.RecommendCate;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

//推荐分类下的频道列表
public class RecommendChannelActivity extends BaseActivity {

	private int cateId;
	private RecommendCate recommendCate;
	
	PullToRefreshListView refreshListView;
	ListView listView;
	private TextView titleView;
	
	private AppPrefs userManager;
	/**
	 * Starts empty and is sent by both loadChannels and refreshChannels, so both request the page
	 * it currently points to.
	 */
	String offset = "";
	com.quaveto.goodmonight.adapter.RecommendChannelAdapter channelAdapter;
	
	
	private MfApplication app;
	private String apiPrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_channel);
		app = MfApplication.getInstance();
		userManager = AppPrefs.getInstance(context);
		apiPrefix = userManager.getApiUrl();
		
		if (getIntent().getExtras() != null) {
			// recommendCate supplies cateId here and the title in initViews, so it must be read
			// before initViews runs.
			recommendCate = (RecommendCate) getIntent().getSerializableExtra("recommend_cate");
			cateId = recommendCate.id;
		} else {
			Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
			finish();
			// return stops setup, so initViews and the first load never run without a category.
			return;
		}
		
		initViews();
		bindClickListeners();
		loadChannels(false);
	}

	final void loadChannels(boolean showProgress) {
		String url = apiPrefix + "recommend_channel";
		SystemParams params = new SystemParams();
		params.a("cate_id", cateId + "");
		params.addQuerySystemParams(context);
		params.a("offset", offset);
		a_2 fh = new a_2();
		// showProgress is passed only to ChannelLoadCallback; the refresh path has no such flag.
		fh.a(com.b.a.c.b.d.GET, url, params, new ChannelLoadCallback(this, showProgress));
	}
	
	final void refreshChannels() {
		String url = apiPrefix + "recommend_channel";
		SystemParams params = new SystemParams();
		params.a("cate_id", cateId + "");
		params.addQuerySystemParams(context);
		params.a("offset", offset);
		a_2 fh = new a_2();
		fh.a(com.b.a.c.b.d.GET, url, params, new RecommendChannelRefreshCallback(this));
	}
	
	private void initViews() {
		titleView =  (TextView) findViewById(R.id.tvTopTitle);
		titleView.setText(recommendCate.title);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// getLoadingLayoutProxy(false, true) addresses only the pull-up end, so these labels
		// describe loading more.
		refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
		refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
		refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		refreshListView.setOnRefreshListener(new RecommendChannelRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
	}

	private void bindClickListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new RecommendChannelBackClickListener(this));
		// The item click listener needs listView, which exists only after initViews.
		listView.setOnItemClickListener(new RecommendChannelItemClickListener(this));
	}
}
