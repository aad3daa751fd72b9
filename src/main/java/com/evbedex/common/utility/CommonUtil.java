/*
 * Turns a trimmed string into the lowercase hex SHA-512 digest of its UTF-8 bytes.
 */
package com.evbedex.common.utility;

import java.security.MessageDigest;

/**
 * 비밀번호 SHA-2(SHA-512) 암호화
 */
public class CommonUtil {

	/** SHA-512 해시의 16진수 문자열 (소문자) */
	public static String encodeSha2(String str) {
		try {
			return toHex(MessageDigest.getInstance("SHA-512").digest(CmUtil.nullTrim(str).getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] digest) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Adding 0x100 keeps a leading zero: byte 0x0a gives "10a", and substring(1) leaves
			// "0a".
			sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}
}
