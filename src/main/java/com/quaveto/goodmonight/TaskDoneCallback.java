/*
 * Handles the reply to reportTaskDone. On status 1 it copies balance, today's income and the
 * accumulated total from data into UserInfoStore.
 */
package com.quaveto.goodmonight;

import com.b.a.b.b;
import com.b.a.c.h;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TaskDoneCallback  extends com.b.a.c.a.d<String> {
	final MfApplication app;
	TaskDoneCallback(MfApplication app){
		this.app = app;
	}

	 @Override
 	public void a(b error, String msg) {	
 	}

	 @Override
	public void a(h<String> responseInfo) {
		LogUtils.debug("mApplication", "完成任务返回：" + responseInfo.a);
		try {
			JSONObject jsonToken = new JSONObject(responseInfo.a);
			int status = jsonToken.getInt("status");
			// Any other status leaves the stored income unchanged. A missing key or bad JSON
			// throws JSONException, which is only printed.
			if (status == 1) {
				JSONObject data = jsonToken.getJSONObject("data");
				// Doubles from the JSON are narrowed to float because UserInfoStore keeps these
				// values as floats.
				float balance = (float)data.getDouble("balance");
				float todayIncome = (float)data.getDouble("today_income");
				float accumulated = (float)data.getDouble("accumulated");
				UserInfoStore.saveIncome(MfApplication.instance, balance, 
						todayIncome, accumulated);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
}
