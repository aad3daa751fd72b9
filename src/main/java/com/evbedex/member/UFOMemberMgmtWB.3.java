package com.evbedex.member;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.MD5;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import java.util.HashMap;

public class UFOMemberMgmtWB extends UFOBaseWB {
    /**
     * 패스워드 값을 알수 없는 값으로 보여주기 위한 변수
     */
    private String starPswd = "******************************";

    /**
     * 패스워드 확인없이 멤버 No에 대한 탈퇴처리를 위한 메소드
     * 
     * @param UFORequest
     *            info
     * @return UFOResult - 탈퇴여부(String)
     */
    @SuppressWarnings({ "unused", "rawtypes", "deprecation" })
    public UFOResult leaveSiteMemNoPswd(UFORequest info, boolean isExpel)
            throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info
                .get("__ufo_mem_info");
        UFOResult result = new UFOResult();
        int result1 = 0;
        int result2 = 0;
        int result3 = 0;
        int result3_old = 0;
        int result4 = 0;
        int result4_old = 0;
        int result5 = 0;
        int result5_old = 0;
        StringBuffer mesg = new StringBuffer();
        try {
            /** [STEP1] : DB connection 생성 */
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),
                    _baseInfo);
            UFOMemberServiceDAO sDao = new UFOMemberServiceDAO(
                    getConnection(this), _baseInfo);
            OLDMemberMgmtDAO olddao = new OLDMemberMgmtDAO(getConnection(this));
            /**
             * [STEP] : 전처리 수행 parameter에 대한 Null 체크
             **/
            if (info.isSpace("cstmId"))
                return result;/** ID가 없다면 RETURN */

            /** [STEP3] : 입력된 값으로 회원정보 조회 */
            UFORequest temp = new UFORequest();
            temp.put("cstmId", info.getString("cstmId")); /** 사용자 ID */

            MemberMstEntity memberInfo = dao.selectMember(temp);
            if (memberInfo != null) {

                /** [STEP5] : 회원정보를 입력받은 parameter에 넣는다. */
                info.put("cstmNm", memberInfo.cstmNm);
                info.put("reslNo1", memberInfo.reslNo1);
                info.put("reslNo2", memberInfo.reslNo2);
                if (isExpel) {
                    info.put("expelFl", "Y");
                } else {
                    info.put("expelFl", "N");
                }
                startTransaction();

                String[] arrSite = info.getArray("siteCd");
                info.remove("siteCd");

                for (int i = 0; i < arrSite.length; i++) {
                    info.put("siteCd", arrSite[i]);
                    dao.setMemInfo(info);
                    /** [STEP7] : 회원 탈퇴 및 관련 테이블 데이터 삭제 */
                    if (info.getString("siteCd").equals("EDK")) {
                        if (dao.insertLeaveInfoEDK(info) > 0) {
                            /** [STEP7.3] : 회원의 관심정보 삭제 */
                            result1 = sDao.deleteMemInterestInfo(info);

                            /**
                             * [STEP7.3.1] : 회원의 POINT를 삭제
                             */
                            if (!CmUtil.nullTrim(_baseInfo.tableNm6).equals("")) {
                                result2 = sDao.deleteMemPointInfo(info);
                            }
                            /** [STEP7.4] : 회원 부가 정보 삭제 */
                            result3 = dao.deleteAddInfo(info);

                            /** [STEP7.5] : 사이트 회원 정보 삭제 */
                            result4 = dao.deleteSiteMember(info);

                            /**
                             * [STEP7.6] : 회원 기본정보를 빈 값으로 변경하고 수신자 정보 삭제
                             */
                            UFORequest info2 = new UFORequest(info.getRequest());
                            info2.put("cstmId", info.getString("cstmId"));
                            info2.put("cstmNm", "탈퇴회원");
                            info2.put("reslNo1", "");
                            info2.put("reslNo2", "");
                            info2.put("brthDate", "");
                            info2.put("email1", "withdrawn");
                            info2.put("pswd", "");
                            info2.put("secPswd", "");
                            info2.put("homeZip1", "");
                            info2.put("homeZip2", "");
                            info2.put("homeAddr1", "");
                            info2.put("homeAddr2", "");
                            info2.put("homePhoneNo1", "");
                            info2.put("homePhoneNo2", "");
                            info2.put("homePhoneNo3", "");
                            info2.put("mobileNo1", "");
                            info2.put("mobileNo2", "");
                            info2.put("mobileNo3", "");
                            dao.updateMember(info2);
                            dao.deleteRecvrMember(info2);
                            mesg
                                    .append(dao.getCurrentSiteNm()
                                            + " : 탈퇴처리 되었습니다.\\n");
                        }
                    } else {
                        int leaveCnt = dao.insertLeaveInfo(info);
                        if (leaveCnt > 0) {
                            /** [STEP7.3] : 회원의 관심정보 삭제 */
                            result1 = sDao.deleteMemInterestInfo(info);

                            /**
                             * [STEP7.3.1] : 회원의 POINT를 삭제
                             */
                            if (!CmUtil.nullTrim(_baseInfo.tableNm6).equals("")) {
                                result2 = sDao.deleteMemPointInfo(info);
                            }
                            /** [STEP7.4] : 회원 부가 정보 삭제 */
                            result3 = dao.deleteAddInfo(info);

                            /** [STEP7.5] : 사이트 회원 정보 삭제 */
                            result4 = dao.deleteSiteMember(info);

                            /**
                             * [STEP7.6] : 남은 가입 사이트가 없으면 회원 기본정보 삭제
                             */
                            UFORequest info2 = new UFORequest(info.getRequest());
                            info2.put("cstmId", info.getString("cstmId"));
                            if (dao.getSiteMemListCnt(info2) == 0)
                                result5 = dao.deleteMember(info2);

                            mesg
                                    .append(dao.getCurrentSiteNm()
                                            + " : 탈퇴처리 되었습니다.\\n");
                        }
                    }
                }

                /**
                 * [STEP8] : commit() 트렌젝션 완료
                 */
                commit();

                result.put("FLAG", "true");
                result.put("MESG", mesg.toString());
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "등록되지 않은 아이디입니다.");
            }
            return result;
        } catch (Exception etcEx) {
            etcEx.printStackTrace();
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100",
                    "[WB]LEAVE_SITE", etcEx);
        } finally {
            /**
             * [STEP8] : DB connection 종료 (FINALLY)
             */
            closeConnection();
        }

    } // end leaveSiteMemNoPswd

    /**
     * 지정한 회원 ID로 멤버를 검색해 중복된 아이디가 있는지 검사한다.
     * 탈퇴한 아이디도 사용중인 것으로 본다.
     * 
     * @param UFORequest
     *            info
     * @return Flag ( "true" = 존재, "false" = 없음 )
     */
    public UFOResult checkIdDup(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info
                .get("__ufo_mem_info");
        UFOResult result = new UFOResult();
        try {
            /** [STEP1] : DB connection 생성 */
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),
                    _baseInfo);
            OLDMemberMgmtDAO olddao = new OLDMemberMgmtDAO(getConnection(this));

            /** [STEP2] : 전체 사이트용 회원정보 이므로 사이트에 대한 멤버정보를 조회한다. */
            UFORequest temp = new UFORequest(info.getRequest());
            temp.put("cstmId", info.getString("cstmId")); // 사용자 ID

            if (dao.selectMemberSimple(temp) != null) {
                result.put("FLAG", "true");
            } else {
                if (dao.getLeaveCnt(temp) == 0)
                    result.put("FLAG", "false");
                else
                    result.put("FLAG", "true");
            }
        } catch (Exception etcEx) {
            throw new UFOException(this.getClass().getName(), "SQL-0100",
                    "[WB]CHECK_ID_DUP", etcEx);
        } finally {
            /**
             * [STEP5] : DB connection 종료 (FINALLY)
             */
            closeConnection();
        }
        return result;
    }

    /**
     * 지정한 회원ID와 입력된 패스워드가 저장된 패스워드와 일치하는지 알아보기 위한 메소드
     * 
     * @param UFORequest
     *            info
     * @return Flag ( "true" = 일치, "false" = 불일치 )
     */
    public UFOResult checkIdPswd(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info
                .get("__ufo_mem_info");
        UFOResult result = new UFOResult();
        MemberMstEntity memInfo = null;
        int rs = 0;
        String pwd = "";
        String secpswdFlag = "";
        MD5 m = null;
        String secPswd = "";
        String secPswd2 = "";
        CommonUtil util = new CommonUtil();
        try {
            /** [STEP1] : DB connection 생성 */
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),
                    _baseInfo);
            OLDMemberMgmtDAO olddao = new OLDMemberMgmtDAO(getConnection(this));

            /** [STEP2] : 전체 사이트용 회원정보 이므로 사이트에 대한 멤버정보를 조회한다. */
            UFORequest temp = new UFORequest(info.getRequest());
            temp.put("cstmId", info.getString("cstmId")); // 사용자 ID
            memInfo = dao.selectMemberSimple(temp); /** 간단히 플래그값만 확인하기 위한 정보 조회 */
            /** [STEP3] : 패스워드 저장 방식에 따라 비교 */
            if ("Y".equals(memInfo.secPswdFlag)) {
                if (CmUtil.nullTrim(memInfo.secPswd2).equals(""))
                    result.put("FLAG", "false"); /** PASSWORD 가 없는 경우 */
                secPswd2 = CommonUtil.encodeSha2(CmUtil.nullTrim(info.getString("pswd")));

                if (!CmUtil.nullTrim(memInfo.secPswd2).equals(secPswd2))
                    result.put("FLAG", "false"); /** PASSWORD 가 일치하지 않는 경우 */
                else
                    result.put("FLAG", "true"); /** PASSWORD 가 일치하는 경우 */
            } else {
                if (CmUtil.nullTrim(memInfo.secPswd1).equals(""))
                    result.put("FLAG", "false"); /** PASSWORD 가 없는 경우 */
                m = new MD5();
                m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
                secPswd = m.getMD5();
                secPswd = CommonUtil.encodeSha2(secPswd);
                if (!CmUtil.nullTrim(memInfo.secPswd1).equals(secPswd))
                    result.put("FLAG", "false"); /** PASSWORD 가 일치하지 않는 경우 */
                else
                    result.put("FLAG", "true"); /** PASSWORD 가 일치하는 경우 */
            }
        } catch (Exception etcEx) {
            throw new UFOException(this.getClass().getName(), "SQL-0100",
                    "[WB]CHECK_PASSWORD", etcEx);
        } finally {
            /**
             * [STEP6] : DB connection 종료 (FINALLY)
             */
            closeConnection();
        }
        return result;

    }

    /**
     * 지정한 회원명과 주민번호로 저장된 회원ID가 존재하는지 알아보기 위한 메소드
     * 
     * @param UFORequest
     *            info
     * @return UFOResult (Flag, memberInfo)
     */
    @SuppressWarnings("deprecation")
    public UFOResult findMemberId(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info
                .get("__ufo_mem_info");
        UFOResult result = new UFOResult();
        MemberMstEntity memberInfo = null;
        String newPswd = "";
        int result1 = 0;
        int result1_old = 0;
        try {
            /** [STEP1] : DB connection 생성 */
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),
                    _baseInfo);
            OLDMemberMgmtDAO olddao = new OLDMemberMgmtDAO(getConnection(this));

            /**
             * [STEP2] : 전처리 수행 parameter에 대한 Null 체크
             */
            if (info.isSpace("reslNo1") || info.isSpace("reslNo2"))
                return result;

            /** [STEP3] : 입력된 값으로 회원정보 조회 */
            UFORequest temp = new UFORequest();

            if (!info.isSpace("reslNo1") && !info.isSpace("reslNo2")) {
                String reslNo = info.getString("reslNo1")
                        + info.getString("reslNo2");
                HashMap map = VnoIpinService(reslNo);
                String ipinAuthCi = (String) map.get("sConnInfo");
                temp.put("ipinAuthCi", ipinAuthCi); // 주민번호로 얻은 연계정보(CI)
            }
            memberInfo = dao.selectMember(temp);

            /** [STEP4] : 멤버 고유번호 존재 확인 */
            if (memberInfo == null && memberInfo == null) {
                result.put("FLAG", "1"); /** 주민번호로 등록된 정보가 없는 경우 */
                result.put("MESG", "가입하신 사이트가 없습니다.");
                return result;
            }

            if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(
                    info.getString("cstmNm"))) { /** 등록된멤버명과 입력된 회원명이 일치 하지 않을때 */
                result.put("FLAG", "2");
                result.put("MESG",
                        "등록된 회원명과 틀립니다.<br>확인 후 다시 시도하세요.");
                return result;
            }
            info.put("cstmId", memberInfo.cstmId);
            SiteMemberEntity siteMemberInfo = dao.selectSiteMember(info);
            if (siteMemberInfo != null) { /** 멤버정보가 조회가 되었을시 */
                result.put("FLAG", "0");
                result.put("MESG", " ");
                result.put("CSTMID", memberInfo.cstmId);
                result.put("MEMINFO", memberInfo);
                return result;
            }
            /** [STEP6] : 현재 사이트에 가입하지 않은 경우 */
            result.put("FLAG", "3");
            result.put("MESG", "현재 사이트에 가입하지 않았습니다.");
            result.put("MEMINFO", memberInfo);
            return result;
        } catch (Exception etcEx) {
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100",
                    "[WB]FIND_MEMBER_ID", etcEx);
        } finally {
            /**
             * [STEP7] : DB connection 종료 (FINALLY)
             */
            closeConnection();
        }
    }

    /**
     * 지정한 회원ID로 임시 패스워드를 생성해 저장하는 관리자용 메소드
     * 
     * @param UFORequest
     *            info
     * @return Flag : String ( "true" = 변경완료, "false" = 정보없음 또는 저장실패 )
     */
    public UFOResult findMemberPswdAdm(UFORequest info) throws UFOException {
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info
                .get("__ufo_mem_info");
        UFOResult result = new UFOResult();
        MemberMstEntity memberInfo = null;
        String newPswd = "";
        int result1 = 0;
        int result1_old = 0;
        try {
            /** [STEP1] : DB connection 생성 */
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),
                    _baseInfo);
            OLDMemberMgmtDAO olddao = new OLDMemberMgmtDAO(getConnection(this));

            /**
             * [STEP2] : 파라미터 정보가 정확한지 확인 한다.
             */
            if (info.isSpace("cstmId"))
                return result;

            /** [STEP4] : 입력된 값으로 회원정보 조회 */
            UFORequest temp = new UFORequest();
            temp.put("cstmId", info.getString("cstmId")); // 사용자 ID

            memberInfo = dao.selectMember(temp);

            /** [STEP5] : 멤버 고유번호 존재 확인 */
            if (memberInfo == null && memberInfo == null) {
                result.put("FLAG", "false"); /** 등록된 정보가 없는 경우 */
                result.put("MESG", "회원 정보가 없습니다.");
                return result;
            }

            if (info.isEquals("siteFl", "N")) {
                newPswd = CmUtil.randomStr("aak", CmUtil.RND_SMLALPHANUM, 8);
            } else {
                newPswd = CmUtil.randomStr(info.getString("siteCd")
                        .toLowerCase(), CmUtil.RND_SMLALPHANUM, 8);
            }

            MD5 m = new MD5();
            m.setMD5(CmUtil.nullTrim(newPswd));
            CommonUtil util = new CommonUtil();
            String secPswd2 = CommonUtil.encodeSha2(newPswd);
            startTransaction();

            /** [STEP7] : 회원의 패스워드 변경 (UPDATE MEM_ID) */
            UFORequest info2 = new UFORequest(info.getRequest(), "IDPW");
            info2.put("cstmId", memberInfo.cstmId);
            info2.put("pswd", this.starPswd.substring(0, CmUtil.nullTrim(newPswd).length()));
            info2.put("secPswd2", secPswd2);
            info2.put("secPswdFlag", "Y");
            result1 = dao.updateMember(info2);
            if (result1 > 0) {
                result.put("FLAG", "true");
                result.put("MESG", " ");
                result.put("NEWPSWD", newPswd);
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "저장시 오류가 발생하였습니다.");
                rollback();
                return result;
            }

            /**
             * [STEP10] : commit() 트렌젝션 완료
             */
            commit();
        } catch (Exception etcEx) {
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100",
                    "[WB]FIND_ID_PASSWORD_ADMIN", etcEx);
        } finally {
            /**
             * [STEP11] : DB connection 종료 (FINALLY)
             */
            closeConnection();
        }
        return result;
    }

}// class
