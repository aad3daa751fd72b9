/*
 * Carries one member's registration at one site as public fields: identity, split email, grade,
 * consent flags and audit dates, plus two Vectors of additional items.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

import java.util.Vector;

/**
 * 사이트별 회원(가입) 정보
 */
public class SiteMemberEntity extends UFOBaseEntity {

	public String siteCd;
	public String siteNm;
	public String cstmId;
	public String cstmNm;
	public String sex;
	public String email1;
	public String email2;
	public String gradeCd;
	public String badFl;
	public String lastLoginDate;

	// 사이트별 수신동의(SMS, 메일, 우편)
	public String smsYn;
	public String mailYn;
	public String letterYn;

	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;

	// 회원 추가입력항목 정보, 사이트 추가입력항목 목록
	public Vector memAddInfo;
	public Vector addList;
}
