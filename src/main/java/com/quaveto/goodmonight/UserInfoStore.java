/*
 * Reads and writes the user profile in the "user_info_data" SharedPreferences file. saveUserInfo
 * writes every field, while saveIncome and saveAvatar overwrite only their keys. loadUserInfo
 * rebuilds a UserInfo with fixed defaults for missing keys, and clearUserInfo empties the file.
 * Every write ends with commit. Each of these methods except saveIncome returns early, or returns
 * null, for a null context.
 */
package com.quaveto.goodmonight;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaveto.goodmonight.models.UserInfo;

public class UserInfoStore {

	/**
	 * A null context or info returns without writing anything.
	 */
	public static void saveUserInfo(Context context, UserInfo info) {
		if (context == null || info == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("user_info_data", 
				Context.MODE_APPEND).edit();
		
		editor.putString("uid", info.uid);
		editor.putString("nickname", info.nickname);
		editor.putString("email", info.email);
		editor.putString("mobile", info.mobile);
		editor.putInt("init", info.init);
		editor.putInt("status", info.status);
		
		editor.putString("avatar", info.avatar);
		editor.putString("big_avatar", info.bigAvatar);
		editor.putString("hd_avatar", info.hdAvatar);
		
		editor.putInt("gender", info.gender);
		
		editor.putLong("birthday", info.birthday);
		editor.putString("intro", info.intro);
		editor.putString("city", info.city);
		editor.putString("location", info.location);
		editor.putString("profession", info.profession);
		editor.putLong("publishs", info.publishs);
		editor.putLong("channels", info.channels);
		editor.putLong("follows", info.follows);
		editor.putLong("fans", info.fans);
		editor.putInt("partners", info.partners);
		
		editor.putFloat("balance", info.balance);
		editor.putFloat("today_income", info.todayIncome);
		editor.putFloat("accumulated", info.accumulated);
		// commit writes synchronously on the calling thread, so the values are on disk once this
		// returns.
		editor.commit();
	}


	/**
	 * Touches only the three income keys and leaves the rest of the profile as saved.
	 * TaskDoneCallback calls it with MfApplication.instance. It has no null check, so a null
	 * context throws.
	 */
	public static void saveIncome(Context context,float balance,float todayIncome,float accumulated) {
		SharedPreferences.Editor editor = context.getSharedPreferences("user_info_data",
				Context.MODE_APPEND).edit();
		editor.putFloat("balance", balance);
		editor.putFloat("today_income", todayIncome);
		editor.putFloat("accumulated", accumulated);
		editor.commit();
	}
	
		
	public static void saveAvatar(Context context, String avatar) {
		if (context == null || avatar == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("user_info_data", 
				Context.MODE_APPEND).edit();
		
		editor.putString("avatar", avatar);	
		editor.commit();
	}


	public static void clearUserInfo(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("user_info_data", 
				Context.MODE_APPEND).edit();
		// clear removes every key in the file, so a later loadUserInfo returns only defaults.
		editor.clear();
		editor.commit();
	}

	
	/**
	 * Always returns a filled UserInfo for a non-null context, even if nothing was ever saved.
	 * Strings default to "", status to 1, gender to 3, birthday to -1, and counts and amounts to
	 * 0. For example, right after clearUserInfo, uid is "" and status is 1.
	 */
	public static UserInfo loadUserInfo(Context context) {
		if (context == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		SharedPreferences settings = context.getSharedPreferences("user_info_data", 
				Context.MODE_APPEND);
		
		info.uid = settings.getString("uid", "");
		info.nickname = settings.getString("nickname", "");
		info.email = settings.getString("email", "");
		info.mobile = settings.getString("mobile", "");
		info.init = settings.getInt("init", 0);
		info.status = settings.getInt("status", 1);
		
		info.avatar = settings.getString("avatar", "");
		info.bigAvatar = settings.getString("big_avatar", "");
		info.hdAvatar = settings.getString("hd_avatar", "");
		
		info.gender = settings.getInt("gender", 3);
		info.birthday = settings.getLong("birthday", -1);
		info.intro = settings.getString("intro", "");
		info.city = settings.getString("city", "");
		info.location = settings.getString("location", "");
		info.profession = settings.getString("profession", "");
		info.publishs = settings.getLong("publishs", 0);
		info.channels = settings.getLong("channels", 0);
		info.follows = settings.getLong("follows", 0);
		info.fans = settings.getLong("fans", 0);
		info.partners = settings.getInt("partners", 0);
		
		info.balance = settings.getFloat("balance", 0.0f);
		info.todayIncome = settings.getFloat("today_income", 0.0f);
		info.accumulated = settings.getFloat("accumulated", 0.0f);
		return info;
	}
	
	/**
	 * Returns "" when no avatar was saved; null comes back only for a null context. getBigAvatar
	 * and getHdAvatar follow the same rule.
	 */
	public static String getAvatar(Context context){
		if (context == null) {
			return null;
		}
		SharedPreferences settings = context.getSharedPreferences("user_info_data", 
				Context.MODE_APPEND);
		
		String avatar = settings.getString("avatar", "");
		return avatar;
	}
	
	public static String getBigAvatar(Context context){
		if (context == null) {
			return null;
		}
		SharedPreferences settings = context.getSharedPreferences("user_info_data", 
				Context.MODE_APPEND);
		
		String bigAvatar = settings.getString("big_avatar", "");
		return bigAvatar;
	}
	
	public static String getHdAvatar(Context context){
		if (context == null) {
			return null;
		}
		SharedPreferences settings = context.getSharedPreferences("user_info_data", 
				Context.MODE_APPEND);
		
		String hdAvatar = settings.getString("hd_avatar", "");
		return hdAvatar;
	}
}
