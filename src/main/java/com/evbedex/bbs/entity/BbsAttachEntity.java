/*
 * Holds one attachment's data as public fields with no methods: the siteCd, bbsCd, bbsSeq and seq
 * values that tie it to a post, then the file's extension, size, path, name and type, plus notes
 * and registration data.
 */
package com.evbedex.bbs.entity;

import com.evbedex.common.base.UFOBaseEntity;

/**
 * 문서첨부 entity class
 *
 */
public class BbsAttachEntity extends UFOBaseEntity {
	
	public String siteCd;
    public String bbsCd;
    public long bbsSeq;
    public int seq;
    
    public String fileExt; // 파일구분 [FileVO.FILE_EXT]
    public long fileSize;
    public String filePath;
    public String fileNm;
    
    public String fileTp; // 파일구분 [FileVO.FILE_TP]
    
    public String notes1;        // 비고1 
    public String notes2;        // 비고2
    
    public String newFl;        // 신규여부 
    public String regDate;        // 등록일자 
    public String regTime;        // 등록시간 
    
    public String fstRegDate;
    public String regId;
}
