/*
 * Holds one board post as public fields. Many fields also have plain get/set methods that read or
 * write that same field with no checks or conversion. The fields fall into groups: the siteCd,
 * bbsCd and bbsSeq keys, the text and counters, reply nesting, flags, registration data, display
 * settings, mobile variants and medal counts. Comments, files, products and medals are carried as
 * raw Vectors whose element types are not declared here. Numeric fields start at 0 and object
 * fields at null until set, so an unset count reads the same as a real zero.
 */
package com.evbedex.bbs.entity;

import com.evbedex.common.base.UFOBaseEntity;

import java.util.Vector;

/**
 * Public fields and accessors reach the same state, so a value written one way is seen the other
 * way.
 */
public class BbsMainEntity  extends UFOBaseEntity {
	// 기본 테이블 정보
    public long rowNo;
    /**
     * prevSeq and nextSeq, like rowNo, are plain longs with no link to bbsSeq in this class;
     * whatever fills them decides their meaning, and an unfilled one reads 0.
     */
    public long prevSeq;
    public long nextSeq;

    public String siteCd; // 사이트구분 [ComcodeVO.SITE_CD]
    public String bbsCd; // 게시판구분 [BbsVO]
    public long bbsSeq; // 게시판번호
    public String tpCd;   // 공통코드 [TYPE]
    public String title; // 제목
    public String subTitle;
    public String contents; // 내용
    
    public String cstmId; // 정보제공자ID
    public String cstmNm; // 정보제공자
    
    /**
     * Both counters are stored as given; nothing in this class increments them or keeps them
     * non-negative.
     */
    public int readCnt; // 조회수
    public int recomCnt; // 추천수
        
    /**
     * uppBbsSeq and replyLv are stored independently; this class neither relates uppBbsSeq to
     * bbsSeq nor bounds replyLv.
     */
    public long uppBbsSeq;           //재레벨의 시퀀스번호
    public int replyLv;
    
    public String noticeFl; // 공지 여부
    public String openFl; // 공개여부
    public String attachFl; // 첨부여부
    public String pswd; // 비밀번호
    
    public String notes1; // 비고1
    public String notes2; // 비고2
    public String notes3; // 비고3
    public String notes4; // 비고4
    
	public String fileTp; // 파일타입
	public String newFl; // 신규여부
	public String regDate; // 등록일자
	public String regTime; // 등록시간
        
    /**
     * comtVt and fileVt are raw Vectors, so their elements come back as Object and callers must
     * cast them. The getters and setters pass the same Vector instance along, so a change made
     * through one holder of it is seen by every other.
     */
    public Vector comtVt;
    public Vector fileVt;
    
    /**
     * comtCnt and fileCnt are separate ints, not computed from comtVt.size() or fileVt.size(). For
     * example, setComtCnt(3) with an empty comtVt leaves the count at 3 and the Vector empty.
     */
    public int comtCnt;
	public int fileCnt;
		   	    	
	public String regGrade; // 등록자 등급[MemberVO]
    public String fstRegDate; // 최초등록일시
    public String regId; // 등록자ID
    public String fnlModDate; // 수정일시
    public String modId; // 수정자ID
    
    public String contentsURL; // 파일다운로드 URL
    
    // 날짜 정보
    public String year;
    public String month;
    public String day;
        
    // 이미지 정보
    public String thumbnailImg; // 썸네일
    public String mainImg; // 주목 이미지
    public String repDispFl; // 리스트생성시 이미지 우선순위
      
    // 기본 활용정보
    public String dispTpCd; // 전시그룹구분코드 [DisplayGroupVO]
    public String dispFl; // 전시그룹여부
    /**
     * dispStDate and dispEndDate are plain Strings, so this class neither parses them nor compares
     * them with each other.
     */
    public String dispStDate; // 전시시작일자
    public String dispEndDate; // 전시종료일자
    public String state;
    public String subContents;                               
    
    public String userNickNm;        // 회원닉네임 [MemberVO] 
    
    /**
     * dgroupNm has no accessor and is reached only through the public field.
     */
    public String dgroupNm; // 추가 전시그룹명 


    /**
     * ip has a getter, getIp, but no setter, so it is filled by assigning the public field
     * directly.
     */
    public String ip;
    
    public Vector getComtVt() { return comtVt; }
    public void setComtVt(Vector comtVt) { this.comtVt = comtVt; }
    /**
     * setRegId is declared here, apart from getRegId further down; both act on the same regId
     * field.
     */
    public void setRegId(String regId) { this.regId = regId; }

    
    /**
     * Like dgroupNm, prdtVt and prdtCnt have no accessors, and prdtCnt is not derived from the
     * size of prdtVt.
     */
    public Vector prdtVt;
    
    public int prdtCnt;
    
