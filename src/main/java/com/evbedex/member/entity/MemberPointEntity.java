/*
 * Data holder for a member point entry with cancellation and return flags. point and addCnt are
 * ints, so unset values read 0, and nothing here rejects a negative point.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class MemberPointEntity extends UFOBaseEntity {
	
	public String siteCd;
	public String cstmId;
	public long seq;
	
	public String pointCd;
	public String pointNm;
	public int point;
	public String pointDate;
	public String retnFl; 
	public String retnDesc;
	
	public String cnclFl;
	public String cnclDate;
	public int addCnt;
	
	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
}
