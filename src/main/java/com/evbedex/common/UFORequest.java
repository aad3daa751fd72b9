package com.evbedex.common;

import com.oreilly.servlet.MultipartRequest;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * 워크빈에 넘기는 요청 정보.
 * JSPHelper 가 파라미터 이름을 대문자로 담고 워크빈은 대소문자를 섞어 읽으므로 키는 대소문자를 구분하지 않는다.
 * 값은 String, String[] (요청 파라미터) 또는 임의의 Object 이다.
 */
public class UFORequest {

	private Hashtable params = new Hashtable();
	private HttpServletRequest request = null;
	private MultipartRequest multiRequest = null;

	public UFORequest() {
	}

	/**
	 * @param name 요청 정보의 이름(구분용)
	 */
	public UFORequest(String name) {
	}

	public UFORequest(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * @param request HttpServletRequest
	 * @param name 요청 정보의 이름(구분용)
	 */
	public UFORequest(HttpServletRequest request, String name) {
		this.request = request;
	}

	private static String key(String key) {
		return key.toUpperCase();
	}

	public void put(String key, Object value) {
		if (value == null) value = "";
		params.put(key(key), value);
	}

	public Object get(String key) {
		return params.get(key(key));
	}

	public void remove(String key) {
		params.remove(key(key));
	}

	/**
	 * 값이 배열이면 첫번째 값, 키가 없으면 "" 를 돌려준다.
	 */
	public String getString(String key) {
		Object value = get(key);
		if (value instanceof Object[]) {
			Object[] arr = (Object[]) value;
			value = arr.length > 0 ? arr[0] : null;
		}
		return value == null ? "" : value.toString();
	}

	/**
	 * 값을 String[] 로 돌려준다. 하나의 값은 길이 1의 배열, 키가 없으면 null.
	 */
	public String[] getArray(String key) {
		Object value = get(key);
		if (value == null) return null;
		if (value instanceof String[]) return (String[]) value;
		if (value instanceof Object[]) {
			Object[] arr = (Object[]) value;
			String[] strArr = new String[arr.length];
			for (int i = 0; i < arr.length; i++) strArr[i] = arr[i] == null ? "" : arr[i].toString();
			return strArr;
		}
		return new String[] { value.toString() };
	}

	public int getInt(String key) {
		try {
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 키가 있는지(값이 비어 있어도 true) */
	public boolean isExist(String key) {
		return params.containsKey(key(key));
	}

	/** 키가 없거나 값이 공백뿐인지 */
	public boolean isSpace(String key) {
		return getString(key).trim().length() == 0;
	}

	public boolean isEquals(String key, String value) {
		return getString(key).equals(value);
	}

	public boolean isArray(String key) {
		return get(key) instanceof Object[];
	}

	/** 페이지 번호(curPage)가 주어졌으면 페이징 조회 */
	public boolean isPage() {
		return !isSpace("curPage");
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setMultiRequest(MultipartRequest multiRequest) {
		this.multiRequest = multiRequest;
	}

	/**
	 * 같은 값과 HttpServletRequest 를 가진 사본.
	 * @param name 사본의 이름(구분용)
	 */
	public UFORequest cloneReq(String name) {
		UFORequest clone = new UFORequest(request, name);
		clone.params.putAll(params);
		clone.multiRequest = multiRequest;
		return clone;
	}

	/**
	 * splitAttr 의 배열 값들을 i 번째씩 나누어 UFORequest[] 로 만든다. 나머지 값은 그대로 담는다.
	 */
	public UFORequest[] toArray(String[] splitAttr) {
		return toArray(this, splitAttr, null);
	}

	/**
	 * info 의 splitAttr 배열 값들을 i 번째씩 나누어 UFORequest[] 로 만든다.
	 * keepAttr 가 있으면 그 값들만 각 요소에 그대로 담고, 없으면 info 의 모든 값을 담는다.
	 * 나눌 값이 없으면 null.
	 */
	public UFORequest[] toArray(UFORequest info, String[] splitAttr, String[] keepAttr) {
		if (splitAttr == null || splitAttr.length == 0) return null;
		String[] first = info.getArray(splitAttr[0]);
		if (first == null || first.length == 0) return null;

		UFORequest[] arrInfo = new UFORequest[first.length];
		for (int i = 0; i < first.length; i++) {
			UFORequest item = new UFORequest(info.request);
			if (keepAttr == null) {
				item.params.putAll(info.params);
			} else {
				for (int k = 0; k < keepAttr.length; k++) {
					if (info.isExist(keepAttr[k])) item.put(keepAttr[k], info.get(keepAttr[k]));
				}
			}
			for (int k = 0; k < splitAttr.length; k++) {
				String[] values = info.getArray(splitAttr[k]);
				item.put(splitAttr[k], values != null && i < values.length ? values[i] : "");
			}
			arrInfo[i] = item;
		}
		return arrInfo;
	}

	/** {KEY=value, ...} (배열은 첫번째 값) */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		for (Enumeration e = params.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			sb.append(key).append('=').append(getString(key)).append(e.hasMoreElements() ? ", " : "");
		}
		return sb.append('}').toString();
	}
}
