package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class BrandTabDtlEntity extends UFOBaseEntity {
	/**
	 * Changing this value makes instances serialised before the change unreadable.
	 */
	private static final long serialVersionUID = -611471699135515885L;

	public String brandCd;				//브랜드코드
	public String tabCd;				//탭코드
	public long tabGroupSeq;						//탭그룹 ID
	public String tabNm;				//탭이름
	/**
	 * A String, so sorting on it in Java is lexical: "10" comes before "9".
	 */
	public String orderBy;				//순서
	public String useFl;				//사용여부
	public String postScptFl;			//후기여부
	public String url;					//URL
	public String fstRegDate;			//최초등록일자
	public String regId;				//등록자
	public String fnlModDate;			//최종수정일자
	public String modId;				//수정자
	public String siteCd;				//사이트분류
}
