/*
 * Data holder keyed by site and seq, holding a recipient email or mobile plus the IP, date and
 * time of registration and of receipt as separate strings.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class MemberPwdEntity extends UFOBaseEntity {

	public String siteCd;
	public String siteNm;
	public long seq;
	
	public String cstmId;
	public String recvEmail;
	public String recvMobile;
	
	public String regIp;	
	public String regDate;
	public String regTime;
	
	public String recvIp;
	public String recvDate;
	public String recvTime;
}
