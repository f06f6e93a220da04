/*
 * Message handler for TaskKuguoDiyActivity that turns a message whose what is 1 into a task-done
 * report.
 */
package com.quaveto.goodmonight.ui.task;

import android.os.Handler;
import android.os.Message;

import com.quaveto.goodmonight.util.LogUtils;

class KuguoDiyHandler extends Handler {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyHandler(TaskKuguoDiyActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1:
			LogUtils.debug(activity.tag, "收到handler,提交服务器");
			// Reads taskCount, pendingPackage and rewardAmount when the message is handled, so the
			// activity must set them before sending message 1.
			activity.reportTaskDone(1, activity.taskCount, activity.pendingPackage, activity.rewardAmount);
			break;
			
		// Messages with any other what value are ignored.
		default:
			break;
		}
	}

}
