package com.evbedex.bbs.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 게시판 덧글 entity class
 *
 */
public class BbsComtEntity extends UFOBaseEntity {
	
	public String siteCd; // 사이트구분 [ComcodeVO.SITE_CD]
	public String bbsCd; // 게시판구분 [BbsVO]
	public long bbsSeq; // 게시판번호
	public int seq; // 일련번호
	public String contents; // 덧글내용
	public int score;
	public String delFl; // 삭제여부
	public String delDate; // 삭제일자
	public String regNm; // 등록자명
	public String notes1; // 비고1
	public String notes2; // 비고2
	public String newFl; // 신규여부
	public String regDate; // 등록일자
	public String regTime; // 등록시간
	public String regGrade; // 등록자 등급[MemberVO]
	public String fstRegDate; // 등록일시
	public String regId; // 등록자ID [MemberVO]
	public String fnlModDate; // 수정일시
	public String modId; // 수정자ID [MemberVO]
	/**
	 * uppSeq is a long while seq is an int, so copying seq into uppSeq needs no cast, but the
	 * reverse does.
	 */
	public long uppSeq;           //재레벨의 시퀀스번호
	public int replyLv;           //레벨
	
    public String userNickNm;        // 회원닉네임 [MemberVO] 
    
//  추천수
    public long point1;
    public long point2;
    /**
     * This count is held as a String, unlike the numeric point fields, so arithmetic needs a parse
     * first. voteYcnt and voteNcnt are Strings too.
     */
    public String cmtCnt; // 댓글수 총 추가
    
    public String voteYcnt;
    public String voteNcnt;
    public String best;
}
