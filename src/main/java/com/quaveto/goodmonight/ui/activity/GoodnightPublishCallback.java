/*
 * Reports the result of publishing a recorded goodnight. b() creates and shows a LoadingDialog,
 * and both a overrides dismiss it first, so b() must run before either of them. On status 1 a long
 * toast is chosen by goodnightType (only types 1 and 3 have one), the recording at filePath is
 * deleted and the activity finishes. Any other status shows msg and keeps both the file and the
 * screen.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightPublishCallback extends com.b.a.c.a.d<String> {

	final RecordGoodnightActivity activity;
	private final String filePath;
	LoadingDialog loadingDialog;

	GoodnightPublishCallback(RecordGoodnightActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void a(com.b.a.b.b arg0, String arg1) {
		loadingDialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		loadingDialog.dismiss();
		LogUtils.debug(activity.tag, "发布晚安请求返回：" + responseInfo.a);
		try {
			JSONObject jo = new JSONObject(responseInfo.a);
			if (jo.getInt("status") == 1) {
				if (activity.goodnightType == 1) {
					Toast.makeText(activity.context, "发送成功，今晚Ta会收到你的晚安啦",
							Toast.LENGTH_LONG).show();
				} else if (activity.goodnightType == 3) {
					Toast.makeText(activity.context, "发送成功，你的晚安已经飞向世界啦",
							Toast.LENGTH_LONG).show();
				}

				// 删除录音文件
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}

				activity.finish();
			} else {
				Toast.makeText(activity.context, jo.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// The dialog was already dismissed above, so a malformed body leaves the activity open
			// with no message.
			e.printStackTrace();
		}
	}

	@Override
	public void b() {
		super.b();
		loadingDialog = new LoadingDialog(activity.context, "");
		loadingDialog.show();
	}

}
