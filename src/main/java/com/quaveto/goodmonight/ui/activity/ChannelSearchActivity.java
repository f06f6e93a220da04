/*
 * Offers two ways to find channels: browsing a list of channel kinds headed by three type icons,
 * or searching by keyword. onCreate builds the views, wires the listeners and loads the kinds list
 * straight away. setSearchState switches between the kinds view, the search input and the search
 * results, while onKeyDown makes Back return to the kinds view before leaving. Kinds and search
 * results are paged separately through kindsOffset and searchOffset, and the search methods reuse
 * the stored keyword for further pages. Results reach same-package callback classes that are built
 * around this activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.adapter.ChannelKindAdapter;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

public class ChannelSearchActivity extends BaseActivity {

    private AppPrefs    sessionManager;
    private String      baseUrl;

    EditText            searchInput;
    private TextView                    cancelButton;
    LinearLayout        distributeLayout;
    private LinearLayout                searchLayout;
    private LinearLayout                searchResultLayout;
    private ImageView                   textTypeIcon;
    private ImageView                   imageTypeIcon;
    private ImageView                   audioTypeIcon;
    ListView            kindListView;
    PullToRefreshListView pullRefreshList;
    ListView            listView;
    RelativeLayout      emptyLayout;

    ChannelKindAdapter  kindAdapter;
    ChannelAdapter      channelAdapter;

    /**
     * Starts at 1, the kinds view, so the first Back press on the initial screen reaches
     * super.onKeyDown.
     */
    int                 searchState = 1;
    /**
     * This is the paging offset for search results only. searchChannels resets it to "" for every
     * new query.
     */
    String              searchOffset;
    /**
     * This is the paging offset for the kinds list, kept apart from searchOffset so the two lists
     * page independently. loadChannelKinds sends it as "offset".
     */
    String              kindsOffset;
    /**
     * Holds the last submitted query, so loadMoreResults pages that query even if the input text
     * has since changed.
     */
    String              keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_search);

        sessionManager = AppPrefs.getInstance(context);

        baseUrl = sessionManager.getApiUrl();

        initViews();
        initListeners();

        loadChannelKinds();
    }

    // 1: channel kinds shown, 2: search input shown, 3: search results shown
    final void setSearchState(int state) {
        // The stored value is the raw argument, but the default case gives any value other than 2
        // or 3 the state-1 layout. For example, 0 shows the kinds view, yet onKeyDown still treats
        // it as a non-idle state.
        searchState = state;
        switch (state) {
            case 1:
                cancelButton.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                // Only states 1 and default show distributeLayout, the kinds view, while states 2
                // and 3 hide it.
                distributeLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                searchResultLayout.setVisibility(View.GONE);
                distributeLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;

            case 3:
                distributeLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;

            default:
                cancelButton.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                distributeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.edt_input);

        cancelButton = (TextView) findViewById(R.id.tv_search_cancel_btn);

        distributeLayout = (LinearLayout) findViewById(R.id.layout_channel_distribute);
        searchLayout = (LinearLayout) findViewById(R.id.layout_channel_search);
        searchResultLayout = (LinearLayout) findViewById(R.id.layout_channel_search_result);

        kindListView = (ListView) findViewById(R.id.listview_kind);

        // The header is inflated without a parent and passed as non-selectable, so tapping it does
        // not act as a list item. Adapter item i then arrives at position i+1 in item-click
        // callbacks, because position 0 is the header.
        LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_channel_distribute_header, null);
        textTypeIcon = (ImageView) headerView.findViewById(R.id.img_type_text);
        imageTypeIcon = (ImageView) headerView.findViewById(R.id.img_type_image);
        audioTypeIcon = (ImageView) headerView.findViewById(R.id.img_type_audio);
        // The header is added here, before any adapter is set, because older platform versions
        // reject addHeaderView after setAdapter.
        kindListView.addHeaderView(headerView, null, false);

        emptyLayout = (RelativeLayout) findViewById(R.id.layout_search_empty);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // These labels apply to the end (pull-up) layout of the search-result list only.
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        pullRefreshList.setOnRefreshListener(new ChannelSearchRefreshListener(this));

        listView = pullRefreshList.getRefreshableView();
        registerForContextMenu(listView);
    }

    private void initListeners() {
        searchInput.setOnFocusChangeListener(new ChannelSearchFocusListener(this));

        cancelButton.setOnClickListener(new ChannelSearchClearClickListener(this));

        // Each type icon sits in the kinds-list header and gets its own click listener.
        textTypeIcon.setOnClickListener(new ChannelSearchTextTypeClickListener(this));
        imageTypeIcon.setOnClickListener(new ChannelSearchImageTextClickListener(this));
        audioTypeIcon.setOnClickListener(new ChannelSearchVoiceClickListener(this));
        kindListView.setOnItemClickListener(new ChannelSearchKindItemClickListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new ChannelSearchEditorActionListener(this));

        listView.setOnItemClickListener(new ChannelSearchItemClickListener(this));
    }

    /**
     * Called once from onCreate. The kinds result is handled by ChannelSearchKindCallback.
     */
    private void loadChannelKinds() {
        String url = baseUrl + "channel_kinds";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", kindsOffset);

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelSearchKindCallback(this));
    }

    final void searchChannels() {
        // Input that is only spaces trims to "" and returns with no request; the state and
        // searchOffset stay unchanged.
        keyword = searchInput.getText().toString().trim();
        if ("".equals(keyword)) {
            return;
        }

        // A new query always restarts at the first page, whatever offset the previous query had
        // reached.
        searchOffset = "";
        String url = baseUrl + "search_channel";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", searchOffset);
        params.put("keyword", keyword);

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelSearchCallback(this));
    }

    final void loadMoreResults() {
        // This repeats the stored keyword with the current searchOffset and sends the results to
        // ChannelSearchRefreshCallback.
        String url = baseUrl + "search_channel";
        SystemParams params = new SystemParams();
        params.addParams(context);
        params.put("offset", searchOffset);
        params.put("keyword", keyword);

        a_2 httpClient = new a_2();
        httpClient.a(d.GET, url, params, new ChannelSearchRefreshCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed only outside state 1. From the kinds view it falls through to
            // super, which handles Back as usual.
            if (searchState != 1) {
                setSearchState(1);

                searchInput.setText("");
                keyword = "";
                searchInput.clearFocus();
                // clearFocus can hand focus back to the first focusable view, which may be the
                // search input again, so focus is moved explicitly to the kinds layout.
                distributeLayout.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden using the search input's window token, after focus
                // has moved away.
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
