/*
 * Carries one post record as public fields. brandNm alone also has a setter, which writes the same
 * field that direct access does.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

import java.util.Vector;

public class PostScriptEntity extends UFOBaseEntity {
	public String siteCd;
	public long seq;
	public String prdtCd;
	public String prdtNm;
	public String prdtSiteCd;
	public String title;
	public String contents;
	public String cstmId;
	public String cstmNm;
	public int readCnt;
	public int recomCnt;
	/**
	 * prdAvgScore is a double and readCnt and recomCnt are ints, all 0 until set.
	 */
	public double prdAvgScore;
	public String dispFl;
	public String pswd;
	public String pointFl;
	public long pointSeq;
	public String delFl;
	public String delDate;
	public String ip; 
	public String notes1; 
	public String notes2; 
	public String cdnFl; 
	public String prdtDesc; 
	public String lPrdtImg; 
	public String mPrdtImg; 
	public String sPrdtImg; 
	public String lTxtImg; 
	public String mTxtImg; 
	public String sTxtImg;
	public String descImg;
	public String brandCd; 
	public String brandNm; 
	public String newFl; 
	public String regDate; 
	/**
	 * comtVt and attachVt are raw Vectors that start as null, so callers must create them before
	 * adding, and must cast each element on reading since no element type is fixed.
	 */
	public Vector comtVt;
	public Vector attachVt;
	public String regGrade; 
	public String fstRegDate; 
	public String regId; 
	public String fnlModDate; 
	public String modId;

	public String bestFl;
	public String gnrt;
	public String skinTp;
	public String skinTrb;

	public String mobileFl;
	
	public void setBrandNm(String brandNm) {
		this.brandNm = brandNm;
	}
}
