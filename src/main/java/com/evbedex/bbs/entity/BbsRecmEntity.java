package com.evbedex.bbs.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 게시판 추천 entity class
 * 
 */
public class BbsRecmEntity  extends UFOBaseEntity {
	
	public String siteCd; // 사이트구분 [ComcodeVO.SITE_CD]
    public String bbsCd; // 게시판구분 [BbsVO]
    public long bbsSeq; // 게시판번호
    /**
     * recmId and regId are separate fields, and nothing in this class keeps them equal.
     */
    public String recmId; // 추천자ID [MemberVO]
    
    public String regDate; // 등록일자
    public String regTime; // 등록시간
    public String regGrade; // 등록자 등급[MemberVO]
    
    public String fstRegDate; // 최초등록일시
    public String regId; // 등록자ID
}
