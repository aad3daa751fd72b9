/*
 * Data holder for a site's member management settings with ten table-name slots; its only logic is
 * isSync, which reads syncFl.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class MemberMgmtEntity extends UFOBaseEntity {

	public String siteCd;
	public String siteNm;
	
	public String tableNm1;
	public String tableNm2;
	public String tableNm3;
	public String tableNm4;
	public String tableNm5;
	public String tableNm6;
	public String tableNm7;
	public String tableNm8;
	public String tableNm9;
	public String tableNm10;
	
	public String etcDesc;
	public String notes;
	public String syncFl;
	
	public String status;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;	
	
	/**
	 * Case-insensitive: "Y" or "y" gives true, while null, empty or any other value gives false,
	 * since equalsIgnoreCase on null returns false.
	 */
	public boolean isSync(){
		
		if ( "Y".equalsIgnoreCase(syncFl) ){
			return true;
		} else {
			return false;
		}
	}
}
