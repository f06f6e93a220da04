/*
 * Starts RecordWorldGoodnightActivity addressed to the viewed user, with goodnight_type 1 and
 * to_uid set to userId. When getMuteState() returns 1, a long toast explains that sending is
 * blocked instead.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.util.AppUtils;

class SendWorldGoodnightClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    SendWorldGoodnightClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userManager.getMuteState() == 1) {
            Toast.makeText(activity.context, "抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG).show();
            return;
        }
        
        // The mute check runs first, so a blocked user never reaches the login check, and nothing
        // opens unless ensureLoggedIn returns true.
        if (AppUtils.ensureLoggedIn(activity.context)) {
            Intent intent = new Intent(activity, RecordWorldGoodnightActivity.class);
            intent.putExtra("goodnight_type", 1);
            intent.putExtra("to_uid", activity.userId); // 接收晚安的用户
            
            activity.startActivity(intent);
        }
    }
    
}
