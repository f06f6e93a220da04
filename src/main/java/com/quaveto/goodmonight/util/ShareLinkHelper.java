package com.quaveto.goodmonight.util;

import android.content.Context;
import android.content.Intent;

import com.quaveto.goodmonight.ui.activity.ShareWeiboActivity;

/**
 * Shares a link to Weibo: ShareWeiboActivity opens with the title as the editable text, the link
 * appended when sent, and the image as the picture.
 */
public class ShareLinkHelper {

	public static void share(Context context, String title, String url, String imageUrl) {
		Intent intent = new Intent(context, ShareWeiboActivity.class);
		intent.putExtra("key_content", title);
		intent.putExtra("key_url", url);
		intent.putExtra("key_img", imageUrl);
		context.startActivity(intent);
	}
}
