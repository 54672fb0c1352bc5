/*
 * String helpers: a format with one float argument, and a test for null or empty.
 */
package com.solbelor.util;

public class StringUtil {
	public static String format(String pattern, float value) {
		return String.format(pattern, value);
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
