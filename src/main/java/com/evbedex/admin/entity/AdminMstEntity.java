package com.evbedex.admin.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 관리자 마스터 (UADM01MT)
 */
public class AdminMstEntity extends UFOBaseEntity {

	public String adminId;		/** 관리자 아이디 */
	public String adminNm;		/** 관리자 이름 */
	public String secPswd;		/** 암호화된 비밀번호 */
	public String email;		/** 이메일 */
	public String deptPhone;	/** 부서 전화번호 */
	public String mobile;		/** 휴대전화 */
	public String useFl;		/** 사용여부 (Y/N) */
	public String pwUpdDt;		/** 비밀번호 변경일자 (yyyyMMdd) */
}
