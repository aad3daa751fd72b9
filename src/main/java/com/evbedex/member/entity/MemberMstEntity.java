/*
 * Data holder for a member master record: identity, contact data split into parts, preference and
 * authentication flags, and bad-member status. Every field is public and every getter simply
 * returns its field. Only the bad-member code fields and the three secPswd variants also have
 * setters.
 */
package com.evbedex.member.entity;

import com.evbedex.common.base.UFOBaseEntity;

public class MemberMstEntity extends UFOBaseEntity {
	
	public String cstmId;
	public String cstmNm;
	
	public String reslNo1;
	public String reslNo2;
	public String sex;
	public String brthDate;
	public String brthDateTp;
	/**
	 * Capitalized unlike the other fields; its getter getGnrt exposes it to JavaBeans
	 * introspection as property gnrt, not Gnrt.
	 */
	public String Gnrt;
	
	/**
	 * Postal values are stored as separately named parts, with no combined form anywhere in this
	 * class.
	 */
	public String homeZip1;
	public String homeZip2;
	public String homeAddr1;
	public String homeAddr2;
	public String cmpyZip1;
	public String cmpyZip2;
	public String cmpyAddr1;
	public String cmpyAddr2;
	
	/**
	 * Each phone number is split across three fields and the email across two; no accessor here
	 * joins them.
	 */
	public String homePhoneNo1;
	public String homePhoneNo2;
	public String homePhoneNo3;
	public String cmpyPhoneNo1;
	public String cmpyPhoneNo2;
	public String cmpyPhoneNo3;
	public String mobileNo1;
	public String mobileNo2;
	public String mobileNo3;
	public String email1;
	public String email2;
	
	public String mainContpt;
	public String dmRcvFl;
	public String wedFl;
	public String wedDate;
	public String realNameFl;
	public String pswd;
	public String secPswd;
	public String skinTp;
	public String skinTrb;
	public String jobCd;
	public String othBrandCd;
	public String othBrandUpdDt;
	/**
	 * Accessors for these are named getuSkinTp, getuSkinTrb and getuCstmId, which bean
	 * introspection maps back to uSkinTp and the like; a name such as getUSkinTp would map to
	 * USkinTp instead.
	 */
	public String uSkinTp;
	public String uSkinTrb;
	/**
	 * A long, so an unset value reads 0 rather than null.
	 */
	public long uCstmId;
	
	public String cstmCardNo;
	public String eaiFl;
	public String fstRegDate;
	public String regId;
	public String fnlModDate;
	public String modId;
	public String regDate;
	public String cstmEngNm;
	public String gradeCd;
	public String gradeNm;
	public String intAprvFl;
	public String rnmAuthDate;
	public String ipinAuthFl;
	public String ipinAuthDate;
	public String ipinAuthDi;
	public String ipinAuthCi;
	
	/**
	 * badFl has only a getter, while badTypeCd, badStat and the fields below them also have
	 * setters. Because all fields are public, the setters add no restriction.
	 */
	public String badFl;
	public String badTypeCd;
	public String badStat;
	
	public String badTypeClsCd;
	public String badTypeClnCd;
	public String badClsRsnCd;
	public String badClsRsnNm;
	public String prebadTypeClsCd;
	public String prebadTypeClnCd;
	
	public String piaPrvFl;
	
    /**
     * secPswd and these three are separate values; nothing in this class derives one from another.
     */
    public String secPswd2;
    public String secPswdFlag;
    public String secPswd1;
    
	public String getCstmId() {
		return cstmId;
	}
	
	public String getCstmNm() {
		return cstmNm;
	}
	
	public String getBadFl() {
		return badFl;
	}

	public String getReslNo1() {
		return reslNo1;
	}

	public String getReslNo2() {
		return reslNo2;
	}

	public String getSex() {
		return sex;
	}

	public String getBrthDate() {
		return brthDate;
	}

	public String getBrthDateTp() {
		return brthDateTp;
	}

	public String getGnrt() {
		return Gnrt;
	}

	public String getHomeZip1() {
		return homeZip1;
	}

	public String getHomeZip2() {
		return homeZip2;
	}

	public String getHomeAddr1() {
		return homeAddr1;
	}

	public String getHomeAddr2() {
		return homeAddr2;
	}

	public String getCmpyZip1() {
		return cmpyZip1;
	}

	public String getCmpyZip2() {
		return cmpyZip2;
	}

	public String getCmpyAddr1() {
		return cmpyAddr1;
	}

	public String getCmpyAddr2() {
		return cmpyAddr2;
	}

	public String getHomePhoneNo1() {
		return homePhoneNo1;
	}

