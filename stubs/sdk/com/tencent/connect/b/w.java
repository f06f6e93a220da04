// Stand-in for the QQ SDK's QQToken: the openid and access token of the logged-in account
package com.tencent.connect.b;

public class w {
	public String openId, accessToken;
}
