/*
 * Carries one product add-on record: public fields paired with getters and setters that read and
 * write them directly, plus a nested ProductMstEntity for the related product. Accessors do no
 * checks, so null and empty strings pass through unchanged, and seq and orderBy default to 0.
 * Field access and accessors can be mixed, because both reach the same storage.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class ProductAddInfoEntity extends UFOBaseEntity {
	public String siteCd;
	public String prdtCd;
	public String prdtNm;
	/**
	 * cd and nm, like value and valueNm, are separate strings; setting a code never fills in its
	 * name.
	 */
	public String cd; 
	public String nm; 
	public long seq; 
	public String prdtSiteCd; 
	public String lPrdtImg; 
	public String mPrdtImg; 
	public String sPrdtImg; 
	public String lTxtImg; 
	public String mTxtImg; 
	public String sTxtImg; 
	public String descImg;
	public String brandCd; 
	public String prdtDesc; 
	public String usage; 
	public String relInfo; 
	public String value; 
	public String valueNm; 
	public String relImg1; 
	public String relImg2; 
	public String notes1; 
	public String notes2;
	public String prdtFl;
	public String dispFl; 
	public String useFl; 
	/**
	 * orderBy is an int where the flags are strings, so an unset order reads as 0, the same as an
	 * explicit 0.
	 */
	public int orderBy;
	public String regDate;
	/**
	 * setPrdtEntity stores the passed object itself, not a copy, so later changes to that object
	 * show through this entity, and passing null clears the link.
	 */
	public ProductMstEntity prdtEntity;
	public String fstRegDate; 
	public String regId; 
	public String fnlModDate; 
	public String modId; 
	public String catCd;
	/**
	 * stDate and endDate are plain strings; nothing checks their format or that the start comes
	 * before the end.
	 */
	public String stDate;
	public String endDate;

	/**
	 * Each setter assigns without trimming or validation, and each getter returns the field as
	 * stored, null included.
	 */
	public String getSiteCd() {
		return siteCd;
	}
	public void setSiteCd(String siteCd) {
		this.siteCd = siteCd;
	}
	public String getPrdtCd() {
		return prdtCd;
	}
	public void setPrdtCd(String prdtCd) {
		this.prdtCd = prdtCd;
	}
	public String getPrdtNm() {
		return prdtNm;
	}
	public void setPrdtNm(String prdtNm) {
		this.prdtNm = prdtNm;
	}
	public String getCd() {
		return cd;
	}
	public void setCd(String cd) {
		this.cd = cd;
	}
	public String getNm() {
		return nm;
	}
	public void setNm(String nm) {
		this.nm = nm;
	}
	/**
	 * seq is a long that defaults to 0, so an unset sequence reads as 0.
	 */
	public long getSeq() {
		return seq;
	}
	public void setSeq(long seq) {
		this.seq = seq;
	}
	public String getPrdtSiteCd() {
		return prdtSiteCd;
	}
	public void setPrdtSiteCd(String prdtSiteCd) {
		this.prdtSiteCd = prdtSiteCd;
	}
	/**
	 * The lower-case letter after get and set matters for JavaBeans introspection. getlPrdtImg
	 * yields the property lPrdtImg, matching the field, whereas getLPrdtImg would yield LPrdtImg,
	 * because a name whose first two letters are capitals keeps its case. The same holds for the
	 * m, s and Txt image accessors below.
	 */
	public String getlPrdtImg() {
		return lPrdtImg;
	}
	public void setlPrdtImg(String lPrdtImg) {
		this.lPrdtImg = lPrdtImg;
	}
	public String getmPrdtImg() {
		return mPrdtImg;
	}
	public void setmPrdtImg(String mPrdtImg) {
		this.mPrdtImg = mPrdtImg;
	}
	public String getsPrdtImg() {
		return sPrdtImg;
	}
	public void setsPrdtImg(String sPrdtImg) {
		this.sPrdtImg = sPrdtImg;
	}
	public String getlTxtImg() {
		return lTxtImg;
	}
	public void setlTxtImg(String lTxtImg) {
		this.lTxtImg = lTxtImg;
	}
	public String getmTxtImg() {
		return mTxtImg;
	}
	public void setmTxtImg(String mTxtImg) {
		this.mTxtImg = mTxtImg;
	}
	public String getsTxtImg() {
		return sTxtImg;
	}
	public void setsTxtImg(String sTxtImg) {
		this.sTxtImg = sTxtImg;
	}
	public String getDescImg() {
		return descImg;
	}
	public void setDescImg(String descImg) {
		this.descImg = descImg;
	}
	public String getBrandCd() {
		return brandCd;
	}
	public void setBrandCd(String brandCd) {
		this.brandCd = brandCd;
	}	
	public String getPrdtDesc() {
		return prdtDesc;
	}
	public void setPrdtDesc(String prdtDesc) {
		this.prdtDesc = prdtDesc;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getRelInfo() {
		return relInfo;
	}
	public void setRelInfo(String relInfo) {
		this.relInfo = relInfo;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValueNm() {
		return valueNm;
	}
	public void setValueNm(String valueNm) {
		this.valueNm = valueNm;
	}
	public String getRelImg1() {
		return relImg1;
	}
	public void setRelImg1(String relImg1) {
		this.relImg1 = relImg1;
	}
	public String getRelImg2() {
		return relImg2;
	}
	public void setRelImg2(String relImg2) {
		this.relImg2 = relImg2;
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
	public String getPrdtFl() {
		return prdtFl;
	}
	public void setPrdtFl(String prdtFl) {
		this.prdtFl = prdtFl;
	}
	public String getDispFl() {
		return dispFl;
	}
	public void setDispFl(String dispFl) {
		this.dispFl = dispFl;
	}
	public String getUseFl() {
		return useFl;
	}
	public void setUseFl(String useFl) {
		this.useFl = useFl;
	}
	public int getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}		
	public ProductMstEntity getPrdtEntity() {
		return prdtEntity;
	}
	public void setPrdtEntity(ProductMstEntity prdtEntity) {
		this.prdtEntity = prdtEntity;
	}
	public String getFstRegDate() {
		return fstRegDate;
	}
	public void setFstRegDate(String fstRegDate) {
		this.fstRegDate = fstRegDate;
	}
	public String getRegId() {
		return regId;
	}
	public void setRegId(String regId) {
		this.regId = regId;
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
	public String getCatCd() {
		return catCd;
	}
	public void setCatCd(String catCd) {
		this.catCd = catCd;
	}
	public String getStDate() {
		return stDate;
	}
	public void setStDate(String stDate) {
		this.stDate = stDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