    /**
     * cmtCnt is a String and is separate from the int comtCnt above; setting one leaves the other
     * unchanged.
     */
    public String cmtCnt; // 댓글수 총 추가
    
    /**
     * The three medal counts default to 0 and are never summed or compared with bbsMedalList in
     * this class.
     */
    public int goldCnt; // 금메달 총 추가
    public int silverCnt; // 은메달 총 추가
    public int bronzeCnt; // 동메달 총 추가
    
    public String medalCd;
    
    public Vector bbsMedalList;
    
    /**
     * These accessors are spelled with Lsit, so code that maps properties by JavaBeans naming sees
     * a property named bbsMedalLsit while the field is bbsMedalList. Both accessors pass the same
     * Vector reference through.
     */
    public Vector getBbsMedalLsit() { return bbsMedalList; }
    public void setBbsMedalLsit(Vector bbsMedalList) { this.bbsMedalList = bbsMedalList; }
    
    public String getMedalCd() { return medalCd; }
    public void setMedalCd(String medalCd) { this.medalCd = medalCd; }
    
    public int getGoldCnt() { return goldCnt; }
    public void setGoldCnt(int goldCnt) { this.goldCnt = goldCnt; }
    
    /**
     * Under JavaBeans naming this pair forms a property called siverCnt, backed by the silverCnt
     * field.
     */
    public int getSiverCnt() { return silverCnt; }
    public void setSiverCnt(int silverCnt) { this.silverCnt = silverCnt; }
    
    public int getBronzeCnt() { return bronzeCnt; }
    public void setBronzeCnt(int bronzeCnt) { this.bronzeCnt = bronzeCnt; }
    
    /**
     * The comment count is returned and stored as a String, so a caller that needs a number must
     * parse it, and it gets null when the count was never set.
     */
    public String getCmtCnt() { return cmtCnt; }
    public void setCmtCnt(String cmtCnt) { this.cmtCnt = cmtCnt;}
    
    /**
     * The six mobile fields are independent Strings; nothing here falls back to thumbnailImg,
     * mainImg or contents when one of them is null.
     */
    public String mobileThumbImg;
    public String mobileImg;
    public String mobileImg2;
    public String mobileContents;
    public String mobileNotes;
    public String mobileDispFl;
        
