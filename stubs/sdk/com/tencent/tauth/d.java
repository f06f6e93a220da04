// Stand-in for the QQ SDK's UiError under its obfuscated name: code, message, detail
package com.tencent.tauth;

public class d {
	public final int a;
	public final String b, c;

	public d(int code, String message, String detail) {
		a = code;
		b = message;
		c = detail;
	}
}
