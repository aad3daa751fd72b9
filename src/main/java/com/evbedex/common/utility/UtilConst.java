/*
 * Holds the base locations and upload folder paths for the whole process, along with small lookups
 * that pick a folder by category code. Two roots drive everything: UFO_WEB is the base for
 * browser-facing URLs, and UFO_SYS is the filesystem root read from the ufo.sys system property.
 * Each PATH_*_WEB field appends a relative folder to the first root, and the matching PATH_*_SYS
 * field appends the same folder to the second, so web and disk locations stay paired. The getters
 * return those precomputed fields for known codes and otherwise fall back to a base folder or, for
 * contents, to a path held in code data fetched through CmHelper.
 */
package com.evbedex.common.utility;

import com.evbedex.base.entity.BaseCodeEntity;

/**
 * Ufo 시스템이 사용하는 전역 변수들 structure
 */
public class UtilConst {
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------------------------------------
    //[[ web server ]]-----------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String UFO_WEB = "http://10.155.8.24:8307";
    public static String CDN_URL = "http://10.155.8.24:8307";
    public static String MEM_SSO_URL = "http://dev.sso.example";
    public static String CDN_FMT_URL = "rtmp://stream.cdn.example/vod_nfs";
    public static String CDN_WMT_URL = "mms://vod.cdn.example/vod";
    /**
     * Read once at class load, and the built-in default applies when -Dufo.sys is not set. For
     * example, with -Dufo.sys=/srv/ufo, PATH_TEMP_SYS becomes /srv/ufo/upload_files/temp/. Setting
     * the property after the class has loaded leaves the derived fields unchanged.
     */
    public static String UFO_SYS = System.getProperty("ufo.sys", "/apbrand/web/ap_ufo_kr_2013");
    /**
     * Same pattern as UFO_SYS: the ufo.smtp.host system property wins, otherwise the built-in host
     * is used, and the value is fixed at class initialization.
     */
    public static String SMTP_HOST = System.getProperty("ufo.smtp.host", "10.129.30.121");
    /**
     * Public, static and mutable, so an assignment anywhere is seen by every caller in the same
     * class loader.
     */
    public static boolean sso_flag = true;

    //--------------------------------------------------------------------------------------------------------
    //[[ search fieldname ]]-----------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String FIELD_ALL           = "AL";
    public static String FIELD_TITLE         = "TT";
    public static String FIELD_CONTENTS      = "CT";
    public static String FIELD_WRITER        = "WT";
    public static String FIELD_ID            = "ID";
    public static String FIELD_IP            = "IP";
    public static String FIELD_NAME          = "NM";
    public static String FIELD_ADDR          = "AD";
    public static String FIELD_NOTE          = "NT";
    public static String FIELD_NOTE1         = "NT1";
    public static String FIELD_NOTE2         = "NT2";
    public static String FIELD_NOTE3         = "NT3";
    public static String FIELD_NOTE4         = "NT4";
    public static String FIELD_MOBILE_CONTENTS = "MCT";

    //--------------------------------------------------------------------------------------------------------
    //[[ temp directory ]]-------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_TEMP_WEB		 = UFO_WEB  + "/upload_files/temp/";
    public static String PATH_TEMP_SYS		 = UFO_SYS  + "/upload_files/temp/";

    //--------------------------------------------------------------------------------------------------------
    //[[ bulletin directory ]]-----------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_DEV_BBS_WEB     = UFO_WEB  + "/portal/upload/";
    public static String PATH_DEV_BBS_SYS     = UFO_SYS  + "/portal/upload/";

    public static String PATH_BBS_WEB		 = UFO_WEB  + "/upload_files/bbs/";
    public static String PATH_BBS_SYS		 = UFO_SYS  + "/upload_files/bbs/";


    //--------------------------------------------------------------------------------------------------------
    //[[ template ]]-------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
     public static String PPG_TEMPLATE_UPLOAD_SYS = UFO_SYS  + "/template/ppgtemplate/";
     public static String PPG_TEMPLATE_WEB = UFO_WEB  + "/template/ppgtemplate/";
     public static String PPG_TEMPLATE_ICON_UPLOAD_SYS = UFO_SYS  + "/template/ppgtemplate/icon/";
     public static String PPG_TEMPLATE_ICON_WEB = UFO_WEB  + "/template/ppgtemplate/icon/";
     public static String TAB_TEMPLATE_UPLOAD_SYS = UFO_SYS  + "/template/tabtemplate/";
     public static String TAB_TEMPLATE_WEB = UFO_WEB  + "/template/tabtemplate/";
     public static String TAB_TEMPLATE_ICON_UPLOAD_SYS = UFO_SYS  + "/template/tabtemplate/icon/";
     public static String TAB_TEMPLATE_ICON_WEB = UFO_WEB  + "/template/tabtemplate/icon/";

