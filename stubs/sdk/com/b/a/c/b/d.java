// Stand-in for the HTTP library's HttpMethod.
package com.b.a.c.b;

public enum d {
	GET, POST
}
