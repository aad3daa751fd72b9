/*
 * Holds one menu-to-program row as public fields: site, menu code, name and numeric level, program
 * code and name, use flag, status and audit stamps.
 */
package com.evbedex.base.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class SitePrgmEntity extends UFOBaseEntity {

	public String siteCd;
	public String menuCd;
	public String menuNm;
	public int menuLevel;
	public String prgmCd;
	public String prgmNm;
	public String useFl;
	public String status;
	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
}
