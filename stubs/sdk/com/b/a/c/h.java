// Stand-in for the HTTP library's ResponseInfo: field a is the answer's body text.
package com.b.a.c;

public class h<T> {
	public final T a;

	public h(T a) {
		this.a = a;
	}
}