    //--------------------------------------------------------------------------------------------------------
    //[[ product directory (언어별 상품별 경로붙여서 사용...) ]]------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_PRDT_KO_WEB	 = UFO_WEB  + "/upload_files/product/KO/";
    public static String PATH_PRDT_KO_SYS	 = UFO_SYS  + "/upload_files/product/KO/";
    public static String PATH_PRDT_EN_WEB	 = UFO_WEB  + "/upload_files/product/EN/";
    public static String PATH_PRDT_EN_SYS	 = UFO_SYS  + "/upload_files/product/EN/";
    public static String PATH_PRDT_JA_WEB	 = UFO_WEB  + "/upload_files/product/JA/";
    public static String PATH_PRDT_JA_SYS	 = UFO_SYS  + "/upload_files/product/JA/";
    public static String PATH_PRDT_CA_WEB	 = UFO_WEB  + "/upload_files/product/CA/";
    public static String PATH_PRDT_CA_SYS	 = UFO_SYS  + "/upload_files/product/CA/";
    public static String PATH_PRDT_ADD_WEB	 = UFO_WEB  + "/upload_files/product/ADD/";
    public static String PATH_PRDT_ADD_SYS	 = UFO_SYS  + "/upload_files/product/ADD/";
    public static String PATH_PRDT_LINE_WEB	 = UFO_WEB  + "/upload_files/product/LINE/";
    public static String PATH_PRDT_LINE_SYS	 = UFO_SYS  + "/upload_files/product/LINE/";

    // 상품
    public static String getPrdtWebPath(String cd) {
        if      (cd.toUpperCase().equals("KO"))  return PATH_PRDT_KO_WEB;
        else if (cd.toUpperCase().equals("EN"))  return PATH_PRDT_EN_WEB;
        else if (cd.toUpperCase().equals("JA"))  return PATH_PRDT_JA_WEB;
        else if (cd.toUpperCase().equals("ZH"))  return PATH_PRDT_CA_WEB;

        else return UFO_WEB + "/upload_files/product/";
    }
    // 상품
    public static String getPrdtSysPath(String cd) {
        if      (cd.toUpperCase().equals("KO"))  return PATH_PRDT_KO_SYS;
        else if (cd.toUpperCase().equals("EN"))  return PATH_PRDT_EN_SYS;
        else if (cd.toUpperCase().equals("JA"))  return PATH_PRDT_JA_SYS;
        else if (cd.toUpperCase().equals("ZH"))  return PATH_PRDT_CA_SYS;

        else return UFO_SYS + "/upload_files/product/";
    }


    //--------------------------------------------------------------------------------------------------------
    //[[ store directory ]]------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_STORE_WEB	     = UFO_WEB  + "/upload_files/store/";
    public static String PATH_STORE_SYS	     = UFO_SYS  + "/upload_files/store/";

    //--------------------------------------------------------------------------------------------------------
    //[[ email directory ]]------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_EMAIL_WEB     = UFO_WEB  + "/upload_files/email/";
    public static String PATH_EMAIL_SYS     = UFO_SYS  + "/upload_files/email/";

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------------------------------------
    //[[ contents directory (분류별 콘텐츠 경로붙여서 사용...) ]]---------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_CNT_CF_WEB	= UFO_WEB  + "/upload_files/contents/CF/";
    public static String PATH_CNT_CF_SYS	= UFO_SYS  + "/upload_files/contents/CF/";
    public static String PATH_CNT_PP_WEB	= UFO_WEB  + "/upload_files/contents/PP/";
    public static String PATH_CNT_PP_SYS	= UFO_SYS  + "/upload_files/contents/PP/";
    public static String PATH_CNT_PE_WEB	= UFO_WEB  + "/upload_files/contents/PE/";
    public static String PATH_CNT_PE_SYS	= UFO_SYS  + "/upload_files/contents/PE/";
    public static String PATH_CNT_OP_WEB	= UFO_WEB  + "/upload_files/contents/OP/";
    public static String PATH_CNT_OP_SYS	= UFO_SYS  + "/upload_files/contents/OP/";
    public static String PATH_CNT_PR_WEB	= UFO_WEB  + "/upload_files/contents/PR/";
    public static String PATH_CNT_PR_SYS	= UFO_SYS  + "/upload_files/contents/PR/";
    public static String PATH_CNT_MZ_WEB	= UFO_WEB  + "/upload_files/contents/MZ/";
    public static String PATH_CNT_MZ_SYS	= UFO_SYS  + "/upload_files/contents/MZ/";
    public static String PATH_CNT_WP_WEB	= UFO_WEB  + "/upload_files/contents/WP/";
    public static String PATH_CNT_WP_SYS	= UFO_SYS  + "/upload_files/contents/WP/";
    public static String PATH_CNT_SS_WEB	= UFO_WEB  + "/upload_files/contents/SS/";
    public static String PATH_CNT_SS_SYS	= UFO_SYS  + "/upload_files/contents/SS/";
    public static String PATH_CNT_MP_WEB	= UFO_WEB  + "/upload_files/contents/MP/";
    public static String PATH_CNT_MP_SYS	= UFO_SYS  + "/upload_files/contents/MP/";
    public static String PATH_CNT_MS_WEB	= UFO_WEB  + "/upload_files/contents/MS/";
    public static String PATH_CNT_MS_SYS	= UFO_SYS  + "/upload_files/contents/MS/";

