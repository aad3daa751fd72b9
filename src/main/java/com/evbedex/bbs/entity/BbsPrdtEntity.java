package com.evbedex.bbs.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * Carries the same siteCd, bbsCd and bbsSeq fields as BbsMainEntity, plus a product's name and
 * images. All fields are public and unchecked.
 */
public class BbsPrdtEntity  extends UFOBaseEntity {
   
	// 기본 테이블 정보
    public String siteCd; // 사이트구분 [ComcodeVO.SITE_CD]
    public String bbsCd; // 게시판구분 [BbsVO]
    public long bbsSeq; // 게시판번호
    public String prdtCd; // 상품코드
    public String prdtNm; // 상품명
    
    public String lPrdtImg; // 큰이미지
    public String mPrdtImg; // 중간이미지
    public String sPrdtImg; // 작은이미지

    public String lTxtImg; // 큰세로이미지
    public String mTxtImg; // 중간세로이미지
    public String sTxtImg; // 작은세로이미지

    public String descImg;        // 상세이미지 

    public String notes; // 비고
    
    public String regDate; // 등록일자
    public String fstRegDate; // 최초등록일시
    public String regId; // 등록자ID
}
