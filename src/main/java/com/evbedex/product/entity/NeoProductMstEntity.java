/*
 * Carries one product master row as public fields with no methods, so values are read and written
 * directly and start as null, or 0 for selPrc, with cd the only preset field.
 */
package com.evbedex.product.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class NeoProductMstEntity extends UFOBaseEntity {
	public String prdtCd;
	public String langCd;
	public String brandCd;
	public String siteCd;
	public String prdtNm;
	public String prdtNmEng;
	public String prdtVol;
	public String prdtDesc;
	public String usage;
	public String relInfo;
	/**
	 * selPrc is a long defaulting to 0, while purPrc and refPrc are strings, so price arithmetic
	 * mixing them needs a conversion.
	 */
	public long selPrc;
	public String purPrc;
	public String mgtPrdtCd;
	public String fstPdtDate;
	public String pdtFl;
	public String refllFl;
	public String prblItem;
	public String webDispFl;
	public String useFl;
	public String lPrdtImg;
	public String mPrdtImg;
	public String sPrdtImg;
	public String lTxtImg;
	public String mTxtImg;
	public String sTxtImg;
	public String descImg;
	public String notes1;
	public String notes2;
	public String notes3;
	public String notes4;
	public String regDate;
	public String fncBrandNm;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
	public String oneLnDesc;
	public String ordSeq;
	/**
	 * Starts with a fixed preset string instead of null, so a new instance already carries that
	 * value until it is overwritten.
	 */
	public String cd = "SAP";
	
	public String volUnit;
	public String refPrc;
	public String saleUnit;
	public String packUnit;
	
	public String olPrdtImg;
	public String omPrdtImg;
	public String osPrdtImg;

	public String ilPrdtImg;
	public String imPrdtImg;
	public String isPrdtImg;
}
