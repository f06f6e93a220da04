/*
 * Wraps one private preferences file, "SharedPreferences", as an app-wide settings store. It holds
 * login credentials, server addresses, chat counters, sound and display switches, prompt states
 * and saved location. getInstance builds the single instance on its first call and returns that
 * instance afterwards. Every setter writes through one shared editor and calls commit, so the
 * value is on disk before the setter returns. Getters read straight from the preferences with a
 * fixed default. The two clear methods each remove a group of keys in one commit.
 */
package com.quaveto.goodmonight.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
	/**
	 * Created by the first getInstance call and held for the life of the process.
	 */
	private static AppPrefs instance;
	private SharedPreferences prefs;
	/**
	 * One editor is reused by every setter and both clear methods, so edits from different methods
	 * pass through the same buffer and are written by the next commit.
	 */
	private SharedPreferences.Editor editor;

    
    // 版本号
    public static final String VERSION_CODE = "version_code";
    // 我的信息
    private static final String UID = "uid";
    /**
     * Removed together with UID, EXPIRED_TIME and REFRESH_TOKEN by clearLoginInfo.
     */
    private static final String TOKEN = "token";

    // 过期时间
    private static final String EXPIRED_TIME = "expired_time";
    // 刷新token
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String DEVIL_STATE = "devil_state";
    
    // 震动
    private static final String VIBRATE_STATE = "vibrate_state";
    // 声音
    private static final String SOUND_STATE = "sound_state";
    // 首页引导
    private static final String GUIDE_HOMEPAGE = "guide_homepage";
    // 我的页面引导
    private static final String GUIDE_MINE = "guide_mine";
    // 定位经度
    private static final String LONGITUDE = "longitude";
    // 定位纬度
    private static final String LATITUDE = "latitude";
    // API_URL
    private static final String API_URL = "api_url";
    // 图片地址
    private static final String IMAGE_URL = "image_url";
    // 语音地址
    private static final String VOICE_URL = "voice_url";
    
    /**
     * Kept as one string, with an empty string as the default.
     */
    private static final String BLACK_UIDS = "black_uids";
    
    // 个推ClientID
    public static final String GETUI_CLIENTID = "getui_clientid";
    
    // 聊聊 - 未读消息数
    public static final String CHAT_UNREAD_MSG_COUNT = "chat_unread_msg_count";
    /**
     * Cleared together with CHAT_UNREAD_MSG_COUNT by clearChatUnreadInfo.
     */
    public static final String CHAT_UNREAD_MSG_UIDS = "chat_unread_msg_uids";
    // 聊聊 - 离线消息数
    public static final String CHAT_OFFLINE_MSG_COUNT = "chat_offline_msg_count";
    
    // 微博邀请文案
    public static final String WEIBO_INVITE_STATUS = "weibo_invite_status";
    // 晚安卡 - 晚安时间
    public static final String CARD_GOODNIGHT_TIME = "card_goodnight_time";
    // 成就新提示
    public static final String NEW_TIPS_ACHIEVEMENT = "new_tips_achievement";
    // 聊聊 - 地址
    public static final String CHAT_IMAGE_URL = "chat_image_url";
    /**
     * The chat addresses are stored apart from API_URL, IMAGE_URL and VOICE_URL, have their own
     * setters, and each defaults to an empty string.
     */
    public static final String CHAT_VOICE_URL = "chat_voice_url";
    public static final String CHAT_URL = "chat_url";
    
    // 夜间模式开关
    private static final String NIGHT_MODE_SWITCH = "night_mode_switch";
    
    // 听筒模式开关
    private static final String EARPIECE_MODE_SWITCH = "earpiece_mode_switch";
    // 静音开关
    private static final String MUTE_STATE = "mute_state";
    
    // 摇一摇访问控制
    private static final String SHAKE_ACCESS_STATE = "shake_access_state";

    
    // 评价我们
    public static final String RATE_US_STATE = "rate_us_state";
    public static final String RATE_US_REFUSES = "rate_us_refuses";
    /**
     * RATE_US_REFUSES is a counter raised by incrementRateUsRefuses, while RATE_US_NEXT_TIME is an
     * int stored and read exactly as given.
     */
    public static final String RATE_US_NEXT_TIME = "rate_us_next_time";
    
    
    // 弹屏展示规则
    public static final String TASK_LJK_SCREEN_SHOW_RULE_STATE = "task_ljk_screen_show_rule_state";
    public static final String TASK_KUGUO_SCREEN_SHOW_RULE_STATE = "task_kuguo_screen_show_rule_state";
    /**
     * Each show-rule state is a plain int that reads 0 until set.
     */
    public static final String TASK_KUGUO_DIY_SHOW_RULE_STATE = "task_kuguo_diy_show_rule_state";
    // 任务广场预约提示
    public static final String TASK_SQUARE_BOOK_STATE = "task_square_book_state";
    
	/**
	 * MODE_PRIVATE makes the file readable only by this app.
	 */
	private AppPrefs(Context context) {
		this.prefs = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}
	
	/**
	 * Only the first call's context is used to open the file. Later calls return the same object
	 * whatever context they pass.
	 */
	public static AppPrefs getInstance(Context context) {
		if(instance == null)
			instance = new AppPrefs(context);
		return instance;
	}

	// Setter & Getter
    public String getGetuiClientId() {
		// Empty string until setGetuiClientId stores a value.
		return prefs.getString(GETUI_CLIENTID, "");
	}
    public int getVersionCode() {
		// Returns 0 until setVersionCode has run.
		return prefs.getInt(VERSION_CODE, 0);
	}
    public int getRateUsState() {
		return prefs.getInt(RATE_US_STATE, 0);
	}
    public int getRateUsRefuses() {
		return prefs.getInt(RATE_US_REFUSES, 0);
	}
    public void incrementRateUsRefuses() {
    	// Reads, adds one and writes back. For example, 2 stored refusals become 3, and with
    	// nothing stored the first call writes 1.
    	int count = getRateUsRefuses();
    	editor.putInt(RATE_US_REFUSES, count + 1);
	    editor.commit();
	}
    public int getRateUsNextTime() {
		return prefs.getInt(RATE_US_NEXT_TIME, 0);
	}
    public int getTaskKuguoDiyShowRuleState() {
		return prefs.getInt(TASK_KUGUO_DIY_SHOW_RULE_STATE, 0);
	}
    public int getTaskKuguoScreenShowRuleState() {
		return prefs.getInt(TASK_KUGUO_SCREEN_SHOW_RULE_STATE, 0);
	}
    public int getTaskLjkScreenShowRuleState() {
		return prefs.getInt(TASK_LJK_SCREEN_SHOW_RULE_STATE, 0);
	}
    public int getTaskSquareBookState() {
		return prefs.getInt(TASK_SQUARE_BOOK_STATE, 0);
	}
	public int getNewTipsAchievement() {
		return prefs.getInt(NEW_TIPS_ACHIEVEMENT, 0);
	}

    public String getApiUrl() {
		// Empty string until setApiUrl stores one.
		return prefs.getString(API_URL, "");
	}
    public void setMuteState(int value) {
		editor.putInt(MUTE_STATE, value);
	    editor.commit();
	}
    /**
     * putLong unboxes the Long, so passing null throws NullPointerException before anything is
     * written.
     */
    public void setExpiredTime(Long value) {
		editor.putLong(EXPIRED_TIME, value);
	    editor.commit();
	}
    public void setApiUrl(String value) {
		editor.putString(API_URL, value);
	    editor.commit();
	}
    public String getImageUrl() {
		return prefs.getString(IMAGE_URL, "");
	}

    public void setSoundState(int value) {
		editor.putInt(SOUND_STATE, value);
	    editor.commit();
	}

    public void setImageUrl(String value) {
		editor.putString(IMAGE_URL, value);
	    editor.commit();
	}
    public String getVoiceUrl() {
		return prefs.getString(VOICE_URL, "");
	}

    public void setVibrateState(int value) {
		editor.putInt(VIBRATE_STATE, value);
	    editor.commit();
	}

    public void setVoiceUrl(String value) {
		editor.putString(VOICE_URL, value);
	    editor.commit();
	}
    public String getChatUrl() {
		return prefs.getString(CHAT_URL, "");
	}

    public void setGuideHomepage(int value) {
		editor.putInt(GUIDE_HOMEPAGE, value);
	    editor.commit();
	}

    public void setChatUrl(String value) {
		editor.putString(CHAT_URL, value);
	    editor.commit();
	}
    public String getChatImageUrl() {
		return prefs.getString(CHAT_IMAGE_URL, "");
	}

    public void setGuideMine(int value) {
		editor.putInt(GUIDE_MINE, value);
	    editor.commit();
	}

    public void setChatImageUrl(String value) {
		editor.putString(CHAT_IMAGE_URL, value);
	    editor.commit();
	}
    public String getChatVoiceUrl() {
		return prefs.getString(CHAT_VOICE_URL, "");
	}

    public void setCardGoodnightTime(int value) {
		editor.putInt(CARD_GOODNIGHT_TIME, value);
	    editor.commit();
	}

    public void setChatVoiceUrl(String value) {
		editor.putString(CHAT_VOICE_URL, value);
	    editor.commit();
	}
    public String getWeiboInviteStatus() {
		// When nothing has been saved, a built-in share text is returned instead of an empty
		// string; setWeiboInviteStatus replaces it.
		return prefs.getString(WEIBO_INVITE_STATUS, "ヽ( ^∀^)ﾉ我刚刚开始玩陌陌晚安，每天不同的ta跟你说各种晚安，监督你早睡好梦，再对不认识的人说声晚安 感觉暖暖的， 一起来玩嘛～ http://app.example/?utm_source=wblg");
	}

    public void setNightModeSwitch(int value) {
		editor.putInt(NIGHT_MODE_SWITCH, value);
	    editor.commit();
	}

    public void setWeiboInviteStatus(String value) {
		editor.putString(WEIBO_INVITE_STATUS, value);
	    editor.commit();
	}
    public String getUid() {
		// Empty string before setUid runs or after clearLoginInfo.
		return prefs.getString(UID, "");
	}

    public void setEarpieceModeSwitch(int value) {
		editor.putInt(EARPIECE_MODE_SWITCH, value);
	    editor.commit();
	}

    public void setUid(String value) {
		editor.putString(UID, value);
	    editor.commit();
	}
    public String getToken() {
		// Empty string before setToken runs or after clearLoginInfo.
		return prefs.getString(TOKEN, "");
	}

    public void setChatUnreadMsgCount(int value) {
		editor.putInt(CHAT_UNREAD_MSG_COUNT, value);
	    editor.commit();
	}

    public void setToken(String value) {
		editor.putString(TOKEN, value);
	    editor.commit();
	}
    public String getRefreshToken() {
		return prefs.getString(REFRESH_TOKEN, "");
	}

    public void setChatOfflineMsgCount(int value) {
		editor.putInt(CHAT_OFFLINE_MSG_COUNT, value);
	    editor.commit();
	}

    public void setRefreshToken(String value) {
		editor.putString(REFRESH_TOKEN, value);
	    editor.commit();
	}
    public int getMuteState() {
		// Returns to 0 after clearLoginInfo, which also removes MUTE_STATE.
		return prefs.getInt(MUTE_STATE, 0);
	}

    public void setVersionCode(int value) {
		editor.putInt(VERSION_CODE, value);
	    editor.commit();
	}

    public void setBlackUids(String value) {
		editor.putString(BLACK_UIDS, value);
	    editor.commit();
	}

    public void clearLoginInfo() {
	    // Removes the credential keys plus MUTE_STATE and DEVIL_STATE in a single commit. Server
	    // addresses, switches, counters and prompt states are kept.
	    editor.remove(UID);
		editor.remove(TOKEN);
		editor.remove(EXPIRED_TIME);
		editor.remove(REFRESH_TOKEN);
        editor.remove(MUTE_STATE);
        editor.remove(DEVIL_STATE);
		
		editor.commit();
	}
    public void setRateUsState(int value) {
		editor.putInt(RATE_US_STATE, value);
	    editor.commit();
	}

    public void setChatUnreadMsgUids(String value) {
		editor.putString(CHAT_UNREAD_MSG_UIDS, value);
	    editor.commit();
	}
    public String getLongitude() {
		// Location is kept as text, and the default is the string "0" rather than an empty string.
		// Callers that parse it as a number therefore get 0 before any value is saved.
		return prefs.getString(LONGITUDE, "0");
	}

    public void setRateUsNextTime(int value) {
		editor.putInt(RATE_US_NEXT_TIME, value);
	    editor.commit();
	}

    public void setGetuiClientId(String value) {
		editor.putString(GETUI_CLIENTID, value);
	    editor.commit();
	}
    public String getLatitude() {
		// Uses the same "0" string default as getLongitude.
		return prefs.getString(LATITUDE, "0");
	}

    public void setShakeAccessState(int value) {
		editor.putInt(SHAKE_ACCESS_STATE, value);
	    editor.commit();
	}
    public int getSoundState() {
		// The only int getter here whose default is 1; it returns 1 until setSoundState stores
		// another value.
		return prefs.getInt(SOUND_STATE, 1);
	}

    public void setTaskKuguoDiyShowRuleState(int value) {
		editor.putInt(TASK_KUGUO_DIY_SHOW_RULE_STATE, value);
	    editor.commit();
	}
    public int getVibrateState() {
		return prefs.getInt(VIBRATE_STATE, 0);
	}

    public void setTaskKuguoScreenShowRuleState(int value) {
		editor.putInt(TASK_KUGUO_SCREEN_SHOW_RULE_STATE, value);
	    editor.commit();
	}
    public int getGuideHomepage() {
		return prefs.getInt(GUIDE_HOMEPAGE, 0);
	}

    public void setTaskLjkScreenShowRuleState(int value) {
		editor.putInt(TASK_LJK_SCREEN_SHOW_RULE_STATE, value);
	    editor.commit();
	}
    public int getGuideMine() {
		return prefs.getInt(GUIDE_MINE, 0);
	}

    public void setTaskSquareBookState(int value) {
		editor.putInt(TASK_SQUARE_BOOK_STATE, value);
	    editor.commit();
	}
    public int getCardGoodnightTime() {
		return prefs.getInt(CARD_GOODNIGHT_TIME, 0);
	}

    public void setNewTipsAchievement(int value) {
		editor.putInt(NEW_TIPS_ACHIEVEMENT, value);
	    editor.commit();
	}
    public int getNightModeSwitch() {
		return prefs.getInt(NIGHT_MODE_SWITCH, 0);
	}

    public int getEarpieceModeSwitch() {
		return prefs.getInt(EARPIECE_MODE_SWITCH, 0);
	}

    public String getBlackUids() {
		// Empty string when no list has been stored.
		return prefs.getString(BLACK_UIDS, "");
	}
    public int getChatUnreadMsgCount() {
		return prefs.getInt(CHAT_UNREAD_MSG_COUNT, 0);
	}

    public String getChatUnreadMsgUids() {
		return prefs.getString(CHAT_UNREAD_MSG_UIDS, "");
	}
    public void clearChatUnreadInfo() {
		// Afterwards getChatUnreadMsgCount returns 0 and getChatUnreadMsgUids returns an empty
		// string. The offline message count is left as it is.
		editor.remove(CHAT_UNREAD_MSG_COUNT);
		editor.remove(CHAT_UNREAD_MSG_UIDS);
		editor.commit();
	}
    public int getChatOfflineMsgCount() {
		// Not touched by clearChatUnreadInfo; only setChatOfflineMsgCount changes it.
		return prefs.getInt(CHAT_OFFLINE_MSG_COUNT, 0);
	}
}
