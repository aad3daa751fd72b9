package com.evbedex.common.base;

import com.evbedex.common.UFORequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Entity 의 기본 클래스. 컬럼과 같은 이름의 public 필드를 DAOHelper 가 채운다.
 */
public class UFOBaseEntity implements java.io.Serializable {

	public UFOBaseEntity() {
	}

	/**
	 * public 필드들을 같은 이름의 값으로 담은 UFORequest 를 돌려준다. null 필드는 담지 않는다.
	 */
	public UFORequest toRequest() {
		UFORequest info = new UFORequest();
		Field[] fields = getClass().getFields();
		try {
			for (int i = 0; i < fields.length; i++) {
				if (Modifier.isStatic(fields[i].getModifiers())) continue;
				Object value = fields[i].get(this);
				if (value != null) info.put(fields[i].getName(), String.valueOf(value));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return info;
	}
}
