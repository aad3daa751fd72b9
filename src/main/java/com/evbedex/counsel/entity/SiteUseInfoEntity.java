/*
 * Holds one record as public fields on top of UFOBaseEntity, with no methods of its own, so
 * callers read and write the fields directly.
 */
package com.evbedex.counsel.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class SiteUseInfoEntity extends UFOBaseEntity {
	public String siteCd;
	public String cd;
	/**
	 * The only numeric field; every other field is a String, including the date and time fields.
	 */
	public long seq;
	public String cstmFl;
	public String cstmId;
	public String regNm;
	public String regEmail;
	public String title;
	public String contents;
	public String attachFile;
	public String emailReFl;
	public String replyFl;
	public String replyId;
	public String replyDate;
	public String reply;
	public String ip;
	public String recvFl;
	public String recvDate;
	public String notes;
	public String regDate;
	public String regTime;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;

	public String siteNm;
	public String nm;

	public String causeCd;
	public String reasonCd;
}
