package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class BrandTabMstEntity extends UFOBaseEntity {

	private static final long serialVersionUID = -5481748747601566375L;
	
	public long tabGroupSeq;	//탭그룹 ID
	public String brandCd;		//브랜드 코드
	public String brandNm;		//브랜드 이름
	public String siteCd;		//사이트 분류
	/**
	 * Capitalised, unlike brandLevel in BrandMstEntity; code that maps fields by name must use
	 * this exact spelling.
	 */
	public int BrandLevel;		//Level
	public String notes;		//참고사항
	public String postScptDspFl;	//후기게시판노출여부
	public String fstRegDate;		//최초등록일자
	public String regId;			//등록자
	public String fnlModDate;		//최종수정일자
	public String modId;			//수정자
	public String cdTp;				//항목구분
}
