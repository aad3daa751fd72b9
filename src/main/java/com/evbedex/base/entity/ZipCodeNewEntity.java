package com.evbedex.base.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 신규우편번호 Entity
 *
 * <pre>
 * - DB 테이블에서 조회한 신규우편번호 로우(Row) 한건
 * </pre>
 */

public class ZipCodeNewEntity extends UFOBaseEntity {

	/**
	 * Names match the column aliases in the ZIPCODE_NEW query; roadAddr is built there, not read
	 * from a column.
	 */
	public String zipCode;
	public String seq;
	public String siDo;
	public String siGunGu;
	public String roadNm;
	public String grndUdrgScCd;
	public String strcMainNo;
	public String strcDetaNo;
	public String stttTwnmNm;
	public String strcNm;
	public String strcAstrNoCd;
	public String roadAddr;
}
