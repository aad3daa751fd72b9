/*
 * Holds one brand row as a plain data carrier: every field is public and paired with a getter and
 * setter that read or write it directly, with no validation, copying or conversion. Dates, flags
 * and IDs are kept as strings exactly as given; only brandLevel and tabDetailCnt are ints and
 * start at 0 when never set. Callers may mix field access and accessors, since both reach the same
 * storage.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class BrandMstEntity extends UFOBaseEntity {
	public String brandCd;
	public String langCd;
	public String siteCd;
	public String brandNm;
	public String brandDesc;
	public String spclTg;
	/**
	 * Defaults to 0, so an unset level reads the same as an explicit level 0.
	 */
	public int brandLevel;
	/**
	 * uppBrandCd and uppBrandNm are independent strings; nothing here keeps the name in step with
	 * the code, so setting one leaves the other as it was.
	 */
	public String uppBrandCd;
	public String uppBrandNm;
	public String useFl;
	public String notes1;
	public String notes2;
	/**
	 * regDate, fstRegDate and fnlModDate are free-form strings; no format or order between them is
	 * checked.
	 */
	public String regDate;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
	public String tabUseFl;
	/**
	 * tabDetailCnt is an int, while childCnt below is a String, so any arithmetic on childCnt
	 * needs a conversion by the caller.
	 */
	public int tabDetailCnt;
	
	public String typeCd;
	public String brandTpCd;
	public String brandTpNm;
	public String endFl;
	
	public String brandPath;
	public String childCnt; // child count
	
	/**
	 * Accessors follow JavaBeans naming, so bean-based code sees properties such as brandPath and
	 * childCnt; each returns the field as stored, null included.
	 */
	public String getBrandPath() {
		return brandPath;
	}
	public void setBrandPath(String brandPath) {
		this.brandPath = brandPath;
	}
	public String getChildCnt() {
		return childCnt;
	}
	public void setChildCnt(String childCnt) {
		this.childCnt = childCnt;
	}
	public String getEndFl() {
		return endFl;
	}
	public void setEndFl(String endFl) {
		this.endFl = endFl;
	}
	public String getBrandTpCd() {
		return brandTpCd;
	}
	public void setBrandTpCd(String brandTpCd) {
		this.brandTpCd = brandTpCd;
	}
	public String getBrandTpNm() {
		return brandTpNm;
	}
	public void setBrandTpNm(String brandTpNm) {
		this.brandTpNm = brandTpNm;
	}
	public String getBrandCd() {
		return brandCd;
	}
	public void setBrandCd(String brandCd) {
		this.brandCd = brandCd;
	}
	public String getLangCd() {
		return langCd;
	}
	public void setLangCd(String langCd) {
		this.langCd = langCd;
	}
	public String getSiteCd() {
		return siteCd;
	}
	public void setSiteCd(String siteCd) {
		this.siteCd = siteCd;
	}
	public String getBrandNm() {
		return brandNm;
	}
	public void setBrandNm(String brandNm) {
		this.brandNm = brandNm;
	}
	public String getBrandDesc() {
		return brandDesc;
	}
	public void setBrandDesc(String brandDesc) {
		this.brandDesc = brandDesc;
	}
	public String getSpclTg() {
		return spclTg;
	}
	public void setSpclTg(String spclTg) {
		this.spclTg = spclTg;
	}
	public int getBrandLevel() {
		return brandLevel;
	}
	public void setBrandLevel(int brandLevel) {
		this.brandLevel = brandLevel;
	}
	public String getUppBrandCd() {
		return uppBrandCd;
	}
	public void setUppBrandCd(String uppBrandCd) {
		this.uppBrandCd = uppBrandCd;
	}
	public String getUppBrandNm() {
		return uppBrandNm;
	}
	public void setUppBrandNm(String uppBrandNm) {
		this.uppBrandNm = uppBrandNm;
	}
	public String getUseFl() {
		return useFl;
	}
	public void setUseFl(String useFl) {
		this.useFl = useFl;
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
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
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
	public String getTabUseFl() {
		return tabUseFl;
	}
	public void setTabUseFl(String tabUseFl) {
		this.tabUseFl = tabUseFl;
	}
	public int getTabDetailCnt() {
		return tabDetailCnt;
	}
	public void setTabDetailCnt(int tabDetailCnt) {
		this.tabDetailCnt = tabDetailCnt;
	}
	public String getTypeCd() {
		return typeCd;
	}
	public void setTypeCd(String typeCd) {
		this.typeCd = typeCd;
	}
	
}
