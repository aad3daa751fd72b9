/*
 * Holds one category record as public fields: site and category codes, names and description,
 * group and sub-group codes, flags, contents with an attachment path, value, status, and
 * registration and modification stamps.
 */
package com.evbedex.base.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class CategoryInfoEntity extends UFOBaseEntity {

	public String siteCd;
	public String catCd;
	public String cd;
	public String catNm;
	public String catDesc;
	public String groupCd;
	public String subGrpCd;
	public String subItemFl;
	public String totMgtFl;
	public String cdNm;
	public String contents;
	public String attachPath;
	public String useFl;
	public String value;
	public String nm;
	public String status;
	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
}
