package com.evbedex.paperweight.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 재고관리항목(원단)과 연결된 원지 (UPWT02MT)
 */
public class PaperEntity extends UFOBaseEntity {
	public String paperCd;         // 원지코드
}
