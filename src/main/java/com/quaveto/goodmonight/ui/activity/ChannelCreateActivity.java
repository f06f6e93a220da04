/*
 * Runs a four-step channel creation flow inside one activity by swapping layouts. Step 1 shows
 * privilegeLayout, step 2 typeLayout, step 3 the details form and step 4 the result with an enter
 * button. The field step holds the current step, showStep applies it to the views, and Back moves
 * from steps 2 and 3 to the previous one. checkTitle and checkIntro validate single fields, and
 * submitChannel repeats those checks plus titleStatus and kindSelected before calling
 * create_channel. Every request is apiBaseUrl plus an endpoint name with SystemParams, handed to
 * a_2().a with GET and a callback.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.QqShareHelper;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.WeChatShareHelper;
import com.quaveto.goodmonight.widget.ActionListener;

import java.util.ArrayList;

public class ChannelCreateActivity extends BaseActivity {
	
	//---------controll
	private String apiBaseUrl, pageUrl;
	private AppPrefs userSession;
	/**
	 * step ranges over 1 to 4 and drives both showStep and the Back handling. channelType is
	 * compared with the Channel.TYPE_* constants when step 3 is shown.
	 */
	int channelType,step=1;
	String[] kindNames;
	ArrayList<String> selectedKinds;
	/**
	 * kindSelected must be true before submitChannel will build the create request.
	 */
	boolean flag = false,kindSelected=false;
	Channel channel;
	int titleStatus = 0;// 2: title already taken
	ActionListener listener = new ChannelShareListener(this);
	//---------view----------
	private TextView titleView;
	private Button rightButton;
	private LinearLayout privilegeLayout,typeLayout,resultLayout;
	LinearLayout completeLayout;
	EditText titleEdit,introEdit;
	TextView kindText;
	Button createButton;
	TextView intervalState,datelineState;
	ImageView titleStateIcon,introStateIcon,kindStateIcon;
	/**
	 * Path of the big avatar, appended to pageUrl whenever the channel has no icon of its own.
	 */
	private String defaultIcon;
	
	final void checkTitle(int fromType) {
		// Uses the same rules as submitChannel: a trimmed title that is empty or longer than 30
		// characters marks the title icon with common_no and stops.
		String title = titleEdit.getText().toString().trim();
		
		if(title.equals("")){
			Toast.makeText(context, "\u9891\u9053\u540d\u79f0\u5fc5\u586b", Toast.LENGTH_SHORT).show();
			titleStateIcon.setImageResource(R.drawable.common_no);
			titleStateIcon.setVisibility(View.VISIBLE);
			return;
		}else if(title!=null && title.length()>30){
			Toast.makeText(context, "\u9891\u9053\u540d\u79f0\u592a\u957f", Toast.LENGTH_SHORT).show();
			titleStateIcon.setImageResource(R.drawable.common_no);
			titleStateIcon.setVisibility(View.VISIBLE);
			return;
		}
		
		// fromType 1 only validates locally, without asking the server
		if(fromType== 1) return;
		// Any fromType other than 1 also sends the title to check_channel_title, and the reply
		// goes to ChannelNameCheckCallback.
		String url = apiBaseUrl + "check_channel_title";
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("title", title);
		new a_2().a(com.b.a.c.b.d.GET, url, params,
				new ChannelNameCheckCallback(this));
	}
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tvTopTitle);
		rightButton = (Button)findViewById(R.id.btnTopRightBtn);
		privilegeLayout = (LinearLayout)findViewById(R.id.layout_check_privilege);
		typeLayout = (LinearLayout)findViewById(R.id.layout_choice_type);
		completeLayout = (LinearLayout)findViewById(R.id.layout_complete_info);
		resultLayout = (LinearLayout)findViewById(R.id.layout_create_result);
		createButton = (Button)findViewById(R.id.btn_create);
		datelineState = (TextView)findViewById(R.id.tv_dateline_state);
		intervalState = (TextView)findViewById(R.id.tv_interval_state);
		titleEdit = (EditText)findViewById(R.id.edt_title);
		// The filter is built with the limit 30, the same number the title checks use.
		InputFilter[] filters = {new ChineseLengthFilter(this, 30)};
		titleEdit.setFilters(filters);
		introEdit = (EditText)findViewById(R.id.edt_intro);
		kindText = (TextView)findViewById(R.id.tv_kind);
		titleStateIcon = (ImageView)findViewById(R.id.img_title_state);
		introStateIcon = (ImageView)findViewById(R.id.img_intro_state);
		kindStateIcon = (ImageView)findViewById(R.id.img_kind_state);
	}
	
	final void showStep(int toStep) {
		step = toStep;
		// Each case sets the title text and makes exactly one of the four layouts visible, and the
		// right button shows only at step 4. A toStep outside 1 to 4 still updates step but
		// changes no view.
		switch (step) {
		case 1:
			titleView.setText("\u521b\u5efa\u9891\u9053");
			privilegeLayout.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.GONE);
			completeLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			break;
		case 2:
			titleView.setText("\u9009\u62e9\u9891\u9053\u7c7b\u578b");
			privilegeLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.VISIBLE);
			completeLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			break;
		case 3:
			// 1: text, 2: image, 3: audio channel
			switch(channelType){
			case Channel.TYPE_TEXT:
				titleView.setText("\u521b\u5efa\u6587\u5b57\u9891\u9053");
				break;
			case Channel.TYPE_IMAGE:
				titleView.setText("\u521b\u5efa\u56fe\u7247\u9891\u9053");
				break;
			case Channel.TYPE_AUDIO:
				titleView.setText("\u521b\u5efa\u8bed\u97f3\u9891\u9053");
				break;
			}
			privilegeLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.GONE);
			completeLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			break;
		case 4:
			titleView.setText("\u521b\u5efa\u5b8c\u6210");
			privilegeLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.GONE);
			completeLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			rightButton.setText("\u8fdb\u5165\u9891\u9053");
			rightButton.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void bindListeners(){
		// back
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ChannelCreateBackClickListener(this));
		createButton.setOnClickListener(new CreateChannelClickListener(this));
		
		findViewById(R.id.img_type_text).setOnClickListener(new ChannelTypeOneListener(this));
		findViewById(R.id.img_type_image).setOnClickListener(new ChannelTypeTwoListener(this));
		findViewById(R.id.img_type_audio).setOnClickListener(new ChannelTypeThreeListener(this));
		
		titleEdit.setOnFocusChangeListener(new NameFocusListener(this));
		introEdit.setOnFocusChangeListener(new CategoryFocusListener(this));
		findViewById(R.id.layout_kind).setOnClickListener(new CategoryPickClickListener(this));
		
		completeLayout.setOnClickListener(new HideKeyboardListener(this));
		
		findViewById(R.id.btn_save).setOnClickListener(new ChannelSubmitClickListener(this));
		rightButton.setOnClickListener(new ChannelEnterClickListener(this));
		
		findViewById(R.id.btn_invite).setOnClickListener(new ShareSheetClickListener(this));
	}
	/**
	 * Shares the channel invite to WeChat with the channel icon as the thumbnail.
	 * @param flag
	 */
	final void shareInviteBitmap(int flag) {
		// channel must be non-null here, otherwise reading channel.id throws NullPointerException.
		String url = "http://m.sampleapp.example/channel_shows?mf_s=share&s_uid=&share_type=invite&channel_id="+channel.id;
		String description = "\u300c"+channel.title+"\u300d "+channel.intro;
		String title = "\u6211\u521b\u5efa\u4e86\u4e00\u4e2a\u6709\u8da3\u7684\u9891\u9053\uff0c\u5feb\u6765\u4e00\u8d77\u73a9\u5427~";
		
		String icon = null;
		// With an empty or null icon the picture is pageUrl plus defaultIcon, that is, the image
		// base url plus the big avatar path.
		if(TextUtils.isEmpty(channel.icon)){
			icon = pageUrl + defaultIcon;
		}else {
			icon = pageUrl + channel.icon;
		}
		WeChatShareHelper.shareToWeChat(context, url, title, description, icon, flag);
		
	}
	
	final void submitChannel(){
		String title = titleEdit.getText().toString().trim();
		String introduce = introEdit.getText().toString().trim();
		
		// Checks run in the order title, intro, kinds and stop at the first failure. Each field
		// that passes switches its icon to common_ok, so earlier icons show success even when a
		// later check fails.
		if(title.equals("")) {
			Toast.makeText(context, "\u9891\u9053\u540d\u79f0\u5fc5\u586b", Toast.LENGTH_SHORT).show();
			titleStateIcon.setImageResource(R.drawable.common_no);
			titleStateIcon.setVisibility(View.VISIBLE);
			return;
		}else if(title != null && title.length()>30) {
			Toast.makeText(context, "\u9891\u9053\u540d\u79f0\u592a\u957f", Toast.LENGTH_SHORT).show();
			titleStateIcon.setImageResource(R.drawable.common_no);
			titleStateIcon.setVisibility(View.VISIBLE);
			return;
		}else if(titleStatus == 2){
			Toast.makeText(context, "\u9891\u9053\u540d\u79f0\u5df2\u7ecf\u88ab\u5360\u7528", Toast.LENGTH_SHORT).show();
			titleStateIcon.setImageResource(R.drawable.common_no);
			titleStateIcon.setVisibility(View.VISIBLE);
			return;
		}
		
		titleStateIcon.setImageResource(R.drawable.common_ok);
		titleStateIcon.setVisibility(View.VISIBLE);
		if(introduce.equals("")) {
			Toast.makeText(context, "\u9891\u9053\u7b80\u4ecb\u5fc5\u586b", Toast.LENGTH_SHORT).show();
			introStateIcon.setImageResource(R.drawable.common_no);
			introStateIcon.setVisibility(View.VISIBLE);
			return;
		}else if(introduce != null && introduce.length()<10) {
			Toast.makeText(context, "\u9891\u9053\u7b80\u4ecb\u81f3\u5c1110\u4e2a\u5b57\u7b26", Toast.LENGTH_SHORT).show();
			introStateIcon.setImageResource(R.drawable.common_no);
			introStateIcon.setVisibility(View.VISIBLE);
			return;
		}
		introStateIcon.setImageResource(R.drawable.common_ok);
		introStateIcon.setVisibility(View.VISIBLE);
		if(!kindSelected) {
			Toast.makeText(context, "\u8bf7\u9009\u62e91~2\u4e2a\u9891\u9053\u5206\u7c7b", Toast.LENGTH_SHORT).show();
			kindStateIcon.setImageResource(R.drawable.common_no);
			kindStateIcon.setVisibility(View.VISIBLE);
			return;
		}
		if(kindSelected) {
			kindStateIcon.setImageResource(R.drawable.common_ok);
			kindStateIcon.setVisibility(View.VISIBLE);
		}
		
		// comma-separated list of the chosen kinds
		String kinds = "";
		// Joins selectedKinds with commas and then drops the trailing one: [a, b] becomes "a,b,"
		// and then "a,b". An empty list stays empty, and the guard keeps substring from being
		// called with -1.
		int nums = selectedKinds.size();
		for(int i=0;i<nums;i++){
			kinds = kinds + selectedKinds.get(i) + ",";
		}
		if(!kinds.equals("")) kinds = kinds.substring(0, kinds.length()-1);
		String url = apiBaseUrl + "create_channel";
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("type", channelType + "");
		params.put("title", title);
		params.put("intro", introduce);
		params.put("kinds", kinds);
		// rt carries the current time in milliseconds, so its value changes on every call.
		params.put("rt", System.currentTimeMillis()+"");
		new a_2().a(com.b.a.c.b.d.GET, url, params, new ChannelCreateCallback(this));
	}
	/**
	 * Shares the channel invite link; flag 0 passes a single image url, any other flag a list.
	 * @param flag
	 */
	final void shareInviteUrl(int flag) {
		String url = "http://m.sampleapp.example/channel_shows?mf_s=share&s_uid=&share_type=invite&channel_id="+channel.id;
		String description = "\u300c"+channel.title+"\u300d "+channel.intro;
		String title = "\u6211\u521b\u5efa\u4e86\u4e00\u4e2a\u6709\u8da3\u7684\u9891\u9053\uff0c\u5feb\u6765\u4e00\u8d77\u73a9\u5427~";
		String imgUrl;
		if(TextUtils.isEmpty(channel.icon)){
			imgUrl = pageUrl + defaultIcon;
		}else {
			imgUrl = pageUrl + channel.icon;
		}
		if(flag == 0){
			QqShareHelper.shareLinkToQq(context, url, title, description, imgUrl);
		}else {
			ArrayList<String> imgUrls = new ArrayList<String>();
			imgUrls.add(imgUrl);
			QqShareHelper.shareImagesToQq(context, url, title, description, imgUrls);
		}
		
	}
	final void checkIntro(){
		// Applies the same intro rules as submitChannel but only updates introStateIcon and never
		// sends a request.
		String introduce = introEdit.getText().toString().trim();
		if(introduce.equals("")) {
			Toast.makeText(context, "\u9891\u9053\u7b80\u4ecb\u5fc5\u586b", Toast.LENGTH_SHORT).show();
			introStateIcon.setImageResource(R.drawable.common_no);
			introStateIcon.setVisibility(View.VISIBLE);
			return;
		}else if(introduce != null && introduce.length()<10) {
			Toast.makeText(context, "\u9891\u9053\u7b80\u4ecb\u81f3\u5c1110\u4e2a\u5b57\u7b26", Toast.LENGTH_SHORT).show();
			introStateIcon.setImageResource(R.drawable.common_no);
			introStateIcon.setVisibility(View.VISIBLE);
			return;
		}
		introStateIcon.setImageResource(R.drawable.common_ok);
		introStateIcon.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the multi-choice dialog for picking the channel kinds.
	 */
	final void showKindDialog(){
		// selectedKinds is replaced each time the dialog opens, so picks from an earlier opening
		// are dropped. Passing null as the checked array makes every item start unchecked.
		selectedKinds = new ArrayList<String>();
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("\u9009\u62e9\u9891\u9053\u5206\u7c7b(1~2\u4e2a)");
		alert.setMultiChoiceItems(kindNames, null, new CategoryMultiChoiceListener(this));
		alert.setPositiveButton(R.string.confirm, new CategoryConfirmListener(this));
		alert.setNegativeButton(R.string.cancel, new CategoryCancelListener(this));
		// Because the dialog is not cancelable, it closes only through its confirm or cancel
		// button.
		alert.setCancelable(false);
		alert.show();
	}
	
	
	private void checkPrivilege() {
		// Sends only the common parameters added by addParams; the reply goes to
		// CreatePermissionCallback.
		String url = apiBaseUrl + "check_create_channel_privilege";
		SystemParams params = new SystemParams();
		params.addParams(context);
		new a_2().a(com.b.a.c.b.d.GET, url, params,
				new CreatePermissionCallback(this));
	}

	
	final void loadChannelKinds(){
		String url = apiBaseUrl+"channel_kinds";
		SystemParams systemParams = new SystemParams();
		systemParams.addParams(context);
		// The reply to the channel_kinds request goes to CategoryListCallback.
		new a_2().a(com.b.a.c.b.d.GET, url, systemParams, new CategoryListCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_channel_create);
		
		userSession = AppPrefs.getInstance(context);
		apiBaseUrl = userSession.getApiUrl();
		// pageUrl here is the image base url, used as the prefix for channel and default icons in
		// both share methods.
		pageUrl = userSession.getImageUrl();
		defaultIcon = UserInfoStore.getBigAvatar(context);
		
		initViews();
		bindListeners();
		// initViews and bindListeners must run first because showStep writes to the views; step
		// starts at 1.
		showStep(step);
		// The privilege check and the kind list request both start at creation, before the user
		// reaches the form.
		checkPrivilege();
		loadChannelKinds();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
			// Back at step 2 or 3 returns one step, so step 3 shows step 2. At step 1 or step 4
			// the default handling applies.
			if(step > 1 && step < 4){
				showStep(step-1);
				return true;
			}else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
