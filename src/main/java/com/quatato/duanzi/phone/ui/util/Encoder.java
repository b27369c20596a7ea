package com.quatato.duanzi.phone.ui.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Carries text into a single-quoted JavaScript literal: encode leaves only letters, digits and
 * "%+-_.*", and decode, which the page reaches through demo.unescape, gives the text back.
 */
public class Encoder {
	public static String encode(String text) {
		try {
			return text == null ? "" : URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String decode(String text) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, "UTF-8");
	}
}
