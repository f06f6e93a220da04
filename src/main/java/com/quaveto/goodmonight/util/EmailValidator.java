package com.quaveto.goodmonight.util;

import java.util.regex.Pattern;

/**
 * Account text checks: email addresses and mainland mobile numbers (11 digits starting with 1).
 */
public class EmailValidator {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean isValid(String email) {
		return isEmail(email);
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isPhone(String text) {
		return text != null && PHONE.matcher(text).matches();
	}
}
