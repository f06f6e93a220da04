/*
 * Shares content to WeChat. The string overload downloads the thumbnail on a background thread,
 * then calls the Bitmap overload back on the main thread. That overload registers the app with
 * WeChat and either sends through WeChatMessageSender or, when WeChat is not installed, shows a
 * toast.
 */
package com.quaveto.goodmonight.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quaveto.goodmonight.wxapi.WeChatMessageSender;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShareHelper {
	private static final String TAG = WeChatShareHelper.class.getSimpleName();
	
	/**
	 * Downloads the thumbnail off the main thread, then shares on it as below.
	 */
	public static void shareToWeChat(final Context context, final String text,
			final String fileName, final String filePath, final String thumbUrl, final int scene) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return AppUtils.downloadBitmap(thumbUrl);
			}

			@Override
			protected void onPostExecute(Bitmap thumbBitmap) {
				// onPostExecute runs on the main thread, so the toast and the send happen there.
				shareToWeChat(context, text, fileName, filePath, thumbBitmap, scene);
			}
		}.execute();
	}

	public static void shareToWeChat(Context context, String text,
			String fileName, String filePath, Bitmap thumbBitmap, int scene) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context,
				"YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// When WeChat is missing the call ends after the toast and nothing is sent.
		if(!api.isWXAppInstalled()){
			// Any exception from showing the toast is only printed.
			try{
				Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			WeChatMessageSender.send(api, text, fileName, filePath, thumbBitmap,
					scene);
		}
	}
}
