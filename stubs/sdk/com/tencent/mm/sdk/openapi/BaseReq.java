// Stand-in for the WeChat SDK's BaseReq: a request with its transaction id
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
