package com.gallavan.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 without line breaks, for URL parameters and preference values.
 */
public final class Base64Util {

	public static String encode(byte[] data) {
		// NO_WRAP leaves out the line breaks DEFAULT would add every 76 characters.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) throws UnsupportedEncodingException {
		// A null text throws NullPointerException at getBytes.
		return Base64.decode(text.getBytes("US-ASCII"), Base64.DEFAULT);
	}
}
