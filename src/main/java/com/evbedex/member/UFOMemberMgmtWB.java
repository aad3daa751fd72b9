/*
 * Carries the member workflows of a multi-site membership system: reading and writing per-site
 * table settings, finding members by id or by a CI obtained from a resident number, login and
 * logout, joining and leaving sites, password resets with delivery by SMS or email, and editing
 * each site's additional items. The UFORequest constructor loads a MemberMgmtEntity for the wanted
 * site, caches it in the HTTP session and puts it into the request under "__ufo_mem_info"; the
 * other methods mostly read it back from the request and pass it to UFOMemberMgmtDAO or
 * UFOMemberServiceDAO. Stored passwords appear in three forms: SHA-2 of the plain text in secPswd2
 * when secPswdFlag is "Y", SHA-2 of the MD5 hex digest in secPswd1 otherwise, and a plain MD5
 * digest in secPswd, which the methods ending in Old compare against. Outcomes go back in
 * UFOResult under keys such as FLAG, MESG, LIST, TOTCNT, VIEW and MEMINFO, and mail or SMS is sent
 * only after the database work is finished and its connection closed.
 */
package com.evbedex.member;

import KISINFO.VNO.VNOInterop;
import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.UFOSessionInfo;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmHelper;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.common.utility.MD5;
import com.evbedex.common.utility.UtilConst;
import com.evbedex.email.UFOEmailServiceWB;
import com.evbedex.member.entity.BadMemberEntity;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.MemberSubEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import com.evbedex.message.UFOSmsMgmtWB;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Member-management workflows for searching, checking, and joining members across sites.
 *
 * Every method takes a connection with getConnection(this) and releases it in finally, whether it
 * returns or throws. Write methods open a transaction and commit only when the DAO reports at
 * least one affected row. Otherwise they roll back and return FLAG "false" with MESG "FAIL". Any
 * exception rolls back and is rethrown as UFOException with code "SQL-0100" and an operation tag
 * that identifies the method.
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

        // super receives siteCd exactly as it arrives. The pSiteCd substitution further down
        // changes only the request, so with a blank siteCd and pSiteCd "EDK" the base class gets
        // the blank code while the cache test and the DAO query use "EDK".
        super(info.getString("siteCd"));

        MemberMgmtEntity memInfo = null;

        /**
         * 통합회원 테이블 정보 조회
         */
        if (info.isEquals("siteFl", "N")) {
            // With siteFl "N" the settings are loaded through a scratch request whose siteCd is
            // "ALL", so the cached entity is the one for "ALL" whatever site the request names,
            // and the request's own siteCd is neither compared nor changed.
            UFORequest temp = new UFORequest();
            temp.put("siteCd", "ALL");

            HttpSession session = info.getRequest().getSession();
            // The session entry is a cache of one entity per session. It is reused only when its
            // siteCd equals the wanted code; otherwise it is removed and reloaded, so switching
            // between "AMI" and "EDK" in one session causes a database read on every switch.
            memInfo = (MemberMgmtEntity) session.getAttribute("__ufo_mem_info");
            try {
                if (memInfo == null || !memInfo.siteCd.equals(temp.getString("siteCd"))) {

                    // 정보 초기화
                    session.removeAttribute("__ufo_mem_info");

                    // DAO 생성
                    UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this));

                    // 회원 정보 설정(siteCd = ALL)
                    memInfo = dao.selectMemMgmtInfo(temp);

                    // Session에 Setting
                    session.setAttribute("__ufo_mem_info", memInfo);
                }
                // The other methods read "__ufo_mem_info" from the request they are given, not
                // from the session, so this copy into the request is what lets them find the
                // entity; a request built elsewhere does not carry it.
                info.put("__ufo_mem_info", memInfo);
            } catch (Exception ex) {
                // A failed load is reported under "[WB]CONSTRUCTOR". The session entry was removed
                // before the query ran, so after a failure the next request reloads from scratch;
                // the finally block closes the connection on every path, including a cache hit
                // where no DAO was made.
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
                // Only a blank siteCd is filled from pSiteCd; a non-blank siteCd wins even when
                // they differ, so siteCd "AMI" with pSiteCd "EDK" keeps "AMI".
                info.put("siteCd", info.getString("pSiteCd"));
            }

            HttpSession session = info.getRequest().getSession();
            memInfo = (MemberMgmtEntity) session.getAttribute("__ufo_mem_info");
            try {
                // Here the whole request goes to selectMemMgmtInfo, so the entity is chosen by the
                // request's siteCd after the pSiteCd substitution above.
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

            // A non-blank pSiteCd overwrites siteCd in the caller's own request, not a copy, so
            // the caller still sees the replaced code after return; a blank pSiteCd leaves siteCd
            // untouched and the search uses it.
            if (!info.isSpace("pSiteCd")) info.put("siteCd", info.getString("pSiteCd"));

            // 쿼리 실행
            rslt = dao.searchMemMgmtInfo(info);

            // LIST holds the Vector as the DAO returned it; no paging mode or TOTCNT is offered
            // here, unlike searchMemList.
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
            // No pSiteCd mapping happens here, unlike searchMemMgmtInfo, so the request's own
            // siteCd selects the row returned under VIEW.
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
            // The single insert decides everything: FLAG "true" and commit happen together, so a
            // caller that sees "true" knows the row is committed; the update and delete methods
            // below follow the same pattern with their own DAO call.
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
        // The cached entity tells the DAO which tables to query; it comes from the request, so
        // this method needs the request the constructor filled.
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");
        UFOResult   result = new UFOResult();
        MemberMstEntity  mInfo1;
        SiteMemberEntity mInfo2;

        try {
            // DAO 생성
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
            new OLDMemberMgmtDAO(getConnection(this));

            // The lookup needs a customer id or both halves of the resident number; with neither,
            // the result comes back with no keys at all, which callers must read as not found.
            if ((!info.isSpace("cstmId")) ||
                ((!info.isSpace("reslNo1")) && (!info.isSpace("reslNo2")))) {
                /* 주민등록번호가 있으면 IPIN CI를 조회하여 조건에 추가 */
                if ((!info.isSpace("reslNo1")) && (!info.isSpace("reslNo2"))) {
                    // The halves are joined with no separator, so "AAA" and "BBB" become "AAABBB",
                    // and VnoIpinService is asked for the CI of that string.
                    String reslNo = info.getString("reslNo1") + info.getString("reslNo2");
                    HashMap map = VnoIpinService(reslNo);
                    String ipinAuthCi = (String)map.get("sConnInfo");
                    // The CI goes into the caller's request, so selectMember, selectSiteMember and
                    // searchAddInfoList all receive it, and it remains there after return. When
                    // the CI request did not return 1, the map has no sConnInfo and null is
                    // stored.
                    info.put("ipinAuthCi",ipinAuthCi);
                }

                // 기본정보 조회
                mInfo1 = dao.selectMember(info);

                // 제휴사 정보 조회
                mInfo2 = dao.selectSiteMember(info);

                // 제휴사 추가입력항목 정보 조회
                mInfo2.memAddInfo = dao.searchAddInfoList(info);

                // MEMINFO1 is the shared master row; MEMINFO2 is the row for the request's site,
                // with its additional-item answers attached as memAddInfo.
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
        // FLAG tells the caller why a join check stops: "0" passes, "1" no member for the CI, "2"
        // the name differs, "3" the password differs, "4" the number is barred on this site. The
        // AMI branch returns only FLAG "0" and SITELIST, and any other request gets an empty
        // result.
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity) info.get("__ufo_mem_info");
        UFOResult   result = new UFOResult();
        MemberMstEntity  memberInfo = null;
        @SuppressWarnings("unused")
		int rs = 0;
        String      pwd = "";
        String      secpswdFlag = "";

        try {
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(this.getConnection(this), _baseInfo);
            new OLDMemberMgmtDAO(getConnection(this));

            if ((!info.isSpace("reslNo1")) && (!info.isSpace("reslNo2"))) {
                // The master lookup uses a fresh request holding only ipinAuthCi, so neither the
                // caller's id nor the raw resident numbers take part in finding the member.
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
                        // The password step runs only when the request has a pswd entry at all, as
                        // tested by isExist; a request without one goes straight on to the
                        // restriction check once the name matches.
                        if (info.isExist("pswd")) {
                            // secPswdFlag가 Y이면 secPswd2(SHA-2), 아니면 secPswd1(MD5 후 SHA-2)과 비교
                            secpswdFlag = memberInfo.secPswdFlag;
                            pwd = info.getString("pswd");
                            if ("Y".equals(secpswdFlag)) {
                                // A blank stored secPswd2 is rejected before the input is hashed,
                                // so a "Y" member whose SHA-2 value was never written cannot pass
                                // this branch with any password.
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
                                // The same guard for the other branch: a blank secPswd1 gives FLAG
                                // "3" before any digest is computed.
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
                    // temp is replaced, not reused, so the CI from the first lookup is not part of
                    // this query; it matches on siteCd, both resident-number halves and expelFl
                    // "Y", the value leaveSiteMember records for a forced leave.
                    temp = new UFORequest();
                    temp.put("siteCd", info.getString("siteCd"));
                    temp.put("reslNo1", info.getString("reslNo1"));
                    temp.put("reslNo2", info.getString("reslNo2"));
                    temp.put("expelFl", "Y");

                    Vector bList = dao.searchLeaveList(temp);
                    // Any non-null Vector counts as barred, so this relies on searchLeaveList
                    // returning null when nothing matches. With no siteCd in the request the whole
                    // check is skipped.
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
                // SITELIST is queried from the stored member's own fields through toRequest, so it
                // lists the sites of the member found by CI, not of any id the caller sent.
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
        // One transaction covers composing dates, hashing the password, writing the master row,
        // and for each site inserting the site row and upserting each additional answer. FLAG
        // becomes "true" whenever no exception occurs, without reading the counts; the welcome
        // mail is sent afterwards and cannot change FLAG.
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
                // brthDate is built only when it is absent and all three parts exist, by plain
                // concatenation with no padding or separator: "1990", "05", "07" gives "19900507",
                // while "1990", "5", "7" gives "199057".
                info.put("brthDate", CmUtil.nullTrim(info.getString("brthYear")) + CmUtil.nullTrim(info.getString("brthMonth")) + CmUtil.nullTrim(info.getString("brthDay")));
            }
            if ((!info.isExist("wedDate")) &&
                (info.isExist("wedYear")) &&
                (info.isExist("wedMonth")) &&
                (info.isExist("wedDay"))) {
                // The wedding date follows the same rule; an explicit wedDate in the request
                // always wins over the three parts.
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
                    // The "Y" flag is the value loginSiteMember and checkIdPswd test to decide
                    // that secPswd2, not secPswd1, holds the member's hash.
                    info.put("secPswdFlag", "Y");
                } else {
                    // Members of any other table, and all members when no entity is cached, get
                    // the plain MD5 hex digest in secPswd and no secPswdFlag, which is what
                    // leaveSiteMember and loginSiteMemberOld compare for such tables.
                    MD5 m = new MD5();
                    m.setMD5(newPswd);
                    info.put("secPswd", m.getMD5());
                }

                // The plain pswd column receives only asterisks, as many as the password has
                // characters; Math.min keeps the substring end within the mask string, so an
                // 8-character password becomes "********" and an empty one becomes "".
                info.put("pswd", starPswd.substring(0, Math.min(CmUtil.nullTrim(newPswd).length(), starPswd.length())));
            } else {
                // Outside "NEW", only newPswd signals a change; pswd is not used as a fallback
                // here, unlike the new-member branch above.
                String newPswd = CmUtil.nullTrim(info.getString("newPswd"));
                if (info.isSpace("newPswd")) {
                    // Removing pswd keeps the entered current password out of the update request,
                    // so no pswd value is passed to the update when no new password is given.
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

                // Any flag other than "NEW" tries an update first and inserts only when zero rows
                // matched, so a member flagged for update but missing from the master table is
                // created instead.
                if (result1 == 0) result1 = dao.insertMember(info);
            }
            // 제휴사 및 추가정보 등록 가입
            String[] splitAttr = {"siteCd"};
            String[] keepAttr  = {"cstmId"};
            // toArray is given siteCd as the attribute to split on and cstmId as the one to keep;
            // each element is then handled as one site through its own siteCd, so a request naming
            // two sites runs the block below twice.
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
                            // Answers are looked up under the site code prefixed to the item name
                            // first: site "AMI" with item "job" reads "AMIjob", "AMIjob_notes1"
                            // and "AMIjob_notes2". An empty prefixed value falls back to the bare
                            // keys "job", "job_notes1" and "job_notes2" shared by all sites.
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
                            // The same per-site request is overwritten for every item, so each DAO
                            // call below sees only the current item, and after the loop the
                            // request holds the last item's values.
                            arrInfo[i].put("addItem", itemNm);
                            arrInfo[i].put("replyVal", itemVal);
                            arrInfo[i].put("notes1", itemVal_notes1);
                            arrInfo[i].put("notes2", itemVal_notes2);
                            // selectAddInfo decides between update and insert, so rejoining a site
                            // where an answer row still exists updates it rather than inserting a
                            // second one.
                            if (dao.selectAddInfo(arrInfo[i]) != null) {
                                result3 += dao.updateAddInfo(arrInfo[i]);
                            } else {
                                result3 += dao.insertAddInfo(arrInfo[i]);
                            }
                        }
                    }
                }
            }
            // FLAG is set just before commit; if commit throws, the catch rethrows, so a caller
            // never receives a result carrying "true" for an uncommitted join.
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
            // Mail is attempted only when emailCd is present, after the transaction has ended and
            // its connection is closed, so a mail problem cannot roll back the join.
            return result;
        }

        try {
            UFORequest emailReq = info.cloneReq("EMAIL");
            UFOResult emailRes = null;
            UFOEmailServiceWB emailWb = new UFOEmailServiceWB();

            emailReq.put("emailCd", info.getString("emailCd")); // 설정된 Email코드
            emailReq.put("recvNm", CmUtil.nullTrim(info.getString("cstmNm")));
            emailReq.put("recvEmail", (CmUtil.nullTrim(info.getString("email1")) + "@" + CmUtil.nullTrim(info.getString("email2"))));
            emailReq.put("ImgPath", info.getString("imgPath"));

            // The site named in the mail comes from "_siteCd", a separate key from the siteCd
            // values used for joining, so it is chosen independently of the joined sites.
            String _siteCd = CmUtil.nullTrim(info.getString("_siteCd"));
            SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);
            emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
            emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));
            emailReq.put("CstmId", CmUtil.nullTrim(info.getString("cstmId")));
            emailReq.put("CstmNm", CmUtil.nullTrim(info.getString("cstmNm")));

            // Each SiteInfoEntity from CmHelper.getSiteArrList becomes one HTML table row with the
            // site name and a link to its siteUrl, all concatenated into SiteList; a null or empty
            // list leaves SiteList as "".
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

            // The send result is not read, and the catch returns the result unchanged, so a mail
            // failure is invisible to the caller, unlike the password resets, which set FLAG "4".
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

	
	/**
	 * 사이트회원 로그인
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */	
	public UFOResult loginSiteMember(UFORequest info) throws UFOException {
		// Checks id and password against the master row, requires a row for the request's site,
		// then in one transaction converts members not on the SHA-2 scheme and records the access.
		// FLAG "0" is success, "1" unknown id, "2" not joined or blank id, "3" wrong password.
		System.out.println("loginSiteMember start !!!!!");
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result      = new UFOResult();

		int updateCnt = 0;
		int updateCntOld = 0;
		int pswdUpdateCnt = 0;
		String pwd= "";
		String secpswdFlag="";
		String secPswd2 = "";
		CommonUtil commUtil = new CommonUtil();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo );
			OLDMemberMgmtDAO oldDao = new OLDMemberMgmtDAO(getConnection(this));
			if (!info.isSpace("cstmId") ) {
				// 회원정보를 읽어 온다.
				UFORequest temp = new UFORequest();
				temp.put("cstmId", info.getString("cstmId"));
				// Only cstmId goes to selectMember, so the caller's siteCd plays no part in
				// finding the master row.
				MemberMstEntity memberInfo1 = dao.selectMember(temp);
				// 사이트 공통 회원 비교
				if(memberInfo1 == null){
					//신규 회원으로 미가입
					result.put("FLAG", "1");
					result.put("MESG", "등록되지 않은 아이디 입니다.");
					return result;					
				}else{
					// The flag is kept because it decides twice: which stored hash to compare
					// here, and after the checks whether this login writes the SHA-2 hash.
					secpswdFlag = memberInfo1.secPswdFlag;
					
					pwd = info.getString("pswd");
					
					if("Y".equals(secpswdFlag)){
						//SHA-512 로 저장된 사용자
						System.out.println("sha512 password 비교");
						// A blank stored hash fails at once, so a "Y" member whose secPswd2 was
						// never written cannot log in through this method.
						if (CmUtil.nullTrim(memberInfo1.secPswd2).equals("")) {
							// 비밀번호에 이상이 있다.
							System.out.println("memberInfo1.secPswd2 null");
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}

						secPswd2 = commUtil.encodeSha2(pwd);

						if (!CmUtil.nullTrim(memberInfo1.secPswd2).equals(secPswd2)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}else{
						//MD5 로 저장된 사용자
						System.out.println("MD5 password 비교");
						if (CmUtil.nullTrim(memberInfo1.secPswd1).equals("")) {
							// 비밀번호에 이상이 있다.
							System.out.println("memberInfo1.secPswdTemp null");
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
						
						MD5 m = new MD5();
						// The input is hashed with MD5 and the hex digest is then hashed with
						// SHA-2, so secPswd1 is compared with a hash of a hash; SHA-2 of the plain
						// input alone would not match it.
						m.setMD5(CmUtil.nullTrim(pwd));
						String secPswd = m.getMD5();
						
						// sha-512 인코딩을 한다.
						secPswd=commUtil.encodeSha2(secPswd);
						
						if (!CmUtil.nullTrim(memberInfo1.secPswd1).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}
				}

				// 사이트별 회원정보를 읽어옴
				SiteMemberEntity memberInfo2 = dao.selectSiteMember(info);
				// The site lookup uses the caller's request, so its siteCd and cstmId must be
				// present; a member with no row for this site gets FLAG "2" even with the correct
				// password.
				if(memberInfo2 == null){
					result.put("FLAG", "2");
					result.put("MESG", "현재 사이트에 가입되어 있지 않습니다.");
					return result;					
				}else{
					// 회원정보 추가항목 읽기
					memberInfo2.memAddInfo = dao.searchAddInfoList( info );
				}
				
				// 트랜잭션 시작
				startTransaction();
				
				//SHA-512 적용
				if(!"Y".equals(secpswdFlag)){
					System.out.println("secpswdFlag : "+secpswdFlag);
					System.out.println("sha512 update start!!!");
					// For members not flagged "Y", the plain password just verified is hashed with
					// SHA-2 and put into the caller's request as secPswd2; pswdSha512Update writes
					// it in the same transaction as the access update, so both commit or neither
					// does.
					secPswd2 = commUtil.encodeSha2(pwd);
					info.put("secPswd2", secPswd2);
					pswdUpdateCnt =  dao.pswdSha512Update(info);
				}

				// 회원의 최근접속일을 업데이트 시킴.
				updateCnt = dao.updateSiteMember(info);
				// 로그인 성공
				result.put("FLAG", "0");
				// FLAG "0" does not depend on updateCnt or pswdUpdateCnt; a login whose access
				// update matched no row still succeeds.
				result.put("MESG", " ");
				// 트랜잭션 COMMIT
				commit();

				// 로그인 세션 설정 (COMMIT 후)
				UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));
				// The session is built only after commit returned, so a failed commit throws
				// before any login state exists. Every SS_ value comes from the master row except
				// SS_SITE_INFO, the site row with its answers.
				sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
				// The session email is email1, "@" and email2; with both parts blank it is just
				// "@".
				sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
				
				sessInfo.put("SS_BASIC_INFO", memberInfo1);
				sessInfo.put("SS_SITE_INFO", memberInfo2);
			}else{
				// A blank id gives FLAG "2" with no MESG, the same code used for a member who has
				// not joined the site.
				result.put("FLAG", "2");
				// fail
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
	 * 사이트회원 로그인 (해시 처리된 비밀번호로 비교)
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */	
	public UFOResult loginSiteMember2(UFORequest info) throws UFOException {
		// Unlike loginSiteMember, this takes already hashed values: for "Y" members the request's
		// secPswd2 is compared as sent, and for others the request's secPswd, expected as the MD5
		// hex digest, is SHA-2 hashed first. The plain pswd is needed only for the optional
		// conversion below.
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result      = new UFOResult();

		int updateCnt = 0;
		int updateCntOld = 0;
		int pswdUpdateCnt = 0;
		String pwd= "";
		String secpswdFlag="";
		CommonUtil commUtil = new CommonUtil();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo );
			OLDMemberMgmtDAO oldDao = new OLDMemberMgmtDAO(getConnection(this));
			if (!info.isSpace("cstmId") ) {
				// 회원정보를 읽어 온다.
				UFORequest temp = new UFORequest();
				temp.put("cstmId", info.getString("cstmId"));
				MemberMstEntity memberInfo1 = dao.selectMember(temp);
				// 사이트 공통 회원 비교
				if(memberInfo1 == null){
					//신규 회원으로 미가입
					result.put("FLAG", "1");
					result.put("MESG", "등록되지 않은 아이디 입니다.");
					return result;					
				}else{
					secpswdFlag = memberInfo1.secPswdFlag;
					
					pwd = info.getString("pswd");
										
					if("Y".equals(secpswdFlag)){
						//SHA-512 로 저장된 사용자
						
						if (CmUtil.nullTrim(memberInfo1.secPswd2).equals("")) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}

					
						// The stored value goes through nullTrim but the request value is used as
						// sent, so the caller must send secPswd2 exactly as stored.
						if (!CmUtil.nullTrim(memberInfo1.secPswd2).equals(info.getString("secPswd2"))) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}else{
						//MD5 로 저장된 사용자
						
						if (CmUtil.nullTrim(memberInfo1.secPswd1).equals("")) {
							// 비밀번호에 이상이 있다.
							
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
						
						// Only the SHA-2 step happens here; the caller is expected to have done
						// the MD5 step, so a plain password sent in secPswd does not match.
						String secPswd = info.getString("secPswd");
						
						// sha-512 인코딩을 한다.
						secPswd=commUtil.encodeSha2(secPswd);
						
						if (!CmUtil.nullTrim(memberInfo1.secPswd1).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}
				}

				// 사이트별 회원정보를 읽어옴
				SiteMemberEntity memberInfo2 = dao.selectSiteMember(info);
				if(memberInfo2 == null){
					result.put("FLAG", "2");
					result.put("MESG", "현재 사이트에 가입되어 있지 않습니다.");
					return result;					
				}else{
					// 회원정보 추가항목 읽기
					memberInfo2.memAddInfo = dao.searchAddInfoList( info );
				}
				
				// 트랜잭션 시작
				startTransaction();
				
				//SHA-512 적용 (평문 비밀번호가 온 경우만)
				if(!"Y".equals(secpswdFlag) && !info.isSpace("pswd")){
					
					// The conversion needs the plain password, so it runs only when pswd is
					// present; a login with hashed values alone leaves a member on the MD5-based
					// scheme unconverted.
					String secPswd2 = commUtil.encodeSha2(pwd);
					info.put("secPswd2", secPswd2);
					pswdUpdateCnt =  dao.pswdSha512Update(info);
				}

				// 회원의 최근접속일을 업데이트 시킴.
				updateCnt = dao.updateSiteMember(info);
				// 로그인 성공
				result.put("FLAG", "0");
				result.put("MESG", " ");
				// 트랜잭션 COMMIT
				commit();

				// 로그인 세션 설정 (COMMIT 후)
				UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));
				sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
				sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
				
				sessInfo.put("SS_BASIC_INFO", memberInfo1);
				sessInfo.put("SS_SITE_INFO", memberInfo2);
			}else{
				result.put("FLAG", "2");
				// fail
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
	 * 사이트회원 로그아웃
	 *
	 * @exception UFOException
	 */
	public void logoutSiteMember(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		
		// Only the login info for the request's siteCd is released; no database connection is
		// taken and the cached entity is not used.
		LoginHelper.releaseLoginInfo(info.getRequest(), info.getString("siteCd"));
		
	}	
	
	/**
	 * 사이트 탈퇴
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult leaveSiteMember(UFORequest info) throws UFOException {
		// Voluntary leave: delegates with isExpel false, which records expelFl "N".
		return leaveSiteMember(info, false);
	}
	
	/**
	 * 사이트 강제 회원 탈퇴 처리
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult expelSiteMember(UFORequest info) throws UFOException {
		// Forced leave: the same password-checked path with isExpel true, so expelFl "Y" is
		// written and checkJoinedSite later treats the resident number as barred on that site.
		return leaveSiteMember(info, true);
	}
	
	/**
	 * 사이트 탈퇴
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult leaveSiteMember(UFORequest info, boolean isExpel) throws UFOException {
		// After the password check, each site code in the request gets a leave record, then its
		// interests, points, answers and site row are deleted, and the master row is deleted once
		// no site remains. All sites share one transaction, and MESG gets one line per site
		// actually processed.
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();

		int interestDelCnt = 0;
		int pointDelCnt = 0;
		int addInfoDelCnt = 0;
		int addInfoDelCntOld = 0;
		int siteMemDelCnt = 0;
		int siteMemDelCntOld = 0;
		int memDelCnt = 0;
		int memDelCntOld = 0;

		StringBuffer mesg = new StringBuffer();

		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
			UFOMemberServiceDAO sDao = new UFOMemberServiceDAO(getConnection(this), _baseInfo);
			OLDMemberMgmtDAO oldDao = new OLDMemberMgmtDAO(getConnection(this));

			if (!info.isSpace("cstmId") ) {
				// 회원정보를 읽어 온다.
				UFORequest temp = new UFORequest();
				temp.put("cstmId", info.getString("cstmId"));
				MemberMstEntity memberInfo = dao.selectMember(temp);
				
				// An unknown id returns FLAG "false" with a message; a blank id skips the whole
				// block and returns an empty result with no FLAG.
				if(memberInfo == null){
					result.put("FLAG", "false");
					result.put("MESG", "등록되지 않은 아이디입니다.");
					return result;
				}
				
				// 비밀번호가 일치하는지 체크
				String secPswd = null;
				// The input is hashed to match the stored scheme: SHA-2 of the text for YCTR01MT
				// members flagged "Y", SHA-2 of the MD5 digest for other YCTR01MT members, and the
				// plain MD5 digest for every other table or no cached entity. The check below
				// compares secPswd2, secPswd1 or secPswd in the same three cases.
				if(_baseInfo != null && _baseInfo.tableNm1 != null && _baseInfo.tableNm1.equals("YCTR01MT")){					
					if(memberInfo.secPswdFlag != null && memberInfo.secPswdFlag.equals("Y")){
						secPswd = CommonUtil.encodeSha2(CmUtil.nullTrim(info.getString("pswd")));
					}else{
						MD5 m = new MD5();
						m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
						secPswd = CommonUtil.encodeSha2(m.getMD5());
					}
				}else{
					MD5 m = new MD5();
					m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
			        secPswd = m.getMD5();
				}
				
				if(_baseInfo != null && _baseInfo.tableNm1 != null && _baseInfo.tableNm1.equals("YCTR01MT")){
					if(memberInfo.secPswdFlag != null && memberInfo.secPswdFlag.equals("Y")){
						if (!CmUtil.nullTrim(memberInfo.secPswd2).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "false");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}else{
						if (!CmUtil.nullTrim(memberInfo.secPswd1).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "false");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}
				}else{
						if (!CmUtil.nullTrim(memberInfo.secPswd).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "false");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}			
				}
				
				// Name and resident numbers from the stored master row overwrite whatever the
				// caller sent, so the leave records carry the identity on file.
				info.put("cstmNm",memberInfo.cstmNm);
				info.put("reslNo1",memberInfo.reslNo1);
				info.put("reslNo2",memberInfo.reslNo2);
				
				// 강제 회원 탈퇴 구분
				if(isExpel){
					info.put("expelFl","Y");
				}else{
					info.put("expelFl","N");
				}
				
				// The transaction opens only after the password check, so the early returns above
				// have nothing to roll back.
				startTransaction();

				// siteCd is read as an array and removed, then put back one code per pass, so
				// every DAO call in the loop sees a single site; with "AMI" and "EDK" the block
				// runs twice and siteCd ends as "EDK".
				String []arrSite = info.getArray("siteCd");
				info.remove("siteCd");
				for(int i = 0; i < arrSite.length; i++){
					
					// setMemInfo then receives the request holding this site's code, and the
					// deletes below run only when insertLeaveInfo writes a row; a site whose leave
					// record is not written is skipped with no MESG line.
					info.put("siteCd", arrSite[i]);
	
					// 탈퇴정보 읽어옴
					dao.setMemInfo(info);
					
					// 사이트별 탈퇴정보 등록
					if(dao.insertLeaveInfo(info) > 0){
						// 관심사 삭제
						interestDelCnt = sDao.deleteMemInterestInfo(info);
	
						// 포인트 삭제
						if(!CmUtil.nullTrim(_baseInfo.tableNm6).equals("")){
							// Point rows are deleted only when the entity names a point table in
							// tableNm6; with a blank tableNm6 this step is skipped.
							pointDelCnt = sDao.deleteMemPointInfo(info);
						}
	
						// 추가 항목 삭제
						addInfoDelCnt = dao.deleteAddInfo(info);
	
						// 사이트별 회원정보 삭제
						siteMemDelCnt = dao.deleteSiteMember(info);
						
						// 사이트별 회원 가입수가 0이면 회원 삭제
						UFORequest info2 = new UFORequest(info.getRequest());
						// info2 carries only cstmId, so the remaining-membership count covers
						// every site, not just the sites named in this request.
						info2.put("cstmId", info.getString("cstmId"));
						// The count runs after this site's row was deleted above, so leaving the
						// last joined site yields 0 and removes the master row in the same
						// transaction.
						if(dao.getSiteMemListCnt(info2) == 0){
							memDelCnt = dao.deleteMember(info2);						
						}
						
						// The doubled backslash puts a backslash and an "n" into MESG, not a line
						// break, so two processed sites give two entries each ending in those two
						// characters.
						mesg.append(dao.getCurrentSiteNm() + " : 탈퇴처리 되었습니다.\\n");
					}
				}
				// One commit covers every site, so an exception on the second site also undoes the
				// first site's leave.
				commit();
				result.put("FLAG", "true");
				result.put("MESG", mesg.toString());

			}

		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			rollback();
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LEAVE_SITE", etcEx);

		} finally {
			closeConnection();
		}
		return result;
	}	
	
	/**
	 * 사이트 탈퇴 (비밀번호 확인 없음)
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult leaveSiteMemNoPswd(UFORequest info) throws UFOException {
		// Leave without a password check: delegates with isExpel false.
		return leaveSiteMemNoPswd(info, false);
	}
	
	/**
	 * 사이트 강제 회원 탈퇴 처리 (비밀번호 확인 없음)
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult expelSiteMemNoPswd(UFORequest info) throws UFOException {
		// Forced leave without a password check: delegates with isExpel true, so the leave records
		// carry expelFl "Y".
		return leaveSiteMemNoPswd(info, true);
	}
	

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
        // Runs the same per-site leave loop as leaveSiteMember with no password check, plus a
        // separate path for site "EDK": its leave record comes from insertLeaveInfoEDK and the
        // master row is blanked instead of deleted.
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
                // As in leaveSiteMember, the stored name and resident numbers replace the
                // request's values before any leave record is written.
                info.put("reslNo1", memberInfo.reslNo1);
                info.put("reslNo2", memberInfo.reslNo2);
                if (isExpel) {
                    info.put("expelFl", "Y");
                } else {
                    info.put("expelFl", "N");
                }
                startTransaction();

                // Each code is handled in turn, so a request naming "EDK" and "AMI" takes both
                // paths below inside one transaction.
                String[] arrSite = info.getArray("siteCd");
                info.remove("siteCd");

                for (int i = 0; i < arrSite.length; i++) {
                    info.put("siteCd", arrSite[i]);
                    dao.setMemInfo(info);
                    /** [STEP7] : 회원 탈퇴 및 관련 테이블 데이터 삭제 */
                    if (info.getString("siteCd").equals("EDK")) {
                        // EDK uses its own leave insert, and the delete steps after it run only
                        // when that insert wrote a row.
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
                            // For EDK the master row is kept but overwritten: a fixed withdrawal
                            // label as the name, "withdrawn" in email1, and empty strings for
                            // resident numbers, birth date, password, address and phone fields.
                            // This path never deletes the master row, even when no site remains.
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
                            // Neither the overwrite nor deleteRecvrMember is counted; both commit
                            // or roll back with the rest of the loop.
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
                            // Outside EDK the master row is deleted once no site row remains, as
                            // in leaveSiteMember.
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

                // FLAG "true" is returned even when no site wrote a leave record; MESG is then
                // empty.
                result.put("FLAG", "true");
                result.put("MESG", mesg.toString());
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "등록되지 않은 아이디입니다.");
            }
            // Returning inside try still runs finally, so the connection is closed on every path.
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

            // A live master row alone gives "true"; only when none exists is the leave history
            // counted, so an id with no member row but one or more leave records also reports
            // "true". Only a zero count gives "false".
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
            if (memInfo == null)
                result.put("FLAG", "false"); /** 등록된 회원이 없는 경우 */
            else if ("Y".equals(memInfo.secPswdFlag)) {
                // Setting "false" here does not return; the comparison below sets FLAG again, and
                // that value is what the caller receives.
                if (CmUtil.nullTrim(memInfo.secPswd2).equals(""))
                    result.put("FLAG", "false"); /** PASSWORD 가 없는 경우 */
                secPswd2 = CommonUtil.encodeSha2(CmUtil.nullTrim(info.getString("pswd")));

                // For "Y" members the check is SHA-2 of the entered text against secPswd2, and
                // "true" needs exact equality.
                if (!CmUtil.nullTrim(memInfo.secPswd2).equals(secPswd2))
                    result.put("FLAG", "false"); /** PASSWORD 가 일치하지 않는 경우 */
                else
                    result.put("FLAG", "true"); /** PASSWORD 가 일치하는 경우 */
            } else {
                // Same non-returning guard for secPswd1; the comparison below decides the final
                // FLAG.
                if (CmUtil.nullTrim(memInfo.secPswd1).equals(""))
                    result.put("FLAG", "false"); /** PASSWORD 가 없는 경우 */
                m = new MD5();
                m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
                secPswd = m.getMD5();
                secPswd = CommonUtil.encodeSha2(secPswd);
                // Other members are checked as SHA-2 of the MD5 hex digest against secPswd1, as in
                // loginSiteMember; an unknown id gives "false" without hashing.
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
        // Finds a member by the CI of the resident number and checks the name. FLAG "0" returns
        // CSTMID and MEMINFO when the member has joined the request's site, "3" still returns
        // MEMINFO when not, and "1" and "2" mean no member or a name mismatch; a blank half gives
        // an empty result.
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
            // temp holds only the CI, so the raw resident numbers never reach the query; when the
            // CI request failed, the criterion is null.
            memberInfo = dao.selectMember(temp);

            /** [STEP4] : 멤버 고유번호 존재 확인 */
            if (memberInfo == null && memberInfo == null) {
                result.put("FLAG", "1"); /** 주민번호로 등록된 정보가 없는 경우 */
                result.put("MESG", "가입하신 사이트가 없습니다.");
                return result;
            }

            // The stored name goes through nullTrim and the entered one is compared as sent.
            if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(
                    info.getString("cstmNm"))) { /** 등록된멤버명과 입력된 회원명이 일치 하지 않을때 */
                result.put("FLAG", "2");
                result.put("MESG",
                        "등록된 회원명과 틀립니다.<br>확인 후 다시 시도하세요.");
                return result;
            }
            // The found id is written into the caller's request, so the site check pairs it with
            // the request's siteCd, and the caller sees that id in its request afterwards.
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
        // Administrator reset: generates a new password for an existing id, stores only its SHA-2
        // hash with flag "Y", and returns the plain text under NEWPSWD. FLAG "false" covers both
        // an unknown id and an update that changed no row; a blank id returns an empty result.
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

            // randomStr receives "aak" when siteFl is "N", and otherwise the request's siteCd in
            // lower case, so "AMI" is passed as "ami"; the other two arguments are the same in
            // both cases.
            if (info.isEquals("siteFl", "N")) {
                newPswd = CmUtil.randomStr("aak", CmUtil.RND_SMLALPHANUM, 8);
            } else {
                newPswd = CmUtil.randomStr(info.getString("siteCd")
                        .toLowerCase(), CmUtil.RND_SMLALPHANUM, 8);
            }

            MD5 m = new MD5();
            m.setMD5(CmUtil.nullTrim(newPswd));
            CommonUtil util = new CommonUtil();
            // Only the SHA-2 hash of the plain new password is stored, with flag "Y", so later
            // logins use the secPswd2 branch whatever scheme the member had before.
            String secPswd2 = CommonUtil.encodeSha2(newPswd);
            startTransaction();

            /** [STEP7] : 회원의 패스워드 변경 (UPDATE MEM_ID) */
            UFORequest info2 = new UFORequest(info.getRequest(), "IDPW");
            info2.put("cstmId", memberInfo.cstmId);
            // Unlike joinSiteMember, the mask end is not capped, so this requires the new password
            // to be no longer than the mask string; a longer one throws
            // StringIndexOutOfBoundsException, which rolls back.
            info2.put("pswd", this.starPswd.substring(0, CmUtil.nullTrim(newPswd).length()));
            info2.put("secPswd2", secPswd2);
            info2.put("secPswdFlag", "Y");
            result1 = dao.updateMember(info2);
            if (result1 > 0) {
                result.put("FLAG", "true");
                result.put("MESG", " ");
                // The plain new password leaves this method only through the result; nothing is
                // mailed or sent by SMS here.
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


  //*************************************************************
  // UFO 회원관리
  //===============================================================


  /**
   * 이메일 또는 SMS를 이용한 암호 전송
   *
   *   @param info   이름, 주민등록번호, 이메일 or SMS
   *   @return       처리 결과
   */
  public UFOResult findMemberPswd(UFORequest info) throws UFOException {
    // User reset: id, both resident-number halves and name must match; then a new password is
    // stored as SHA-2 with flag "Y", optionally with new contact details, and a history row is
    // written before commit. Delivery follows by SMS when noticeTp is "S", otherwise by email when
    // emailCd is set. FLAG "0" done, "1" no member, "2" name differs, "4" delivery failed, "5"
    // update changed nothing.
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    UFOResult result = new UFOResult();

    MemberMstEntity memberInfo = null;
    MemberMstEntity memberInfo2 = null;

    String newPswd = "";
    int result1 = 0;
    int result1_old = 0;
    String seq ="";
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
      OLDMemberMgmtDAO dao_old = new OLDMemberMgmtDAO(getConnection(this));

      // Id and both halves are all required; without them no lookup, update or history happens in
      // this block.
      if (!info.isSpace("cstmId") && !info.isSpace("reslNo1") && !info.isSpace("reslNo2")) {

        UFORequest temp = new UFORequest();
        // temp carries the id, both halves and, below, the CI, so the member found must satisfy
        // all of them as the DAO uses them; the same temp is used again after the update to
        // re-read the member.
        temp.put("cstmId", info.getString("cstmId"));
        temp.put("reslNo1", info.getString("reslNo1"));
        temp.put("reslNo2", info.getString("reslNo2"));

        if (!info.isSpace("reslNo1")&&!info.isSpace("reslNo2")) {
          String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;
          HashMap map = this.VnoIpinService(reslNo);
          String ipinAuthCi = (String)map.get("sConnInfo");
          temp.put("ipinAuthCi", ipinAuthCi);
        }

        // EFK 사이트는 selectMember2로 조회
        if("EFK".equals(info.getString("siteCd"))){
          // Site "EFK" reads the member through selectMember2 at every lookup in this method;
          // every other site uses selectMember.
          memberInfo = dao.selectMember2(temp);
        } else {
          memberInfo = dao.selectMember(temp);
        }
        if (memberInfo == null && memberInfo == null) {
          result.put("FLAG", "1");
          result.put("MESG", "가입하신 사이트가 없습니다.");
          return result;
        }


        // A name mismatch returns before the transaction starts, so nothing has to be rolled back.
        if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(info.getString("cstmNm"))) {
          result.put("FLAG", "2");
          result.put("MESG", "등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요.");
          return result;
        }

        //1. 신규 패스워드 생성
        newPswd = CmUtil.randomStr(info.getString("siteCd").toLowerCase(), CmUtil.RND_SMLALPHANUM, 8);
        MD5 m = new MD5();
        m.setMD5(CmUtil.nullTrim(newPswd));

        // SHA-2 암호화
        CommonUtil commonUtil = new CommonUtil();
        newPswd = CmUtil.nullTrim(newPswd);
        // newPswd passes through nullTrim before hashing, so the stored hash, the mask length and
        // the text delivered to the member all use the same string.
        String secPswd2 = CommonUtil.encodeSha2(newPswd);

        //2. 패스워드 변경
        startTransaction();

        UFORequest info2 = new UFORequest(info.getRequest(), "IDPW");
        info2.put("cstmId", memberInfo.cstmId);

        info2.put("pswd", starPswd.substring(0, CmUtil.nullTrim(newPswd).length()));
        info2.put("secPswd2", secPswd2);		// SHA-2 적용
        info2.put("secPswdFlag", "Y");		// SHA-2 적용

        // With flag "NEW" the delivery contact is updated together with the password: noticeTp "M"
        // writes both email parts, "S" the three mobile parts, and any other value writes neither.
        if (info.isEquals("flag","NEW")) {
          if ( info.isEquals("noticeTp", "M")) {
            info2.put("email1", info.getString("email1"));
            info2.put("email2", info.getString("email2"));
          }
          else if (info.isEquals("noticeTp", "S")) {
            info2.put("mobileNo1", info.getString("mobileNo1"));
            info2.put("mobileNo2", info.getString("mobileNo2"));
            info2.put("mobileNo3", info.getString("mobileNo3"));
          }
        }


        result1 = dao.updateMember(info2);
        if("EFK".equals(info.getString("siteCd"))){
          // The member is re-read after the update but before commit, on the same connection, so
          // memberInfo2 reflects any contact details just written and is what the delivery below
          // uses.
          memberInfo2 = dao.selectMember2(temp);
        } else {
          memberInfo2 = dao.selectMember(temp);
        }

        // The count is checked only now, after the re-read; zero rows gives FLAG "5" and rolls
        // back the password and contact change together.
        if (result1 <= 0) {
          result.put("FLAG", "5");
          result.put("MESG", "저장시 오류가 발생하였습니다.");

          //트랜잭션을 되돌린다.
          rollback();
          return result;
        }
        // 통보 수신처 설정
        if ( info.isEquals("noticeTp", "A")) {
          // Delivery targets go into the caller's request for the history row: noticeTp "A" sets
          // both, "S" only the phone as "p1-p2-p3", any other value only the address as "e1@e2".
          info.put("recvEmail", memberInfo2.email1 + "@" + memberInfo2.email2);
          info.put("recvMobile", memberInfo2.mobileNo1 + "-" + memberInfo2.mobileNo2 + "-" + memberInfo2.mobileNo3);
        } else if (info.isEquals("noticeTp", "S")) {
          info.put("recvMobile", memberInfo2.mobileNo1 + "-" + memberInfo2.mobileNo2 + "-" + memberInfo2.mobileNo3);
        } else {
          info.put("recvEmail", memberInfo2.email1 + "@" + memberInfo2.email2);
        }

        // 패스워드 이력 남기기
        dao.insertMemberPwd(info);
        // The targets are removed right after insertMemberPwd, so they sit in the caller's request
        // only for that insert.
        info.remove("recvMobile");
        info.remove("recvEmail");

        // FLAG "0" and the plain password are set before commit; a commit failure throws, so a
        // caller never receives them for an uncommitted change.
        result.put("FLAG", "0");
        result.put("MESG", " ");
        result.put("NEWPSWD", newPswd);

        //트랜잭션을 완료한다.
        commit();

        // seq 받아오기
        seq = dao.getMaxPwdSeq(info);

        // 회원정보 최신화
        if("EFK".equals(info.getString("siteCd"))){
          // seq is read after commit and is used only in the email's read-tracking tag; MEMINFO is
          // also read after commit, so it shows the stored state.
          result.put("MEMINFO", dao.selectMember2(temp));
        } else {
          result.put("MEMINFO", dao.selectMember(temp));
        }
      }
    } catch (Exception etcEx) {
      //트랜잭션을 되돌린다.
      rollback();

      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
    } finally {
      closeConnection();
    }

    // Delivery runs after the connection is closed and outside the transaction, so a failed
    // delivery leaves the new password committed; the caller learns of it only through FLAG "4",
    // with NEWPSWD still in the result.
    if ( info.isEquals("noticeTp", "S")) {
      try {
        // sms 발송
        UFORequest smsReq = info.cloneReq("sms");
        UFOResult smsRes = null;
        UFOSmsMgmtWB smsWb = new UFOSmsMgmtWB();

        smsReq.put("siteCd", info.getString("siteCd"));

        String cstmId = CmUtil.nullTrim(memberInfo2.cstmId);
        // The id sent with the SMS keeps only its first 8 characters, so "abcdefghij" is sent as
        // "abcdefgh".
        if ( cstmId.length() > 8 ) {
          cstmId = cstmId.substring(0, 8);
        }
        smsReq.put("userId", cstmId);
        smsReq.put("cstmId", cstmId);
        smsReq.put("cstmNm", CmUtil.nullTrim(memberInfo2.cstmNm));
        // The phone number is the three mobile parts joined with no separator, unlike the
        // hyphenated form written to the history row.
        smsReq.put("trPhone", CmUtil.nullTrim(memberInfo2.mobileNo1)+
                              CmUtil.nullTrim(memberInfo2.mobileNo2)+
                              CmUtil.nullTrim(memberInfo2.mobileNo3));

        // A default callback number is used only when the cloned request has no trCallBack of its
        // own.
        if(smsReq.isSpace("trCallBack")) {
          smsReq.put("trCallBack", "0800000000");
        }

        String _siteCd = CmUtil.nullTrim( info.getString("siteCd") );
        SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

        // The SMS text holds the site name, the member name and the new password in plain text.
        String smsMsg = "["+CmUtil.nullTrim(_siteEntity.siteNm)+"] "+CmUtil.nullTrim(memberInfo2.cstmNm)+"님의 패스워드가  "+newPswd+" 로 변경 되였습니다.";

        smsReq.put("trMsg", smsMsg);

        smsRes = smsWb.transportSMS(smsReq);
        // A false FLAG from transportSMS sets FLAG "4" and falls through to the final return; an
        // exception sets the same values through the catch.
        boolean smsFlag = smsRes.getBoolean("FLAG");
        if(!smsFlag) {
          result.put("FLAG", "4");
          result.put("MESG", "SMS 전송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
        }
      } catch (Exception smsEx) {
        result.put("FLAG", "4");
        result.put("MESG", "SMS 전송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
        return result;
      } finally {
        closeConnection();
      }
    } else {
      // Mail 전송
      if (info.isSpace("emailCd")) return result;

      try {
        // Without emailCd nothing is sent and the result returns as already set.
        UFORequest emailReq = info.cloneReq("eMail");
        UFOResult emailRes = null;
        UFOEmailServiceWB emailWb = new UFOEmailServiceWB();

        emailReq.put("emailCd", info.getString("emailCd"));

        emailReq.put("recvNm", CmUtil.nullTrim(memberInfo2.cstmNm));
        // Recipient data come from memberInfo2, the row re-read after the update, so an address
        // changed under flag "NEW" is the one that receives the mail.
        emailReq.put("recvEmail", CmUtil.nullTrim(memberInfo2.email1)+"@"+CmUtil.nullTrim(memberInfo2.email2));
        emailReq.put("ImgPath", info.getString("imgPath"));

        String _siteCd = CmUtil.nullTrim( info.getString("siteCd") );
        SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

        emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
        emailReq.put("SiteNm", CmUtil.nullTrim(_siteEntity.siteNm));
        emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));

        emailReq.put("CstmId", CmUtil.nullTrim(memberInfo2.cstmId));
        emailReq.put("CstmNm", CmUtil.nullTrim(memberInfo2.cstmNm));
        emailReq.put("Pswd", newPswd);

        // CheckFlag is an HTML image tag whose source is a page under UtilConst.UFO_WEB with
        // siteCd, cstmId and the history seq as query parameters, inserted as they are.
        emailReq.put("CheckFlag", "<img src='"+UtilConst.UFO_WEB+"/message/email/reply_cofirm.jsp?siteCd="+info.getString("siteCd")+"&cstmId="+memberInfo2.cstmId+"&seq="+seq+"' width='1' height='1'>");

        emailRes = emailWb.sendEMail(emailReq);
        // Only a false FLAG or an exception from the mail service changes FLAG to "4"; a
        // successful send keeps "0".
        boolean mailFlag = emailRes.getBoolean("FLAG");

        if(!mailFlag) {
          result.put("FLAG", "4");
          result.put("MESG", "메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
        }
      } catch (Exception mailEx) {
        result.put("FLAG", "4");
        result.put("MESG", "메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
        return result;
      } finally {
        closeConnection();
      }
    }
    return result;
  }
  // end of findMemberPswd()

  /**
   * 아이디, 주민등록번호, 이름으로 회원 확인
   *
   *   @param info   아이디, 이름, 주민등록번호
   *   @return       처리 결과
   */
  public UFOResult findMemberPswd2(UFORequest info) throws UFOException {
    // Checks id, resident numbers and name without changing anything: FLAG "0" with MEMINFO, "1"
    // no member, "2" name differs; a blank id or half gives an empty result.
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    UFOResult result = new UFOResult();

    MemberMstEntity memberInfo = null;

    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
      OLDMemberMgmtDAO dao_old = new OLDMemberMgmtDAO(getConnection(this));

      if (info.isSpace("cstmId") || info.isSpace("reslNo1") || info.isSpace("reslNo2")) {
        return result;
      }

      // temp holds id, both halves and the CI, the same criteria findMemberPswd uses, so both
      // methods find the same member for the same input.
      UFORequest temp = new UFORequest();
      temp.put("cstmId", info.getString("cstmId"));
      temp.put("reslNo1", info.getString("reslNo1"));
      temp.put("reslNo2", info.getString("reslNo2"));

      if (!info.isSpace("reslNo1")&&!info.isSpace("reslNo2")) {
		String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;
		HashMap map = this.VnoIpinService(reslNo);
		String ipinAuthCi = (String)map.get("sConnInfo");
		temp.put("ipinAuthCi", ipinAuthCi);
	  }

		// EFK 사이트는 selectMember2로 조회
		if("EFK".equals(info.getString("siteCd"))){
	        memberInfo = dao.selectMember2(temp);
		} else {
			memberInfo = dao.selectMember(temp);
		}
      if (memberInfo == null && memberInfo == null) {
        result.put("FLAG", "1");
        result.put("MESG", "가입하신 사이트가 없습니다.");
        return result;
      }


      if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(info.getString("cstmNm"))) {
        result.put("FLAG", "2");
        result.put("MESG", "등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요.");
        return result;
      }

      result.put("FLAG", "0");
      result.put("MESG", " ");
      result.put("MEMINFO", memberInfo);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD2", etcEx);
    } finally {
      closeConnection();
    }
    return result;
  }
  // end of findMemberPswd2()


  public UFOResult findIdPswd(UFORequest info) throws UFOException {
	 // Finds the member by CI and name, requires a row for the request's site, resets the password
	 // to SHA-2 with flag "Y" and mails the plain text when emailCd is set. FLAG "0" done, "1" no
	 // member, "2" name differs, "3" not joined, "5" update changed nothing, "4" mail failed.
	 MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    UFOResult result = new UFOResult();

    MemberMstEntity memberInfo = null;

    String newPswd = "";
    int result1 = 0;
    int result1_old = 0;
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
      OLDMemberMgmtDAO dao_old = new OLDMemberMgmtDAO(getConnection(this));

      // Without both halves nothing in this block runs and the result stays empty.
      if (!info.isSpace("reslNo1") && !info.isSpace("reslNo2")) {

        UFORequest temp = new UFORequest();
        temp.put("reslNo1", info.getString("reslNo1"));
        temp.put("reslNo2", info.getString("reslNo2"));

        if ( !info.isSpace("reslNo1") && !info.isSpace("reslNo2") ){
          String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;

          HashMap map = this.VnoIpinService(reslNo);
          String ipinAuthCi = (String)map.get("sConnInfo");

          temp.put("ipinAuthCi", ipinAuthCi);
        }

        // EFK 사이트는 selectMember2로 조회
        if("EFK".equals(info.getString("siteCd"))){
          memberInfo = dao.selectMember2(temp);
        } else {
          memberInfo = dao.selectMember(temp);
        }
        if (memberInfo == null && memberInfo == null) {
          result.put("FLAG", "1");
          result.put("MESG", "가입하신 사이트가 없습니다.");
          return result;
        }

        if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(info.getString("cstmNm"))) {
          result.put("FLAG", "2");
          result.put("MESG", "등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요.");
          return result;
        }
        // The found id is written into the caller's request so selectSiteMember can check it
        // against the request's siteCd.
        info.put("cstmId", memberInfo.cstmId);

        SiteMemberEntity siteMemberInfo = dao.selectSiteMember(info);

        if (siteMemberInfo == null) {
          result.put("FLAG", "3");
          result.put("MESG", "현재 사이트에 가입하지 않았습니다.");
          return result;
        }

        //1. 신규 패스워드 생성
        newPswd = CmUtil.randomStr(info.getString("siteCd").toLowerCase(), CmUtil.RND_SMLALPHANUM, 8);
        MD5 m = new MD5();
        m.setMD5(CmUtil.nullTrim(newPswd));

        // SHA-2 암호화
        CommonUtil commonUtil = new CommonUtil();
        newPswd = CmUtil.nullTrim(newPswd);
        String secPswd2 = CommonUtil.encodeSha2(newPswd);

        //2. 패스워드 변경
        startTransaction();

        // As in findMemberPswdAdm, only the id, the masked pswd, the SHA-2 hash and the flag go
        // into the update.
        UFORequest info2 = new UFORequest(info.getRequest(), "IDPW");
        info2.put("cstmId", memberInfo.cstmId);

        info2.put("pswd", starPswd.substring(0, CmUtil.nullTrim(newPswd).length()));
        info2.put("secPswd2", secPswd2);		// SHA-2 적용
        info2.put("secPswdFlag", "Y");		// SHA-2 적용

        result1 = dao.updateMember(info2);

        if (result1 <= 0) {
          result.put("FLAG", "5");
          result.put("MESG", "저장시 오류가 발생하였습니다.");
          //트랜잭션을 되돌린다.
          rollback();
          return result;
        }

        result.put("FLAG", "0");
        result.put("MESG", " ");
        result.put("NEWPSWD", newPswd);

        // MEMINFO is the row read before the update, so its password columns do not show the new
        // hash.
        result.put("MEMINFO", memberInfo);

        //트랜잭션을 완료한다.
        commit();
      }
    }
    catch (Exception etcEx) {
      //트랜잭션을 되돌린다.
      rollback();

      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
    } finally {
      closeConnection();
    }

    // Mail 전송
    if(info.isSpace("emailCd")) return result;

    try {
      UFORequest emailReq = info.cloneReq("eMail");
      UFOResult emailRes = null;
      UFOEmailServiceWB emailWb = new UFOEmailServiceWB();

      emailReq.put("emailCd", info.getString("emailCd"));
      emailReq.put("recvNm", CmUtil.nullTrim(memberInfo.cstmNm));
      // The mail goes to the address from that earlier read; this method changes no contact
      // details.
      emailReq.put("recvEmail", CmUtil.nullTrim(memberInfo.email1)+"@"+CmUtil.nullTrim(memberInfo.email2));
      emailReq.put("ImgPath", info.getString("imgPath"));

      String _siteCd = CmUtil.nullTrim(info.getString("siteCd"));
      SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

      emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
      emailReq.put("SiteNm", CmUtil.nullTrim(_siteEntity.siteNm));
      emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));

      emailReq.put("CstmId", CmUtil.nullTrim(memberInfo.cstmId));
      emailReq.put("CstmNm", CmUtil.nullTrim(memberInfo.cstmNm));
      emailReq.put("Pswd", newPswd);

      emailRes = emailWb.sendEMail(emailReq);
      boolean mailFlag = emailRes.getBoolean("FLAG");

      if(!mailFlag) {
        result.put("FLAG", "4");
        result.put("MESG", "메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
      }
    } catch (Exception mailEx) {
      result.put("FLAG", "4");
      result.put("MESG", "메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
      return result;
    } finally {
      closeConnection();
    }

    return result;
  }
  // end of findIdPswd()


  /**
   * 주민등록번호로 회원 검색
   *
   *   @param info   주민등록번호(reslNo1, reslNo2)
   *   @return       검색 결과(FLAG, MESG, MEMINFO)
   */
  public UFOResult findMemberByReslNo(UFORequest info) throws UFOException {
    // Looks a member up by the CI of the resident number, through selectMember2 for site "EFK":
    // FLAG "true" with MEMINFO or "false" with a message, and an empty result when a half is
    // blank.
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    UFOResult result = new UFOResult();

    int result1 = 0;
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

      if (info.isSpace("reslNo1") || info.isSpace("reslNo2")) {
        return result;
      }

      UFORequest temp = new UFORequest();
      temp.put("reslNo1", info.getString("reslNo1"));
      temp.put("reslNo2", info.getString("reslNo2"));
	  if ( !info.isSpace("reslNo1") && !info.isSpace("reslNo2") ){
		String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;
		HashMap map = this.VnoIpinService(reslNo);
		String ipinAuthCi = (String)map.get("sConnInfo");
		temp.put("ipinAuthCi", ipinAuthCi);
	  }
      MemberMstEntity memberInfo = null;

		// EFK 사이트는 selectMember2로 조회
		if("EFK".equals(info.getString("siteCd"))){
			memberInfo = dao.selectMember2(temp);
		} else {
			memberInfo = dao.selectMember(temp);
		}
      if (memberInfo == null) {
        result.put("FLAG", "false");
        result.put("MESG", "등록되지 않은 주민등록번호입니다.");
      } else {
        result.put("FLAG", "true");
        result.put("MESG", " ");
        result.put("MEMINFO", memberInfo);
      }
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_MEMBER_BY_RESLNO", etcEx);
    } finally {
      closeConnection();
    }

    return result;
  }
  // end of findMemberByReslNo()
  ////////////////////////////////////////////////////////////

  /**
   * 회원아이디 검색
   *
   *   @param info   회원아이디(cstmId)
   *   @return       검색 결과(FLAG, MESG, MEMINFO)
   */
  public UFOResult findMemberById(UFORequest info) throws UFOException {
    // Looks a member up by id alone: FLAG "true" with MEMINFO or "false", and an empty result for
    // a blank id; unlike findMemberByReslNo there is no EFK branch.
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    UFOResult result = new UFOResult();

    int result1 = 0;
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

      if (info.isSpace("cstmId")) {
        return result;
      }
      UFORequest temp = new UFORequest();
      temp.put("cstmId", info.getString("cstmId"));

      MemberMstEntity memberInfo = null;

      memberInfo = dao.selectMember(temp);

      if (memberInfo == null) {
        result.put("FLAG", "false");
        result.put("MESG", "등록되지 않은 아이디입니다.");
      } else {
        result.put("FLAG", "true");
        result.put("MESG", " ");
        result.put("MEMINFO", memberInfo);
      }
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_MEMBER_BY_ID", etcEx);
    } finally {
      closeConnection();
    }
    return result;
  }
  // end of findMemberById()
  ////////////////////////////////////////////////////////////

    
    
    /**
     * 회원 정보 검색
     */
    public UFOResult searchMemList(UFORequest info) throws UFOException{
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        // Criteria are copied into this clone under unprefixed names; a blank "p" parameter is not
        // copied, so the clone keeps whatever it already held under that name.
        UFORequest temp = info.cloneReq("MEMWB");


        UFOResult result = new UFOResult();
        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            if(!info.isSpace("pCstmId")) temp.put("cstmId",info.getString("pCstmId"));

            // 이름
            if(!info.isSpace("pCstmNm")) temp.put("cstmNm",info.getString("pCstmNm"));

            // 주민번호
            if(!info.isSpace("pReslNo1"))  temp.put("reslNo1",info.getString("pReslNo1"));
            // Only the first half is copied as reslNo1; the second half serves only to compute the
            // CI, which goes into the clone as ipinAuthCi.
            if(!info.isSpace("pReslNo1") && !info.isSpace("pReslNo2")){
                String reslNo = info.getString("pReslNo1") + info.getString("pReslNo2");
                HashMap map = VnoIpinService(reslNo);
                String ipinAuthCi = (String)map.get("sConnInfo");
                temp.put("ipinAuthCi",ipinAuthCi);
            }

            // 성별
            if(!info.isSpace("pSex")) temp.put("sex",info.getString("pSex"));

            // 이메일1
            if(!info.isSpace("pEmail1")) temp.put("email1",info.getString("pEmail1"));

            // 이메일2
            if(!info.isSpace("pEmail2")) temp.put("email2",info.getString("pEmail2"));

            // 사번
            if(!info.isSpace("pUcstmId")) temp.put("ucstmId",info.getString("pUcstmId"));

            // 등급코드
            if(!info.isSpace("pGradeCd")) temp.put("gradeCd",info.getString("pGradeCd"));

            // 탈퇴구분
            if(!info.isSpace("pBadFl")) temp.put("badFl",info.getString("pBadFl"));

            // Paging mode returns one page in LIST and the full count in TOTCNT from the same
            // criteria; otherwise only LIST is set.
            if(info.isPage()){
                result.put("LIST",dao.searchMemListPaging(temp));
                result.put("TOTCNT",dao.getMemListCnt(temp));
            }else{
                result.put("LIST",dao.searchMemList(temp));
            }
        }catch (Exception etcEx){
            etcEx.printStackTrace();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_MEMBER_SEARCH", etcEx);
        }finally{
            closeConnection();
        }

        return result;
    }
    

    /**
     * 회원 기본정보 조회
     */
    public UFOResult selectMemInfoBasic(UFORequest info) throws UFOException{
        
    	// The lookup runs only when an id or both halves are given; otherwise the result has no
    	// MEMINFO.
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    	UFOResult result = new UFOResult();

        try{    
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),_baseInfo);
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));

            if(!info.isSpace("cstmId") || (!info.isSpace("reslNo1") && !info.isSpace("reslNo2"))){
            	
	            if(!info.isSpace("reslNo1") && !info.isSpace("reslNo2")){
	            	// 주민번호로 연계정보(CI) 조회
	        		String reslNo = info.getString("reslNo1") + info.getString("reslNo2");
	            	
	        		HashMap map = VnoIpinService(reslNo); 
	        		String ipinAuthCi = (String)map.get("sConnInfo");
	        		
	        		// The CI is written into the caller's request, and the whole request is then
	        		// passed to selectMember along with every other field it holds.
	        		info.put("ipinAuthCi",ipinAuthCi);
	            }
	
				MemberMstEntity memberInfo = dao.selectMember(info);
				
				result.put("MEMINFO",memberInfo);
            }

        }catch(Exception etcEx){
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]MEMBER_INFO_SELECT_BASIC", etcEx);
        }finally{
            closeConnection();
        }
        return result;
    }
    

    /**
     * 회원 상세정보 조회
     */
    public UFOResult selectMemInfo(UFORequest info) throws UFOException{
        
    	// Returns MEMINFO1 with the bad-member codes filled in, MEMINFO2 with its additional
    	// answers, and SITELIST for the member's sites.
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try{
        	
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),_baseInfo);
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));

            if(!info.isSpace("cstmId") || (!info.isSpace("reslNo1") && !info.isSpace("reslNo2"))){
            	
	            if(!info.isSpace("reslNo1") && !info.isSpace("reslNo2")){
	            	// 주민번호로 연계정보(CI) 조회
	        		String reslNo = info.getString("reslNo1") + info.getString("reslNo2");
	            	
	        		HashMap map = VnoIpinService(reslNo);
	        		String ipinAuthCi = (String)map.get("sConnInfo");
	        		
	        		info.put("ipinAuthCi",ipinAuthCi);
	            }
	
				MemberMstEntity entity1 = dao.selectMember(info);
				if(entity1 != null){
					// Bad-member records are read twice, type "B1" for the classification and "B2"
					// for the clean-DB status; badStat and clsRsnCd pass through nullTrim, and the
					// empty string stands for no value below.
					BadMemberEntity badEntity1 = dao.selectBadMemberCd(entity1.cstmId,"B1");	// 자사불량회원구분
					entity1.badTypeClsCd = CmUtil.nullTrim(badEntity1.badStat);
					entity1.badClsRsnCd = CmUtil.nullTrim(badEntity1.clsRsnCd);
					BadMemberEntity badEntity2 = dao.selectBadMemberCd(entity1.cstmId,"B2");	// 자사건전DB구분
					entity1.badTypeClnCd = CmUtil.nullTrim(badEntity2.badStat);
					// badFl "Y" with both codes empty gives clean code "C" and leaves the
					// classification ""; otherwise an empty classification becomes "O"; then an
					// empty clean code becomes "O". So badFl "N" with nothing recorded gives "O"
					// and "O", and badFl "Y" with B2 "X" gives "O" and "X".
					if("Y".equals(entity1.badFl)&&"".equals(entity1.badTypeClsCd)&&"".equals(entity1.badTypeClnCd)){
						//탈퇴처리됨.
						entity1.badTypeClnCd = "C";
					}else if("".equals(entity1.badTypeClsCd)){
						entity1.badTypeClsCd = "O";
					}
					if("".equals(entity1.badTypeClnCd)){
						entity1.badTypeClnCd = "O";
					}
				}
				// The site row is read with the caller's request, so MEMINFO2 belongs to its
				// siteCd; no row leaves MEMINFO2 null without an error.
				SiteMemberEntity entity2 = dao.selectSiteMember(info);
				if(entity2 != null){
					entity2.memAddInfo = dao.searchAddInfoList(info);
				}
				
				result.put("MEMINFO1",entity1);
				result.put("MEMINFO2",entity2);
				// SITELIST is queried from the master row's own fields and is null when no master
				// row was found.
				result.put("SITELIST",entity1 == null ? null : dao.searchSiteMemList(entity1.toRequest()));
            }

        }catch(Exception etcEx){
            etcEx.printStackTrace();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]MEMBER_INFO_SELECT", etcEx);
        }finally{
            closeConnection();
        }
        return result;
    }
    

    /**
     * 회원 정보 수정
     */
    public UFOResult modifyMemInfo(UFORequest info) throws UFOException{
        
        // Updates the master row, records bad-status changes, optionally removes the sites listed
        // under siteCdA, adds site rows and answers per site, refreshes the login session and
        // commits; afterwards it may mail the member about newly joined sites. FLAG is "true"
        // whenever no exception occurs; no count is checked.
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        int result1 = 0;
        int result1_old = 0;
        int result2 = 0;
        int result2_old = 0;
        int result3 = 0;
        int result3_old = 0;
        String newSiteCd = "";

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));
            UFOMemberServiceDAO sDao = new UFOMemberServiceDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            //생년월일 설정
            if(!info.isExist("brthDate") && info.isExist("brthYear") && info.isExist("brthMonth") && info.isExist("brthDay")){
                info.put("brthDate", CmUtil.nullTrim(info.getString("brthYear")) + CmUtil.nullTrim(info.getString("brthMonth")) + CmUtil.nullTrim(info.getString("brthDay")));
            }
            
            //결혼일자 설정
            if(!info.isExist("wedDate") && info.isExist("wedYear") && info.isExist("wedMonth") && info.isExist("wedDay")){
                info.put("wedDate", CmUtil.nullTrim(info.getString("wedYear")) + CmUtil.nullTrim(info.getString("wedMonth")) + CmUtil.nullTrim(info.getString("wedDay")));
            }
            
            /*** 패스워드 설정 **************************************************/
            if(!info.isSpace("newPswd")){
                // A new password is always stored as SHA-2 with flag "Y" here, whatever table the
                // entity names, unlike joinSiteMember, which stores MD5 for tables other than
                // YCTR01MT.
                String newPswd = CmUtil.nullTrim(info.getString("newPswd"));
                
                MD5 m = new MD5();
                m.setMD5(newPswd);
                CommonUtil comUtil = new CommonUtil();
                String secPswd2 = comUtil.encodeSha2(newPswd);
                info.put("pswd",   starPswd.substring(0, Math.min(CmUtil.nullTrim(newPswd).length(), starPswd.length())) );
                info.put("secPswd2",  secPswd2);
                info.put("secPswdFlag",  "Y");
            }else{
                // With no new password, pswd is removed, so no pswd value is passed to the update.
                info.remove("pswd");
            }

            startTransaction();
            
            result1 = dao.updateMember(info);
            

            // A "B1" history row is written only when the previous and new classification codes
            // differ after nullTrim, as in "O" to "B"; two absent values count as equal and write
            // nothing. The "B2" check below works the same way.
            if(!CmUtil.nullTrim(info.getString("prebadTypeClsCd")).equals(CmUtil.nullTrim(info.getString("badTypeClsCd")))){
            	dao.insertBadMemberHistory(info, "B1");
            }
            
            if(!CmUtil.nullTrim(info.getString("prebadTypeClnCd")).equals(CmUtil.nullTrim(info.getString("badTypeClnCd")))){
            	dao.insertBadMemberHistory(info, "B2");
            }

            if(info.isExist("siteCdA")){	// 사이트 탈퇴

                // siteCdA in the request triggers removal: searchDelSiteList picks the sites from
                // the request, and each gets a leave record with expelFl "N" before the deletes.
                Vector siteList = dao.searchDelSiteList(info);
                UFORequest temp = new UFORequest();
                temp.put("cstmId",      info.getString("cstmId"));
                temp.put("cstmNm",      info.getString("cstmNm"));
                temp.put("reslNo1",     info.getString("reslNo1"));
                temp.put("reslNo2",     info.getString("reslNo2"));
                // These leave records take the name and resident numbers from the request, not
                // from the stored row as leaveSiteMember does.
                temp.put("expelFl",      "N");

                SiteMemberEntity siteEntity;
                if(siteList != null && siteList.size() > 0){
                    for(int i = 0; i < siteList.size(); i++){

                        siteEntity = (SiteMemberEntity)siteList.elementAt(i);
                        
                        temp.put("siteCd", siteEntity.siteCd);
                        // temp is reused and only siteCd changes per site; the leave insert counts
                        // are not checked.
                        dao.insertLeaveInfo(temp);
                    }
                }
                
                // 사이트별 회원 삭제 시 연관되는 부가 정보 삭제
                sDao.deleteSiteMemInterestInfo(info);
                // The four deletes each receive the whole request once, not one site at a time.
                sDao.deleteSiteMemPointInfo(info);
                
                dao.deleteSiteAddInfo(info);
                dao.deleteSiteMemberInfo(info);
            }
            
            String[] splitAttr = {"siteCd"}; 
            String[] keepAttr = {"cstmId"};
            // Sites to keep or add arrive under siteCd and are split per site as in
            // joinSiteMember.
            UFORequest[] arrInfo = info.toArray(info, splitAttr, keepAttr);

            if(arrInfo != null){
            
                for(int i = 0; i < arrInfo.length; i++){
                	
                	// A site row is inserted only when none exists, and each inserted code is
                	// appended to newSiteCd, giving "AMI" after the first and "AMI,EDK" after the
                	// second.
                	if(dao.selectSiteMember(arrInfo[i]) == null){
                		dao.insertSiteMember(arrInfo[i]); 
                		
                		//결과 메일 발송용 부분 
                		if(newSiteCd.length() == 0){
                			newSiteCd = arrInfo[i].getString("siteCd");
                		}else{
                			newSiteCd = newSiteCd + "," + arrInfo[i].getString("siteCd");
                		}
                	}
                    
                	Vector addItem = dao.searchAddItemList(arrInfo[i]);

                    if(addItem != null){
                        MemberSubEntity entity;
                        for(int j = 0; j < addItem.size(); j++){
                        	entity = (MemberSubEntity)addItem.get(j);
                        	
                        	// An item is written only when its site-prefixed or bare key exists,
                        	// so items the form did not send keep their stored answers. The
                        	// fallback to the bare key depends on the prefixed key being absent,
                        	// not empty, so a sent but empty "AMIjob" is written as empty, while
                        	// joinSiteMember falls back on an empty value.
                        	if(info.isExist(arrInfo[i].getString("siteCd")+entity.addItem) || info.isExist(entity.addItem)){

                                String itemNm = entity.addItem;
                                String itemVal = info.getString(arrInfo[i].getString("siteCd")+itemNm);
                                String itemVal_notes1 = info.getString(arrInfo[i].getString("siteCd")+itemNm+"_notes1");
                                String itemVal_notes2 = info.getString(arrInfo[i].getString("siteCd")+itemNm+"_notes2");
                                
                                if(!info.isExist(arrInfo[i].getString("siteCd")+itemNm)) itemVal = info.getString(itemNm);
                                if(!info.isExist(arrInfo[i].getString("siteCd")+itemNm+"_notes1")) itemVal_notes1 = info.getString(itemNm+"_notes1");
                                if(!info.isExist(arrInfo[i].getString("siteCd")+itemNm+"_notes2")) itemVal_notes2 = info.getString(itemNm+"_notes2");
                                
                                arrInfo[i].put("addItem",   itemNm);
                                arrInfo[i].put("replyVal",  itemVal);
                                arrInfo[i].put("notes1",    itemVal_notes1);
                                arrInfo[i].put("notes2",    itemVal_notes2);

                                // Update first and insert only when no row matched, the same
                                // upsert order as modifyAddInfo.
                                if((result3 = dao.updateAddInfo(arrInfo[i])) == 0){
                                    result3 = dao.insertAddInfo(arrInfo[i]);
                                }
                            }
                        }
                    }
                }
            }
            // Session refresh cases: sessionYn other than "N" with _siteCd present refreshes the
            // login for _siteCd; sessionYn absent and no _siteCd refreshes it for siteCd;
            // sessionYn "N", or "Y" without _siteCd, leaves the session untouched.
            if (!info.getString("sessionYn").equals("N") && info.isExist("_siteCd")) {
            	// 세션 정보 재설정
                UFORequest temp = new UFORequest();
                temp.put("cstmId",info.getString("cstmId"));
                temp.put("siteCd",info.getString("_siteCd"));

                // 회원정보 읽기
                MemberMstEntity memberInfo1 = dao.selectMember(temp);
                SiteMemberEntity memberInfo2 = dao.selectSiteMember(temp);

                UFOSessionInfo sessInfo;
                
                // The old login info is released before a new one is created and filled from
                // freshly read rows, so the session shows the name and email just written.
                LoginHelper.releaseLoginInfo(info.getRequest(), info.getString("_siteCd"));
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("_siteCd"));
                sessInfo.put("SS_LOGIN_ID",     CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_ID",      CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_NM",      CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL",   CmUtil.nullTrim(memberInfo1.email1)+"@"+CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO",   memberInfo1);
                sessInfo.put("SS_SITE_INFO",    memberInfo2);
                
            } else if (!info.isExist("sessionYn")) {
            	// 세션 정보 재설정
                UFORequest temp = new UFORequest();
                temp.put("cstmId",info.getString("cstmId"));
                temp.put("siteCd",info.getString("siteCd"));
                
                // 회원정보 읽기
                MemberMstEntity memberInfo1 = dao.selectMember(temp);
                
                SiteMemberEntity memberInfo2 = dao.selectSiteMember(temp);
                
                UFOSessionInfo sessInfo;
                
                LoginHelper.releaseLoginInfo(info.getRequest(), info.getString("siteCd"));
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));
                sessInfo.put("SS_LOGIN_ID",     CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_ID",      CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_NM",      CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL",   CmUtil.nullTrim(memberInfo1.email1)+"@"+CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO",   memberInfo1);
                sessInfo.put("SS_SITE_INFO",    memberInfo2);
            }
            
            // The session refresh above runs before this commit and reads the rows through the
            // same connection inside the transaction.
            commit();            

            result.put("FLAG","true");

        }catch(Exception etcEx){
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]MEMBER_INFO_MODIFY", etcEx);
        }finally{
            closeConnection();
        }
        // Mail is considered only when at least one site was newly added and emailCd is set.
        if(!newSiteCd.equals("")){
        	if(info.isSpace("emailCd")){
        		return result;
        	}
        	try{
        		UFORequest emailReq = info.cloneReq("EMAIL");
        		UFOResult emailRes = null;

        		UFOEmailServiceWB emailWb = new UFOEmailServiceWB();

        		emailReq.put("emailCd",info.getString("emailCd"));
        		emailReq.put("recvNm",CmUtil.nullTrim(info.getString("cstmNm")));
        		emailReq.put("recvEmail",CmUtil.nullTrim(info.getString("email1"))+"@"+CmUtil.nullTrim(info.getString("email2")));		

        		emailReq.put("ImgPath",info.getString("imgPath"));
        		
        		String _siteCd = CmUtil.nullTrim(info.getString("_siteCd"));
        		SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);	    

        		emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
        		emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));
        		emailReq.put("CstmId", CmUtil.nullTrim(info.getString("cstmId")) );
        		emailReq.put("CstmNm", CmUtil.nullTrim(info.getString("cstmNm")) );
            
        		// siteCdA in the caller's request is overwritten with the comma-joined new codes,
        		// and that request is what CmHelper.getSiteArrList then receives.
        		info.put("siteCdA",newSiteCd);
        		Vector siteList = CmHelper.getSiteArrList(info);
            
        		String SiteList = "";
            
        		SiteInfoEntity infoEntity;
        		if(siteList != null && siteList.size() > 0){

        			for(int i = 0; i < siteList.size(); i++){

        				infoEntity = (SiteInfoEntity)siteList.elementAt(i);
                    
        				SiteList +=  "<tr>";
        				SiteList += "<td width='120'><div style='background:url(http://www.mail-assets.example/asset/images/mailing/bul_01.gif) 12px 12px no-repeat;padding:8px 0 0 20px;font-size:11px;color:#6C6C6C;'>" + infoEntity.siteNm + "</div></td>";
        				SiteList += "<td><a href='" + infoEntity.siteUrl + "' target='_blank'><img src='http://www.mail-assets.example/asset/images/mailing/btn_barogo.gif' alt='' align='right' border='0' style='margin:5px 0 0 0;'></a></td>";	
        				SiteList += "</tr>";
        			}
        		}
            
        		emailReq.put("SiteList", SiteList);
            
        		// The send result is not read, and a failure only returns the result, which keeps
        		// FLAG "true".
        		emailRes = emailWb.sendEMail(emailReq);
        	}catch (Exception mailEx){
        		return result;
        	}finally{
        		closeConnection();
        	}
        }
        
        return result;
    }

    /**
     * 회원 기본 정보 만 수정
     */
    public UFOResult modifyMemInfoBasic(UFORequest info) throws UFOException{
        
        // Updates the master row exactly as sent, with no date composition or password hashing,
        // and writes bad-status history when the codes change.
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        int result1 = 0;
        int result1_old = 0;

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity) info.get("__ufo_mem_info"));
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));

            startTransaction();
            result1 = dao.updateMember(info);
            
            if(!CmUtil.nullTrim(info.getString("prebadTypeClsCd")).equals(CmUtil.nullTrim(info.getString("badTypeClsCd")))){
            	dao.insertBadMemberHistory(info, "B1");
            }
            
            if(!CmUtil.nullTrim(info.getString("prebadTypeClnCd")).equals(CmUtil.nullTrim(info.getString("badTypeClnCd")))){
            	dao.insertBadMemberHistory(info, "B2");
            }

            // The history rows were written before this check, so a zero-row update rolls them
            // back as well.
            if(result1 > 0){
                result.put("FLAG", "true");
                commit();
            }else{
                result.put("FLAG", "false");
                rollback();
            }
            
        }catch(Exception etcEx){
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]MEMBER_INFO_MODIFY_BASIC", etcEx);
        }finally{
            closeConnection();
        }
        return result;
    }
    
    /**************************************************************************************
     * 회원 부가정보 쪽 
     **************************************************************************************/
    /**
     * 부가 정보 검색
     */
    public UFOResult searchAddItem(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            // ADDITEM holds the item definitions for the request as the DAO returns them.
            result.put("ADDITEM", dao.searchAddItemList(info));
        }catch (Exception etcEx){
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_ADD_INFO_SEARCH", etcEx);
        }finally{
            closeConnection();
        }

        return result;
    }
   
    /**
     * 부가 정보 조회
     */
    public UFOResult selectAddItem(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            // A single definition is returned under ADDITEM, the same key the list search uses.
            result.put("ADDITEM", dao.selectAddItem(info));
        }catch (Exception etcEx){
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_ADD_INFO_SELECT", etcEx);
        }finally{
            closeConnection();
        }

        return result;
    }
    
    /**
     * 부가 정보 추가
     */
    public UFOResult insertAddItem(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        int resCnt = 0;
        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            startTransaction();

            resCnt = dao.insertAddItem(info);
            
            if (resCnt > 0) {
                result.put("FLAG", "true");
                result.put("MESG", " ");
                commit();
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "FAIL");
                rollback();
            }
            
        }catch (Exception etcEx){
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_ADD_INFO_INSERT", etcEx);
        }finally{
            closeConnection();
        }
        return result;
    }

	/**
	 * 사이트 회원 부가결제 등록
	 * @param info Sting
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult updateAddItem(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			startTransaction();
			
			// Zero affected rows is treated as failure and rolled back, so a request that matches
			// no record returns FLAG "false" rather than throwing.
			resCnt = dao.updateAddItem(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				// On success, MESG is a single space, not an empty string.
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			// Rollback comes before the rethrow so a half-applied change is undone.
			// closeConnection in finally then still runs.
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_ADD_INFO_UPDATE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }	
    
	/**
	 * 사이트 회원 부가결제 삭제
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */    
    public UFOResult deleteAddItem(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			startTransaction();
			resCnt = dao.deleteAddItem(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_ADD_INFO_DELETE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }	
    
	/**
	 * 회원 부가정보 상세보기
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */        
    public UFOResult selectAddInfo(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFOResult result = new UFOResult();
    	try {
    		UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
    		// This is a read only, so no transaction is opened. An exception is rethrown without a
    		// rollback.
    		result.put("VIEW", dao.selectAddInfo(info));
    	} catch(Exception etcEx) {
            throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_ADD_INFO_SELECT",etcEx);
        }finally{
	        closeConnection();
        }
        return result;
    }
    
	/**
	 * 회원 부가정보 수정
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */        
    public UFOResult modifyAddInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
						
			startTransaction();
			
			resCnt = dao.updateAddInfo(info);
			
			// This is an upsert. The update runs first, and zero affected rows means no record
			// exists yet, so the insert runs. Both run in one transaction, and FLAG is "true" if
			// whichever statement ran last touched a row. Reversing the order would insert before
			// checking for an existing record.
			if(resCnt == 0){
				resCnt = dao.insertAddInfo(info);				
			}
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_ADD_INFO_MODIFY",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }	
    
	/**
	 * 회원 부가정보 삭제
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */            
    public UFOResult deleteAddInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
					
			startTransaction();
			// Zero deleted rows returns FLAG "false" and rolls back, so deleting a record that
			// does not exist is reported as a failure.
			resCnt = dao.deleteAddInfo(info);	
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_ADD_INFO_DELETE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }        

	/**
	 * 사이트 통합회원조회 
	 * @param info Sting siteCd, cstmId, cstmNm, sex, reslNo1, reslNo2, email1, email2, ucstmId, gradeCd, badFl 
	 * @return UFOResult 작업결과</br>
	 * 		UEL - LIST 사이트 통합회원 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchSiteMemList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		// Search criteria go into this copy under unprefixed names, not into info. A blank "p"
		// parameter is simply not copied, so the query gets no condition for it. Values that came
		// with the request under those unprefixed names are not cleared here.
		UFORequest temp = info.cloneReq("MEMWB");
		UFOResult result = new UFOResult();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			if(!info.isSpace("pSiteCd"))	temp.put("siteCd",info.getString("pSiteCd"));
			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));
			if(!info.isSpace("pCstmNm"))	temp.put("cstmNm",info.getString("pCstmNm"));
			if(!info.isSpace("pReslNo1"))	temp.put("reslNo1",info.getString("pReslNo1"));
			if(!info.isSpace("pReslNo2"))	temp.put("reslNo2",info.getString("pReslNo2"));
			if(!info.isSpace("pSex"))	temp.put("sex",info.getString("pSex"));
			if(!info.isSpace("pEmail1"))	temp.put("email1",info.getString("pEmail1"));
			if(!info.isSpace("pEmail2"))	temp.put("email2",info.getString("pEmail2"));
			
			// 주민번호가 모두 있으면 본인확인 연계정보(CI)로도 검색
			if ( ! info.isSpace("pReslNo1") 
			  && ! info.isSpace("pReslNo2") 
			) { 
				// The two halves are joined with no separator. The result is passed in, and the
				// "sConnInfo" entry of the returned map becomes the "ipinAuthCi" criterion
				// alongside reslNo1 and reslNo2.
				String reslNo = info.getString("pReslNo1") + info.getString("pReslNo2");
				
				HashMap  map         = VnoIpinService(reslNo);			
				String ipinAuthCi = (String)map.get("sConnInfo");
				
				temp.put("ipinAuthCi", ipinAuthCi);
			}
			
			
			if(!info.isSpace("pUcstmId"))	temp.put("ucstmId",info.getString("pUcstmId"));
			if(!info.isSpace("pGradeCd"))	temp.put("gradeCd",info.getString("pGradeCd"));
			if(!info.isSpace("pBadFl"))	temp.put("badFl",  info.getString("pBadFl"));
			
			// In paging mode, LIST holds one page and TOTCNT holds the full match count, both from
			// the same criteria. Without paging, only LIST is returned and TOTCNT is absent.
			if(info.isPage()){
				// The branch is chosen by the request's own "siteCd", not by the "pSiteCd" search
				// filter copied into temp. Site "EFK" uses the "2" variants of the list and count
				// queries, and every other site uses the plain ones.
				if ("EFK".equals(info.getString("siteCd"))) {
					result.put("LIST", dao.searchSiteMemListPaging2(temp));
	        		result.put("TOTCNT",dao.getSiteMemListCnt2(temp));					
				}
				else {
					result.put("LIST", dao.searchSiteMemListPaging(temp));
	        		result.put("TOTCNT",dao.getSiteMemListCnt(temp));										
				}
			}else{
				if ("EFK".equals(info.getString("siteCd"))) {
					result.put("LIST",dao.searchSiteMemList2(temp));
				}
				else {
					result.put("LIST",dao.searchSiteMemList(temp));					
				}
			}
		}catch(Exception etcEx){
			// The stack trace is printed here and then wrapped. The caller sees only the
			// UFOException with the original as its cause.
			etcEx.printStackTrace();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_MEMBER_SEARCH",etcEx);
		}
		finally{
			closeConnection();
		}
        return result;
    }
    
	/**
	 * 사이트 통합회원조회 상세
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과</br>
	 * 		UEL - VIEW 사이트 통합회원 상세정보</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult selectSiteMember(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFORequest temp = info.cloneReq("MEMWB");
    	UFOResult result = new UFOResult();
    	try {
    		UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
    		
    		if(!info.isSpace("pSiteCd"))	temp.put("siteCd",info.getString("pSiteCd"));
			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));
    		
			// Only the site code and customer id are mapped before the detail query.
			result.put("VIEW", dao.selectSiteMember(temp));
		}catch(Exception etcEx){        	
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_MEMBER_SELECT",etcEx);
		}finally{
	        closeConnection();
        }
        return result;
    }
    
	/**
	 * 통합회원 등록 
	 * @param info Sting siteCd, cstmId 
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult insertSiteMember(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result  = new UFOResult();
		int resCnt = 0;
		int resCnt_old = 0; 
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			OLDMemberMgmtDAO oDao = new OLDMemberMgmtDAO(getConnection(this));
			
			startTransaction();
			
			resCnt = dao.insertSiteMember(info);
						
			//TODO 임시로 ufo_cnt만 계산함, 패밀리 OLD 회원시 OLD_CNT도 계산해야함.		
			if( resCnt > 0){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				// FLAG depends on resCnt alone and resCnt_old is never assigned, so a failure
				// message reads like "FAIL : UFO_CNT(0), OLD_CNT(0)".
				result.put("MESG","FAIL : UFO_CNT("+resCnt+"), OLD_CNT("+resCnt_old+")");
				rollback();
			}
		}catch(Exception etcEx){
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]AMI_INSERT_FAMILY_SITE",etcEx);
		}finally{
	        closeConnection();
        }
        return result;
    }
    
	/**
	 * 통합회원 탈퇴
	 * @param info Sting siteCd, cstmId 
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult deleteSiteMember(UFORequest info) throws UFOException{
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult           result     = new UFOResult();
		int                       resCnt      = 0;
		int                       resCnt_old  = 0; 
		int resCnt1 = 0;
		int resCnt2 = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			UFOMemberServiceDAO sDao = new UFOMemberServiceDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			OLDMemberMgmtDAO oDao = new OLDMemberMgmtDAO(getConnection(this));
			
			startTransaction();
			
			// Interest and point rows are deleted before the member row, all inside the one
			// transaction. Only the member-row count decides FLAG; resCnt1 and resCnt2 are kept
			// but not checked.
			resCnt1 =	sDao.deleteMemInterestInfo(info);
			resCnt2 =	sDao.deleteMemPointInfo(info);							
			resCnt  =	dao.deleteSiteMember(info);			
			
			//TODO 임시로 ufo_cnt만 계산함, 패밀리 OLD 회원시 OLD_CNT도 계산해야함.
			if( resCnt > 0)
			{
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}
			else
			{
				result.put("FLAG","false");
				// The failure message has the same form as in insertSiteMember, with the site-row
				// count first.
				result.put("MESG","FAIL : UFO_CNT("+resCnt+"), OLD_CNT("+resCnt_old+")");
				rollback();
			}
		}
		catch (Exception etcEx)
		{
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]AMI_DELETE_FAMILY_SITE",etcEx);
		}
		finally
		{
	        closeConnection();
        }
        return result;
    }

	/**
	 * 회원탈퇴이력 조회
	 * @param info Sting siteCd, expelFl, cstmId, cstmNm, reslNo1, reslNo2, ucstmId, gradeCd 
	 * @return UFOResult 작업결과</br>
	 * 		UEL - LIST 회원탈퇴이력 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchLeaveList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFORequest temp = info.cloneReq("MEMWB");
		UFOResult result = new UFOResult();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
	
			// Unlike the other criteria, siteCd is copied even when "pSiteCd" is blank. A blank
			// site filter therefore still overwrites any "siteCd" the copy held.
			temp.put("siteCd", info.getString("pSiteCd"));
			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));	
			if(!info.isSpace("pCstmNm"))	temp.put("cstmNm",info.getString("pCstmNm"));	
			if(!info.isSpace("pReslNo1"))	temp.put("reslNo1",info.getString("pReslNo1"));	
			if(!info.isSpace("pReslNo2"))	temp.put("reslNo2",info.getString("pReslNo2"));	
			if(!info.isSpace("pExpelFl"))	temp.put("expelFl",info.getString("pExpelFl"));	
			if(!info.isSpace("pGradeCd"))	temp.put("gradeCd",info.getString("pGradeCd"));
			if(!info.isSpace("pUcstmId"))	temp.put("ucstmId",info.getString("pUcstmId"));	
			
			// TOTCNT is filled only when paging, in the same way as the member search.
			if(info.isPage()){
					result.put("LIST", dao.searchLeaveListPaging(temp));
	        		result.put("TOTCNT",dao.getLeaveListCnt(temp));
			}else{
				result.put("LIST",dao.searchLeaveList(temp));
			}
			
		}catch(Exception etcEx){
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_SEARCH",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }
    
	/**
	 * 회원탈퇴이력 상세조회
	 * @param info Sting siteCd, expelFl, cstmId, cstmNm, reslNo1, reslNo2
	 * @return UFOResult 작업결과</br>
	 * 		UEL - VIEW 회원탈퇴이력 상세정보 조회</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult selectLeaveInfo(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFORequest temp = info.cloneReq("MEMWB");
    	UFOResult result = new UFOResult();
    	try {
    	UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
        	// Only non-blank parameters are copied, so a blank "pSiteCd" or "pCstmId" leaves the
        	// copy's existing values in place.
        	if(!info.isSpace("pSiteCd"))	temp.put("siteCd",info.getString("pSiteCd"));
  			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));
  			if(!info.isSpace("pCstmNm"))	temp.put("cstmNm",info.getString("pCstmNm"));
  			if(!info.isSpace("pReslNo1"))	temp.put("reslNo1",info.getString("pReslNo1"));
  			if(!info.isSpace("pReslNo2"))	temp.put("reslNo2",info.getString("pReslNo2"));
  			if(!info.isSpace("pExpelFl"))	temp.put("expelFl",info.getString("pExpelFl"));
  			// Unlike the list search, this detail query has no ucstmId or gradeCd criteria.
  			result.put("VIEW",dao.selectLeaveInfo(temp));
    	}catch(Exception etcEx){
            throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_SELECT",etcEx);
        }finally{
	        closeConnection();
        }
    	return result;		
		
    }
    
	/**
	 * 회원탈퇴이력 수정
	 * @param info Sting siteCd, expelCateNo, expelNo, expelCateCont, modifyReason
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult updateLeaveInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			startTransaction();
			
			// The request goes to the DAO unchanged; zero matched rows rolls back and reports FLAG
			// "false".
			resCnt = dao.updateLeaveInfo(info);
			
			if ( resCnt > 0 ) {
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		}catch(Exception etcEx){
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_UPDATE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }    
    
	/**
	 * 회원탈퇴이력 삭제
	 * @param info Sting siteCd, expelCateNo, expelNo
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult deleteLeaveInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
						
			startTransaction();
			// Same contract as updateLeaveInfo: at least one affected row commits, otherwise the
			// transaction rolls back.
			resCnt = dao.deleteLeaveInfo(info);
			if(resCnt > 0){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_DELETE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }   
    
	/**
	 * 로그인비밀번호이력 조회
	 * @param info Sting cstmId, sNo, eNo, flag
	 * @return UFOResult 작업결과</br>
	 * 		UEL - LIST 로그인비밀번호이력 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchMemPwdList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			if(info.isPage()){
				// The request is passed to the DAO as it arrives, with no renaming of parameters.
				result.put("LIST", dao.searchPwdListPaging(info));
        		result.put("TOTCNT",dao.getPwdListCnt (info));
			}else{
				result.put("LIST",dao.searchPwdList(info));
			}
		}catch(Exception etcEx){
			etcEx.printStackTrace();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_SEARCH",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }
    
	/**
	 * 로그인비밀번호이력 상세조회
	 * @param info Sting cstmId, authNo
	 * @return UFOResult 작업결과</br>
	 * 		UEL - VIEW 로그인비밀번호이력 상세정보</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult selectMemPwdInfo(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFOResult result = new UFOResult();
    	try {
    		UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			// The request goes to the DAO as sent, and its entry is returned under VIEW as the DAO
			// gives it.
			result.put("VIEW", dao.selectMemPwdInfo(info));
		}catch(Exception etcEx){
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_SELECT",etcEx);
		}finally{
	        closeConnection();
        }
        return result;
    }  
    
	/**
	 * 로그인비밀번호이력 등록
	 * @param info Sting cstmId, authNo, pwdResetFl, modifyReason, expiredDt
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult insertMemberPwd(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			startTransaction();
			// findMemberPswd writes its history rows through the DAO inside its own transaction;
			// this method is the stand-alone entry with its own commit.
			resCnt = dao.insertMemberPwd(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_INSERT",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    } 
    
	/**
	 * 로그인비밀번호이력 수정
	 * @param info Sting cstmId, authNo, pwdResetFl, modifyReason, expiredDt
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult updateMemberPwd(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
						
			startTransaction();
			// Same contract as insertMemberPwd: one statement, committed only when it changed a
			// row.
			resCnt = dao.updateMemberPwd(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_UPDATE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    } 
    
	/**
	 * 전사 사이트 부가결제 정보 
	 * @param info Sting siteCd, cstmId 
	 * @return UFOResult 작업결과</br>
	 * 		UEL - ADDITEM 부가결제여부 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchAddInfoList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		try {
			// The entity already read at the top is passed here. It is the same object the other
			// methods fetch again from "__ufo_mem_info".
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
			Vector siteInfo = dao.searchMemSiteList(info);
			SiteMemberEntity entity;			
			if((siteInfo != null) && (siteInfo.size() > 0)){
				for(int i=0; i<siteInfo.size(); i++){
				  entity = (SiteMemberEntity)siteInfo.elementAt(i);
				  // This writes each site's code into the caller's request before querying that
				  // site's list. When the loop ends, "siteCd" in info still holds the last site's
				  // code. Each entity's addList is filled in place, and the same Vector is
				  // returned as ADDITEM. A null or empty site list is returned as it is, with no
				  // queries run.
				  info.put("siteCd",entity.siteCd);
				  entity.addList = dao.searchAddInfoList(info);
				}
			}
			result.put("ADDITEM", siteInfo);
		}catch(Exception etcEx){
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_JOIN_MEMLIST_SEARCH",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }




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
            // For each site, its code is written into the caller's request and searchAddItemList
            // fills addList with that site's item definitions, not the member's answers that
            // searchAddInfoList returns.
            Vector siteInfo = dao.searchSiteList(info);

            if (siteInfo != null && siteInfo.size() > 0) {
                for (int i = 0; i < siteInfo.size(); i++) {
                    SiteMemberEntity entity = (SiteMemberEntity) siteInfo.elementAt(i);

                    info.put("siteCd", entity.siteCd);

                    entity.addList = dao.searchAddItemList(info);
                }
            }

            // SITEINFO is the same Vector with addList filled in place; afterwards siteCd in the
            // caller's request holds the last site's code.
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

            // The request goes to the DAO as sent, and LIST holds its Vector unchanged.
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
        // Rewrites the sms_yn, mail_yn and letter_yn answers for each form row: first every old
        // answer is deleted, then missing site rows are created and the three answers inserted.
        // FLAG follows the insert total only.
        UFOResult result = new UFOResult();
        MemberMgmtEntity _baseInfo = null;
        HttpSession session = info.getRequest().getSession();

        // The entity comes from the HTTP session, not the request, and its siteCd is changed per
        // row below; since it is the session's own object, its siteCd afterwards is the last row's
        // code, which the UFORequest constructor compares on the next request.
        _baseInfo = (MemberMgmtEntity) session.getAttribute("__ufo_mem_info");

        int resCnt1 = 0;
        int resCnt2 = 0;

        try {
            // The number of rows is the length of the seq array, and per-row values use the index
            // as a suffix, so two rows read siteCd0, sms_yn0, mail_yn0, letter_yn0 and then the
            // same names ending in 1.
            String[] seqArr = info.getArray("seq");

            // 기존 수신 동의 항목 삭제
            for (int i = 0; i < seqArr.length; i++) {
                String siteCd = info.getString("siteCd" + i);
                String smsVal = info.getString("sms_yn" + i);
                String mailVal = info.getString("mail_yn" + i);
                String letterVal = info.getString("letter_yn" + i);

                _baseInfo.siteCd = siteCd;

                // A new DAO is made for every row after the entity's siteCd is set, so each DAO is
                // built while the entity names that row's site.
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
                // The second pass starts only after every old answer is deleted, so a site listed
                // in two rows does not lose the answers inserted for its first row to the delete
                // for its second.
                String siteCd = info.getString("siteCd" + i);
                String smsVal = info.getString("sms_yn" + i);
                String mailVal = info.getString("mail_yn" + i);
                String letterVal = info.getString("letter_yn" + i);

                _baseInfo.siteCd = siteCd;

                UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

                info.put("siteCd", siteCd);

                
                SiteMemberEntity siteEntity = dao.selectSiteMember(info);
                // A site row is created when none exists or the one returned has an empty siteCd,
                // so a member can set answers for a site not yet joined.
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

            // FLAG "true" needs at least one inserted row; the delete total kept above does not
            // count.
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

            // The request goes to the DAO as sent; FLAG "true" only when at least one row changed.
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

            
            // Paging mode returns LIST and TOTCNT from the same request; errors are reported under
            // the tag "[WB]MEMBER_PWD_SEARCH".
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

        // Calls VNOInterop twice with the same resident number, first for the DI and then for the
        // CI, and returns both outcomes in one map. Each return code is stored as a string under
        // iRtnDI or iRtnCI, and the value itself under sDupInfo or sConnInfo only when its code is
        // 1; callers read only sConnInfo, so any other CI code leaves their ipinAuthCi null.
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

        // The CI request runs even when the DI request did not return 1; the two results are
        // independent.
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
        // Logs in by id with no password: FLAG "1" unknown id, "2" not joined or blank id, "0"
        // with the session filled. No transaction is opened and the access date is not updated,
        // unlike loginSiteMember.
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
                memberInfo2.memAddInfo = dao.searchAddInfoList(info);

                
                // The session gets the same keys loginSiteMember sets, from the master row and the
                // site row with its answers.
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
        // Compares against the MD5 scheme: a non-empty secPswd is matched with the MD5 digest of
        // the input, otherwise the plain pswd column is compared directly. No SHA-2 conversion
        // happens; a successful login updates only the site row, in a transaction.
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
                    // 암호화 비밀번호가 있으면 MD5로 비교하고, 없으면 평문 비밀번호로 비교 (SHA-2 회원의 평문 칸은 '*'뿐이라 맞지 않음)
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
                        // In the plain-column branch a "Y" flag fails whatever was typed, so
                        // members on the SHA-2 scheme cannot log in through this method.
                        if ("Y".equals(memberInfo1.secPswdFlag) || !CmUtil.nullTrim(memberInfo1.pswd).equals(info.getString("pswd"))) {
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

                memberInfo2.memAddInfo = dao.searchAddInfoList(info);

                startTransaction();

                // The updateSiteMember count is not checked; FLAG "0" and commit follow
                // regardless.
                result1 = dao.updateSiteMember(info);

                result.put("FLAG", "0");
                result.put("MESG", " ");
                commit();

                // 로그인 세션 설정 (COMMIT 후)
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));

                sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO", memberInfo1);
                sessInfo.put("SS_SITE_INFO", memberInfo2);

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
        // Expects the caller to send the MD5 digest as secPswd, compared directly with the stored
        // secPswd; a blank stored value fails, so only members with a stored secPswd can pass.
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
                    if (CmUtil.nullTrim(memberInfo1.secPswd).equals("")
                            || !CmUtil.nullTrim(memberInfo1.secPswd).equals(info.getString("secPswd"))) {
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

                memberInfo2.memAddInfo = dao.searchAddInfoList(info);

                startTransaction();

                result1 = dao.updateSiteMember(info);

                result.put("FLAG", "0");
                result.put("MESG", " ");
                commit();

                // 로그인 세션 설정 (COMMIT 후)
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));

                sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                
                sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
                
                sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO", memberInfo1);
                sessInfo.put("SS_SITE_INFO", memberInfo2);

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
        // Administrator reset on the MD5 scheme: the new password's MD5 digest goes into secPswd
        // with the masked pswd, and no secPswdFlag is sent. FLAG "true" returns NEWPSWD; "false"
        // covers an unknown id or a zero-row update; a blank id returns an empty result.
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
            // As in findMemberPswdAdm, the mask end is not capped, so the new password must be no
            // longer than the mask string.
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


    /* ***********************************************************
     [Name]          checkJoinedSiteOld

     [Description]
                 가족사이트에 가입된 회원 정보 및 가입 사이트 리스트 확인
     [Argument]

     [Returns]
                  UFOResult : FLAG, MESG, MEMINFO, SITELIST
                 ************************************************   */
     public UFOResult checkJoinedSiteOld(UFORequest _info) throws UFOException {
     	// The branches run the other way round from checkJoinedSite: with a missing half, only
     	// site "AMI" with an id gets FLAG "0" and SITELIST. Otherwise the member is found by CI,
     	// then checked by name, by password on the MD5 scheme when pswd is sent, and against
     	// forced-leave records for the site.
     	MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");
 		UFOResult _result = new UFOResult();

 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			// 주민번호 유효하지 않으면 test 계정으로 체크
 			if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 				if( CmUtil.nullTrim(_info.getString("siteCd")).equals("AMI") && !_info.isSpace("cstmId") ) {
 					UFORequest _tmpReq = new UFORequest(_info.getRequest());
 					_tmpReq.put("cstmId", _info.getString("cstmId"));

 					_result.put("FLAG",  "0");
 					_result.put("MESG",  " ");
 					_result.put("SITELIST", _memberDao.searchSiteMemList(_tmpReq));

 				}

 			}

 			else
 			{
 				MemberMstEntity _meminfo = null;
 				UFORequest _tmpReq = new UFORequest();

 				// 입력자료의 ipinAuthCi 추가
 				if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 					//validation 제외

 				} else {
 					String sConnInfo = "";
 					String reslNo = _info.getString("reslNo1") + _info.getString("reslNo2");

 					// 본인인증정보 sConnInfo를 AuthCi 값으로 받음
 					HashMap dataMap = new HashMap();
 			        dataMap= VnoIpinService(reslNo);

 					sConnInfo = (String) dataMap.get("sConnInfo");
 					// The lookup request holds only the CI; the inner blank test matches the outer
 					// one, so in this branch the CI is always computed.
 					_tmpReq.put("ipinAuthCi"	, sConnInfo	);	//본인인증 CI

 				}

 				//회원정보 확인 및 암호체크
 				_meminfo = _memberDao.selectMember(_tmpReq);


 				///////////////// 회원정보 확인
 				if (_meminfo == null) {
 						// 회원정보 없으면 에러 메시지
 						_result.put("FLAG"	,"1"		);
 						_result.put("MESG"	,"가입하신 사이트가 없습니다."		);
 						return _result;

 				}

 				if(!CmUtil.nullTrim(_meminfo.cstmNm).equals(_info.getString("cstmNm"))) {
 					_result.put("FLAG"	,"2"		);
 					_result.put("MESG"	,"등록된 회원명과 틀립니다.확인 후 다시 시도하세요."		);
 					return _result;
 				}

 				// 암호체크
 				if (_info.isExist("pswd")) {
 					// With a stored secPswd the input's MD5 digest must equal it; without one, a
 					// "Y" flag fails and otherwise the plain pswd column must equal the input as
 					// sent.
 					if (!CmUtil.nullTrim(_meminfo.secPswd).equals("")) {
 						MD5 m = new MD5();
 						m.setMD5(CmUtil.nullTrim(_info.getString("pswd")));
 						String secPswd	= m.getMD5();

 						if (!CmUtil.nullTrim(_meminfo.secPswd).equals(secPswd)) {
 							_result.put("FLAG"	,"3"		);
 							_result.put("MESG"	,"비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요."		);
 							return _result;
 						}
 					} else {
 						if ("Y".equals(_meminfo.secPswdFlag) || !CmUtil.nullTrim(_meminfo.pswd).equals(_info.getString("pswd"))) {
 							_result.put("FLAG"	,"3"		);
 							_result.put("MESG"	,"비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요."		);
 							return _result;
 						}
 					}
 				}

 				// 사이트별 가입제한 리스트 확인(expelFl = 'Y'만)
 				if (!_info.isSpace("siteCd")) {
 					_tmpReq = new UFORequest();
 					_tmpReq.put("siteCd", _info.getString("siteCd"));
 					_tmpReq.put("reslNo1", _info.getString("reslNo1"));
 					_tmpReq.put("reslNo2", _info.getString("reslNo2"));
 					_tmpReq.put("expelFl", "Y");

 					Vector bList = null;
 					// As in checkJoinedSite, any non-null list means the number is barred on this
 					// site.
 					bList = _memberDao.searchLeaveList(_tmpReq);

 						if (bList != null) {
 							_result.put("FLAG"	,"4"		);
 							_result.put("MESG"	,"가입이 제한된 주민등록번호 입니다. 관리자에게 문의하세요."		);
 							return _result;
 						}
 				}

 				// 회원정보 보내주기
 				_result.put("FLAG"	,"0"		);
 				_result.put("MESG"	," "		);
 				_result.put("MEMINFO", _meminfo);
 				_result.put("SITELIST", _memberDao.searchSiteMemList(_meminfo.toRequest()));
 			}

 		} catch (Exception etcEx) {
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]CHECK_JOINED_FAMILY_SITE", etcEx);
 		} finally {
 			closeConnection();
 		}
 		return _result;
     }






     /*
 	*
 	 * @Method Name : checkIdPswdOld
 	 * @Description : 사이트 SSO 아이디.암호 체크
 	 * @return
 	 * @throws UFOException
 	 */
 	public UFOResult checkIdPswdOld(UFORequest _info) throws UFOException
 	{
 		// Returns FLAG "true" or "false" for an id and password on the MD5 scheme: the digest
 		// against secPswd when one is stored, else the plain pswd column unless the flag is "Y";
 		// an unknown id gives "false".
 		MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");

 		UFOResult _result = new UFOResult();

 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			UFORequest _tmpReq = new UFORequest(_info.getRequest());
 			_tmpReq.put("cstmId"	, _info.getString("cstmId")	);

 			MemberMstEntity _menInfo = _memberDao.selectMemberSimple(_tmpReq);

 			///////////////// 회원정보 암호체크
 			if (_menInfo == null) {
 				_result.put("FLAG"	,"false"		);
 			} else if (!CmUtil.nullTrim(_menInfo.secPswd).equals("")) {
 				MD5 m = new MD5();
 	   			m.setMD5(CmUtil.nullTrim(_info.getString("pswd")));
 	   			String secPswd	= m.getMD5();

 	   			if (!CmUtil.nullTrim(_menInfo.secPswd).equals(secPswd)) {
 	   				_result.put("FLAG"	,"false"		);
 				}
 				else {
 					_result.put("FLAG"	,"true"		);
 				}
 			} else {
 				if ("Y".equals(_menInfo.secPswdFlag) || !CmUtil.nullTrim(_menInfo.pswd).equals(_info.getString("pswd"))) {
 	 				_result.put("FLAG"	,"false"		);
 	 			}
 				else {
 					_result.put("FLAG"	,"true"		);
 				}
 			}
 		} catch (Exception etcEx) {
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]CHECK_PASSWORD", etcEx);
 		} finally {
 			closeConnection();
 		}
 		return _result;
 	}










     /* ***********************************************************
     [Name]          findMemberPswdOld

     [Description]
                 사이트 회원 암호 초기화 후 SMS 또는 이메일로 통보
     [Argument]

     [Returns]
                  UFOResult : FLAG, MESG, NEWPSWD, MEMINFO
                 ************************************************   */
     public UFOResult findMemberPswdOld(UFORequest _info) throws UFOException {
     	// Follows findMemberPswd on the MD5 scheme: the new password's MD5 digest goes into
     	// secPswd with the masked pswd and no flag. The history row is written only after a
     	// successful update, and delivery happens after the connection is closed.
     	MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");
 		UFOResult _result = new UFOResult();
 		MemberMstEntity _meminfo = null;
 		MemberMstEntity _meminfo2 = null;
 		String newPswd = "";
 		int result = 0;
 		int result_old = 0;
 		String seq ="";

 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			// 아이디 또는 주민번호가 없으면 처리하지 않음
 			if (_info.isSpace("cstmId") || _info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 			}

 			else
 			{
 				UFORequest _tmpReq = new UFORequest();
 				_tmpReq.put("cstmId", _info.getString("cstmId"));
 				_tmpReq.put("reslNo1", _info.getString("reslNo1"));
 				_tmpReq.put("reslNo2", _info.getString("reslNo2"));

 				// 입력자료의 ipinAuthCi 추가
 				if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 					//validation 제외

 				} else {
 					String sConnInfo = "";
 					String reslNo = _info.getString("reslNo1") + _info.getString("reslNo2");

 					// 본인인증정보 sConnInfo를 AuthCi 값으로 받음
 					HashMap dataMap = new HashMap();
 			        dataMap= VnoIpinService(reslNo);

 					sConnInfo = (String) dataMap.get("sConnInfo");
 					_tmpReq.put("ipinAuthCi"	, sConnInfo	);	//본인인증 CI

 				}

 				//회원정보 확인 및 암호체크
 				if ("EFK".equals(_info.getString("siteCd"))) {
 					_meminfo = _memberDao.selectMember2(_tmpReq);
 				} else {
 					_meminfo = _memberDao.selectMember(_tmpReq);
 				}

 				///////////////// 회원정보 확인
 				if (_meminfo == null && _meminfo == null) {
 						// 회원정보 없으면 에러 메시지
 						_result.put("FLAG"	,"1"		);
 						_result.put("MESG"	,"가입하신 사이트가 없습니다."		);
 						return _result;

 				}

 				if(!CmUtil.nullTrim(_meminfo.cstmNm).equals(_info.getString("cstmNm"))) {
 					_result.put("FLAG"	,"2"		);
 					_result.put("MESG"	,"등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요."		);
 					return _result;
 					}

 				//// 사용중인 영문,숫자 모두 적용
 				newPswd = CmUtil.randomStr(_info.getString("siteCd").toLowerCase(),CmUtil.RND_SMLALPHANUM,8);

 				MD5 m = new MD5();
 				m.setMD5(CmUtil.nullTrim(newPswd));

 				startTransaction();

 				UFORequest _infoReq = new UFORequest(_info.getRequest(), "IDPW");

 				_infoReq.put("cstmId"	, _meminfo.cstmId	); //아이디
 				_infoReq.put("pswd"	, starPswd.substring(0,CmUtil.nullTrim(newPswd).length()));	// 신규암호 길이만큼의 마스킹 문자
 				_infoReq.put("secPswd"	, m.getMD5()	);	// 신규암호 MD5

 				// 신규 요청이면 통보받을 이메일 또는 휴대폰번호도 변경
 				if ( _info.isEquals("flag", "NEW") ) {
 					if ( _info.isEquals("noticeTp", "M") ) {
 						_infoReq.put("email1", _info.getString("email1") );
 						_infoReq.put("email2", _info.getString("email2") );
 					}else if ( _info.isEquals("noticeTp", "S") ) {
 						_infoReq.put("mobileNo1", _info.getString("mobileNo1") );
 						_infoReq.put("mobileNo2", _info.getString("mobileNo2") );
 						_infoReq.put("mobileNo3", _info.getString("mobileNo3") );
 					}
 				}

 				result = _memberDao.updateMember(_infoReq);

 				if ("EFK".equals(_info.getString("siteCd"))) {
 					// The member is re-read before the count is checked, so _meminfo2 is set even
 					// when the update matched nothing; that case returns FLAG "5" before any
 					// delivery.
 					_meminfo2 = _memberDao.selectMember2(_tmpReq);
 				} else {
 					_meminfo2 = _memberDao.selectMember(_tmpReq);
 				}

 				if ( result > 0) {
 					if ( _info.isEquals("noticeTp", "A") ) {
 		 						_info.put("recvEmail", _meminfo2.email1 +"@"+ _meminfo2.email2);
 		 						_info.put("recvMobile", _meminfo2.mobileNo1+"-"+_meminfo2.mobileNo2+"-"+_meminfo2.mobileNo3);
 		 				}else if ( _info.isEquals("noticeTp", "S") ) {
 		 						_info.put("recvMobile", _meminfo2.mobileNo1+"-"+_meminfo2.mobileNo2+"-"+_meminfo2.mobileNo3);
 		 				}else {
 		 						_info.put("recvEmail", _meminfo2.email1 +"@"+ _meminfo2.email2);
 		 				}

 					_memberDao.insertMemberPwd(_info);

 					_info.remove("recvMobile");
 					_info.remove("recvEmail");

 					// 회원정보 보내주기
 					_result.put("FLAG"	,"0"		);
 					_result.put("MESG"	," "		);
 					_result.put("NEWPSWD"	,newPswd		);

 					commit();

 				} else {
 					_result.put("FLAG"	,"5"			);
 					_result.put("MESG"	,"저장시 오류가 발생하였습니다.");
 					rollback();
 					return _result;
 				}
 				// seq is read after commit and feeds only the read-tracking tag in the mail.
 				seq = _memberDao.getMaxPwdSeq( _info );
 				//회원정보 보내주기
 				if ("EFK".equals(_info.getString("siteCd"))) {
 					_result.put("MEMINFO", _memberDao.selectMember2(_tmpReq));
 				} else {
 					_result.put("MEMINFO", _memberDao.selectMember(_tmpReq));
 				}
 			}
 		} catch (Exception etcEx) {
 			rollback();
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
 		} finally {
			closeConnection();
		}

 // SMS 보내기
 if( _info.isEquals("noticeTp", "S") ) {
 		try {
 			UFORequest _smsReq = _info.cloneReq("sms");

 			UFOResult _smsRes	= null;
 			UFOSmsMgmtWB _smsWb	= new UFOSmsMgmtWB();

 			_smsReq.put("siteCd", _info.getString("siteCd"));

 			String cstmId = CmUtil.nullTrim(_meminfo2.cstmId);
 			if( cstmId.length() > 8 ) { cstmId = cstmId.substring(0,8); }
 			_smsReq.put("userId"	, cstmId	);
 			_smsReq.put("cstmId"	, cstmId	);
 			_smsReq.put("cstmNm"	, CmUtil.nullTrim(_meminfo2.cstmNm)	);
 			_smsReq.put("trPhone", CmUtil.nullTrim(_meminfo2.mobileNo1) + CmUtil.nullTrim(_meminfo2.mobileNo2) + CmUtil.nullTrim(_meminfo2.mobileNo3)				);

 			// The default callback here is used only when the clone has no trCallBack, and it is a
 			// different number from the one in findMemberPswd.
 			if( _smsReq.isSpace("trCallBack")) { _smsReq.put("trCallBack", "0801234567"); }

 			String _siteCd = CmUtil.nullTrim(_info.getString("siteCd"));
 			SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

 			String smsMsg = "[" + CmUtil.nullTrim(_siteEntity.siteNm) + "] " +
 	    	CmUtil.nullTrim(_meminfo2.cstmNm) + "님의 패스워드가  " + newPswd + " 로 변경 되였습니다."
 				;
 			_smsReq.put("trMsg", smsMsg);

 			// SMS를 보낸다.
 			_smsRes = _smsWb.transportSMS(_smsReq);
 			boolean smsFlag = _smsRes.getBoolean("FLAG");

 			if(!smsFlag){
 				_result.put("FLAG"	,"4"		);
 				_result.put("MESG"	,"SMS 전송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 			}

 		} catch (Exception smsEx) {
 				_result.put("FLAG"	,"4"		);
 				_result.put("MESG"	,"SMS 전송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 				return _result;
 		} finally {
 			closeConnection();
 		}
 } else if ( !_info.isSpace("emailCd")  ) {
 	try {
 		// Mail goes out only when noticeTp is not "S" and emailCd is set; otherwise the result
 		// returns unchanged.
 		UFORequest _mailReq = _info.cloneReq("eMail");

 		UFOResult _mailRes	= null;
 		UFOEmailServiceWB _mailWb	= new UFOEmailServiceWB();

 		_mailReq.put("emailCd"	,_info.getString("emailCd")	); // 이메일 코드
 		_mailReq.put("recvNm"	,CmUtil.nullTrim(_meminfo2.cstmNm)	);	// 수신자 이름
 		_mailReq.put("recvEmail"	,CmUtil.nullTrim(_meminfo2.email1)+"@"+ CmUtil.nullTrim(_meminfo2.email2)	);	// 수신자 이메일

 		// 이메일 HTML 이미지 경로 지정
 		_mailReq.put("ImgPath"	,_info.getString("imgPath")	);

 		String _siteCd = CmUtil.nullTrim(_info.getString("siteCd"));
 		SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

 		_mailReq.put("SiteCd"	,CmUtil.nullTrim(_siteEntity.siteCd)	); // 회원님의사이트코드
 		_mailReq.put("SiteNm"	,CmUtil.nullTrim(_siteEntity.siteNm)	); // 회원님의사이트명
 		_mailReq.put("SiteUrl"	,CmUtil.nullTrim(_siteEntity.siteUrl)	); // 회원님의사이트주소
 		_mailReq.put("CstmId"	,CmUtil.nullTrim(_meminfo2.cstmId)	); // 회원님의아이디
 		_mailReq.put("CstmNm"	,CmUtil.nullTrim(_meminfo2.cstmNm)	); // 회원님의이름
 		_mailReq.put("Pswd"	,newPswd	); // 회원님의신규암호

 		//이메일 적용 _ 이메일 열람 여부 체크를 위한 CheckFlag
 		_mailReq.put("CheckFlag","<img src='" + UtilConst.UFO_WEB + "/message/email/reply_cofirm.jsp?siteCd=" + _info.getString("siteCd") + "&cstmId=" + _meminfo2.cstmId + "&seq=" + seq + "' width='1' height='1'>");

 		// 메일을 보낸다.
 		_mailRes = _mailWb.sendEMail(_mailReq);
 		boolean mailFlag = _mailRes.getBoolean("FLAG");

 		if(!mailFlag){
 			_result.put("FLAG"	,"4"		);
 			_result.put("MESG"	,"메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 		}

 	} catch (Exception mailEx) {
 			_result.put("FLAG"	,"4"		);
 			_result.put("MESG"	,"메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 			return _result;
 	} finally {
 		closeConnection();
 	}
 }


 return _result;


     }



     /* ***********************************************************
     [Name]          findIdPswdOld

     [Description]
                 사이트 아이디 검색 및 암호 초기화 후 이메일로 통보
     [Argument]

     [Returns]
                  UFOResult : FLAG, MESG, NEWPSWD, MEMINFO
                 ************************************************   */
     public UFOResult findIdPswdOld(UFORequest _info) throws UFOException {
     	// Follows findIdPswd on the MD5 scheme: member found by CI and name, a row for the
     	// request's site required, MD5 digest stored in secPswd, and the new password mailed when
     	// emailCd is set.
     	MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");
 		UFOResult _result = new UFOResult();
 		MemberMstEntity _meminfo = null;
 		String newPswd = "";
 		int result = 0;
 		int result_old = 0;


 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			// 주민번호가 없으면 처리하지 않음
 			if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 			}
 			else
 			{
 				UFORequest _tmpReq = new UFORequest();
 				_tmpReq.put("reslNo1", _info.getString("reslNo1"));
 				_tmpReq.put("reslNo2", _info.getString("reslNo2"));

 				// 입력자료의 ipinAuthCi 추가
 				if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 					//validation 제외

 				} else {
 					String sConnInfo = "";
 					String reslNo = _info.getString("reslNo1") + _info.getString("reslNo2");

 					// 본인인증정보 sConnInfo를 AuthCi 값으로 받음
 					HashMap dataMap = new HashMap();
 			        dataMap= VnoIpinService(reslNo);

 					sConnInfo = (String) dataMap.get("sConnInfo");
 					_tmpReq.put("ipinAuthCi"	, sConnInfo	);	//본인인증 CI

 				}

 				//회원정보 확인 및 암호체크
 				if ("EFK".equals(_info.getString("siteCd"))) {
 					_meminfo = _memberDao.selectMember2(_tmpReq);
 				} else {
 					_meminfo = _memberDao.selectMember(_tmpReq);
 				}

 				///////////////// 회원정보 확인
 				if (_meminfo == null && _meminfo == null) {
 					// 회원정보 없으면 에러메시지
 					_result.put("FLAG"	,"1"		);
 					_result.put("MESG"	,"가입하신 사이트가 없습니다."		);
 					return _result;
 				}

 				if(!CmUtil.nullTrim(_meminfo.cstmNm).equals(_info.getString("cstmNm"))) {
 					_result.put("FLAG"	,"2"		);
 					_result.put("MESG"	,"등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요."		);
 					return _result;
 				}

 				// 사이트등록여부
 				_info.put("cstmId"	, _meminfo.cstmId	);
 				// The found id is written into the caller's request so the site check pairs it
 				// with the request's siteCd.
 				SiteMemberEntity _siteMember = _memberDao.selectSiteMember(_info);

 				if (_siteMember == null) {
 					// 사이트미등록회원여부
 					_result.put("FLAG"	,"3"		);
 					_result.put("MESG"	,"현재 사이트에 가입하지 않았습니다."		);
 					return _result;
 				}

 				//// 사용중인 영문,숫자 모두 적용
 				newPswd = CmUtil.randomStr(_info.getString("siteCd").toLowerCase(),CmUtil.RND_SMLALPHANUM,8);

 				MD5 m = new MD5();
 				m.setMD5(CmUtil.nullTrim(newPswd));

 				startTransaction();

 				UFORequest _infoReq = new UFORequest(_info.getRequest(), "IDPW");

 				_infoReq.put("cstmId"	, _meminfo.cstmId	); //아이디
 				_infoReq.put("pswd"	    , starPswd.substring(0,CmUtil.nullTrim(newPswd).length()));	// 신규암호 길이만큼의 마스킹 문자
 				_infoReq.put("secPswd"	, m.getMD5()	);	// 신규암호 MD5

   				result = _memberDao.updateMember(_infoReq);

 				if ( result > 0) {
 					// 회원정보 보내주기
 					_result.put("FLAG"	,"0"		);
 					_result.put("MESG"	," "		);
 					_result.put("NEWPSWD"	,newPswd		);
 					// MEMINFO is the row read before the update, so it does not carry the new
 					// digest.
 					_result.put("MEMINFO", _meminfo);

 					commit();

 				} else {
 					_result.put("FLAG"	,"5"			);
 					_result.put("MESG"	,"저장시 오류가 발생하였습니다.");
 					rollback();
 					return _result;
 				}
 			}
 		} catch (Exception etcEx) {
 			rollback();
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
 		} finally {
 			closeConnection();
 		}

 	if ( _info.isSpace("emailCd") ) {
 		return _result;
 	}
 	try {
 		UFORequest _mailReq = _info.cloneReq("eMail");

 		UFOResult _mailRes	= null;
 		UFOEmailServiceWB _mailWb	= new UFOEmailServiceWB();

 		_mailReq.put("emailCd"	,_info.getString("emailCd")	); // 이메일 코드
 		_mailReq.put("recvNm"	,CmUtil.nullTrim(_meminfo.cstmNm)	);	// 수신자 이름
 		_mailReq.put("recvEmail"	,CmUtil.nullTrim(_meminfo.email1)+"@"+ CmUtil.nullTrim(_meminfo.email2)	);	// 수신자 이메일

 		// 이메일 HTML 이미지 경로 지정
 		_mailReq.put("ImgPath"	,_info.getString("imgPath")	);

 		String _siteCd = CmUtil.nullTrim(_info.getString("siteCd"));
 		SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

 		_mailReq.put("SiteCd"	,CmUtil.nullTrim(_siteEntity.siteCd)	); // 회원님의사이트코드
 		_mailReq.put("SiteNm"	,CmUtil.nullTrim(_siteEntity.siteNm)	); // 회원님의사이트명
 		_mailReq.put("SiteUrl"	,CmUtil.nullTrim(_siteEntity.siteUrl)	); // 회원님의사이트주소
 		_mailReq.put("CstmId"	,CmUtil.nullTrim(_meminfo.cstmId)	); // 회원님의아이디
 		_mailReq.put("CstmNm"	,CmUtil.nullTrim(_meminfo.cstmNm)	); // 회원님의이름
 		_mailReq.put("Pswd"	,newPswd	); // 회원님의신규암호

 		// 메일을 보낸다.
 		_mailRes = _mailWb.sendEMail(_mailReq);
 		boolean mailFlag = _mailRes.getBoolean("FLAG");

 		if(!mailFlag){
 			_result.put("FLAG"	,"4"		);
 			_result.put("MESG"	,"메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 		}

 	} catch (Exception mailEx) {
 			_result.put("FLAG"	,"4"		);
 			_result.put("MESG"	,"메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 			return _result;
 	} finally {
 		closeConnection();
 	}
 	return _result;
     }





}
