package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class ProductFromErpEntity extends UFOBaseEntity {
	/**
	 * Changing this value makes instances serialised before the change unreadable.
	 */
	private static final long serialVersionUID = 5642563755537780627L;
	
	public String prdCd;		//상품코드
	public String brandNm;		//브랜드명
	public String prdNm;		//상품명
	public String prdEngNm;		//영어명
	public String prdStatCd;	//상품상태코드
	public String prdVol;		//상품용량
	public String volUnit;		//용량단위
	/**
	 * The prices are longs and read 0 when unset; the dates are Strings.
	 */
	public long stdUnitPrc;		//표준단가
	public long supprc;			//Web공급가
	public String updDate;		//수정일자
	public String regDate;		//등록일자
	public String origin;		//Origin

}
