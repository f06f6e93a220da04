/*
 * Lets the user pick a channel by searching for it by keyword. The screen switches between three
 * view states through setSearchState, and onKeyDown uses the stored state so that Back first
 * returns to the idle state rather than leaving. searchChannels starts a new query from an empty
 * offset, and loadMoreResults repeats the stored keyword with the current offset for the next
 * page. Nothing is loaded until a search is run.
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

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

public class ChannelPicUpActivity extends BaseActivity {

    private AppPrefs    sessionManager;
    private String      baseUrl;

    private TextView                    titleView;
    EditText            searchInput;
    private TextView                    cancelButton;
    private LinearLayout                searchLayout;
    private LinearLayout                searchResultLayout;
    PullToRefreshListView pullRefreshList;
    ListView            listView;
    RelativeLayout      emptyLayout;

    ChannelAdapter      channelAdapter;

    /**
     * Starts at 1, so a Back press before any search reaches super.onKeyDown.
     */
    int                 searchState = 1;
    /**
     * Null until the first search sets it to "". It is package-private so same-package callbacks
     * can change it between pages.
     */
    String              offset;
    /**
     * Holds the last submitted query, so loadMoreResults pages that query even if the input text
     * has since changed.
     */
    String              keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_picup);

        sessionManager = AppPrefs.getInstance(context);

        baseUrl = sessionManager.getApiUrl();

        initViews();
        initListeners();
    }

    // 1: idle, 2: search input shown, 3: search results shown
    final void setSearchState(int state) {
        // The state is stored before the switch so onKeyDown sees it. A value other than 1–3 only
        // updates this field and leaves every visibility as it was.
        searchState = state;
        switch (state) {
            case 1:
                // State 1 hides the cancel button and both search layouts, leaving only the base
                // screen.
                cancelButton.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                break;

            case 2:
                // State 2 shows the search input area with the cancel button and hides any earlier
                // results.
                searchResultLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;

            case 3:
                // State 3 swaps the input area for the result list and keeps cancel visible.
                searchLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("选择频道");

        searchInput = (EditText) findViewById(R.id.edt_input);

        cancelButton = (TextView) findViewById(R.id.tv_search_cancel_btn);

        searchLayout = (LinearLayout) findViewById(R.id.layout_channel_search);
        searchResultLayout = (LinearLayout) findViewById(R.id.layout_channel_search_result);

        emptyLayout = (RelativeLayout) findViewById(R.id.layout_search_empty);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // These labels go on the end (pull-up) layout only, which is the gesture used to load more
        // results.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new ChannelPicUpRefreshListener(this));

        listView = pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    private void initListeners() {
        searchInput.setOnFocusChangeListener(new ChannelPicUpFocusListener(this));

        cancelButton.setOnClickListener(new ChannelPicUpClearListener(this));

        searchInput.addTextChangedListener(new PicUpTextWatcher(this));
        searchInput.setOnEditorActionListener(new ChannelPicUpEditorActionListener(this));

        listView.setOnItemClickListener(new ChannelPicUpItemClickListener(this));
    }

    final void searchChannels() {
        // The input is trimmed, so input of only spaces becomes "" and returns early with no
        // request; offset and state stay unchanged.
        keyword = searchInput.getText().toString().trim();
        if ("".equals(keyword)) {
            return;
        }

        // The offset is reset so each new query starts from its first page, whatever page the
        // previous query had reached.
        offset = "";
        String url = baseUrl + "search_channel";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        params.put("keyword", keyword);

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelPicUpSearchCallback(this));
    }

    final void loadMoreResults() {
        // The stored keyword and offset are reused without re-reading the input, and results go to
        // ChannelPicUpRefreshCallback.
        String url = baseUrl + "search_channel";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", offset);
        params.put("keyword", keyword);

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelPicUpRefreshCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed only outside state 1. In state 1 it falls through to super, which
            // handles Back as usual.
            if (searchState != 1) {
                setSearchState(1);

                // Resetting to state 1 also empties the input and stored keyword, so a later
                // loadMoreResults would send an empty keyword.
                searchInput.setText("");
                keyword = "";
                searchInput.clearFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden using the search input's window token.
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
