package com.evbedex.common;

import java.io.Serializable;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 로그인 정보. HttpSession 에 세션 이름으로 담긴다.
 */
public class UFOSessionInfo implements Serializable {

	private HashMap values = new HashMap();

	/**
	 * 새 로그인 정보를 만들어 세션에 sessionName 으로 담는다.
	 */
	public static UFOSessionInfo newInstance(HttpServletRequest req, String siteCd, String sessionName) {
		UFOSessionInfo info = new UFOSessionInfo();
		req.getSession(true).setAttribute(sessionName, info);
		return info;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	/**
	 * 세션에서 로그인 정보를 지운다.
	 */
	public void release(HttpServletRequest req, String sessionName) {
		values.clear();
		req.getSession(true).removeAttribute(sessionName);
	}
}
