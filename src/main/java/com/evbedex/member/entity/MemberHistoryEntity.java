/*
 * Plain data holder for a member history row with leave details and grade, as public fields only.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class MemberHistoryEntity extends UFOBaseEntity {

	public String siteCd;
	public long seq;
	public String cstmId;
	public String cstmNm;
	
	public String reslNo1;
	public String reslNo2;
	public String leaveDate;
	public String leaveRsnCd;
	public String leaveRsn;
	public String expelFl;
	
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
	public String gradeCd;
	public String gradeNm;
	/**
	 * Numeric, so it reads 0 when never set, unlike the String fields, which stay null.
	 */
	public long uCstmId;
}
