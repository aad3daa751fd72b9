/*
 * Holds one product-line record as public fields with read-only accessors, tying the line to its
 * parent line (uppLineCd, uppLineNm), its level, a representative product, image and text-image
 * names, flags and audit data. Values are written straight into the public fields, since the class
 * declares no setters, and read back through the getters or the fields.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class ProductLineEntity extends UFOBaseEntity{
	
	public String lineCd;				// 제품라인코드
	public String siteCd;				// 사이트코드
	public String lineCat;				// 라인구분
	
	public String lineNm;				// 제품라인명
	public String lineDesc;            // 제품라인설명
	public String uppLineCd;			// 상위제품라인코드
	public String uppLineNm;			// 상위제품라인명
	
	/**
	 * Being an int, lineLev is 0 on a new instance, so an unset level reads the same as level 0;
	 * orderBy and tabDetailCnt below behave the same way.
	 */
	public int lineLev;				// 제품라인레벨
	public String prdtCd;				// 해당라인상품코드
	public String prdtNm;				// 해당라인상품명
	public String lPrdtImg;			// 대제품이미지명
	public String mPrdtImg;			// 중제품이미지명
	public String sPrdtImg;			// 소제품이미지명
	
	public String lTxtImg;				// 대텍스트이미지명
	public String mTxtImg;				// 중텍스트이미지명
	public String sTxtImg;				// 소텍스트이미지명
	
	public String descImg;				// 설명이미지명
	public String brandCd;				// 브랜드코드
	public String titleImg;			// 제목이미지
	
	public String addImg1;				// 추가이미지명1
	public String addImg2;				// 추가이미지명2
	public String notes;				// 비고
	
	public String useFl;				// 사용여부
	public int orderBy;				// 순서
	public String regDate;				// 등록일자
	public String fstRegDate;			// 최초등록일
	public String regId;				// 등록자ID
	public String fnlModDate;			// 최종변경일
	
	public String modId;				// 변경자ID
	public String webDispFl;			// 웹노출여부
	public String oneLnDesc;			// 한줄설명
	public String tabUseFl;            // 탭UI 사용여부
	public int tabDetailCnt;			// 탭상세화면 갯수
	public String notes1;
	public String notes2;
	public String notes3;
	public String notes4;
	/**
	 * This class declares no getter for cateCd, so code that reads properties only through getters
	 * gets nothing for it; it is reached through the public field.
	 */
	public String cateCd;
	
	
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
	public String getLineCd() {
		return lineCd;
	}
	public String getSiteCd() {
		return siteCd;
	}
	public String getLineCat() {
		return lineCat;
	}
	public String getLineNm() {
		return lineNm;
	}
	public String getLineDesc() {
		return lineDesc;
	}
	public String getUppLineCd() {
		return uppLineCd;
	}
	public String getUppLineNm() {
		return uppLineNm;
	}
	public int getLineLev() {
		return lineLev;
	}
	public String getPrdtCd() {
		return prdtCd;
	}
	public String getPrdtNm() {
		return prdtNm;
	}
	/**
	 * The lowercase letter after "get" follows JavaBeans naming, so this getter maps to the
	 * property lPrdtImg; a getter named getLPrdtImg would map to LPrdtImg instead. The m and s
	 * image and text getters below follow the same pattern.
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
	public String getBrandCd() {
		return brandCd;
	}
	public String getTitleImg() {
		return titleImg;
	}
	public String getAddImg1() {
		return addImg1;
	}
	public String getAddImg2() {
		return addImg2;
	}
	public String getNotes() {
		return notes;
	}
	public String getUseFl() {
		return useFl;
	}
	public int getOrderBy() {
		return orderBy;
	}
	public String getRegDate() {
		return regDate;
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
	public String getWebDispFl() {
		return webDispFl;
	}
	public String getOneLnDesc() {
		return oneLnDesc;
	}
	public String getTabUseFl() {
		return tabUseFl;
	}
	/**
	 * Returns 0 when tabDetailCnt was never assigned, which cannot be told apart from a real count
	 * of zero.
	 */
	public int getTabDetailCnt() {
		return tabDetailCnt;
	}
	
}
