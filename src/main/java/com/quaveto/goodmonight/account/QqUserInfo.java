/*
 * Builds a QqUserInfo by copying eight string fields out of a JSON object; a null object yields
 * null.
 */
package com.quaveto.goodmonight.account;

import org.json.JSONObject;

public class QqUserInfo {
	public String nickname;
	public String gender;
	public String province;
	public String city;
	public String figureUrl;
	public String figureUrl1;
	public String figureUrlQq1;
	public String figureUrlQq2;

	public static QqUserInfo fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		QqUserInfo ret = new QqUserInfo();
		// optString returns "" for a missing key, so a parsed object never holds null fields.
		ret.nickname = json.optString("nickname");
		ret.gender = json.optString("gender");
		ret.province = json.optString("province");
		ret.city = json.optString("city");
		ret.figureUrl = json.optString("figureurl");
		ret.figureUrl1 = json.optString("figureurl_1");
		ret.figureUrlQq1 = json.optString("figureurl_qq_1");
		ret.figureUrlQq2 = json.optString("figureurl_qq_2");
		return ret;
	}
}