    /**
     * Sits inside the contents tree but is not among the codes the content getters check, so
     * passing MMS to them goes to the code-table lookup instead of returning this field.
     */
    public static String PATH_SEND_MMS_WEB	    = UFO_WEB  + "/upload_files/contents/MMS/";
    public static String PATH_SEND_MMS_SYS	    = UFO_SYS  + "/upload_files/contents/MMS/";

    // 콘텐츠
    public static String getCntWebPath() {
        return UFO_WEB  + "/upload_files/contents/";
    }
    // 콘텐츠 (알려지지 않은 분류는 코드 정보의 notes4 경로 사용)
    public static String getCntWebPath(String groupCd, String cd) throws Exception {
        if      (cd.equals("CF")) return PATH_CNT_CF_WEB;
        else if (cd.equals("PP")) return PATH_CNT_PP_WEB;
        else if (cd.equals("PE")) return PATH_CNT_PE_WEB;
        else if (cd.equals("OP")) return PATH_CNT_OP_WEB;
        else if (cd.equals("PR")) return PATH_CNT_PR_WEB;
        else if (cd.equals("MZ")) return PATH_CNT_MZ_WEB;
        else if (cd.equals("WP")) return PATH_CNT_WP_WEB;
        else if (cd.equals("SS")) return PATH_CNT_SS_WEB;
        else if (cd.equals("MP")) return PATH_CNT_MP_WEB;
        else if (cd.equals("MS")) return PATH_CNT_MS_WEB;

        else {
            BaseCodeEntity bean = null;
            try {
                // Any exception from the lookup is rethrown unchanged, so the caller gets either a
                // path or the original failure.
                bean = CmHelper.getCodeInfo(groupCd, cd);
            }catch(Exception e) {
                throw e;
            }

            // If the lookup returns null instead of throwing, reading notes4 throws
            // NullPointerException here.
            return UFO_WEB + CmUtil.nullTrim(bean.notes4);
        }
    }
    // 콘텐츠
    public static String getCntSysPath() {
        return UFO_SYS  + "/upload_files/contents/";
    }
    // 콘텐츠 (알려지지 않은 분류는 코드 정보의 notes4 경로 사용)
    public static String getCntSysPath(String groupCd, String cd) throws Exception {
        if      (cd.equals("CF")) return PATH_CNT_CF_SYS;
        else if (cd.equals("PP")) return PATH_CNT_PP_SYS;
        else if (cd.equals("PE")) return PATH_CNT_PE_SYS;
        else if (cd.equals("OP")) return PATH_CNT_OP_SYS;
        else if (cd.equals("PR")) return PATH_CNT_PR_SYS;
        else if (cd.equals("MZ")) return PATH_CNT_MZ_SYS;
        else if (cd.equals("WP")) return PATH_CNT_WP_SYS;
        else if (cd.equals("SS")) return PATH_CNT_SS_SYS;
        else if (cd.equals("MP")) return PATH_CNT_MP_SYS;
        else if (cd.equals("MS")) return PATH_CNT_MS_SYS;

        else {
            BaseCodeEntity bean = null;
            try {
                bean = CmHelper.getCodeInfo(groupCd, cd);
            }catch(Exception e) {
                throw e;
            }

            // Same shape as the web fallback: when notes4 holds /upload_files/contents/XX/, the
            // result is UFO_SYS followed by that text.
            return UFO_SYS + CmUtil.nullTrim(bean.notes4);
        }
    }



