// Stand-in for the HTTP library's HttpException: why a request failed (I/O error or a non-2xx answer).
package com.b.a.b;

public class b extends Exception {
	public b(String message, Throwable cause) {
		super(message, cause);
	}
}
