/*
 * Data holder for a member's reply to an additional question item, with a use flag and an int
 * orderBy that reads 0 when unset; it has public fields only and no behavior.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class MemberSubEntity extends UFOBaseEntity {

	public String siteCd;
	public String cstmId;
	public String addItem;
	
	public String qustNm;
	public String qustCat;
	public String qustDesc;
	public String baseCd;
	public String replyVal;
	public String useFl;
	
	public String notes;
	public String notes1;
	public String notes2;
	public int orderBy;
	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
}
