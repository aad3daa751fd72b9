/*
 * Holds one code row as public fields: the group and its parent group, level, code and name with a
 * parent code, four note fields, value, use and sub-group flags, sort order, and audit stamps.
 */
package com.evbedex.base.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class BaseCodeEntity extends UFOBaseEntity {

	public String groupCd;
	public String groupNm;
	public String uppGroupCd;
	public String uppGroupNm;
	public int lev;
	public String notes;
	public String cd;
	public String nm;
	public String uppCd;
	public String notes1;
	public String notes2;
	public String notes3;
	public String notes4;
	public String value;
	public String useFl;
	public String subGroupFl;
	public int orderBy;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
}
