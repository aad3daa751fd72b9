/*
 * Builds and runs the SQL for integrated member administration: the per-site table map in
 * UMEM00MT, and member data in tables whose names come from the MemberMgmtEntity given to the
 * constructor. Most public methods prepare one statement from a request, bind values in
 * placeholder order, run it, map rows through DAOHelper into entity classes and close the
 * statement in finally. Optional filters come from String[][] tables: appendCond writes a
 * placeholder for each non-blank key, and bindCond then binds the same keys in the same order, so
 * both calls must get the same array. insertLeaveInfo reads gradeCd and ucstmId that setMemInfo
 * puts into the request.
 */
package com.evbedex.member;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.DAOHelper;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.member.entity.BadMemberEntity;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.SiteMemberEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 통합회원 관리 DAO.
 * 회원관리 테이블(UMEM00MT)의 사이트별 행이 회원 테이블명을 가지며, SQL은 그 테이블명으로 만든다.
 * tableNm1 회원 기본정보, tableNm2 사이트별 가입정보, tableNm3 회원 추가입력정보(수신동의 포함),
 * tableNm4 관심사, tableNm5 사이트 추가입력항목, tableNm6 포인트, tableNm7 포인트 항목,
 * tableNm8 탈퇴이력, tableNm9 비밀번호 발급이력, tableNm10 불량회원 이력.
 * 검색조건은 값이 있는 항목만 붙이고, 바인딩은 같은 조건으로 같은 순서로 한다.
 */
public class UFOMemberMgmtDAO extends UFOBaseDAO {

	/**
	 * Source of every member table name spliced into the SQL. It is null after the one-argument
	 * constructor, and any method that reads it then throws NullPointerException while the SQL is
	 * being built, before its try block, so that error is not wrapped in UFOException.
	 */
	private MemberMgmtEntity memInfo = null;	// 회원 테이블 정보

	/**
	 * Per-instance state written only by setMemInfo and read through getCurrentSiteNm. It stays
	 * empty until setMemInfo finds the member, and keeps the last found value across later calls
	 * on the same instance.
	 */
	private String currentSiteNm = "";			// setMemInfo 로 읽은 현재 사이트명

	/** 회원 기본정보 컬럼(CstmId, UCstmId, 등록/수정 정보 외). 요청 값의 이름은 컬럼명과 같다. */
	private static final String[] MEM_COLS = {
		"CstmNm", "CstmEngNm", "ReslNo1", "ReslNo2", "Sex", "BrthDate", "BrthDateTp", "Gnrt",
		"HomeZip1", "HomeZip2", "HomeAddr1", "HomeAddr2", "CmpyZip1", "CmpyZip2", "CmpyAddr1", "CmpyAddr2",
		"HomePhoneNo1", "HomePhoneNo2", "HomePhoneNo3", "CmpyPhoneNo1", "CmpyPhoneNo2", "CmpyPhoneNo3",
		"MobileNo1", "MobileNo2", "MobileNo3", "Email1", "Email2", "MainContpt", "DmRcvFl", "WedFl", "WedDate",
		"RealNameFl", "Pswd", "SecPswd", "SecPswd1", "SecPswd2", "SecPswdFlag", "SkinTp", "SkinTrb", "JobCd",
		"OthBrandCd", "OthBrandUpdDt", "USkinTp", "USkinTrb", "CstmCardNo", "EaiFl", "GradeCd", "IntAprvFl",
		"RnmAuthDate", "IpinAuthFl", "IpinAuthDate", "IpinAuthDi", "IpinAuthCi", "BadFl", "BadTypeCd", "BadStat",
		"PiaPrvFl" };

	/** 회원관리 테이블의 수정 가능 컬럼 */
	private static final String[] MGMT_COLS = {
		"SiteNm", "TableNm1", "TableNm2", "TableNm3", "TableNm4", "TableNm5", "TableNm6", "TableNm7", "TableNm8",
		"TableNm9", "TableNm10", "EtcDesc", "Notes", "SyncFl", "Status" };

	/** 검색조건 {요청 값 이름, 컬럼}: 회원 조회(주민번호, 본인인증 CI) */
	private static final String[][] MEMBER_KEY = {
		{ "cstmId", "M.CstmId" }, { "reslNo1", "M.ReslNo1" }, { "reslNo2", "M.ReslNo2" }, { "ipinAuthCi", "M.IpinAuthCi" } };

	/** 회원 조회(EFK: 본인인증 CI 없이 주민번호로) */
	private static final String[][] MEMBER_KEY2 = {
		{ "cstmId", "CstmId" }, { "reslNo1", "ReslNo1" }, { "reslNo2", "ReslNo2" } };

	/** 회원 목록 */
	private static final String[][] MEM_COND = {
		{ "cstmId", "M.CstmId" }, { "cstmNm", "M.CstmNm" }, { "reslNo1", "M.ReslNo1" }, { "reslNo2", "M.ReslNo2" },
		{ "ipinAuthCi", "M.IpinAuthCi" }, { "sex", "M.Sex" }, { "email1", "M.Email1" }, { "email2", "M.Email2" },
		{ "ucstmId", "M.UCstmId" }, { "gradeCd", "M.GradeCd" }, { "badFl", "M.BadFl" } };

	/** 사이트 회원 목록 */
	private static final String[][] SITE_MEM_COND = {
		{ "siteCd", "S.SiteCd" }, { "cstmId", "M.CstmId" }, { "cstmNm", "M.CstmNm" }, { "reslNo1", "M.ReslNo1" },
		{ "reslNo2", "M.ReslNo2" }, { "ipinAuthCi", "M.IpinAuthCi" }, { "sex", "M.Sex" }, { "email1", "M.Email1" },
		{ "email2", "M.Email2" }, { "ucstmId", "M.UCstmId" }, { "gradeCd", "M.GradeCd" }, { "badFl", "M.BadFl" } };

	/** 사이트 회원 목록(EFK: 본인인증 CI 없이) */
	private static final String[][] SITE_MEM_COND2 = {
		{ "siteCd", "S.SiteCd" }, { "cstmId", "M.CstmId" }, { "cstmNm", "M.CstmNm" }, { "reslNo1", "M.ReslNo1" },
		{ "reslNo2", "M.ReslNo2" }, { "sex", "M.Sex" }, { "email1", "M.Email1" }, { "email2", "M.Email2" },
		{ "ucstmId", "M.UCstmId" }, { "gradeCd", "M.GradeCd" }, { "badFl", "M.BadFl" } };

	/** 탈퇴이력 */
	private static final String[][] LEAVE_COND = {
		{ "siteCd", "L.SiteCd" }, { "cstmId", "L.CstmId" }, { "cstmNm", "L.CstmNm" }, { "reslNo1", "L.ReslNo1" },
		{ "reslNo2", "L.ReslNo2" }, { "expelFl", "L.ExpelFl" }, { "gradeCd", "L.GradeCd" }, { "ucstmId", "L.UCstmId" } };

	/** 탈퇴이력 상세 */
	private static final String[][] LEAVE_KEY = {
		{ "siteCd", "L.SiteCd" }, { "seq", "L.Seq" }, { "cstmId", "L.CstmId" }, { "cstmNm", "L.CstmNm" },
		{ "reslNo1", "L.ReslNo1" }, { "reslNo2", "L.ReslNo2" }, { "expelFl", "L.ExpelFl" } };

	/** 비밀번호 발급이력 */
	private static final String[][] PWD_COND = { { "siteCd", "P.SiteCd" }, { "cstmId", "P.CstmId" } };

	/** 불량회원 이력 */
	private static final String[][] BAD_COND = {
		{ "cstmId", "B.CstmId" }, { "badTypeCd", "B.BadTypeCd" }, { "badStat", "B.BadStat" } };

	/** 회원이 가입할 수 있는 패밀리 사이트(UFOMemberServiceDAO 의 사이트 삭제 기준과 같다) */
	private static final String FAMILY_SITE = "SELECT SiteCd FROM UCOM01MT WHERE FamilyFl = 'Y' AND UseFl = 'Y' AND (SiteTp = 'BRD' OR SiteCd = 'AAK')";

	/**
	 * Constructor - 회원관리 테이블(사이트별 회원 테이블 정보)만 다룰 때
	 */
	public UFOMemberMgmtDAO(Connection con) {
		// memInfo stays null here, so only the UMEM00MT methods and searchSiteList, which use
		// fixed table names, work on an instance built this way.
		super(con);
	}

	/**
	 * Constructor - 회원 테이블 정보로 회원 테이블을 다룰 때
	 */
	public UFOMemberMgmtDAO(Connection con, MemberMgmtEntity memInfo) {
		super(con);
		// Only the reference is stored; its tableNm fields are read again each time a statement is
		// built, so every method sees the entity's current values.
		this.memInfo = memInfo;
	}

