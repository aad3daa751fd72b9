/*
 * Plain data holder for a bad-member entry: type, status and reason codes, their display names,
 * and registration info, all as public fields with no behavior.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class BadMemberEntity extends UFOBaseEntity {

	public String cstmId;
	public long badSeq;
	
	public String badTypeCd;
	public String badStat;
	public String clsRsnCd;
	public String fstRegDate;
	public String regId;
	public long screenNo;
	public String badTypeNm;
	public String badStatNm;
	public String clsRsnNm;
	public String cstmNm;
	public String regNm;
}
