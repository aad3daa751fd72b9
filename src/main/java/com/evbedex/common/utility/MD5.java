package com.evbedex.common.utility;

import java.security.MessageDigest;

/**
 * MD5 해시 (setMD5 로 문자열을 넣고 getMD5 로 16진수 해시를 읽는다)
 */
public class MD5 {

	private String md5 = "";

	public void setMD5(String str) {
		try {
			md5 = CommonUtil.toHex(MessageDigest.getInstance("MD5").digest(CmUtil.nullTrim(str).getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String getMD5() {
		return md5;
	}
}
