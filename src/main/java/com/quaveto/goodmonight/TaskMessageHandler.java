/*
 * Serves as MfApplication's message handler, published as sharedHandler. Message 10 carries a
 * package name in obj and turns the application's pending ad fields into one report, then clears
 * them.
 */
package com.quaveto.goodmonight;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quaveto.goodmonight.util.AccessControlPrefs;

 class TaskMessageHandler  extends Handler {
	 
	 final MfApplication app;	
	 
	 TaskMessageHandler(MfApplication app) {
           this.app = app;
       }
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10:
        	String adPackageName = (String)msg.obj;
			// A positive ad type reports a finished task, type 0 only logs the ad
			if (app.pendingAdType > 0) {
				app.reportTaskDone(app.pendingAdType, app.pendingAdId, adPackageName, app.pendingAmount);
        		// Resetting to -1 makes a repeated message 10 a no-op until new pending values are
        		// set.
        		app.pendingAdType = -1;
				app.pendingAdId = -1;
        	} else if (app.pendingAdType == 0 && !TextUtils.isEmpty(app.pendingAdName)) {
        		// The switch keyed by the pending ad name is enabled before the ad is logged.
        		AccessControlPrefs.getInstance(MfApplication.instance).enableSwitch(app.pendingAdName);
				app.logAdDone(app.pendingAdName, adPackageName);
				app.pendingAdType = -1;
				app.pendingAdName = "";
        	}
			
        	break;
        default:
            break;
        }
    }
}
