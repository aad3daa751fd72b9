/*
 * Holds one board's configuration as public fields with no methods: name and description, four
 * authority levels, reply, comment and attachment flags, the table names for posts, comments,
 * files and recommendations, paging, image paths, a period of use and registration data. Every
 * value is stored as given, with no checks.
 */
package com.evbedex.bbs.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 게시판기본 entity class
 *
 */
public class BbsInfoEntity extends UFOBaseEntity {
	
	public String siteCd;
    public String bbsCd;
    public String bbsNm;
    public String bbsDesc;
    
    public String inqAuth; // 조회권한 [BbsInfo.USER_LEVEL]
    public String regAuth; // 등록권한 [BbsInfo.USER_LEVEL]
    public String modAuth; // 수정권한 [BbsInfo.USER_LEVEL]
    public String delAuth; // 삭제권한 [BbsInfo.USER_LEVEL]
    
    public String replyFl;        // 답글사용여부 
    public String comtFl; // 덧글사용여부
    public String attachFl; // 문서첨부여부

    // 기본 테이블 정보
    public String mainTblNm;
    public String comtTblNm;
    public String fileTblNm;
    public String recmTblNm;
    
    /**
     * pageSize is the only int setting here, so an unset board reads 0 rather than null, unlike
     * the String settings around it.
     */
    public int pageSize;
    public String attachPath;
    public String lTitleImg;
    public String sTitleImg;
    public String themeImg1;
    public String themeImg2;
    public String themeImg3;
    public String themeImg4;   
    
    public String adminId;        // 관리자ID 
    
    /**
     * useFl and the two use dates are plain Strings, so this class neither parses the dates nor
     * checks that the start comes before the end.
     */
    public String useFl; // 사용여부
    public String useStDate; // 사용시작일자
    public String useEndDate; // 사용종료일자
    
    public String fstRegDate; // 등록일시
    public String regId; // 등록자ID
    public String fnlModDate; // 수정일시
    public String modId; // 수정자ID
    
    
    public String listURL;
    
    public String viewURL;
    
    public String prdtCd;
    
    public String prdtFl; 
    
    public String prdtTblNm; 
}
