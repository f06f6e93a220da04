// Stand-in for the WeChat SDK's SendMessageToWX: the request that sends a message to a chat (scene 0) or the timeline (scene 1)
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;
	}
}
