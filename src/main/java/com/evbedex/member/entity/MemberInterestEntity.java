/*
 * Plain data holder for a member interest entry with four note fields and a point link; there is
 * no behavior beyond its public fields.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class MemberInterestEntity extends UFOBaseEntity {

	public String siteCd;
	public String cstmId;
	public String baseCd;
	public String baseNm;
	public long seq;
	
	public String notes1;	
	public String notes2;
	public String notes3;
	public String notes4;
	public String pointFl;
	public long pointSeq;
	
	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
}
