/*
 * Callback for the task-completion request of TaskKuguoDiyActivity that saves the user's income
 * figures. With status 1 it reads balance, today_income and accumulated from data and stores them
 * through UserInfoStore.saveIncome. The overload that takes an error and a message does nothing.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class KuguoDiyCompleteCallback extends com.b.a.c.a.d<String> {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyCompleteCallback(TaskKuguoDiyActivity act) {
		activity = act;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.tag, "完成任务返回：" + response.a);
		try {
			JSONObject obj = new JSONObject(response.a);
			int status = obj.getInt("status");
			if (status == 1) {
				JSONObject data = obj.getJSONObject("data");
				// Each double is narrowed to float, so a value like 12.3456789 keeps only about
				// seven significant digits.
				float incomeBalance = (float) data.getDouble("balance");
				float incomeToday = (float) data.getDouble("today_income");
				float totalIncome = (float)data.getDouble("accumulated");
				UserInfoStore.saveIncome(activity, incomeBalance, incomeToday, totalIncome);
			}
		} catch (JSONException e) {
			// Parse failures are only printed, and the stored income stays as it was.
			e.printStackTrace();
		}
	}

}
