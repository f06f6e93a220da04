/*
 * Holds static key and secret strings for the API and for sharing, plus a boot URL read from the
 * goodmonight.boot_url system property, with a built-in default when that property is unset.
 */
package com.quaveto.goodmonight;

public class AppConfig {
	public static String apiKey = "YOUR_API_KEY";
	public static String apiSecret = "Official01cha";

    public static String shareKey = "YOUR_SHARE_KEY";
    public static String shareSecret = "Official01cha";

	public static String bootUrl = System.getProperty("goodmonight.boot_url", "http://boot.example/goodnight_boot");
}