    //--------------------------------------------------------------------------------------------------------
    //[[ news and event directory (분류별 소식이벤트 콘텐츠 경로붙여서 사용...) ]]-----------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_NEWS_NT_WEB	= UFO_WEB  + "/upload_files/news_event/NT/";
    public static String PATH_NEWS_NT_SYS	= UFO_SYS  + "/upload_files/news_event/NT/";
    public static String PATH_NEWS_NS_WEB	= UFO_WEB  + "/upload_files/news_event/NS/";
    public static String PATH_NEWS_NS_SYS	= UFO_SYS  + "/upload_files/news_event/NS/";
    public static String PATH_NEWS_NP_WEB	= UFO_WEB  + "/upload_files/news_event/NP/";
    public static String PATH_NEWS_NP_SYS	= UFO_SYS  + "/upload_files/news_event/NP/";
    public static String PATH_NEWS_ET_WEB	= UFO_WEB  + "/upload_files/news_event/ET/";
    public static String PATH_NEWS_ET_SYS	= UFO_SYS  + "/upload_files/news_event/ET/";
    public static String PATH_NEWS_EC_WEB	= UFO_WEB  + "/upload_files/news_event/EC/";
    public static String PATH_NEWS_EC_SYS	= UFO_SYS  + "/upload_files/news_event/EC/";
    public static String PATH_NEWS_QZ_WEB	= UFO_WEB  + "/upload_files/news_event/QZ/";
    public static String PATH_NEWS_QZ_SYS	= UFO_SYS  + "/upload_files/news_event/QZ/";
    public static String PATH_NEWS_PL_WEB	= UFO_WEB  + "/upload_files/news_event/PL/";
    public static String PATH_NEWS_PL_SYS	= UFO_SYS  + "/upload_files/news_event/PL/";

    // 소식이벤트 콘텐츠
    public static String getNewsWebPath() {
        return UFO_WEB  + "/upload_files/news_event/";
    }
    // 소식이벤트 콘텐츠
    public static String getNewsWebPath(String cd) {
        if      (cd.equals("NT")) return PATH_NEWS_NT_WEB;
        else if (cd.equals("NS")) return PATH_NEWS_NS_WEB;
        else if (cd.equals("NP")) return PATH_NEWS_NP_WEB;
        else if (cd.equals("ET")) return PATH_NEWS_ET_WEB;
        else if (cd.equals("EC")) return PATH_NEWS_EC_WEB;
        else if (cd.equals("QZ")) return PATH_NEWS_QZ_WEB;
        else if (cd.equals("PL")) return PATH_NEWS_PL_WEB;
        else return UFO_WEB  + "/upload_files/news_event/";
    }
    // 소식이벤트 콘텐츠
    public static String getNewsSysPath() {
        return UFO_SYS  + "/upload_files/news_event/";
    }
    // 소식이벤트 콘텐츠
    public static String getNewsSysPath(String cd) {
        if      (cd.equals("NT")) return PATH_NEWS_NT_SYS;
        else if (cd.equals("NS")) return PATH_NEWS_NS_SYS;
        else if (cd.equals("NP")) return PATH_NEWS_NP_SYS;
        else if (cd.equals("ET")) return PATH_NEWS_ET_SYS;
        else if (cd.equals("EC")) return PATH_NEWS_EC_SYS;
        else if (cd.equals("QZ")) return PATH_NEWS_QZ_SYS;
        else if (cd.equals("PL")) return PATH_NEWS_PL_SYS;

        else return UFO_SYS + "/upload_files/news_event/";
    }

    //--------------------------------------------------------------------------------------------------------
    //[[ card directory ]]-------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_CARD_SYS		 = UFO_SYS  + "/upload_files/card/";

    //--------------------------------------------------------------------------------------------------------
    //[[ visit directory ]]-------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_VISIT_SYS		 = UFO_SYS  + "/upload_files/visit/";

    //--------------------------------------------------------------------------------------------------------
    //[[ b.t point directory ]]-------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_BTPOINT_SYS	     = UFO_SYS  + "/upload_files/btpoint/";

    //--------------------------------------------------------------------------------------------------------
    //[[ exp directory ]]-------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    public static String PATH_EXP_SYS	     = UFO_SYS  + "/upload_files/exp/";



/**
 * Static and non-final like every field here, so any runtime assignment is visible to all readers
 * in the same class loader.
 */
public static String CookieId = "UFOID";
public static String DefaultInfo ="UFO_DefaultInfo";
}
