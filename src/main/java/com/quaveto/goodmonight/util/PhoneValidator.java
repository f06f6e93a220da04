package com.quaveto.goodmonight.util;

/**
 * A valid mobile number has 11 digits and starts with 1, the form the phonecall screens keep.
 */
public class PhoneValidator {

	public static boolean isValid(String mobile) {
		return mobile.matches("1\\d{10}");
	}
}