	public String getHomePhoneNo2() {
		return homePhoneNo2;
	}

	public String getHomePhoneNo3() {
		return homePhoneNo3;
	}

	public String getCmpyPhoneNo1() {
		return cmpyPhoneNo1;
	}

	public String getCmpyPhoneNo2() {
		return cmpyPhoneNo2;
	}

	public String getCmpyPhoneNo3() {
		return cmpyPhoneNo3;
	}

	public String getMobileNo1() {
		return mobileNo1;
	}

	public String getMobileNo2() {
		return mobileNo2;
	}

	public String getMobileNo3() {
		return mobileNo3;
	}

	public String getEmail1() {
		return email1;
	}

	public String getEmail2() {
		return email2;
	}

	public String getMainContpt() {
		return mainContpt;
	}

	public String getDmRcvFl() {
		return dmRcvFl;
	}

	public String getWedFl() {
		return wedFl;
	}

	public String getWedDate() {
		return wedDate;
	}

	public String getRealNameFl() {
		return realNameFl;
	}

	public String getPswd() {
		return pswd;
	}

	public String getSecPswd() {
		return secPswd;
	}

	public String getSkinTp() {
		return skinTp;
	}

	public String getSkinTrb() {
		return skinTrb;
	}

	public String getJobCd() {
		return jobCd;
	}

	public String getOthBrandCd() {
		return othBrandCd;
	}

	public String getOthBrandUpdDt() {
		return othBrandUpdDt;
	}

	public String getuSkinTp() {
		return uSkinTp;
	}

	public String getuSkinTrb() {
		return uSkinTrb;
	}

	public long getuCstmId() {
		return uCstmId;
	}

	public String getCstmCardNo() {
		return cstmCardNo;
	}

	public String getEaiFl() {
		return eaiFl;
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

	public String getRegDate() {
		return regDate;
	}

	public String getCstmEngNm() {
		return cstmEngNm;
	}

	public String getGradeCd() {
		return gradeCd;
	}

	public String getGradeNm() {
		return gradeNm;
	}

	public String getIntAprvFl() {
		return intAprvFl;
	}

	public String getRnmAuthDate() {
		return rnmAuthDate;
	}

	public String getIpinAuthFl() {
		return ipinAuthFl;
	}

	public String getIpinAuthDate() {
		return ipinAuthDate;
	}

	public String getIpinAuthDi() {
		return ipinAuthDi;
	}

	public String getIpinAuthCi() {
		return ipinAuthCi;
	}
	
	public String getBadClsRsnCd() {
		return badClsRsnCd;
	}

	/**
	 * Plain assignment with no validation; null is stored as given.
	 */
	public void setBadClsRsnCd(String badClsRsnCd) {
		this.badClsRsnCd = badClsRsnCd;
	}

	public String getBadTypeCd() {
		return badTypeCd;
	}

	public void setBadTypeCd(String badTypeCd) {
		this.badTypeCd = badTypeCd;
	}

	public String getBadTypeClnCd() {
		return badTypeClnCd;
	}

	public void setBadTypeClnCd(String badTypeClnCd) {
		this.badTypeClnCd = badTypeClnCd;
	}

	public String getBadTypeClsCd() {
		return badTypeClsCd;
	}

	public void setBadTypeClsCd(String badTypeClsCd) {
		this.badTypeClsCd = badTypeClsCd;
	}
	
	public String getBadClsRsnNm() {
		return badClsRsnNm;
	}

	public void setBadClsRsnNm(String badClsRsnNm) {
		this.badClsRsnNm = badClsRsnNm;
	}
	
	public String getPrebadTypeClnCd() {
		return prebadTypeClnCd;
	}

	public void setPrebadTypeClnCd(String prebadTypeClnCd) {
		this.prebadTypeClnCd = prebadTypeClnCd;
	}
	
	public String getPrebadTypeClsCd() {
		return prebadTypeClsCd;
	}

	public void setPrebadTypeClsCd(String prebadTypeClsCd) {
		this.prebadTypeClsCd = prebadTypeClsCd;
	}
	
	public String getBadStat() {
		return badStat;
	}

	public void setBadStat(String badStat) {
		this.badStat = badStat;
	}

	public String getSecPswd2() { return secPswd2; }

    public void setSecPswd2(String secPswd2) { this.secPswd2 = secPswd2; }

    public String getSecPswdFlag() { return secPswdFlag; }

    public void setSecPswdFlag(String secPswdFlag) { this.secPswdFlag = secPswdFlag; }

    public String getSecPswd1() { return secPswd1; }

    public void setSecPswd1(String secPswd1) { this.secPswd1 = secPswd1; }
	
}
