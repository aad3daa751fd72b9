package com.evbedex.paperweight.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 재고관리항목(원단)과 연결된 제품 (UPWT03MT, UPWT04DT)
 */
public class ProductEntity extends UFOBaseEntity {
	public String prdtCd;          // 제품코드
	public String prdtNm;          // 제품명
}
