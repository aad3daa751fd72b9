/*
 * Data holder whose public fields describe one point record: codes, a count, the point value, its
 * flags and registration data.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class PointInfoEntity extends UFOBaseEntity {

	public String siteCd;
	public String pointCd;
	public String catCd;
	public String subCd;
	public int count;
	
	public String pointNm;
	public int point;
	public String pointDesc;
	public String retnFl;
	public String useFl;
	public String notes;
	
	public String regId;
	public String regDate;
}
