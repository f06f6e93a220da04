// Stand-in for the HTTP library's RequestCallBack: b() on start, then a(h) on success or a(b, String) on failure, all on the main thread.
package com.b.a.c.a;

public abstract class d<T> {
	/** Runs on the main thread before either result method. */
	public void b() {
	}

	public abstract void a(com.b.a.c.h<T> info);

	public abstract void a(com.b.a.b.b error, String msg);
}
