package com.evbedex.common;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 워크빈 메소드의 처리 결과 (FLAG, MESG, VIEW, LIST, TOTCNT ...).
 */
public class UFOResult {

	private LinkedHashMap values = new LinkedHashMap();

	public UFOResult() {
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	/** 값이 true 또는 "true" 이면 true */
	public boolean getBoolean(String key) {
		return Boolean.valueOf(String.valueOf(values.get(key))).booleanValue();
	}

	/** 담긴 키들 (담은 순서) */
	public Set keySet() {
		return values.keySet();
	}
}
