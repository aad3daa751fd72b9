package com.evbedex.member;

import KISINFO.VNO.VNOInterop;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.UFOSessionInfo;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.common.utility.MD5;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class UFOMemberMgmtWB extends UFOBaseWB {

    private String starPswd = "******************************";


    /**
     * 사이트 목록과 사이트별 추가 항목 조회
     *
     * @throws UFOException
     */
    public UFOResult searchSiteList(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            Vector siteInfo = dao.searchSiteList(info);

            if (siteInfo != null && siteInfo.size() > 0) {
                for (int i = 0; i < siteInfo.size(); i++) {
                    SiteMemberEntity entity = (SiteMemberEntity) siteInfo.elementAt(i);

                    info.put("siteCd", entity.siteCd);

                    Vector addList = dao.searchAddItemList(info);

                    entity.addList = addList;
                }
            }

            result.put("SITEINFO", siteInfo);
        } catch (Exception etcEx) {
            
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]BRAND_SITE_LIST_SEARCH", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 사이트별 수신 동의 여부 조회
     *
     * @throws UFOException
     */
    public UFOResult searchSiteRecieveList(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

            Vector siteRecieveInfo = dao.searchSiteRecieveList(info);

            result.put("LIST", siteRecieveInfo);
        } catch (Exception etcEx) {
            
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]BRAND_SITE_YN_LIST_SEARCH", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 수신 동의 설정 업데이트
     *
     * @throws UFOException
     */
    public UFOResult updateRecieveList(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        MemberMgmtEntity _baseInfo = null;
        HttpSession session = info.getRequest().getSession();

        _baseInfo = (MemberMgmtEntity) session.getAttribute("__ufo_mem_info");

        int resCnt1 = 0;
        int resCnt2 = 0;

        try {
            String[] seqArr = info.getArray("seq");

            // 기존 수신 동의 항목 삭제
            for (int i = 0; i < seqArr.length; i++) {
                String siteCd = info.getString("siteCd" + i);
                String smsVal = info.getString("sms_yn" + i);
                String mailVal = info.getString("mail_yn" + i);
                String letterVal = info.getString("letter_yn" + i);

                _baseInfo.siteCd = siteCd;

                UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

                info.put("siteCd", siteCd);

                
                info.put("addItem", "sms_yn");
                info.put("replyVal", smsVal);
                resCnt1 = resCnt1 + dao.deleteAddInfo(info);

                
                info.put("addItem", "mail_yn");
                info.put("replyVal", mailVal);
                resCnt1 = resCnt1 + dao.deleteAddInfo(info);

                
                info.put("addItem", "letter_yn");
                info.put("replyVal", letterVal);
                resCnt1 = resCnt1 + dao.deleteAddInfo(info);
            }

            // 사이트 회원이 없으면 등록한 뒤 수신 동의 항목 재등록
            for (int i = 0; i < seqArr.length; i++) {
                String siteCd = info.getString("siteCd" + i);
                String smsVal = info.getString("sms_yn" + i);
                String mailVal = info.getString("mail_yn" + i);
                String letterVal = info.getString("letter_yn" + i);

                _baseInfo.siteCd = siteCd;

                UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

                info.put("siteCd", siteCd);

                
                SiteMemberEntity siteEntity = dao.selectSiteMember(info);
                if (siteEntity == null || siteEntity.siteCd.equals("")) {
                    
                    dao.insertSiteMember(info);
                }

                
                info.put("addItem", "sms_yn");
                info.put("replyVal", smsVal);

                
                resCnt2 = resCnt2 + dao.insertAddInfo(info);
                
                info.put("addItem", "mail_yn");
                info.put("replyVal", mailVal);

                
                resCnt2 = resCnt2 + dao.insertAddInfo(info);
                
                info.put("addItem", "letter_yn");
                info.put("replyVal", letterVal);

                
                resCnt2 = resCnt2 + dao.insertAddInfo(info);
            }

            if (resCnt2 > 0) {
                result.put("FLAG", "true");
                result.put("MESG", " ");
                commit();
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "FAIL");
                rollback();
            }
        } catch (Exception etcEx) {
            rollback();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]MEMBER_MGMT_INFO_UPDATE", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * UCstmId 업데이트
     *
     * @throws UFOException
     */
    public UFOResult updateUCstmId(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        int resCnt = 0;

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),
                    (MemberMgmtEntity) info.get("__ufo_mem_info"));

            startTransaction();

            resCnt = dao.updateUCstmId(info);

            if (resCnt > 0) {
                result.put("FLAG", "true");
                result.put("MESG", " ");
                commit();
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "FAIL");
                rollback();
            }
        } catch (Exception etcEx) {
            rollback();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]UCSTMID_UPDATE", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 불량 회원 목록 조회
     *
     * @throws UFOException
     */
    public UFOResult searchBadMemberList(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity) info.get("__ufo_mem_info"));

            
            if (info.isPage()) {
                result.put("LIST", dao.searchBadMemberPaging(info));
                result.put("TOTCNT", dao.getBadMemberListCnt(info));
            } else {
                result.put("LIST", dao.searchBadMemberList(info));
            }
        } catch (Exception etcEx) {
            etcEx.printStackTrace();

            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]MEMBER_PWD_SEARCH", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 실명확인서비스: 중복가입확인정보(DI)와 연계정보(CI) 조회
     *
     * @throws Exception
     */
    public HashMap VnoIpinService(String sJumin) throws Exception {

        HashMap retMap = new HashMap();

        String retMsgDI = null;
        String retMsgCI = null;
        String sSiteCd = "SITE_CODE";
        String sSitePw = "SITE_PASSWORD";
        String sFlag = "JID";

        VNOInterop vnoInterop = new VNOInterop();

        int iRtnDI = vnoInterop.fnRequestDupInfo(sSiteCd, sSitePw, sJumin, sFlag);

        
        retMap.put("iRtnDI", String.valueOf(iRtnDI));
        if(iRtnDI == 1) {
            String sDupInfo = vnoInterop.getDupInfo();
            retMap.put("sDupInfo", sDupInfo);
        }
        retMap.put("retMsgDI", retMsgDI);

        int iRtnCI = vnoInterop.fnRequestConnInfo(sSiteCd, sSitePw, sJumin, sFlag);
        
        retMap.put("iRtnCI", String.valueOf(iRtnCI));
        if(iRtnCI == 1) {
            String sConnInfo = vnoInterop.getConnInfo();
            retMap.put("sConnInfo", sConnInfo);
        }

        return retMap;
    }

    /**
     * 비밀번호 확인 없이 사이트 로그인
     *
     * @throws UFOException
     */
    public UFOResult loginSiteMemberNoPswd(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        UFOSessionInfo sessInfo = null;

        int result1 = 0; 
        int result1_old = 0; 

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            
            if (!info.isSpace("cstmId")) {
                UFORequest temp = new UFORequest();

                temp.put("cstmId", info.getString("cstmId"));

                MemberMstEntity memberInfo1 = dao.selectMember(temp);

                if (memberInfo1 == null) {
                    result.put("FLAG", "1");
                    result.put("MESG", "등록되지 않은 아이디 입니다.");

                    return result;
                }

                SiteMemberEntity memberInfo2 = dao.selectSiteMember(info);
                if (memberInfo2 == null) {
                    result.put("FLAG", "2");
                    result.put("MESG", "현재 사이트에 가입되어 있지 않습니다.");

                    return result;
                }
                Vector memberInfo3 = dao.searchAddInfoList(info);
                memberInfo2.memAddInfo = memberInfo3;

                
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));

                sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO", memberInfo1);
                sessInfo.put("SS_SITE_INFO", memberInfo2);

                result.put("FLAG", "0");
                result.put("MESG", " ");
            } else {
                result.put("FLAG", "2");
            }
        } catch (Exception etcEx) {
            etcEx.printStackTrace();
            rollback();
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN_SITE_NO_PSWD", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 사이트 로그인 (입력 비밀번호 확인)
     *
     * @throws UFOException
     */
    public UFOResult loginSiteMemberOld(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        UFOSessionInfo sessInfo = null;

        int result1 = 0; 
        int result1_old = 0; 

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            OLDMemberMgmtDAO daoOld = new OLDMemberMgmtDAO(getConnection(this));

            if (!info.isSpace("cstmId")) {
                UFORequest temp = new UFORequest();

                temp.put("cstmId", info.getString("cstmId"));

                MemberMstEntity memberInfo1 = dao.selectMember(temp);

                if (memberInfo1 == null) {
                    result.put("FLAG", "1");
                    result.put("MESG", "등록되지 않은 아이디 입니다.");

                    return result;
                } else {  
                    // 암호화 비밀번호가 있으면 MD5로 비교하고, 없으면 평문 비밀번호로 비교
                    if (!CmUtil.nullTrim(memberInfo1.secPswd).equals("")) {
                        MD5 m = new MD5();
                        m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
                        String secPswd = m.getMD5();

                        if (!CmUtil.nullTrim(memberInfo1.secPswd).equals(secPswd)) {
                            result.put("FLAG", "3");
                            result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");

                            return result;
                        }
                    } else {
                        if (!CmUtil.nullTrim(memberInfo1.pswd).equals(info.getString("pswd"))) {
                            result.put("FLAG", "3");
                            result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");

                            return result;
                        }

                    }
                }
                SiteMemberEntity memberInfo2 = dao.selectSiteMember(info);
                if (memberInfo2 == null) {
                    result.put("FLAG", "2");
                    result.put("MESG", "현재 사이트에 가입되어 있지 않습니다.");

                    return result;
                }

                Vector memberInfo3 = dao.searchAddInfoList(info);
                memberInfo2.memAddInfo = memberInfo3;

                
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));

                sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO", memberInfo1);
                sessInfo.put("SS_SITE_INFO", memberInfo2);

                startTransaction();

                result1 = dao.updateSiteMember(info);

                result.put("FLAG", "0");
                result.put("MESG", " ");
                commit();

            } else {
                result.put("FLAG", "2");
            }
        } catch (Exception etcEx) {
            etcEx.printStackTrace();
            rollback();

            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN_SITE", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 사이트 로그인 (암호화 비밀번호 확인)
     *
     * @throws UFOException
     */
    public UFOResult loginSiteMember2Old(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        UFOSessionInfo sessInfo = null;

        int result1 = 0; 
        int result1_old = 0; 

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            OLDMemberMgmtDAO daoOld = new OLDMemberMgmtDAO(getConnection(this));

            if (!info.isSpace("cstmId")) {
                UFORequest temp = new UFORequest();

                temp.put("cstmId", info.getString("cstmId"));

                MemberMstEntity memberInfo1 = dao.selectMember(temp);

                if (memberInfo1 == null) {
                    result.put("FLAG", "1");
                    result.put("MESG", "등록되지 않은 아이디 입니다.");

                    return result;
                } else {  
                    if (!CmUtil.nullTrim(memberInfo1.secPswd).equals("")
                            && !CmUtil.nullTrim(memberInfo1.secPswd).equals(info.getString("secPswd"))) {
                        result.put("FLAG", "3");
                        result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");

                        return result;
                    }
                }

                SiteMemberEntity memberInfo2 = dao.selectSiteMember(info);   
                if (memberInfo2 == null) {
                    result.put("FLAG", "2");
                    result.put("MESG", "현재 사이트에 가입되어 있지 않습니다.");

                    return result;
                }

                Vector memberInfo3 = dao.searchAddInfoList(info);
                memberInfo2.memAddInfo = memberInfo3;

                
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));

                sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                
                sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                
                sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO", memberInfo1);
                sessInfo.put("SS_SITE_INFO", memberInfo2);

                startTransaction();

                result1 = dao.updateSiteMember(info);

                result.put("FLAG", "0");
                result.put("MESG", " ");
                commit();

            } else {
                result.put("FLAG", "2");
            }
        } catch (Exception etcEx) {
            etcEx.printStackTrace();
            rollback();

            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN_SITE", etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * 임시 비밀번호 발급 및 비밀번호 변경
     *
     * @throws UFOException
     */
    public UFOResult findMemberPswdAdmOld(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        MemberMstEntity memberInfo = null;
        String newPswd = "";

        int result1 = 0;  
        int result1_old = 0; 

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            OLDMemberMgmtDAO daoOld = new OLDMemberMgmtDAO(getConnection(this));
            
            if (!info.isSpace("cstmId")) {
                UFORequest temp = new UFORequest();

                temp.put("cstmId", info.getString("cstmId"));

                memberInfo = dao.selectMember(temp);

                if (memberInfo == null) {
                    result.put("FLAG", "false");
                    result.put("MESG", "회원 정보가 없습니다.");

                    return result;
                }
            } else {
                return result;
            }

            
            if (info.isEquals("siteFl", "N")) {
                newPswd = CmUtil.randomStr("aak", CmUtil.RND_SMLALPHANUM, 8);
            } else {
                newPswd = CmUtil.randomStr(info.getString("siteCd").toLowerCase(), CmUtil.RND_SMLALPHANUM, 8);
            }

            MD5 m = new MD5();

            m.setMD5(CmUtil.nullTrim(newPswd));

            startTransaction();

            UFORequest info2 = new UFORequest(info.getRequest(), "IDPW");

            // 평문 비밀번호 칸에는 같은 길이의 '*'만 저장
            info2.put("cstmId", memberInfo.cstmId);
            info2.put("pswd", starPswd.substring(0, CmUtil.nullTrim(newPswd).length()));
            info2.put("secPswd", m.getMD5());

            result1 = dao.updateMember(info2);

            if (result1 > 0) {
                result.put("FLAG", "true");
                result.put("MESG", " ");
                result.put("NEWPSWD", newPswd);
                commit();

                return result;
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "저장시 오류가 발생하였습니다.");
                rollback();

                return result;
            }
        } catch (Exception etcEx) {
            rollback();

            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD_ADMIN", etcEx);
        } finally {
            closeConnection();
        }
    }

}
