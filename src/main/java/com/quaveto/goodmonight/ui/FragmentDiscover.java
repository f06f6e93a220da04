package com.quaveto.goodmonight.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.DiscoverViewpagerAdapter;
import com.quaveto.goodmonight.adapter.RecommendChannelAdapter;
import com.quaveto.goodmonight.models.DiscoverViewpagerInfo;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.List;

public class FragmentDiscover extends Fragment {
	static final String TAG = FragmentDiscover.class.getSimpleName();
	public static boolean isDiscoverLoaded = false;
	private View rootView;
	ViewPager recommendPager;
	ListView channelList;
	RecommendChannelAdapter channelAdapter;
	private TextView exploreMoreText;
	Context context;
	MfApplication app;
	AppPrefs sessionManager;
	private String baseUrl;
	final private int startMode = 1;
	final private int endMode = 2;
	List<DiscoverViewpagerInfo> recommendList;
	DiscoverViewpagerAdapter recommendAdapter;

	private void initHeaderAndList() {
		// header
		((TextView) rootView.findViewById(R.id.tvTopTitle)).setText("发现");

		ImageView createImage = (ImageView) rootView
				.findViewById(R.id.ivTopLeftImg);
		createImage.setImageResource(R.drawable.btn_topbar_add_normal);

		Button searchImage = (Button) rootView
				.findViewById(R.id.btnTopRightBtn);
		searchImage.setText("");
		// Padding is in pixels. The button shows only the search drawable on its right side.
		searchImage.setPadding(0, 0, 15, 0);
		searchImage.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
				.getDrawable(R.drawable.top_search), null);

		channelList = (ListView) rootView.findViewById(R.id.listview_channel);

		LinearLayout headerLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(
						R.layout.layout_discover_recommend_header, null);
		recommendPager = (ViewPager) headerLayout
				.findViewById(R.id.viewpager_recommend);
		// The header and footer are added as not selectable, so they are not treated as list
		// items.
		channelList.addHeaderView(headerLayout, null, false);

		LinearLayout footerLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(
						R.layout.layout_discover_recommend_footer, null);
		exploreMoreText = (TextView) footerLayout
				.findViewById(R.id.tv_foot_explore_more);
		channelList.addFooterView(footerLayout, null, false);

	}

	private void bindListeners() {
		recommendPager.setOnPageChangeListener(new DiscoverPageChangeListener(
				this));
		channelList.setOnItemClickListener(new ChannelItemClickListener(this));

		exploreMoreText.setOnClickListener(new ExploreMoreClickListener(this));
		rootView.findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new CreateChannelClickListener(this));

		rootView.findViewById(R.id.btnTopRightBtn).setOnClickListener(
				new SearchClickListener(this));
	}
    
	private void loadBanners() {

		String url = baseUrl + "discover_viewpager";

		SystemParams params = new SystemParams();
		params.addParams(context);

		new a_2().a(d.GET, url, params,
				new DiscoverViewpagerCallback(this));

	}

	final Handler autoScrollHandler = new DiscoverHandler(this);

	/**
	 * Asks for currentPage + 1, so from page 2 it asks for page 3. No wrap back to the first page
	 * is done here.
	 */
	final void scrollToNextPage() {
		int currentPage = recommendPager.getCurrentItem();
		recommendPager.setCurrentItem(currentPage + 1, true);
	}

	private void loadRecommend() {
		String url = baseUrl + "discover_recommend";

		SystemParams params = new SystemParams();
		params.addParams(context);

		new a_2().a(d.GET, url, params,
				new DiscoverChannelCallback(this));
	}

	private void showGuideIfNeeded() {

		// The guide appears on every view creation until the stored flag equals 1.
		if (sessionManager.getGuideHomepage() != 1) {
			Dialog guide = new Dialog(context, R.style.Dialog_Fullscreen);
			guide.setContentView(R.layout.guide_homepage);

			ImageView gotit = (ImageView) guide.findViewById(R.id.img_gotit);
			gotit.setOnClickListener(new DismissDialogListener(this, guide));

			guide.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_discover, container,
				false);
		context = getActivity();
		app = MfApplication.getInstance();
		sessionManager = AppPrefs.getInstance(context);
		baseUrl = sessionManager.getApiUrl();

		// The order matters here. Views must exist before listeners attach to them, and requests
		// start only after the list and pager they fill are set up.
		initHeaderAndList();
		bindListeners();
		loadBanners();
		loadRecommend();
		showGuideIfNeeded();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Ends the auto-scroll chain; the next onCreateView starts it again once banners load.
		autoScrollHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

}
