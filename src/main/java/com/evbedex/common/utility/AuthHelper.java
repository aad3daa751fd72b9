/*
 * Keeps default site and authority values in a HashMap stored in the HTTP session under one
 * attribute, which getDefaultInfo creates on first use. Setters and getters go through the
 * HttpServletRequest held by the UFORequest; without one, setters do nothing and getDefault
 * returns "". releaseDefault drops the whole map.
 */
package com.evbedex.common.utility;

import com.evbedex.common.UFORequest;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 기본 사이트 / 권한 정보(siteCd, siteNm, authCd, authNm, prgmCd ...)를 세션에 보관한다.
 */
public class AuthHelper {

	private static final String SESSION_NAME = "__ufo_default_info";

	private static HashMap getDefaultInfo(HttpServletRequest req) {
		HttpSession session = req.getSession(true);
		HashMap map = (HashMap) session.getAttribute(SESSION_NAME);
		if (map == null) {
			map = new HashMap();
			session.setAttribute(SESSION_NAME, map);
		}
		return map;
	}

	/** 요청의 siteCd, siteNm, authCd, authNm 을 기본 정보로 둔다 */
	public static void setDefault(UFORequest info) {
		String[] keys = { "siteCd", "siteNm", "authCd", "authNm" };
		for (int i = 0; i < keys.length; i++) {
			// A key missing from the request still gets an entry, built from the "" that getString
			// returns and passed through CmUtil.nullTrim.
			setDefault(info, keys[i], info.getString(keys[i]));
		}
	}

	public static void setDefault(UFORequest info, String name, String value) {
		if (info.getRequest() == null) return;
		getDefaultInfo(info.getRequest()).put(name, CmUtil.nullTrim(value));
	}

	/** 기본 정보 값. 없으면 "" */
	public static String getDefault(UFORequest info, String name) {
		if (info.getRequest() == null) return "";
		return CmUtil.nullTrim((String) getDefaultInfo(info.getRequest()).get(name));
	}

	public static void releaseDefault(HttpServletRequest req) {
		req.getSession(true).removeAttribute(SESSION_NAME);
	}
}
