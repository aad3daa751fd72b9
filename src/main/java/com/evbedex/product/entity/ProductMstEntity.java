/*
 * Carries one product master record as public fields: product, language, brand and site codes,
 * names in several languages, volume and unit data, prices, flags, several sets of image names,
 * notes and audit fields. Fields are written directly. Most of them have getters. Setters exist
 * only for bestIconFl, newIconFl, prdtDescSmry and prdtNmKor.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class ProductMstEntity extends UFOBaseEntity{
	public String prdtCd;          // 상품코드
	public String langCd;          // 언어코드
	public String brandCd; 	    // 브랜드코드
	public String siteCd;          // 사이트코드
	public String prdtNm;          // 상품명
	public String prdtNmEng;       // 상품명_영문
	public String prdtVol;         // 상품용량
	public String prdtDesc;        // 상품설명
	public String usage;           // 사용법
	public String relInfo;         // 관련정보
	/**
	 * selPrc is a long and so starts at 0, whereas purPrc and refPrc are Strings that start as
	 * null and must be parsed before any arithmetic with selPrc.
	 */
	public long   selPrc;          // 판매가
	public String purPrc;          // 구매가
	public String mgtPrdtCd;       // 관리상품코드
	public String fstPdtDate;      // 최초제조일
	public String pdtFl;           // 제조유무
	public String refllFl;         // 리필유무
	public String prblItem;        // 알르기 유발물질
	public String webDispFl;       // 웹디스플레이 여부
	public String useFl;           // 사용유무
	public String lPrdtImg;        // 큰 제품이미지
	public String mPrdtImg;        // 중간크기 제품이미지
	public String sPrdtImg;        // 작은크기 제품이미지
	public String lTxtImg;         // 큰 텍스트이미지명
	public String mTxtImg;         // 중간크기 텍스트이미지
	public String sTxtImg;         // 작은크기 텍스트이미지
	public String descImg;         // 설명이미지
	public String notes1;          // 비고
	public String notes2;          // 비고2
	public String notes3;          // 비고3
	public String notes4;          // 비고4
	public String regDate;         // 등록일
	public String fncBrandNm;      // 관리브랜드명
	public String fstRegDate;      // 최초등록일
	public String regId;           // 등록자 ID
	public String fnlModDate;      // 수정일
	public String modId;           // 수정자ID
	public String oneLnDesc;       // 한줄설명
	public String ordSeq;          // 노출순서
	public String prdtDescSmry;           // 상품설명요약
	public String prdtNmKor;              // 상품명_국문
	/**
	 * cd is the only field in this class given an initial value, so a new instance already returns
	 * "SAP" from getCd while every other String field stays null until assigned.
	 */
	public String cd = "SAP";             // 코드
	
	
	public String volUnit;             // 용량단위
	public String refPrc;              // 참가격
	public String saleUnit;            // 판매단위
	public String packUnit;            // 포장단위
	/**
	 * The o- and i-prefixed names form two more large, medium and small image sets alongside
	 * lPrdtImg, mPrdtImg and sPrdtImg, each with its own getter further down.
	 */
	public String olPrdtImg;           // O 큰 제품이미지
	public String omPrdtImg;           // O 중간크기 제품이미지
	public String osPrdtImg;           // O 작은크기 제품이미지
	public String ilPrdtImg;           // 임신큰 제품이미지
	public String imPrdtImg;           // 임신중간크기 제품이미지
	public String isPrdtImg;           // 임신작은크기 제품이미지
	public String hotIconFl;           // hot icon 여부
	public String bestIconFl;          // best icon 여부
	public String newIconFl;            // new icon 여부
	
	/**
	 * typeCd and saleRoute have neither getter nor setter here, so they are read and written only
	 * through the public fields.
	 */
	public String typeCd;			// 타입코드
	public String saleRoute;		// 판매경로
	

	/**
	 * This getter and setter pair, and the one for newIconFl, let bean-style binding write these
	 * flags; hotIconFl above has only a getter and must be set through its field.
	 */
	public String getBestIconFl() {
		return bestIconFl;
	}
	public void setBestIconFl(String bestIconFl) {
		this.bestIconFl = bestIconFl;
	}
	public String getNewIconFl() {
		return newIconFl;
	}
	public void setNewIconFl(String newIconFl) {
		this.newIconFl = newIconFl;
	}
	public String getHotIconFl() {
		return hotIconFl;
	}

	public String getCd() {
		return cd;
	}

	public String getVolUnit() {
		return volUnit;
	}
	public String getRefPrc() {
		return refPrc;
	}
	public String getSaleUnit() {
		return saleUnit;
	}
	public String getPackUnit() {
		return packUnit;
	}
	public String getOlPrdtImg() {
		return olPrdtImg;
	}
	public String getOmPrdtImg() {
		return omPrdtImg;
	}
	public String getOsPrdtImg() {
		return osPrdtImg;
	}
	public String getIlPrdtImg() {
		return ilPrdtImg;
	}
	public String getImPrdtImg() {
		return imPrdtImg;
	}
	public String getIsPrdtImg() {
		return isPrdtImg;
	}
	public String getPrdtCd() {
		return prdtCd;
	}

	public String getLangCd() {
		return langCd;
	}
	public String getBrandCd() {
		return brandCd;
	}
	public String getSiteCd() {
		return siteCd;
	}
	public String getPrdtNm() {
		return prdtNm;
	}
	public String getPrdtNmEng() {
		return prdtNmEng;
	}
	public String getPrdtVol() {
		return prdtVol;
	}
	public String getPrdtDesc() {
		return prdtDesc;
	}
	public String getUsage() {
		return usage;
	}
	public String getRelInfo() {
		return relInfo;
	}
	public long getSelPrc() {
		return selPrc;
	}
	public String getPurPrc() {
		return purPrc;
	}
	public String getMgtPrdtCd() {
		return mgtPrdtCd;
	}
	public String getFstPdtDate() {
		return fstPdtDate;
	}
	public String getPdtFl() {
		return pdtFl;
	}
	public String getRefllFl() {
		return refllFl;
	}
	public String getPrblItem() {
		return prblItem;
	}
	public String getWebDispFl() {
		return webDispFl;
	}
	public String getUseFl() {
		return useFl;
	}
	/**
	 * The lowercase letter after "get" gives the JavaBeans property name lPrdtImg, not LPrdtImg;
	 * the m and s image and text getters below follow the same pattern.
	 */
	public String getlPrdtImg() {
		return lPrdtImg;
	}
	public String getmPrdtImg() {
		return mPrdtImg;
	}
	public String getsPrdtImg() {
		return sPrdtImg;
	}
	public String getlTxtImg() {
		return lTxtImg;
	}
	public String getmTxtImg() {
		return mTxtImg;
	}
	public String getsTxtImg() {
		return sTxtImg;
	}
	public String getDescImg() {
		return descImg;
	}
	public String getNotes1() {
		return notes1;
	}
	public String getNotes2() {
		return notes2;
	}
	public String getNotes3() {
		return notes3;
	}
	public String getNotes4() {
		return notes4;
	}
	public String getRegDate() {
		return regDate;
	}
	public String getFncBrandNm() {
		return fncBrandNm;
	}

	public String getFstRegDate() {
		return fstRegDate;
	}
	public String getRegId() {
		return regId;
	}
	public String getFnlModDate() {
		return fnlModDate;
	}
	public String getModId() {
		return modId;
	}
	public String getOneLnDesc() {
		return oneLnDesc;
	}
	/**
	 * ordSeq is a String, so sorting on it compares text, where "10" comes before "9", unless
	 * callers convert it to a number first.
	 */
	public String getOrdSeq() {
		return ordSeq;
	}

	public String getPrdtDescSmry() {
		return prdtDescSmry;
	}

	public void setPrdtDescSmry(String prdtDescSmry) {
		this.prdtDescSmry = prdtDescSmry;
	}
	public String getPrdtNmKor() {
		return prdtNmKor;
	}

	public void setPrdtNmKor(String prdtNmKor) {
		this.prdtNmKor = prdtNmKor;
	}

}
