package com.evbedex.member;

import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmHelper;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.MD5;
import com.evbedex.email.UFOEmailMgmtWB;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.MemberSubEntity;
import com.evbedex.member.entity.SiteMemberEntity;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Member-management workflows for searching, checking, and joining members across sites.
 */
public class UFOMemberMgmtWB extends UFOBaseWB {

    // 저장용 비밀번호 마스킹 문자열
    private String starPswd   = "******************************";

    /**
     * Description : Default Constructor<br>
     */
    public UFOMemberMgmtWB() {

        super();
    }

    /**
     * Description : Constructor<br>
     * @param siteCd 사이트코드
     */
    public UFOMemberMgmtWB(String siteCd) {

        super(siteCd);
    }

    /**
     * Description : Constructor<br>
     * @param siteCd 사이트코드(String)
     * @param conn DB Connection(Connection)
     */
    public UFOMemberMgmtWB(String siteCd, Connection conn) {

        super(siteCd, conn);
    }

    /**
     * Description : Constructor<br>
     * @param conn DB Connection(Connection)
     */
    public UFOMemberMgmtWB(Connection conn) {

        super(conn);
    }

    /**
     * Description : Constructor<br>
     * @param info Request데이터
     * @throws UFOException
     */
    public UFOMemberMgmtWB(UFORequest info) throws UFOException {

        super(info.getString("siteCd"));

        MemberMgmtEntity memInfo = null;

        /**
         * 통합회원 테이블 정보 조회
         */
        if (info.isEquals("siteFl", "N")) {
            UFORequest temp = new UFORequest();
            temp.put("siteCd", "ALL");

            HttpSession session = info.getRequest().getSession();
            memInfo = (MemberMgmtEntity) session.getAttribute("__ufo_mem_info");
            try {
                if (memInfo == null || !memInfo.siteCd.equals(info.getString("siteCd"))) {

                    // 정보 초기화
                    session.removeAttribute("__ufo_mem_info");

                    // DAO 생성
                    UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));

                    // 회원 정보 설정(siteCd = ALL)
                    memInfo = dao.selectMemMgmtInfo(temp);

                    // Session에 Setting
                    session.setAttribute("__ufo_mem_info", memInfo);
                }
                info.put("__ufo_mem_info", memInfo);
            } catch (Exception ex) {
                throw new UFOException(this.getClass().getName(),
                                       "SQL-0100",
                                       "[WB]CONSTRUCTOR",
                                       ex);
            } finally {

                // DB Connection 종료
                closeConnection();
            }
        } else {

            /**
             * siteCd가 비어 있고 pSiteCd가 전달된 경우 pSiteCd 사용
             */
            if (info.isSpace("siteCd") && !info.isSpace("pSiteCd")) {
                info.put("siteCd", info.getString("pSiteCd"));
            }

            HttpSession session = info.getRequest().getSession();
            memInfo = (MemberMgmtEntity) session.getAttribute("__ufo_mem_info");
            try {
                if (memInfo == null || !memInfo.siteCd.equals(info.getString("siteCd"))) {

                    // 정보 초기화
                    session.removeAttribute("__ufo_mem_info");

                    // DAO 생성
                    UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));

                    // 회원 정보 설정(siteCd 기준)
                    memInfo = dao.selectMemMgmtInfo(info);

                    // Session에 저장
                    session.setAttribute("__ufo_mem_info", memInfo);
                }
                info.put("__ufo_mem_info", memInfo);
            } catch (Exception ex) {
                throw new UFOException(this.getClass().getName(),
                                       "SQL-0100",
                                       "[WB]CONSTRUCTOR",
                                       ex);
            } finally {

                // DB Connection 종료
                closeConnection();
            }
        }
    }

    /**
     * Description : 통합회원 기본 Table 기본정보 Search<br>
     * @param info 회원기본Table정보
     * @return UFOResult 회원 기본Table 기본정보 리스트
     * @throws UFOException
     */
    public UFOResult searchMemMgmtInfo(UFORequest info) throws UFOException
    {
        UFOResult        result = new UFOResult();
        Vector           rslt;
        try {
            // DAO 생성
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));

            if (!info.isSpace("pSiteCd")) info.put("siteCd", info.getString("pSiteCd"));

            // 쿼리 실행
            rslt = dao.searchMemMgmtInfo(info);

            result.put("LIST", rslt);
        } catch (Exception etcEx) {
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]MEMBER_MGMT_INFO_SEARCH",
                                   etcEx);
        } finally {
            // DB Connection 종료
            closeConnection();
        }
        return result;
    }

    /**
     * Description : 통합회원 기본 Table 기본정보 조회<br>
     * @param info 회원기본Table정보
     * @return UFOResult 회원 기본Table 기본정보
     * @throws UFOException
     */
    public UFOResult selectMemMgmtInfo(UFORequest info) throws UFOException {
        UFOResult        result = new UFOResult();
        MemberMgmtEntity rslt;
        try {
            // DAO 생성
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));
            // 쿼리 실행
            rslt = dao.selectMemMgmtInfo(info);
            result.put("VIEW", rslt);
        } catch (Exception etcEx) {
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]MEMBER_MGMT_INFO_SELECT",
                                   etcEx);
        } finally {
            // DB Connection 종료
            closeConnection();
        }
        return result;
    }

    /**
     * Description : 통합회원 기본 Table 기본정보 등록<br>
     * @param info 회원기본Table정보
     * @return UFOResult 회원 기본Table 기본정보
     * @throws UFOException
     */
    public UFOResult insertMemMgmtInfo(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        int       resCnt = 0;
        try {
            // DAO 생성
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));
            // START TRANSACTION
            startTransaction();
            // 쿼리 실행
            resCnt = dao.insertMemMgmtInfo(info);
            if (resCnt > 0) {
                // 등록 성공
                result.put("FLAG", "true");
                result.put("MESG", " ");
                commit();
            } else {
                // 등록 실패
                result.put("FLAG", "false");
                result.put("MESG", "FAIL");
                rollback();
            }
        } catch (Exception etcEx) {
            rollback();
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]MEMBER_MGMT_INFO_INSERT",
                                   etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * Description : 통합회원 기본 Table 기본정보 수정<br>
     * @param info 회원기본Table정보
     * @return UFOResult 회원 기본Table 기본정보
     * @throws UFOException
     */
    public UFOResult updateMemMgmtInfo(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        int       resCnt = 0;
        try {
            // DAO 생성
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));
            // START TRANSACTION
            startTransaction();
            // 쿼리 실행
            resCnt = dao.updateMemMgmtInfo(info);
            if (resCnt > 0) {
                // 수정 성공
                result.put("FLAG", "true");
                result.put("MESG", " ");
                commit();
            } else {
                // 수정 실패
                result.put("FLAG", "false");
                result.put("MESG", "FAIL");
                rollback();
            }
        } catch (Exception etcEx) {
            rollback();
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]MEMBER_MGMT_INFO_UPDATE",
                                   etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * Description : 통합회원 기본 Table 기본정보 삭제<br>
     * @param info 회원기본Table
     * @return UFOResult 회원 기본Table 기본정보
     * @throws UFOException
     */
    public UFOResult deleteMemMgmtInfo(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        int       resCnt = 0;
        try {
            // DAO 생성
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));
            // START TRANSACTION
            startTransaction();
            // 쿼리 실행
            resCnt = dao.deleteMemMgmtInfo(info);
            if (resCnt > 0) {
                // 삭제 성공
                result.put("FLAG", "true");
                result.put("MESG", " ");
                commit();
            } else {
                // 삭제 실패
                result.put("FLAG", "false");
                result.put("MESG", "FAIL");
                rollback();
            }
        } catch (Exception etcEx) {
            rollback();
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]MEMBER_MGMT_INFO_DELETE",
                                   etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * Description : 단일 사이트 회원 통합정보 조회<br>
     * @param info 회원통합정보SearchCondition(주민등록번호, 회원Id, Site, IPIN CI)
     * @return UFOResult 회원정보1, 회원정보2, 제휴사별 추가입력항목정보
     * @throws UFOException
     */
    public UFOResult searchMemInfoList(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");
        UFOResult   result = new UFOResult();
        MemberMstEntity  mInfo1;
        SiteMemberEntity mInfo2;

        try {
            // DAO 생성
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            new OLDMemberMgmtDAO(getConnection(this));

            if ((!info.isSpace("cstmId")) ||
                ((!info.isSpace("reslNo1")) && (!info.isSpace("reslNo2")))) {
                /* 주민등록번호가 있으면 IPIN CI를 조회하여 조건에 추가 */
                if ((!info.isSpace("reslNo1")) && (!info.isSpace("reslNo2"))) {
                    String reslNo = info.getString("reslNo1") + info.getString("reslNo2");
                    HashMap map = VnoIpinService(reslNo);
                    String ipinAuthCi = (String)map.get("sConnInfo");
                    info.put("ipinAuthCi",ipinAuthCi);
                }

                // 기본정보 조회
                mInfo1 = dao.selectMember(info);

                // 제휴사 정보 조회
                mInfo2 = dao.selectSiteMember(info);

                // 제휴사 추가입력항목 정보 조회
                mInfo2.memAddInfo = dao.searchAddInfoList(info);

                result.put("MEMINFO1", mInfo1);
                result.put("MEMINFO2", mInfo2);
            }
        } catch (Exception etcEx) {
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]MEMBER_FULL_SEARCH",
                                   etcEx);
        } finally {
            closeConnection();
        }

        return result;
    }

    /**
     * Description : 제휴사 회원 여부 조사<br>
     * @param info 회원정보Condition(주민번호, 이름, 비밀번호, 회원Id, Site)
     * @return UFOResult 회원기본Table 기본정보, 주민번호로 가입된 제휴사 리스트
     * @throws UFOException
     */
    public UFOResult checkJoinedSite(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");
        UFOResult   result = new UFOResult();
        MemberMstEntity  memberInfo = null;
        @SuppressWarnings("unused")
		int rs = 0;
        String      pwd = "";
        String      secpswdFlag = "";
        new CommonUtil();

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(this.getConnection(this), _baseInfo);
            new OLDMemberMgmtDAO(getConnection(this));

            if ((!info.isSpace("reslNo1")) && (!info.isSpace("reslNo2"))) {
                UFORequest temp = new UFORequest();
                /* 주민등록번호로 IPIN CI를 조회하여 조건에 추가 */
                if ((!info.isSpace("reslNo1")) && (!info.isSpace("reslNo2"))) {
                    String reslNo = info.getString("reslNo1") + info.getString("reslNo2");
                    HashMap map = VnoIpinService(reslNo);
                    String ipinAuthCi = (String)map.get("sConnInfo");
                    temp.put("ipinAuthCi",ipinAuthCi);
                }
                // 기본정보 조회
                memberInfo = dao.selectMember(temp);
                //가입 제휴사가 없는 경우
                if (memberInfo == null) {
                    result.put("FLAG", "1");
                    result.put("MESG", "가입하신 사이트가 없습니다.");
                    return result;
                } else {
                    //당사가 존재할 경우
                    if (!(CmUtil.nullTrim(memberInfo.cstmNm).equals(info.getString("cstmNm")))) {
                        result.put("FLAG", "2");
                        result.put("MESG", "등록된 회원명과 틀립니다.확인 후 다시 시도하세요.");
                        return result;
                    } else {
                        if (info.isExist("pswd")) {
                            // secPswdFlag가 Y이면 secPswd2(SHA-2), 아니면 secPswd1(MD5 후 SHA-2)과 비교
                            secpswdFlag = memberInfo.secPswdFlag;
                            pwd = info.getString("pswd");
                            if ("Y".equals(secpswdFlag)) {
                                if (CmUtil.nullTrim(memberInfo.secPswd2).equals("")) {
                                    result.put("FLAG", "3");
                                    result.put("MESG","비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
                                    return result;
                                } else {
                                    String secPswd2 = CommonUtil.encodeSha2(pwd);
                                    if (!(CmUtil.nullTrim(memberInfo.secPswd2).equals(secPswd2))) {
                                        result.put("FLAG", "3");
                                        result.put("MESG","비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
                                        return result;
                                    }
                                }
                            } else {
                                if (CmUtil.nullTrim(memberInfo.secPswd1).equals("")) {
                                    result.put("FLAG", "3");
                                    result.put("MESG","비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
                                    return result;
                                } else {
                                    MD5 m = new MD5();
                                    m.setMD5(CmUtil.nullTrim(pwd));
                                    String secPswd = m.getMD5();
                                    secPswd = CommonUtil.encodeSha2(secPswd);
                                    if (!(CmUtil.nullTrim(memberInfo.secPswd1).equals(secPswd))) {
                                        result.put("FLAG", "3");
                                        result.put("MESG","비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
                                        return result;
                                    }
                                }
                            }
                        }
                    }
                }

                // 당 제휴사가 존재 하면서 가입이 제한된 주민등록번호인지 확인하기 위함.
                if (!info.isSpace("siteCd")) {
                    temp = new UFORequest();
                    temp.put("siteCd", info.getString("siteCd"));
                    temp.put("reslNo1", info.getString("reslNo1"));
                    temp.put("reslNo2", info.getString("reslNo2"));
                    temp.put("expelFl", "Y");

                    Vector bList = dao.searchLeaveList(temp);
                    if (bList != null) {
                        result.put("FLAG", "4");
                        result.put("MESG",
                                   "가입이 제한된 주민등록번호 입니다. 관리자에게 문의하세요.");
                        return result;
                    }
                }
                result.put("FLAG", "0");
                result.put("MESG", " ");
                result.put("MEMINFO", memberInfo);
                result.put("SITELIST", dao.searchSiteMemList(memberInfo.toRequest()));
            } else if (CmUtil.nullTrim(info.getString("siteCd")).equals("AMI")) { // AMI인경우
                if (!info.isSpace("cstmId")) {
                    UFORequest temp = new UFORequest(info.getRequest());
                    temp.put("cstmId", info.getString("cstmId"));
                    result.put("FLAG", "0");
                    result.put("MESG", " ");
                    result.put("SITELIST",
                               dao.searchSiteMemList(temp));
                }
            }
        } catch (Exception etcEx) {
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]CHECK_JOINED_FAMILY_SITE",
                                   etcEx);
        } finally {
            closeConnection();
        }
        return result;
    }

    /**
     * Description : 제휴사 회원 가입<br>
     * @param info 가입회원데이터(혼합 Data)
     * @return UFOResult FLAG(true/false)
     * @throws UFOException
     */
    public UFOResult joinSiteMember(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");
        UFOResult result = new UFOResult();
        int       result1 = 0;
        int       result1_old = 0;
        int       result2 = 0;
        int       result2_old = 0;
        int       result3 = 0;
        int       result3_old = 0;
        try {
            // DAO 생성
        	UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            new OLDMemberMgmtDAO(getConnection(this));

            // 생년월일, 결혼기념일 처리
            if ((!info.isExist("brthDate")) &&
                (info.isExist("brthYear")) &&
                (info.isExist("brthMonth")) &&
                (info.isExist("brthDay"))) {
                info.put("brthDate", CmUtil.nullTrim(info.getString("brthYear")) + CmUtil.nullTrim(info.getString("brthMonth")) + CmUtil.nullTrim(info.getString("brthDay")));
            }
            if ((!info.isExist("wedDate")) &&
                (info.isExist("wedYear")) &&
                (info.isExist("wedMonth")) &&
                (info.isExist("wedDay"))) {
                info.put("wedDate", CmUtil.nullTrim(info.getString("wedYear")) + CmUtil.nullTrim(info.getString("wedMonth")) + CmUtil.nullTrim(info.getString("wedDay")));
            }

            // 비밀번호 암호화, 저장용 비밀번호는 '*'로 처리하기
            if (info.getString("flag").equals("NEW")) {
                // 신규가입: newPswd가 없으면 pswd 사용
                String newPswd = (info.isSpace("newPswd") ? CmUtil.nullTrim(info.getString("pswd")) : CmUtil.nullTrim(info.getString("newPswd")));

                // YCTR01MT 테이블 회원인 경우
                if (_baseInfo != null && _baseInfo.tableNm1 != null && _baseInfo.tableNm1.equals("YCTR01MT")) {
                    // yctr01mt 회원은 secondary password를 sha2로 암호화해야함.
                    info.put("secPswd2", CommonUtil.encodeSha2(newPswd));
                    info.put("secPswdFlag", "Y");
                } else {
                    MD5 m = new MD5();
                    m.setMD5(newPswd);
                    info.put("secPswd", m.getMD5());
                }

                info.put("pswd", starPswd.substring(0, Math.min(CmUtil.nullTrim(newPswd).length(), starPswd.length())));
            } else {
                String newPswd = CmUtil.nullTrim(info.getString("newPswd"));
                if (info.isSpace("newPswd")) {
                    info.remove("pswd");/* 비밀번호 변경이 없는 경우 */
                } else {

                    // YCTR01MT 테이블 회원인 경우
                    if (_baseInfo != null && _baseInfo.tableNm1 != null && _baseInfo.tableNm1.equals("YCTR01MT")) {
                        // yctr01mt 회원은 secondary password를 sha2로 암호화해야함.
                        info.put("secPswd2", CommonUtil.encodeSha2(newPswd));
                        info.put("secPswdFlag", "Y");
                    } else {
                        MD5 m = new MD5();
                        m.setMD5(newPswd);
                        info.put("secPswd", m.getMD5());
                    }

                    info.put("pswd", starPswd.substring(0, Math.min(CmUtil.nullTrim(newPswd).length(), starPswd.length())));
                }
            }
            // START TRANSACTION
            startTransaction();
            // 기본정보 등록, 수정
            if (info.getString("flag").equals("NEW")) {
                result1 = dao.insertMember(info);
            } else {
                result1 = dao.updateMember(info);

                if (result1 == 0) result1 = dao.insertMember(info);
            }
            // 제휴사 및 추가정보 등록 가입
            String[] splitAttr = {"siteCd"};
            String[] keepAttr  = {"cstmId"};
            UFORequest[] arrInfo = info.toArray(info, splitAttr, keepAttr);
            if (arrInfo != null) {
                for (int i = 0; i < arrInfo.length; i ++) {
                    // 제휴사가입
                    result2 = dao.insertSiteMember(arrInfo[i]);
                    // 추가정보입력
                    Vector addItem = dao.searchAddItemList(arrInfo[i]);
                    if (addItem != null) {
                        for (int j = 0; j < addItem.size(); j++) {
                            MemberSubEntity entity = (MemberSubEntity) addItem.get(j);
                            String itemNm = entity.addItem;
                            String itemVal = info.getString(arrInfo[i].getString("siteCd") + itemNm);
                            String itemVal_notes1 = info.getString(arrInfo[i].getString("siteCd") + itemNm + "_notes1");
                            String itemVal_notes2 = info.getString(arrInfo[i].getString("siteCd") + itemNm + "_notes2");
                            if (itemVal.equals("")) {
                                itemVal = info.getString(itemNm);
                            }
                            if (itemVal_notes1.equals("")) {
                                itemVal_notes1 = info.getString(itemNm + "_notes1");
                            }
                            if (itemVal_notes2.equals("")) {
                                itemVal_notes2 = info.getString(itemNm + "_notes2");
                            }
                            arrInfo[i].put("addItem", itemNm);
                            arrInfo[i].put("replyVal", itemVal);
                            arrInfo[i].put("notes1", itemVal_notes1);
                            arrInfo[i].put("notes2", itemVal_notes2);
                            if (dao.selectAddInfo(arrInfo[i]) != null) {
                                result3 += dao.updateAddInfo(arrInfo[i]);
                            } else {
                                result3 += dao.insertAddInfo(arrInfo[i]);
                            }
                        }
                    }
                }
            }
            result.put("FLAG", "true");
            // COMMIT
            commit();
        } catch (Exception etcEx) {
            result.put("FLAG", "false");
            rollback();
            throw new UFOException(this.getClass().getName(),
                                   "SQL-0100",
                                   "[WB]JOIN_FAMILY_SITE",
                                   etcEx);
        } finally {
            // DB Connection 종료
            closeConnection();
        }

        /**
         * 회원가입안내 Email발송처리
         */
        if (info.isSpace("emailCd")) {
            return result;
        }

        try {
            UFORequest emailReq = info.cloneReq("EMAIL");
            UFOResult emailRes = null;
            UFOEmailMgmtWB emailWb = new UFOEmailMgmtWB();

            emailReq.put("emailCd", info.getString("emailCd")); // 설정된 Email코드
            emailReq.put("recvNm", CmUtil.nullTrim(info.getString("cstmNm")));
            emailReq.put("recvEmail", (CmUtil.nullTrim(info.getString("email1")) + "@" + CmUtil.nullTrim(info.getString("email2"))));
            emailReq.put("ImgPath", info.getString("imgPath"));

            String _siteCd = CmUtil.nullTrim(info.getString("_siteCd"));
            SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);
            emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
            emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));
            emailReq.put("CstmId", CmUtil.nullTrim(info.getString("cstmId")));
            emailReq.put("CstmNm", CmUtil.nullTrim(info.getString("cstmNm")));

            Vector siteList = CmHelper.getSiteArrList(info);
            String SiteList = "";
            if (siteList != null && siteList.size() > 0) {
                for (int i=0; i<siteList.size(); i++) {
                    SiteInfoEntity infoEntity = (SiteInfoEntity)siteList.elementAt(i);
                    SiteList += "<tr>";
                    SiteList += "<td width='120'><div style='background:url(http://www.mailsite.example/asset/images/mailing/bul_01.gif) 12px 12px no-repeat;padding:8px 0 0 20px;font-size:11px;color:#6C6C6C;'>"+infoEntity.siteNm+"</div></td>";
                    SiteList += "<td><a href='"+infoEntity.siteUrl+"' target='_blank'><img src='http://www.mailsite.example/asset/images/mailing/btn_barogo.gif' alt='' align='right' border='0' style='margin:5px 0 0 0;'></a></td>";
                    SiteList += "</tr>";
                }
            }
            emailReq.put("SiteList", SiteList);

            emailRes = emailWb.sendEMail(emailReq);
        } catch (Exception mailEx) {
            // 메일 발송 실패는 가입 결과에 영향을 주지 않음
            return result;
        } finally {
            // DB Connection 종료
            closeConnection();
        }

        return result;
    }

}
