/*
 * Lets the user search other users by keyword and page through the results in a pull-up list. The
 * three-value searchState decides which of the search box and result layouts are visible, and the
 * back key steps back to state 1 before leaving. searchUsers starts a new search from an empty
 * offset, while loadMoreUsers repeats the stored keyword with the stored offset. Replies go to
 * separate callback classes, and the listener classes set up in bindListeners receive this
 * activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.SimpleUserAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;
import com.b.a.a_2;
import com.b.a.c.b.d;

/**
 * 查找陌生人聊天.
 */
public class SearchToChatActivity extends BaseActivity {
	
	private String apiBaseUrl;
    private AppPrefs sessionManager;
	
	EditText searchInput;
	private TextView searchButton;
	
	private LinearLayout searchLayout;  //搜索状态
	private LinearLayout searchResultLayout;  //搜索结果状态
	RelativeLayout emptyLayout;  //显示空view
	
	PullToRefreshListView pullRefreshList;
	ListView resultListView;
	
	/**
	 * Current state as set by setViewState: 1 shows only the back button, 2 the search box, 3 the
	 * results. In state 1 the back key is passed to the default handling.
	 */
	int searchState = 1;  //按返回退出当前状态
	SimpleUserAdapter searchAdapter;
	
	String searchKeyword;
	/**
	 * Paging value sent as "offset". searchUsers resets it to an empty string for a first page,
	 * and loadMoreUsers sends whatever value it holds at that time.
	 */
	String searchOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_to_chat);
		
		sessionManager = AppPrefs.getInstance(context);
        apiBaseUrl = sessionManager.getApiUrl();
        
		initViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回键退出当前状态
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && searchState != 1) {
			setViewState(1);
			searchInput.setText("");
			searchKeyword = "";
			this.searchInput.clearFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager. hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initViews(){
		searchInput = (EditText) findViewById(R.id.edt_input);
		searchButton = (TextView) findViewById(R.id.tv_search_btn);
		searchLayout = (LinearLayout) findViewById(R.id.layout_search);
		searchResultLayout = (LinearLayout) findViewById(R.id.layout_search_result);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_search_empty);
		
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// getLoadingLayoutProxy(false, true) addresses only the end (pull-up) loading layout, so
		// these labels apply to loading more results, not to a refresh from the top.
		pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
		pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
		pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		pullRefreshList.setOnRefreshListener(new SearchRefreshListener(this));
		resultListView = pullRefreshList.getRefreshableView();
		registerForContextMenu(resultListView); // 上下文菜单
	}
	
	private void bindListeners(){
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchButton.setOnClickListener(new SearchClearClickListener(this));
		searchInput.addTextChangedListener(new SearchToChatTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		resultListView.setOnItemClickListener(new SearchItemClickListener(this));
	}
	
	/**设置view状态.
	 *@param state 1.只显示返回按钮； 2.显示返回按钮，和搜索框；3.返回按钮，和搜索结果*/
	final void setViewState(int state){
		// The state is stored before the switch, so an unknown value is still recorded, and counts
		// as not 1 for the back key, while every view stays as it was.
		this.searchState = state;
		switch (state) {
			case 1:
				searchButton.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				searchResultLayout.setVisibility(View.GONE);
				break;
			case 2:
				searchResultLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
				break;
			case 3:
				searchLayout.setVisibility(View.GONE);
				searchResultLayout.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}	
	}
	
	/**搜索.*/
	final void searchUsers(){
		searchKeyword = searchInput.getText().toString().trim();
		// An empty or whitespace-only keyword sends no request and leaves the views unchanged. The
		// empty keyword is still stored, so a later loadMoreUsers uses it.
		if (!"".equals(searchKeyword)) {
			searchOffset = "";
			String method = "search_user";
			String url = apiBaseUrl + method;
			SystemParams params = new SystemParams();
			params.addParams(context);
			params.addParam("offset", searchOffset);
			params.addParam("keyword", searchKeyword);
			
			a_2 httpClient = new a_2();
			httpClient.a(d.GET, url, params, new SearchResultCallback(this));
		}
	}
	
	/**加载更多.*/
	final void loadMoreUsers(){
		String method = "search_user";
		String url = apiBaseUrl + method;
		SystemParams params = new SystemParams();
		params.addParams(context);
		// Unlike searchUsers, nothing is recomputed here. The request repeats the stored keyword
		// even if the input text has changed since, and both fields are still null if no search
		// has run.
		params.addParam("offset", searchOffset);
		params.addParam("keyword", searchKeyword);
		
		a_2 httpClient = new a_2();
		httpClient.a(d.GET, url, params, new SearchMoreResultCallback(this));
	}
	
}
