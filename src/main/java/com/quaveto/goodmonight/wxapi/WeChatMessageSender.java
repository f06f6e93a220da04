package com.quaveto.goodmonight.wxapi;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Sends a web page to WeChat. Scene 0 is a chat with a friend, 1 the timeline.
 */
public class WeChatMessageSender {

	public static void send(IWXAPI api, String url, String title, String description, Bitmap thumb, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = title;
		message.description = description;
		// WeChat takes only a small thumbnail, so the picture is scaled down first.
		if (thumb != null) {
			message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		api.sendReq(req);
	}
}