	/** 값이 있는 검색조건만 " AND 컬럼 = ? " 로 붙인다. */
	private void appendCond(StringBuffer strSql, UFORequest info, String[][] cond) {
		// Each non-blank key adds one "AND column = ?" line. For example, with MEMBER_KEY, cstmId
		// "user1" and ipinAuthCi set, but both reslNo values blank, the SQL gains "AND M.CstmId =
		// ?" and then "AND M.IpinAuthCi = ?". Every caller starts its WHERE with 1 = 1, so the
		// first added line can begin with AND.
		for (int i = 0; i < cond.length; i++)
			if (!info.isSpace(cond[i][0]))
				strSql.append("\n").append("				AND " + cond[i][1] + " = ?		");
	}

	/** appendCond 로 붙인 조건의 값을 같은 순서로 바인딩한다. */
	private int bindCond(PreparedStatement pstmt, int index, UFORequest info, String[][] cond) throws SQLException {
		// Walks the array in the same order and with the same isSpace test as appendCond, so each
		// value lands on the placeholder written for it; in the example above, index 1 gets cstmId
		// and index 2 gets ipinAuthCi. A different array or a changed request between the two
		// calls would shift every later bind.
		for (int i = 0; i < cond.length; i++)
			if (!info.isSpace(cond[i][0]))
				pstmt.setString(index++, info.getString(cond[i][0]));
		// Returns the next free index. Callers compare it with the index they passed to learn
		// whether any key was bound, or keep binding from it, as searchList does with the paging
		// numbers.
		return index;
	}

	/** 요청 사이트코드 배열 외의 패밀리 사이트 조건 (사이트 탈퇴) */
	private void appendDelSiteCond(StringBuffer strSql, UFORequest info, String alias) {
		// Opens an IN list over the FAMILY_SITE subquery. alias is "S." for the aliased SELECT and
		// empty for the DELETE statements that name their table without an alias.
		strSql.append("\n").append("				AND " + alias + "SiteCd IN ( " + FAMILY_SITE + "		");
		// The NOT IN is written before the subquery's closing parenthesis, so it extends the
		// subquery's own WHERE and removes the requested sites from the family set before the
		// outer IN compares against it.
		strSql.append("\n").append("						AND SiteCd NOT IN ( ?");
		// One placeholder is already written, so the loop adds one more for each remaining
		// element: a siteCd array of three entries yields "NOT IN ( ?, ?, ? )". The array needs at
		// least one entry, because the first placeholder is written even when it is empty, and
		// bindDelSiteCond would then bind nothing to it.
		for (int i = 1; i < info.getArray("siteCd").length; i++)
			strSql.append(", ?");
		// The first parenthesis closes the NOT IN list, and the second closes the outer IN around
		// the subquery.
		strSql.append(" ) )		");
	}

	/**
	 * Binds the siteCd array, in array order, to the placeholders appendDelSiteCond wrote,
	 * starting at the given index. It calls getArray again, so the array must be the same one
	 * appendDelSiteCond counted.
	 */
	private int bindDelSiteCond(PreparedStatement pstmt, int index, UFORequest info) throws SQLException {
		String[] arrSite = info.getArray("siteCd");
		for (int i = 0; i < arrSite.length; i++)
			pstmt.setString(index++, arrSite[i]);
		return index;
	}

	/** 페이지 크기(pageSize, 기본 10)와 페이지 번호(curPage, 기본 1) */
	private int[] getPage(UFORequest info) {
		// Defaults apply only when isExist reports the key as absent; otherwise getInt converts
		// the value as given. With neither key present, the result is {10, 1}.
		int pageSize = info.isExist("pageSize") ? info.getInt("pageSize") : 10;
		int pageNo = info.isExist("curPage") ? info.getInt("curPage") : 1;
		// Element 0 is the page size and element 1 the page number; searchList depends on this
		// order when it binds.
		return new int[] { pageSize, pageNo };
	}

	/**
	 * 검색조건(cond)을 붙인 목록 조회. isPage 이면 pageSize, curPage 의 한 페이지.
	 */
	private Vector searchList(StringBuffer strSql, UFORequest info, String[][] cond, boolean isPage, String entity, String tag) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		// The page numbers are read even when isPage is false, and are then simply not bound.
		int[] page = getPage(info);