	public String getMobileThumbImg() {
		return mobileThumbImg;
	}
	public void setMobileThumbImg(String mobileThumbImg) {
		this.mobileThumbImg = mobileThumbImg;
	}
	public String getMobileContents() {
		return mobileContents;
	}
	public void setMobileContents(String mobileContents) {
		this.mobileContents = mobileContents;
	}
	public String getMobileDispFl() {
		return mobileDispFl;
	}
	public void setMobileDispFl(String mobileDispFl) {
		this.mobileDispFl = mobileDispFl;
	}
	public String getMobileImg() {
		return mobileImg;
	}
	public void setMobileImg(String mobileImg) {
		this.mobileImg = mobileImg;
	}
	public String getMobileImg2() {
		return mobileImg2;
	}
	public void setMobileImg2(String mobileImg2) {
		this.mobileImg2 = mobileImg2;
	}
	public String getMobileNotes() {
		return mobileNotes;
	}
	public void setMobileNotes(String mobileNotes) {
		this.mobileNotes = mobileNotes;
	}
	/**
	 * From here on, each getter returns its field and each setter overwrites it, with no null
	 * checks, trimming or defaulting.
	 */
	public long getRowNo() {
		return rowNo;
	}
	public void setRowNo(long rowNo) {
		this.rowNo = rowNo;
	}
	public long getPrevSeq() {
		return prevSeq;
	}
	public void setPrevSeq(long prevSeq) {
		this.prevSeq = prevSeq;
	}
	public long getNextSeq() {
		return nextSeq;
	}
	public void setNextSeq(long nextSeq) {
		this.nextSeq = nextSeq;
	}
	public String getSiteCd() {
		return siteCd;
	}
	public void setSiteCd(String siteCd) {
		this.siteCd = siteCd;
	}
	public String getBbsCd() {
		return bbsCd;
	}
	public void setBbsCd(String bbsCd) {
		this.bbsCd = bbsCd;
	}
	public long getBbsSeq() {
		return bbsSeq;
	}
	public void setBbsSeq(long bbsSeq) {
		this.bbsSeq = bbsSeq;
	}
	public String getTpCd() {
		return tpCd;
	}
	public void setTpCd(String tpCd) {
		this.tpCd = tpCd;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getCstmId() {
		return cstmId;
	}
	public void setCstmId(String cstmId) {
		this.cstmId = cstmId;
	}
	public String getCstmNm() {
		return cstmNm;
	}
	public void setCstmNm(String cstmNm) {
		this.cstmNm = cstmNm;
	}
	public int getReadCnt() {
		return readCnt;
	}
	public void setReadCnt(int readCnt) {
		this.readCnt = readCnt;
	}
	public int getRecomCnt() {
		return recomCnt;
	}
	public void setRecomCnt(int recomCnt) {
		this.recomCnt = recomCnt;
	}
	public long getUppBbsSeq() {
		return uppBbsSeq;
	}
	public void setUppBbsSeq(long uppBbsSeq) {
		this.uppBbsSeq = uppBbsSeq;
	}
	public int getReplyLv() {
		return replyLv;
	}
	public void setReplyLv(int replyLv) {
		this.replyLv = replyLv;
	}
	public String getNoticeFl() {
		return noticeFl;
	}
	public void setNoticeFl(String noticeFl) {
		this.noticeFl = noticeFl;
	}
	public String getOpenFl() {
		return openFl;
	}
	public void setOpenFl(String openFl) {
		this.openFl = openFl;
	}
	public String getAttachFl() {
		return attachFl;
	}
	public void setAttachFl(String attachFl) {
		this.attachFl = attachFl;
	}
	public String getPswd() {
		return pswd;
	}
	public void setPswd(String pswd) {
		this.pswd = pswd;
	}
	public String getNotes1() {
		return notes1;
	}
	public void setNotes1(String notes1) {
		this.notes1 = notes1;
	}
	public String getNotes2() {
		return notes2;
	}
	public void setNotes2(String notes2) {
		this.notes2 = notes2;
	}
	public String getNotes3() {
		return notes3;
	}
	public void setNotes3(String notes3) {
		this.notes3 = notes3;
	}
	public String getNotes4() {
		return notes4;
	}
	public void setNotes4(String notes4) {
		this.notes4 = notes4;
	}
	public String getFileTp() {
		return fileTp;
	}
	public void setFileTp(String fileTp) {
		this.fileTp = fileTp;
	}
	public String getNewFl() {
		return newFl;
	}
	public void setNewFl(String newFl) {
		this.newFl = newFl;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getRegTime() {
		return regTime;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	/**
	 * Returns the held Vector itself rather than a copy, so adding to the result changes this
	 * entity's file list.
	 */
	public Vector getFileVt() {
		return fileVt;
	}
	public void setFileVt(Vector fileVt) {
		this.fileVt = fileVt;
	}
	public int getComtCnt() {
		return comtCnt;
	}
	public void setComtCnt(int comtCnt) {
		this.comtCnt = comtCnt;
	}
	public int getFileCnt() {
		return fileCnt;
	}
	public void setFileCnt(int fileCnt) {
		this.fileCnt = fileCnt;
	}
	public String getRegGrade() {
		return regGrade;
	}
	public void setRegGrade(String regGrade) {
		this.regGrade = regGrade;
	}
	public String getFstRegDate() {
		return fstRegDate;
	}
	public void setFstRegDate(String fstRegDate) {
		this.fstRegDate = fstRegDate;
	}
	/**
	 * getRegId has no setter next to it; the matching setter is setRegId, declared near getComtVt.
	 */
	public String getRegId() {
		return regId;
	}
	public String getFnlModDate() {
		return fnlModDate;
	}
	public void setFnlModDate(String fnlModDate) {
		this.fnlModDate = fnlModDate;
	}
	public String getModId() {
		return modId;
	}
	public void setModId(String modId) {
		this.modId = modId;
	}
	public String getContentsURL() {
		return contentsURL;
	}
	public void setContentsURL(String contentsURL) {
		this.contentsURL = contentsURL;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getThumbnailImg() {
		return thumbnailImg;
	}
	public void setThumbnailImg(String thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}
	public String getMainImg() {
		return mainImg;
	}
	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}
	public String getRepDispFl() {
		return repDispFl;
	}
	public void setRepDispFl(String repDispFl) {
		this.repDispFl = repDispFl;
	}
	public String getDispTpCd() {
		return dispTpCd;
	}
	public void setDispTpCd(String dispTpCd) {
		this.dispTpCd = dispTpCd;
	}
	public String getDispFl() {
		return dispFl;
	}
	public void setDispFl(String dispFl) {
		this.dispFl = dispFl;
	}
	public String getDispStDate() {
		return dispStDate;
	}
	public void setDispStDate(String dispStDate) {
		this.dispStDate = dispStDate;
	}
	public String getDispEndDate() {
		return dispEndDate;
	}
	public void setDispEndDate(String dispEndDate) {
		this.dispEndDate = dispEndDate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSubContents() {
		return subContents;
	}
	public void setSubContents(String subContents) {
		this.subContents = subContents;
	}
	public String getUserNickNm() {
		return userNickNm;
	}
	public void setUserNickNm(String userNickNm) {
		this.userNickNm = userNickNm;
	}
	public String getIp() {
		return ip;
	}
    
}
