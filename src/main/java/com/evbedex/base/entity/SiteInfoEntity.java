/*
 * Holds one site record as public fields: code, local and English names, URLs, manager, support
 * and agency ids with their names, flags, type, sort order kept as a String, related URLs, audit
 * stamps and warRootPath.
 */
package com.evbedex.base.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class SiteInfoEntity extends UFOBaseEntity {

	public String siteCd;
	public String siteNm;
	public String siteEngNm;
	public String siteUrl;
	public String siteMngrId;
	public String siteMngrNm;
	public String siteSprtId;
	public String siteSprtNm;
	public String siteAgncId;
	public String siteAgncNm;
	public String familyFl;
	public String useFl;
	public String siteTp;
	public String orderBy;
	public String relUrl1;
	public String relUrl2;
	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
	public String warRootPath;
	public String prdtUrl;
}