		try {
			// createPageStatement wraps the finished query for paging. The binds below assume the
			// wrapped text has one placeholder ahead of the filter conditions and two after them.
			pstmt = con.prepareStatement(isPage ? DAOHelper.createPageStatement(strSql.toString()) : strSql.toString());

			int index = 1;
			// The page size is bound first, ahead of all filter values.
			if (isPage)
			pstmt.setInt(index++, page[0]);
			index = bindCond(pstmt, index, info, cond);
			if (isPage) {
			// After the filters come pageSize times curPage and then curPage: for pageSize 10 and
			// curPage 3, the last two binds are 30 and 3. Without paging, only the filter values
			// are bound.
			pstmt.setInt(index++, page[0] * page[1]);
			pstmt.setInt(index++, page[1]);
			}

			rs = pstmt.executeQuery();
			// Each row becomes an instance of the entity class named by the caller, so one helper
			// serves member, site, leave, password and bad-member lists.
			result = DAOHelper.makeVector(rs, entity);
		} catch (SQLException sqlEx) {
			// The tag names the query in the error, matching the comment embedded in its SQL, so a
			// failure can be traced to one statement.
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]" + tag, sqlEx);
		} catch (Exception etcEx) {
			// Any other exception raised inside the try, such as a runtime error while binding,
			// becomes ETC-0100 with an empty message.
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 검색조건(cond)을 붙인 건수 조회
	 */
	private int getListCnt(StringBuffer strSql, UFORequest info, String[][] cond, String tag) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;

		try {
			// Counts use the plain statement without the paging wrapper, so only filter values are
			// bound, starting at index 1.
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			index = bindCond(pstmt, index, info, cond);

			rs = pstmt.executeQuery();
			// The single COUNT value of the query becomes the result.
			result = DAOHelper.getScalarInt(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]" + tag, sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * setMemInfo 로 읽은 현재 사이트명
	 */
	public String getCurrentSiteNm() {
		// Empty until setMemInfo finds the member's row; after that it holds the UCOM01MT site
		// name for the siteCd that call used.
		return currentSiteNm;
	}

	/** 컬럼 수 만큼의 바인딩 자리 "?, ?, ..." */
	private static String marks(int cnt) {
		// Starts with one mark and appends ", ?" for each further column, so marks(3) gives "?, ?,
		// ?". Any count below 2, zero included, still yields a single "?".
		StringBuffer buf = new StringBuffer("?");
		for (int i = 1; i < cnt; i++)
			buf.append(", ?");
		return buf.toString();
	}

	/*************************************************************************
	 * 회원관리 테이블 (사이트별 회원 테이블 정보)
	 *************************************************************************/

	/**
	 * 회원관리 정보 목록 (siteCd 가 있으면 그 사이트)
	 */
	public Vector searchMemMgmtInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		StringBuffer strSql = new StringBuffer();

		// SiteCd is selected separately because MGMT_COLS holds only the columns that may be
		// changed; the SELECT, INSERT and UPDATE all list them in the same order.
		strSql.append("\n").append("	SELECT /* MEMBER_MGMT_INFO_SEARCH */ SiteCd, " + String.join(", ", MGMT_COLS) + "	");
		strSql.append("\n").append("		, TO_CHAR(FstRegDate,'YYYYMMDD') FstRegDate, RegId, TO_CHAR(FnlModDate,'YYYYMMDD') FnlModDate, ModId	");
		strSql.append("\n").append("	  FROM UMEM00MT						");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// The siteCd filter is added only for a non-blank value, and the same test guards its bind
		// below. Without it, every site's row is returned, ordered by SiteCd.
		if (!info.isSpace("siteCd"))
		strSql.append("\n").append("	   AND SiteCd = ?					");
		strSql.append("\n").append("	 ORDER BY SiteCd					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			if (!info.isSpace("siteCd"))
			pstmt.setString(index++, info.getString("siteCd"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.MemberMgmtEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_MGMT_INFO_SEARCH", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 사이트의 회원관리 정보
	 */
	public MemberMgmtEntity selectMemMgmtInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		MemberMgmtEntity result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_MGMT_INFO_SELECT */ SiteCd, " + String.join(", ", MGMT_COLS) + "	");
		strSql.append("\n").append("		, TO_CHAR(FstRegDate,'YYYYMMDD') FstRegDate, RegId, TO_CHAR(FnlModDate,'YYYYMMDD') FnlModDate, ModId	");
		strSql.append("\n").append("	  FROM UMEM00MT						");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));

			rs = pstmt.executeQuery();
			// One row is expected per SiteCd. The result is the same entity type that the
			// two-argument constructor takes, whose tableNm fields the member methods splice into
			// their SQL.
			result = (MemberMgmtEntity) DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberMgmtEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_MGMT_INFO_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 회원관리 정보 등록
	 */
	public int insertMemMgmtInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	INSERT /* MEMBER_MGMT_INFO_INSERT */ INTO UMEM00MT (		");
		// The column list is SiteCd, then the 15 MGMT_COLS, then the audit columns. marks(15)
		// supplies the middle placeholders, giving 18 binds in all together with SiteCd, RegId and
		// ModId.
		strSql.append("\n").append("		SiteCd, " + String.join(", ", MGMT_COLS) + ", FstRegDate, RegId, FnlModDate, ModId		");
		strSql.append("\n").append("	) VALUES (							");
		strSql.append("\n").append("		?, " + marks(MGMT_COLS.length) + ", SYSDATE, ?, SYSDATE, ?	");
		strSql.append("\n").append("	)									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			// Request keys are the column names themselves, such as TableNm1 or SyncFl, so the
			// binds follow MGMT_COLS order exactly and match the placeholders from marks.
			for (int i = 0; i < MGMT_COLS.length; i++)
				pstmt.setString(index++, info.getString(MGMT_COLS[i]));
			// The logged-in user's id fills both RegId and ModId, with one bind for each
			// placeholder.
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_MGMT_INFO_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원관리 정보 수정 (요청에 있는 항목만)
	 */
	public int updateMemMgmtInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	UPDATE /* MEMBER_MGMT_INFO_UPDATE */ UMEM00MT SET		");
		strSql.append("\n").append("		   FnlModDate = SYSDATE, ModId = ?					");
		// A column enters the SET list only when isExist reports its key, rather than the isSpace
		// test used for filters. A missing key leaves the column untouched, while ModId and
		// FnlModDate change on every call.
		for (int i = 0; i < MGMT_COLS.length; i++)
			if (info.isExist(MGMT_COLS[i]))
		strSql.append("\n").append("		 , " + MGMT_COLS[i] + " = ?		");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			// The binds repeat the same isExist tests in the same MGMT_COLS order: ModId first,
			// then the chosen columns, then the SiteCd key last, matching the statement text.
			for (int i = 0; i < MGMT_COLS.length; i++)
				if (info.isExist(MGMT_COLS[i]))
				pstmt.setString(index++, info.getString(MGMT_COLS[i]));
			pstmt.setString(index++, info.getString("siteCd"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_MGMT_INFO_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원관리 정보 삭제
	 */
	public int deleteMemMgmtInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		// Removes only the map row for siteCd; the member tables it names are not touched.
		strSql.append("\n").append("	DELETE /* MEMBER_MGMT_INFO_DELETE */ FROM UMEM00MT WHERE SiteCd = ?	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_MGMT_INFO_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/*************************************************************************
	 * 회원 기본정보 (tableNm1)
	 *************************************************************************/

	/** 회원 기본정보 조회 컬럼 */
	private static String memberCols() {
		// Produces M.CstmId, then "M." before each of the 57 MEM_COLS, then UCstmId and the audit
		// columns. FstRegDate is read twice, as an 8-digit RegDate and a 14-digit FstRegDate. The
		// password columns belong to MEM_COLS, so every member select returns them as well.
		return "M.CstmId, M." + String.join(", M.", MEM_COLS) + ", M.UCstmId"
			+ ", TO_CHAR(M.FstRegDate,'YYYYMMDD') RegDate, TO_CHAR(M.FstRegDate,'YYYYMMDDHH24MISS') FstRegDate, M.RegId"
			+ ", TO_CHAR(M.FnlModDate,'YYYYMMDDHH24MISS') FnlModDate, M.ModId";
	}

	/**
	 * 회원 기본정보 조회 (아이디, 주민번호, 본인인증 CI 중 주어진 값으로)
	 */
	public MemberMstEntity selectMember(UFORequest info) throws UFOException {
		// MEMBER_KEY allows any mix of cstmId, the two resident-number parts and the
		// identity-verification CI; each given key narrows the match further.
		return selectMember(info, MEMBER_KEY, "MEMBER_SELECT");
	}

	/**
	 * 회원 기본정보 조회 (EFK: 본인인증 CI 없이 아이디, 주민번호로)
	 */
	public MemberMstEntity selectMember2(UFORequest info) throws UFOException {
		// MEMBER_KEY2 leaves out IpinAuthCi, so a CI in the request is ignored here and cannot
		// narrow the match.
		return selectMember(info, MEMBER_KEY2, "MEMBER_SELECT2");
	}

	private MemberMstEntity selectMember(UFORequest info, String[][] cond, String tag) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		MemberMstEntity result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* " + tag + " */ " + memberCols() + "	");
		// Table names cannot be bind parameters, so they are concatenated from memInfo; only the
		// values from the request are bound.
		strSql.append("\n").append("	  FROM " + memInfo.tableNm1 + " M		");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		appendCond(strSql, info, cond);

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			index = bindCond(pstmt, index, info, cond);
			// An index still at 1 means no key was given. Returning before executeQuery keeps a
			// bare WHERE 1 = 1 from matching the whole table, and the finally block still closes
			// the statement.
			if (index == 1) return null; // 주어진 키가 없으면 회원 없음

			rs = pstmt.executeQuery();
			result = (MemberMstEntity) DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberMstEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]" + tag, sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 아이디와 비밀번호 정보만 조회 (아이디 중복, 비밀번호 확인)
	 */
	public MemberMstEntity selectMemberSimple(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		MemberMstEntity result = null;
		StringBuffer strSql = new StringBuffer();

		// Selects only the id, the name and the password-related columns for one CstmId, for
		// duplicate-id and password checks; the address, contact and verification columns are not
		// read.
		strSql.append("\n").append("	SELECT /* MEMBER_SELECT_SIMPLE */ CstmId, CstmNm, Pswd, SecPswd, SecPswd1, SecPswd2, SecPswdFlag	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm1 + "		");
		strSql.append("\n").append("	 WHERE CstmId = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));

			rs = pstmt.executeQuery();
			result = (MemberMstEntity) DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberMstEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_SELECT_SIMPLE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 회원 기본정보 등록
	 */
	public int insertMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	INSERT /* MEMBER_INSERT */ INTO " + memInfo.tableNm1 + " (		");
		// The 57 MEM_COLS between CstmId and the audit columns give 60 placeholders: one for
		// CstmId, marks(57), and two for RegId and ModId.
		strSql.append("\n").append("		CstmId, " + String.join(", ", MEM_COLS) + ", FstRegDate, RegId, FnlModDate, ModId	");
		strSql.append("\n").append("	) VALUES (							");
		strSql.append("\n").append("		?, " + marks(MEM_COLS.length) + ", SYSDATE, ?, SYSDATE, ?	");
		strSql.append("\n").append("	)									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));
			// Values are read under the exact column names, such as CstmNm or ReslNo1, while the
			// key is read as cstmId, so the request must use those spellings for the binds to pick
			// them up.
			for (int i = 0; i < MEM_COLS.length; i++)
				pstmt.setString(index++, info.getString(MEM_COLS[i]));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원 기본정보 수정 (요청에 있는 항목만, 빈 값은 빈 값으로)
	 */
	public int updateMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	UPDATE /* MEMBER_UPDATE */ " + memInfo.tableNm1 + " SET		");
		strSql.append("\n").append("		   FnlModDate = SYSDATE, ModId = ?					");
		// Only MEM_COLS present in the request are added, so one call can change a single column,
		// for example just Email1, while every other column keeps its value.
		for (int i = 0; i < MEM_COLS.length; i++)
			if (info.isExist(MEM_COLS[i]))
		strSql.append("\n").append("		 , " + MEM_COLS[i] + " = ?		");
		strSql.append("\n").append("	 WHERE CstmId = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			// The binds repeat the same tests in the same order: ModId first, then the chosen
			// columns, then the CstmId key last, matching the statement text.
			for (int i = 0; i < MEM_COLS.length; i++)
				if (info.isExist(MEM_COLS[i]))
				pstmt.setString(index++, info.getString(MEM_COLS[i]));
			pstmt.setString(index++, info.getString("cstmId"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 로그인 시 MD5 회원의 비밀번호를 SHA-2 로 옮긴다.
	 */
	public int pswdSha512Update(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	UPDATE /* MEMBER_PSWD_SHA512_UPDATE */ " + memInfo.tableNm1 + " SET	");
		// SecPswdFlag is set to 'Y' together with the new SecPswd2 value. The value is stored
		// exactly as given, with no hashing in this method, so any hashing must happen before the
		// call.
		strSql.append("\n").append("		   SecPswd2 = ?, SecPswdFlag = 'Y', FnlModDate = SYSDATE, ModId = ?	");
		strSql.append("\n").append("	 WHERE CstmId = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			// Only SecPswd2 changes; Pswd, SecPswd and SecPswd1 keep their stored values.
			pstmt.setString(index++, info.getString("secPswd2"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, info.getString("cstmId"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_PSWD_SHA512_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 사번(UCstmId) 수정
	 */
	public int updateUCstmId(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	UPDATE /* MEMBER_UCSTMID_UPDATE */ " + memInfo.tableNm1 + " SET	");
		strSql.append("\n").append("		   UCstmId = ?, FnlModDate = SYSDATE, ModId = ?	");
		strSql.append("\n").append("	 WHERE CstmId = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			// UCstmId is bound as a long, so getLong decides what a blank or non-numeric ucstmId
			// becomes.
			pstmt.setLong(index++, info.getLong("ucstmId"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, info.getString("cstmId"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_UCSTMID_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원 기본정보 삭제
	 */
	public int deleteMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		// Removes only the tableNm1 row; site memberships, answers and histories live in other
		// tables and need their own delete calls.
		strSql.append("\n").append("	DELETE /* MEMBER_DELETE */ FROM " + memInfo.tableNm1 + " WHERE CstmId = ?	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원 목록
	 */
	public Vector searchMemList(UFORequest info) throws UFOException {
		return searchMemList(info, false);
	}

	/**
	 * 회원 목록 (페이지)
	 */
	public Vector searchMemListPaging(UFORequest info) throws UFOException {
		return searchMemList(info, true);
	}

	private Vector searchMemList(UFORequest info, boolean isPage) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_SEARCH */ " + memberCols() + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm1 + " M		");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// MEM_COND filters by id, name, resident-number parts, CI, sex, e-mail parts, UCstmId,
		// grade and bad-member flag. Every filter is an exact match, not a LIKE.
		appendCond(strSql, info, MEM_COND);
		// Newest registrations come first, and CstmId orders rows with equal registration times,
		// so pages keep the same order between calls.
		strSql.append("\n").append("	 ORDER BY M.FstRegDate DESC, M.CstmId	");

		// The same MEM_COND array goes to searchList, so bindCond binds exactly the conditions
		// appendCond wrote.
		return searchList(strSql, info, MEM_COND, isPage, "com.evbedex.member.entity.MemberMstEntity", "MEMBER_SEARCH");
	}

	/**
	 * 회원 목록 건수
	 */
	public int getMemListCnt(UFORequest info) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_SEARCH_COUNT */ COUNT(*) CNT	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm1 + " M		");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// Same FROM and WHERE as searchMemList without the ordering, so the count matches the rows
		// the list returns for the same request.
		appendCond(strSql, info, MEM_COND);

		return getListCnt(strSql, info, MEM_COND, "MEMBER_SEARCH_COUNT");
	}

	/*************************************************************************
	 * 사이트별 가입정보 (tableNm2)
	 *************************************************************************/

	/** 사이트 회원 조회 컬럼 (S: 가입정보, U: 사이트, M: 회원) */
	private static final String SITE_MEM_COLS = "S.SiteCd, U.SiteNm, S.CstmId, M.CstmNm, M.Sex, M.Email1, M.Email2, M.GradeCd, M.BadFl"
		+ ", TO_CHAR(S.LastLoginDate,'YYYYMMDDHH24MISS') LastLoginDate, TO_CHAR(S.FstRegDate,'YYYYMMDD') RegDate"
		+ ", TO_CHAR(S.FstRegDate,'YYYYMMDDHH24MISS') FstRegDate, S.RegId, TO_CHAR(S.FnlModDate,'YYYYMMDDHH24MISS') FnlModDate, S.ModId";

	/** 회원의 가입 사이트 */
	private static final String[][] MEM_SITE_COND = { { "cstmId", "S.CstmId" } };

	/**
	 * 회원의 사이트 가입정보 (selectMember 와 같은 키: 아이디, 주민번호, 본인인증 CI 중 주어진 값으로)
	 */
	public SiteMemberEntity selectSiteMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		SiteMemberEntity result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* SITE_MEMBER_SELECT */ " + SITE_MEM_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm2 + " S		");
		// An inner join on CstmId, so a site membership without a matching member row is not
		// returned.
		strSql.append("\n").append("	  JOIN " + memInfo.tableNm1 + " M ON M.CstmId = S.CstmId	");
		// An outer join to UCOM01MT, so a SiteCd missing there is still returned, with a null
		// SiteNm.
		strSql.append("\n").append("	  LEFT OUTER JOIN UCOM01MT U ON U.SiteCd = S.SiteCd	");
		strSql.append("\n").append("	 WHERE S.SiteCd = ?					");
		// siteCd is always required, and the member keys from MEMBER_KEY are added after it.
		appendCond(strSql, info, MEMBER_KEY);

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			// bindCond starts at index 2, after siteCd. Getting 2 back means no member key was
			// given, and the method returns null instead of listing every member of the site.
			if (bindCond(pstmt, index, info, MEMBER_KEY) == index) return null; // 주어진 키가 없으면 회원 없음

			rs = pstmt.executeQuery();
			result = (SiteMemberEntity) DAOHelper.makeEntity(rs, "com.evbedex.member.entity.SiteMemberEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_MEMBER_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 사이트 가입
	 */
	public int insertSiteMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	INSERT /* SITE_MEMBER_INSERT */ INTO " + memInfo.tableNm2 + " (	");
		strSql.append("\n").append("		SiteCd, CstmId, FstRegDate, RegId, FnlModDate, ModId	");
		// FstRegDate and FnlModDate come from the database clock; LastLoginDate is not set here
		// and is filled later by updateSiteMember.
		strSql.append("\n").append("	) VALUES ( ?, ?, SYSDATE, ?, SYSDATE, ? )	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_MEMBER_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 최근접속일 수정
	 */
	public int updateSiteMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		// Sets LastLoginDate from SYSDATE for one SiteCd and CstmId pair, and no audit columns
		// change. The result is 0 when the member has no row for that site.
		strSql.append("\n").append("	UPDATE /* SITE_MEMBER_UPDATE */ " + memInfo.tableNm2 + " SET LastLoginDate = SYSDATE	");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND CstmId = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_MEMBER_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 사이트 가입정보 삭제
	 */
	public int deleteSiteMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		// Removes one site membership; other memberships and the member's base row remain.
		strSql.append("\n").append("	DELETE /* SITE_MEMBER_DELETE */ FROM " + memInfo.tableNm2 + "	");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND CstmId = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_MEMBER_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 사이트 회원 목록
	 */
	public Vector searchSiteMemList(UFORequest info) throws UFOException {
		return searchSiteMemList(info, SITE_MEM_COND, false, "SITE_MEMBER_SEARCH");
	}

	/**
	 * 사이트 회원 목록 (EFK: 본인인증 CI 없이)
	 */
	public Vector searchSiteMemList2(UFORequest info) throws UFOException {
		return searchSiteMemList(info, SITE_MEM_COND2, false, "SITE_MEMBER_SEARCH2");
	}

	/**
	 * 사이트 회원 목록 (페이지)
	 */
	public Vector searchSiteMemListPaging(UFORequest info) throws UFOException {
		return searchSiteMemList(info, SITE_MEM_COND, true, "SITE_MEMBER_SEARCH_PAGE");
	}

	/**
	 * 사이트 회원 목록 (EFK, 페이지)
	 */
	public Vector searchSiteMemListPaging2(UFORequest info) throws UFOException {
		return searchSiteMemList(info, SITE_MEM_COND2, true, "SITE_MEMBER_SEARCH_PAGE2");
	}

	/**
	 * 회원이 가입한 사이트 목록
	 */
	public Vector searchMemSiteList(UFORequest info) throws UFOException {
		// MEM_SITE_COND filters only by cstmId. When cstmId is blank, no condition is added and
		// every membership of every member is returned.
		return searchSiteMemList(info, MEM_SITE_COND, false, "MEMBER_SITE_SEARCH");
	}

	private Vector searchSiteMemList(UFORequest info, String[][] cond, boolean isPage, String tag) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		// The tag goes into the SQL comment and into the error text, so each public variant is
		// reported under its own name while sharing this query.
		strSql.append("\n").append("	SELECT /* " + tag + " */ " + SITE_MEM_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm2 + " S		");
		strSql.append("\n").append("	  JOIN " + memInfo.tableNm1 + " M ON M.CstmId = S.CstmId	");
		strSql.append("\n").append("	  LEFT OUTER JOIN UCOM01MT U ON U.SiteCd = S.SiteCd	");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// cond decides the filters: SITE_MEM_COND includes IpinAuthCi, SITE_MEM_COND2 does not,
		// and MEM_SITE_COND has only cstmId.
		appendCond(strSql, info, cond);
		// Newest memberships come first, then CstmId and SiteCd, so one member's sites stay
		// together when their registration times match.
		strSql.append("\n").append("	 ORDER BY S.FstRegDate DESC, S.CstmId, S.SiteCd	");

		// isPage chooses the paging wrapper inside searchList; the non-paging variants return
		// every matching row.
		return searchList(strSql, info, cond, isPage, "com.evbedex.member.entity.SiteMemberEntity", tag);
	}

	/**
	 * 사이트 회원 건수
	 */
	public int getSiteMemListCnt(UFORequest info) throws UFOException {
		return getSiteMemListCnt(info, SITE_MEM_COND, "SITE_MEMBER_SEARCH_COUNT");
	}

	/**
	 * 사이트 회원 건수 (EFK: 본인인증 CI 없이)
	 */
	public int getSiteMemListCnt2(UFORequest info) throws UFOException {
		return getSiteMemListCnt(info, SITE_MEM_COND2, "SITE_MEMBER_SEARCH_COUNT2");
	}

	private int getSiteMemListCnt(UFORequest info, String[][] cond, String tag) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* " + tag + " */ COUNT(*) CNT	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm2 + " S		");
		// Uses the same S and M inner join and the same conditions as the list, leaving out only
		// the UCOM01MT join that the list needs for SiteNm.
		strSql.append("\n").append("	  JOIN " + memInfo.tableNm1 + " M ON M.CstmId = S.CstmId	");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		appendCond(strSql, info, cond);

		return getListCnt(strSql, info, cond, tag);
	}

	/**
	 * 요청한 사이트(siteCd 배열) 외에 회원이 가입한 패밀리 사이트 (사이트 탈퇴 대상)
	 */
	public Vector searchDelSiteList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* SITE_MEMBER_DEL_SITE_SEARCH */ S.SiteCd, U.SiteNm, S.CstmId	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm2 + " S		");
		strSql.append("\n").append("	  LEFT OUTER JOIN UCOM01MT U ON U.SiteCd = S.SiteCd	");
		strSql.append("\n").append("	 WHERE S.CstmId = ?					");
		// Keeps the member's memberships in family sites not named in the siteCd array. For siteCd
		// {A, B} and a member of A, B and C, only C is returned, and only if C passes the
		// FAMILY_SITE rules.
		appendDelSiteCond(strSql, info, "S.");
		strSql.append("\n").append("	 ORDER BY S.SiteCd					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			// cstmId takes index 1 because its placeholder comes before the site list in the text.
			pstmt.setString(index++, info.getString("cstmId"));
			index = bindDelSiteCond(pstmt, index, info);

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.SiteMemberEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_MEMBER_DEL_SITE_SEARCH", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 요청한 사이트(siteCd 배열) 외의 패밀리 사이트 가입정보 삭제
	 */
	public int deleteSiteMemberInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	DELETE /* SITE_MEMBER_DEL_SITE_DELETE */ FROM " + memInfo.tableNm2 + "	");
		strSql.append("\n").append("	 WHERE CstmId = ?					");
		// The alias is empty because this DELETE names its table without one. The condition
		// matches searchDelSiteList, so that list shows exactly the rows this delete removes.
		appendDelSiteCond(strSql, info, "");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));
			index = bindDelSiteCond(pstmt, index, info);

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_MEMBER_DEL_SITE_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원이 가입할 수 있는 패밀리 사이트 목록
	 */
	public Vector searchSiteList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* BRAND_SITE_LIST_SEARCH */ SiteCd, SiteNm	");
		strSql.append("\n").append("	  FROM UCOM01MT						");
		// Reads only fixed tables, so it works without memInfo, and the request is not used. Rows
		// follow UCOM01MT.OrderBy, then SiteCd.
		strSql.append("\n").append("	 WHERE SiteCd IN ( " + FAMILY_SITE + " )	");
		strSql.append("\n").append("	 ORDER BY OrderBy, SiteCd			");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.SiteMemberEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]BRAND_SITE_LIST_SEARCH", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 패밀리 사이트별 회원의 수신동의(SMS, 메일, 우편) 여부
	 */
	public Vector searchSiteRecieveList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		StringBuffer strSql = new StringBuffer();
		// items and alias are parallel arrays: the AddItem value stored in tableNm3, and the
		// column name its answer is returned under.
		String[] items = { "sms_yn", "mail_yn", "letter_yn" };
		String[] alias = { "SmsYn", "MailYn", "LetterYn" };

		strSql.append("\n").append("	SELECT /* BRAND_SITE_YN_LIST_SEARCH */ U.SiteCd, U.SiteNm	");
		for (int i = 0; i < items.length; i++)
		strSql.append("\n").append("		, (SELECT ReplyVal FROM " + memInfo.tableNm3 + " WHERE SiteCd = U.SiteCd AND CstmId = ? AND AddItem = '" + items[i] + "') " + alias[i]);
		strSql.append("\n").append("	  FROM UCOM01MT U					");
		// Returns one row per family site, whether or not the member belongs to it.
		strSql.append("\n").append("	 WHERE U.SiteCd IN ( " + FAMILY_SITE + " )	");
		strSql.append("\n").append("	 ORDER BY U.OrderBy, U.SiteCd		");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			// Three placeholders, all bound to the same cstmId, in the order the subqueries were
			// written.
			for (int i = 0; i < items.length; i++)
				pstmt.setString(index++, info.getString("cstmId"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.SiteMemberEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]BRAND_SITE_YN_LIST_SEARCH", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/*************************************************************************
	 * 사이트 추가입력항목 (tableNm5), 회원 추가입력정보 (tableNm3)
	 *************************************************************************/

	/** 추가입력항목 컬럼 (SiteCd, AddItem, OrderBy 외) */
	private static final String[] ADD_ITEM_COLS = { "QustNm", "QustCat", "QustDesc", "BaseCd", "UseFl", "Notes" };

	/** 수신동의 추가입력정보 항목 */
	private static final String RECV_ITEMS = "'sms_yn', 'mail_yn', 'letter_yn'";

	/**
	 * 사이트의 추가입력항목 목록 (useFl 이 있으면 그 사용여부)
	 */
	public Vector searchAddItemList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		StringBuffer strSql = new StringBuffer();

		// SiteCd and AddItem are the key; ADD_ITEM_COLS are the editable columns, shared with
		// insertAddItem and updateAddItem, so all three list them the same way.
		strSql.append("\n").append("	SELECT /* SITE_ADD_ITEM_SEARCH */ SiteCd, AddItem, " + String.join(", ", ADD_ITEM_COLS) + ", OrderBy	");
		strSql.append("\n").append("		, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate, RegId, ModId	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm5 + "		");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		// useFl is an optional filter; when it is blank, every item of the site is listed.
		if (!info.isSpace("useFl"))
		strSql.append("\n").append("	   AND UseFl = ?					");
		strSql.append("\n").append("	 ORDER BY OrderBy, AddItem			");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			if (!info.isSpace("useFl"))
			pstmt.setString(index++, info.getString("useFl"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.MemberSubEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_ADD_ITEM_SEARCH", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 사이트의 추가입력항목 하나
	 */
	public Object selectAddItem(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Object result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* SITE_ADD_ITEM_SELECT */ SiteCd, AddItem, " + String.join(", ", ADD_ITEM_COLS) + ", OrderBy	");
		strSql.append("\n").append("		, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate, RegId, ModId	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm5 + "		");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND AddItem = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			// SiteCd and AddItem together select one item. The result comes back as Object, so
			// callers cast it.
			pstmt.setString(index++, info.getString("addItem"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberSubEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_ADD_ITEM_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 추가입력항목 등록
	 */
	public int insertAddItem(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	INSERT /* SITE_ADD_ITEM_INSERT */ INTO " + memInfo.tableNm5 + " (	");
		strSql.append("\n").append("		SiteCd, AddItem, " + String.join(", ", ADD_ITEM_COLS) + ", OrderBy, FstRegDate, RegId, FnlModDate, ModId	");
		strSql.append("\n").append("	) VALUES (							");
		// Two key marks, six for ADD_ITEM_COLS, one for OrderBy, and two for RegId and ModId:
		// eleven binds in all.
		strSql.append("\n").append("		?, ?, " + marks(ADD_ITEM_COLS.length) + ", ?, SYSDATE, ?, SYSDATE, ?	");
		strSql.append("\n").append("	)									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("addItem"));
			// As with MEM_COLS, values are read under the column names, for example QustNm.
			for (int i = 0; i < ADD_ITEM_COLS.length; i++)
				pstmt.setString(index++, info.getString(ADD_ITEM_COLS[i]));
			// OrderBy is bound as an int, so getInt decides what a blank or non-numeric orderBy
			// becomes.
			pstmt.setInt(index++, info.getInt("orderBy"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_ADD_ITEM_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 추가입력항목 수정 (요청에 있는 항목만)
	 */
	public int updateAddItem(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	UPDATE /* SITE_ADD_ITEM_UPDATE */ " + memInfo.tableNm5 + " SET	");
		strSql.append("\n").append("		   FnlModDate = SYSDATE, ModId = ?	");
		// Column keys use the column spelling, but OrderBy is tested under orderBy. The SET list
		// and the binds both use these same tests in the same order.
		for (int i = 0; i < ADD_ITEM_COLS.length; i++)
			if (info.isExist(ADD_ITEM_COLS[i]))
		strSql.append("\n").append("		 , " + ADD_ITEM_COLS[i] + " = ?	");
		if (info.isExist("orderBy"))
		strSql.append("\n").append("		 , OrderBy = ?					");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND AddItem = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			for (int i = 0; i < ADD_ITEM_COLS.length; i++)
				if (info.isExist(ADD_ITEM_COLS[i]))
				pstmt.setString(index++, info.getString(ADD_ITEM_COLS[i]));
			// The orderBy bind must stay after the column binds and before the two key binds,
			// matching the SET text.
			if (info.isExist("orderBy"))
			pstmt.setInt(index++, info.getInt("orderBy"));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("addItem"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_ADD_ITEM_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 추가입력항목 삭제
	 */
	public int deleteAddItem(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		// Deletes only the item definition; members' answers in tableNm3 for that AddItem remain.
		strSql.append("\n").append("	DELETE /* SITE_ADD_ITEM_DELETE */ FROM " + memInfo.tableNm5 + "	");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND AddItem = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("addItem"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_ADD_ITEM_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 사이트 추가입력정보 목록 (항목명은 사이트 추가입력항목에서)
	 */
	public Vector searchAddInfoList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_ADD_INFO_SEARCH */ A.SiteCd, A.CstmId, A.AddItem, I.QustNm, I.QustCat, I.BaseCd	");
		strSql.append("\n").append("		, A.ReplyVal, A.Notes1, A.Notes2, I.OrderBy, TO_CHAR(A.FstRegDate,'YYYYMMDD') RegDate, A.RegId, A.ModId	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm3 + " A		");
		// An outer join, so an answer whose item was removed from tableNm5 is still listed, with
		// null QustNm, QustCat, BaseCd and OrderBy.
		strSql.append("\n").append("	  LEFT OUTER JOIN " + memInfo.tableNm5 + " I ON I.SiteCd = A.SiteCd AND I.AddItem = A.AddItem	");
		strSql.append("\n").append("	 WHERE A.SiteCd = ?					");
		strSql.append("\n").append("	   AND A.CstmId = ?					");
		// Sorting by I.OrderBy follows the site's item order. In Oracle, nulls sort last in
		// ascending order, so answers without an item come after the defined ones, ordered by
		// AddItem.
		strSql.append("\n").append("	 ORDER BY I.OrderBy, A.AddItem		");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.MemberSubEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_ADD_INFO_SEARCH", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 회원의 추가입력정보 하나
	 */
	public Object selectAddInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Object result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_ADD_INFO_SELECT */ SiteCd, CstmId, AddItem, ReplyVal, Notes1, Notes2	");
		strSql.append("\n").append("		, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate, RegId, ModId	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm3 + "		");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND CstmId = ?					");
		// The three keys identify one answer; the item fields such as QustNm are not joined in
		// here, unlike searchAddInfoList.
		strSql.append("\n").append("	   AND AddItem = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("addItem"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberSubEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_ADD_INFO_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 회원의 추가입력정보 등록
	 */
	public int insertAddInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	INSERT /* MEMBER_ADD_INFO_INSERT */ INTO " + memInfo.tableNm3 + " (	");
		strSql.append("\n").append("		SiteCd, CstmId, AddItem, ReplyVal, Notes1, Notes2, FstRegDate, RegId, FnlModDate, ModId	");
		// Eight placeholders: six values plus RegId and ModId, with both dates taken from SYSDATE.
		strSql.append("\n").append("	) VALUES ( ?, ?, ?, ?, ?, ?, SYSDATE, ?, SYSDATE, ? )	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("addItem"));
			pstmt.setString(index++, info.getString("replyVal"));
			pstmt.setString(index++, info.getString("notes1"));
			pstmt.setString(index++, info.getString("notes2"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_ADD_INFO_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 추가입력정보 수정
	 */
	public int updateAddInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	UPDATE /* MEMBER_ADD_INFO_UPDATE */ " + memInfo.tableNm3 + " SET	");
		// All three value columns are overwritten on every call, so a request without notes1 or
		// notes2 stores whatever getString returns for them.
		strSql.append("\n").append("		   ReplyVal = ?, Notes1 = ?, Notes2 = ?, FnlModDate = SYSDATE, ModId = ?	");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND CstmId = ?					");
		strSql.append("\n").append("	   AND AddItem = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("replyVal"));
			pstmt.setString(index++, info.getString("notes1"));
			pstmt.setString(index++, info.getString("notes2"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("addItem"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_ADD_INFO_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 사이트 추가입력정보 삭제 (addItem 이 있으면 그 항목만)
	 */
	public int deleteAddInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	DELETE /* MEMBER_ADD_INFO_DELETE */ FROM " + memInfo.tableNm3 + "	");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND CstmId = ?					");
		// A blank addItem drops the AddItem filter, so every answer the member has for that site
		// is deleted.
		if (!info.isSpace("addItem"))
		strSql.append("\n").append("	   AND AddItem = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			if (!info.isSpace("addItem"))
			pstmt.setString(index++, info.getString("addItem"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_ADD_INFO_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 요청한 사이트(siteCd 배열) 외의 패밀리 사이트 추가입력정보 삭제
	 */
	public int deleteSiteAddInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	DELETE /* MEMBER_ADD_INFO_DEL_SITE_DELETE */ FROM " + memInfo.tableNm3 + "	");
		strSql.append("\n").append("	 WHERE CstmId = ?					");
		// Removes the member's answers for family sites outside the siteCd array, the same site
		// set that deleteSiteMemberInfo removes memberships for.
		appendDelSiteCond(strSql, info, "");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));
			index = bindDelSiteCond(pstmt, index, info);

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_ADD_INFO_DEL_SITE_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 모든 사이트 수신동의(수신자) 정보 삭제
	 */
	public int deleteRecvrMember(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	DELETE /* MEMBER_RECEIVER_DELETE */ FROM " + memInfo.tableNm3 + "	");
		strSql.append("\n").append("	 WHERE CstmId = ?					");
		// RECV_ITEMS is literal SQL naming the three consent items, so the delete spans every site
		// but leaves the member's other answers in place.
		strSql.append("\n").append("	   AND AddItem IN ( " + RECV_ITEMS + " )	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_RECEIVER_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/*************************************************************************
	 * 탈퇴이력 (tableNm8)
	 *************************************************************************/

	/** 탈퇴이력 조회 컬럼 */
	private static final String LEAVE_COLS = "L.SiteCd, L.Seq, L.CstmId, L.CstmNm, L.ReslNo1, L.ReslNo2"
		+ ", TO_CHAR(L.LeaveDate,'YYYYMMDDHH24MISS') LeaveDate, L.LeaveRsnCd, L.LeaveRsn, L.ExpelFl, L.GradeCd, L.UCstmId"
		+ ", TO_CHAR(L.FstRegDate,'YYYYMMDDHH24MISS') FstRegDate, L.RegId, TO_CHAR(L.FnlModDate,'YYYYMMDDHH24MISS') FnlModDate, L.ModId";

	/**
	 * 탈퇴이력에 남길 회원 정보(등급, 사번)를 요청에 담고 현재 사이트명을 읽는다.
	 */
	public void setMemInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// A Hashtable, because this query maps to no entity class.
		Hashtable result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_LEAVE_INFO_READ */ M.GradeCd, M.UCstmId	");
		// The site-name subquery sits in the select list, so its siteCd placeholder comes before
		// the cstmId in the WHERE and is bound first.
		strSql.append("\n").append("		, (SELECT SiteNm FROM UCOM01MT WHERE SiteCd = ?) SiteNm	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm1 + " M		");
		strSql.append("\n").append("	 WHERE M.CstmId = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));

			rs = pstmt.executeQuery();
			// makeEntity without a class name returns a Hashtable, and the values are read under
			// upper-case keys such as SITENM.
			result = DAOHelper.makeEntity(rs);
			// With no member row, currentSiteNm and the request stay unchanged, so insertLeaveInfo
			// would then use whatever gradeCd and ucstmId the request already held.
			if (result != null) {
				currentSiteNm = (String) result.get("SITENM");
				// gradeCd and ucstmId are put into the caller's request, where insertLeaveInfo
				// binds them into the leave record.
				info.put("gradeCd", result.get("GRADECD"));
				info.put("ucstmId", result.get("UCSTMID"));
			}
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_LEAVE_INFO_READ", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
	}

	/**
	 * 사이트별 탈퇴이력 등록 (사이트별 다음 순번)
	 */
	public int insertLeaveInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	INSERT /* MEMBER_LEAVE_INSERT */ INTO " + memInfo.tableNm8 + " (	");
		strSql.append("\n").append("		SiteCd, Seq, CstmId, CstmNm, ReslNo1, ReslNo2, LeaveDate, LeaveRsnCd, LeaveRsn, ExpelFl	");
		strSql.append("\n").append("		, GradeCd, UCstmId, FstRegDate, RegId, FnlModDate, ModId	");
		strSql.append("\n").append("	) VALUES (							");
		// Seq is computed inside the INSERT as the site's highest Seq plus one: with records 1 to
		// 7 for the site, the new row gets 8, and a site's first record gets 1. siteCd is bound
		// twice, once for the column and once for the subquery.
		strSql.append("\n").append("		?, (SELECT NVL(MAX(Seq),0)+1 FROM " + memInfo.tableNm8 + " WHERE SiteCd = ?)	");
		// LeaveDate, FstRegDate and FnlModDate all take SYSDATE. The eleven placeholders here take
		// the binds from index 3 on, for 13 binds in total.
		strSql.append("\n").append("		, ?, ?, ?, ?, SYSDATE, ?, ?, ?, ?, ?, SYSDATE, ?, SYSDATE, ?	");
		strSql.append("\n").append("	)									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("cstmNm"));
			pstmt.setString(index++, info.getString("reslNo1"));
			pstmt.setString(index++, info.getString("reslNo2"));
			pstmt.setString(index++, info.getString("leaveRsnCd"));
			pstmt.setString(index++, info.getString("leaveRsn"));
			pstmt.setString(index++, info.getString("expelFl"));
			// gradeCd and ucstmId are the values setMemInfo wrote, so it must run first on the
			// same request.
			pstmt.setString(index++, info.getString("gradeCd"));
			pstmt.setLong(index++, info.getLong("ucstmId"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_LEAVE_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * EDK 사이트 탈퇴이력 등록. EDK 는 회원 행을 지우지 않고 비우지만 탈퇴이력은 다른 사이트와 같다.
	 */
	public int insertLeaveInfoEDK(UFORequest info) throws UFOException {
		// Shares the same statement and bind order, so any change to insertLeaveInfo applies here
		// as well.
		return insertLeaveInfo(info);
	}

	/**
	 * 아이디의 탈퇴이력 건수 (탈퇴한 아이디도 사용중으로 본다)
	 */
	public int getLeaveCnt(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		// Counts leave records for the id across all sites; a nonzero count means the id appears
		// in at least one departure record.
		strSql.append("\n").append("	SELECT /* MEMBER_LEAVE_ID_COUNT */ COUNT(*) CNT FROM " + memInfo.tableNm8 + " WHERE CstmId = ?	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));

			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarInt(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_LEAVE_ID_COUNT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 탈퇴이력 목록 (없으면 null)
	 */
	public Vector searchLeaveList(UFORequest info) throws UFOException {
		return searchLeaveList(info, false);
	}

	/**
	 * 탈퇴이력 목록 (페이지)
	 */
	public Vector searchLeaveListPaging(UFORequest info) throws UFOException {
		return searchLeaveList(info, true);
	}

	private Vector searchLeaveList(UFORequest info, boolean isPage) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_LEAVE_HISTORY_SEARCH */ " + LEAVE_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm8 + " L		");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// LEAVE_COND filters on the leave table's own copies of name, resident-number parts, grade
		// and UCstmId, without joining the member table.
		appendCond(strSql, info, LEAVE_COND);
		// Most recent departures come first; within a site, higher Seq comes first.
		strSql.append("\n").append("	 ORDER BY L.LeaveDate DESC, L.SiteCd, L.Seq DESC	");

		return searchList(strSql, info, LEAVE_COND, isPage, "com.evbedex.member.entity.MemberHistoryEntity", "MEMBER_LEAVE_HISTORY_SEARCH");
	}

	/**
	 * 탈퇴이력 건수
	 */
	public int getLeaveListCnt(UFORequest info) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_LEAVE_HISTORY_COUNT */ COUNT(*) CNT	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm8 + " L		");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		appendCond(strSql, info, LEAVE_COND);

		return getListCnt(strSql, info, LEAVE_COND, "MEMBER_LEAVE_HISTORY_COUNT");
	}

	/**
	 * 탈퇴이력 상세 (사이트, 순번 등 주어진 값으로)
	 */
	public Object selectLeaveInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Object result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_LEAVE_HISTORY_SELECT */ " + LEAVE_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm8 + " L		");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// Every LEAVE_KEY field is optional; with none given, the WHERE stays 1 = 1 and the query
		// spans the whole table.
		appendCond(strSql, info, LEAVE_KEY);
		// The newest matching record is the first row returned.
		strSql.append("\n").append("	 ORDER BY L.LeaveDate DESC, L.Seq DESC	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			index = bindCond(pstmt, index, info, LEAVE_KEY);

			rs = pstmt.executeQuery();
			result = DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberHistoryEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_LEAVE_HISTORY_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 탈퇴이력 수정 (탈퇴사유, 강제탈퇴 여부 중 요청에 있는 항목)
	 */
	public int updateLeaveInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	UPDATE /* MEMBER_LEAVE_HISTORY_UPDATE */ " + memInfo.tableNm8 + " SET	");
		strSql.append("\n").append("		   FnlModDate = SYSDATE, ModId = ?	");
		// Each of the three fields is updated only when present, and the bind block tests the same
		// keys in the same order.
		if (info.isExist("leaveRsnCd"))
		strSql.append("\n").append("		 , LeaveRsnCd = ?				");
		if (info.isExist("leaveRsn"))
		strSql.append("\n").append("		 , LeaveRsn = ?					");
		if (info.isExist("expelFl"))
		strSql.append("\n").append("		 , ExpelFl = ?					");
		// SiteCd plus Seq is the key, matching how insertLeaveInfo numbers Seq per site, so CstmId
		// is not needed.
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND Seq = ?						");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			if (info.isExist("leaveRsnCd"))
			pstmt.setString(index++, info.getString("leaveRsnCd"));
			if (info.isExist("leaveRsn"))
			pstmt.setString(index++, info.getString("leaveRsn"));
			if (info.isExist("expelFl"))
			pstmt.setString(index++, info.getString("expelFl"));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setLong(index++, info.getLong("seq"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_LEAVE_HISTORY_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 탈퇴이력 삭제
	 */
	public int deleteLeaveInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	DELETE /* MEMBER_LEAVE_HISTORY_DELETE */ FROM " + memInfo.tableNm8 + "	");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		// Seq numbers are not compacted. Deleting a site's highest Seq lets the next
		// insertLeaveInfo reuse that number, since it takes MAX plus one.
		strSql.append("\n").append("	   AND Seq = ?						");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setLong(index++, info.getLong("seq"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_LEAVE_HISTORY_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/*************************************************************************
	 * 비밀번호 발급이력 (tableNm9)
	 *************************************************************************/

	/** 비밀번호 발급이력 조회 컬럼 */
	private static final String PWD_COLS = "P.SiteCd, U.SiteNm, P.Seq, P.CstmId, P.RecvEmail, P.RecvMobile"
		+ ", P.RegIp, TO_CHAR(P.RegDate,'YYYYMMDD') RegDate, TO_CHAR(P.RegDate,'HH24MISS') RegTime"
		+ ", P.RecvIp, TO_CHAR(P.RecvDate,'YYYYMMDD') RecvDate, TO_CHAR(P.RecvDate,'HH24MISS') RecvTime";

	/** 요청한 곳의 IP */
	private static String remoteAddr(UFORequest info) {
		// A null request gives an empty IP instead of a NullPointerException.
		return (info.getRequest() == null) ? "" : info.getRequest().getRemoteAddr();
	}

	/**
	 * 비밀번호 발급이력 등록 (사이트, 회원별 다음 순번)
	 */
	public int insertMemberPwd(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	INSERT /* MEMBER_PWD_INSERT */ INTO " + memInfo.tableNm9 + " (	");
		strSql.append("\n").append("		SiteCd, CstmId, Seq, RecvEmail, RecvMobile, RegIp, RegDate	");
		strSql.append("\n").append("	) VALUES (							");
		// Seq counts per site and member: a member with two earlier issues at that site gets 3.
		// siteCd and cstmId are each bound twice, once for the columns and once for the subquery.
		strSql.append("\n").append("		?, ?, (SELECT NVL(MAX(Seq),0)+1 FROM " + memInfo.tableNm9 + " WHERE SiteCd = ? AND CstmId = ?)	");
		// RecvIp and RecvDate are not set here; updateMemberPwd fills them when receipt is
		// confirmed.
		strSql.append("\n").append("		, ?, ?, ?, SYSDATE				");
		strSql.append("\n").append("	)									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("recvEmail"));
			pstmt.setString(index++, info.getString("recvMobile"));
			// RegIp is the remote address of the request that triggered the issue.
			pstmt.setString(index++, remoteAddr(info));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_PWD_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 마지막 비밀번호 발급 순번
	 */
	public String getMaxPwdSeq(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String result = "";
		StringBuffer strSql = new StringBuffer();

		// NVL turns the no-record case into 0, so a member never issued a password at that site
		// gets 0 rather than null.
		strSql.append("\n").append("	SELECT /* MEMBER_PWD_MAX_SEQ */ NVL(MAX(Seq),0) Seq FROM " + memInfo.tableNm9 + " WHERE SiteCd = ? AND CstmId = ?	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));

			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarString(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_PWD_MAX_SEQ", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 비밀번호 발급이력 목록
	 */
	public Vector searchPwdList(UFORequest info) throws UFOException {
		return searchPwdList(info, false);
	}

	/**
	 * 비밀번호 발급이력 목록 (페이지)
	 */
	public Vector searchPwdListPaging(UFORequest info) throws UFOException {
		return searchPwdList(info, true);
	}

	private Vector searchPwdList(UFORequest info, boolean isPage) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_PWD_SEARCH */ " + PWD_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm9 + " P		");
		// The outer join adds SiteNm without dropping records whose site is missing from UCOM01MT.
		strSql.append("\n").append("	  LEFT OUTER JOIN UCOM01MT U ON U.SiteCd = P.SiteCd	");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// PWD_COND filters on siteCd and cstmId only; with both blank, every issue record is
		// listed.
		appendCond(strSql, info, PWD_COND);
		strSql.append("\n").append("	 ORDER BY P.RegDate DESC, P.Seq DESC	");

		return searchList(strSql, info, PWD_COND, isPage, "com.evbedex.member.entity.MemberPwdEntity", "MEMBER_PWD_SEARCH");
	}

	/**
	 * 비밀번호 발급이력 건수
	 */
	public int getPwdListCnt(UFORequest info) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		// Counts without the UCOM01MT join, since PWD_COND uses only P columns and the join only
		// supplies SiteNm.
		strSql.append("\n").append("	SELECT /* MEMBER_PWD_SEARCH_COUNT */ COUNT(*) CNT FROM " + memInfo.tableNm9 + " P	");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		appendCond(strSql, info, PWD_COND);

		return getListCnt(strSql, info, PWD_COND, "MEMBER_PWD_SEARCH_COUNT");
	}

	/**
	 * 비밀번호 발급이력 상세
	 */
	public Object selectMemPwdInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Object result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* MEMBER_PWD_SELECT */ " + PWD_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm9 + " P		");
		strSql.append("\n").append("	  LEFT OUTER JOIN UCOM01MT U ON U.SiteCd = P.SiteCd	");
		strSql.append("\n").append("	 WHERE P.SiteCd = ?					");
		strSql.append("\n").append("	   AND P.CstmId = ?					");
		// Site, member and Seq together identify one issue record.
		strSql.append("\n").append("	   AND P.Seq = ?					");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setLong(index++, info.getLong("seq"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberPwdEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_PWD_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 발급한 비밀번호 메일의 수신 확인 (수신 IP, 일시)
	 */
	public int updateMemberPwd(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();

		// RecvIp is the address of the request that confirms receipt, which can differ from the
		// RegIp recorded when the password was issued.
		strSql.append("\n").append("	UPDATE /* MEMBER_PWD_UPDATE */ " + memInfo.tableNm9 + " SET RecvIp = ?, RecvDate = SYSDATE	");
		strSql.append("\n").append("	 WHERE SiteCd = ?					");
		strSql.append("\n").append("	   AND CstmId = ?					");
		strSql.append("\n").append("	   AND Seq = ?						");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, remoteAddr(info));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setLong(index++, info.getLong("seq"));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_PWD_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/*************************************************************************
	 * 불량회원 이력 (tableNm10)
	 *************************************************************************/

	/** 불량회원 이력 조회 컬럼 */
	private static final String BAD_COLS = "B.CstmId, M.CstmNm, B.BadSeq, B.BadTypeCd, B.BadStat, B.ClsRsnCd, B.ScreenNo"
		+ ", TO_CHAR(B.FstRegDate,'YYYYMMDDHH24MISS') FstRegDate, B.RegId";

	/**
	 * 불량회원 구분 이력 등록. B1(자사불량회원구분)은 badTypeClsCd 와 badClsRsnCd, B2(자사건전DB구분)는 badTypeClnCd.
	 */
	public int insertBadMemberHistory(UFORequest info, String badTypeCd) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		StringBuffer strSql = new StringBuffer();
		// Only exactly "B1" takes the first branch; any other code, B2 included, reads
		// badTypeClnCd and stores an empty ClsRsnCd.
		boolean isB1 = "B1".equals(badTypeCd);

		strSql.append("\n").append("	INSERT /* BAD_MEMBER_HISTORY_INSERT */ INTO " + memInfo.tableNm10 + " (	");
		strSql.append("\n").append("		CstmId, BadSeq, BadTypeCd, BadStat, ClsRsnCd, ScreenNo, FstRegDate, RegId	");
		strSql.append("\n").append("	) VALUES (							");
		// BadSeq is numbered per member across all types: the member's highest BadSeq plus one, so
		// the first record is 1 whatever badTypeCd is.
		strSql.append("\n").append("		?, (SELECT NVL(MAX(BadSeq),0)+1 FROM " + memInfo.tableNm10 + " WHERE CstmId = ?)	");
		strSql.append("\n").append("		, ?, ?, ?, ?, SYSDATE, ?		");
		strSql.append("\n").append("	)									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, badTypeCd);
			// For B1 the stored BadStat comes from badTypeClsCd. For anything else it comes from
			// badTypeClnCd; for example, badTypeCd "B2" stores badTypeClnCd.
			pstmt.setString(index++, info.getString(isB1 ? "badTypeClsCd" : "badTypeClnCd"));
			// ClsRsnCd carries a reason only for B1.
			pstmt.setString(index++, isB1 ? info.getString("badClsRsnCd") : "");
			pstmt.setLong(index++, info.getLong("screenNo"));
			// RegId is the current login id; this table has no ModId.
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]BAD_MEMBER_HISTORY_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	/**
	 * 회원의 불량회원 구분(badTypeCd)별 마지막 이력. 이력이 없으면 빈 값.
	 */
	public BadMemberEntity selectBadMemberCd(String cstmId, String badTypeCd) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BadMemberEntity result = null;
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* BAD_MEMBER_CD_SELECT */ " + BAD_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm10 + " B		");
		// An outer join keeps history rows even when the member row is gone, with a null CstmNm.
		strSql.append("\n").append("	  LEFT OUTER JOIN " + memInfo.tableNm1 + " M ON M.CstmId = B.CstmId	");
		strSql.append("\n").append("	 WHERE B.CstmId = ?					");
		strSql.append("\n").append("	   AND B.BadTypeCd = ?				");
		// Highest BadSeq comes first, so the newest record of that type is the first row.
		strSql.append("\n").append("	 ORDER BY B.BadSeq DESC				");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			int index = 1;
			// cstmId and badTypeCd are plain arguments rather than request values.
			pstmt.setString(index++, cstmId);
			pstmt.setString(index++, badTypeCd);

			rs = pstmt.executeQuery();
			result = (BadMemberEntity) DAOHelper.makeEntity(rs, "com.evbedex.member.entity.BadMemberEntity");
			// No history yields an empty BadMemberEntity rather than null, so callers can read its
			// fields without a null check.
			if (result == null) result = new BadMemberEntity();
		} catch (SQLException sqlEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]BAD_MEMBER_CD_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 불량회원 이력 목록
	 */
	public Vector searchBadMemberList(UFORequest info) throws UFOException {
		return searchBadMemberList(info, false);
	}

	/**
	 * 불량회원 이력 목록 (페이지)
	 */
	public Vector searchBadMemberPaging(UFORequest info) throws UFOException {
		return searchBadMemberList(info, true);
	}

	private Vector searchBadMemberList(UFORequest info, boolean isPage) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		strSql.append("\n").append("	SELECT /* BAD_MEMBER_SEARCH */ " + BAD_COLS + "	");
		strSql.append("\n").append("	  FROM " + memInfo.tableNm10 + " B		");
		strSql.append("\n").append("	  LEFT OUTER JOIN " + memInfo.tableNm1 + " M ON M.CstmId = B.CstmId	");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		// BAD_COND filters on cstmId, badTypeCd and badStat, each exact and optional.
		appendCond(strSql, info, BAD_COND);
		// Newest records come first; CstmId and then descending BadSeq order rows with equal
		// times.
		strSql.append("\n").append("	 ORDER BY B.FstRegDate DESC, B.CstmId, B.BadSeq DESC	");

		return searchList(strSql, info, BAD_COND, isPage, "com.evbedex.member.entity.BadMemberEntity", "BAD_MEMBER_SEARCH");
	}

	/**
	 * 불량회원 이력 건수
	 */
	public int getBadMemberListCnt(UFORequest info) throws UFOException {
		StringBuffer strSql = new StringBuffer();

		// The count skips the member join because BAD_COND uses only B columns, and the outer join
		// in the list removes no history rows.
		strSql.append("\n").append("	SELECT /* BAD_MEMBER_SEARCH_COUNT */ COUNT(*) CNT FROM " + memInfo.tableNm10 + " B	");
		strSql.append("\n").append("	 WHERE 1 = 1						");
		appendCond(strSql, info, BAD_COND);

		return getListCnt(strSql, info, BAD_COND, "BAD_MEMBER_SEARCH_COUNT");
	}
}
