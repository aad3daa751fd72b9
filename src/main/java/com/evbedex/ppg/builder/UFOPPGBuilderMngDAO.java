/*
 * Manages PPG builder pages in UPPG01MT, their tabs in UPPG02DT, and reads the line tab templates
 * in UPPG03CT. The page list and its count share one set of optional filters: appendSearchCond
 * writes the WHERE text and bindSearchCond binds the values, and both walk the same array with the
 * same blank test. New codes come from getMaxSeq, which finds the largest numeric suffix after a
 * prefix. getPpgSeq turns that into the next page code, while getTabSeq returns the raw maximum.
 * deletePPG removes a page's tabs before the page row. Every statement runs on the connection
 * passed to the constructor.
 */
package com.evbedex.ppg.builder;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.DAOHelper;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.ppg.entity.PPGBuilderEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * PPG 빌더: 페이지 UPPG01MT, 페이지별 탭 UPPG02DT, 라인별 탭 템플릿 UPPG03CT
 */
public class UFOPPGBuilderMngDAO extends UFOBaseDAO {

	public UFOPPGBuilderMngDAO(Connection con) {
		super(con);
	}

	// 목록 검색조건 (siteCd, ppgTpCd, brandLineCd, langCd 중 주어진 것)
	private static final String[] SEARCH_COND = {"siteCd", "ppgTpCd", "brandLineCd", "langCd"};

	/**
	 * Writing 'WHERE 1 = 1' first lets every optional condition start with AND whether or not
	 * another came before it. With no filters set, the clause matches every row.
	 */
	private void appendSearchCond(StringBuffer strSql, UFORequest info) {
		strSql.append("\n").append("		 WHERE 1 = 1	");
		for(int i = 0; i < SEARCH_COND.length; i++) {
			if(!info.isSpace(SEARCH_COND[i]))
			strSql.append("\n").append("		   AND " + SEARCH_COND[i] + " = ?	");
		}
	}

	/**
	 * Returns the next free placeholder index so that later binds can continue from it. For
	 * example, siteCd and langCd given with index 2 bind positions 2 and 3 and return 4.
	 */
	private int bindSearchCond(PreparedStatement pstmt, int index, UFORequest info) throws SQLException {
		for(int i = 0; i < SEARCH_COND.length; i++) {
			if(!info.isSpace(SEARCH_COND[i]))
				pstmt.setString(index++, info.getString(SEARCH_COND[i]));
		}
		return index;
	}

	// 빌더 목록 (페이징)
	public Vector searchBuilderListPaging(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* PPG_BUILDER_LIST */ PpgCd, SiteCd, LangCd, BrandLineCd, BrandLevel, PpgTpCd, PpgClCd	");
		strSql.append("\n").append("		     , PpgTempSeq, PpgDesc, ExporeFl, FileCreatePath, TO_CHAR(FstRegDate, 'YYYYMMDD') RegDate	");
		strSql.append("\n").append("		  FROM UPPG01MT																				");
		appendSearchCond(strSql, info);
		strSql.append("\n").append("		 ORDER BY FstRegDate DESC, PpgCd DESC															");
		try {
			int pageSize = info.isSpace("pageSize") ? 10 : info.getInt("pageSize");
			// Unlike the item list, a blank curPage defaults to page 1 here, and this list is
			// always paged.
			int pageNo = info.isSpace("curPage") ? 1 : info.getInt("curPage");
			pstmt = con.prepareStatement(DAOHelper.createPageStatement(strSql.toString()));
			int index = 1;
			// The page size is bound before the filters and the two page numbers after them,
			// matching the placeholders of the paged wrapper. For example, pageSize 20, curPage 2
			// and siteCd bind 20, site, 40, 2.
			pstmt.setInt(index++, pageSize);
			index = bindSearchCond(pstmt, index, info);
			pstmt.setInt(index++, pageSize * pageNo);
			pstmt.setInt(index++, pageNo);
			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.ppg.entity.PPGBuilderEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_BUILDER_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 빌더 목록 건수
	public int searchBuilderListCnt(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* PPG_BUILDER_COUNT */ COUNT(*) CNT FROM UPPG01MT	");
		appendSearchCond(strSql, info);
		try {
			pstmt = con.prepareStatement(strSql.toString());
			// The returned index is not needed because nothing is bound after the filters.
			bindSearchCond(pstmt, 1, info);
			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarInt(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_BUILDER_COUNT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 빌더 상세
	public PPGBuilderEntity searchBuilderInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PPGBuilderEntity result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* PPG_BUILDER_INFO */ PpgCd, SiteCd, LangCd, BrandLineCd, BrandLevel, PpgTpCd, PpgClCd	");
		// Unlike the list, the detail query also reads PpgCnt. The single row is cast to
		// PPGBuilderEntity.
		strSql.append("\n").append("		     , PpgTempSeq, PpgDesc, PpgCnt, ExporeFl, FileCreatePath, TO_CHAR(FstRegDate, 'YYYYMMDD') RegDate	");
		strSql.append("\n").append("		  FROM UPPG01MT WHERE PpgCd = ?																		");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("ppgCd"));
			rs = pstmt.executeQuery();
			result = (PPGBuilderEntity) DAOHelper.makeEntity(rs, "com.evbedex.ppg.entity.PPGBuilderEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_BUILDER_INFO", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 빌더 탭 목록
	public Vector searchBuilderTabList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* PPG_BUILDER_TAB_LIST */ TabPpgCd, PpgCd, TabCd, TabTempSeq, TabCnt	");
		strSql.append("\n").append("		  FROM UPPG02DT WHERE PpgCd = ? ORDER BY TabPpgCd								");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("ppgCd"));
			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.ppg.entity.TabBuilderEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_BUILDER_TAB_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// code 로 시작하고 뒤에 len 자리 순번이 붙은 코드 중 가장 큰 순번 (없으면 0)
	private int getMaxSeq(String table, String column, String code, int len) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* PPG_MAX_SEQ */ NVL(MAX(CAST(SUBSTR(" + column + ", ?) AS INTEGER)), 0) FROM " + table);
		strSql.append("\n").append("		 WHERE " + column + " LIKE ? AND LENGTH(" + column + ") = ?	");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			// SUBSTR starts just after the prefix. LIKE keeps codes that start with it, and the
			// LENGTH test keeps only those followed by exactly len characters, so longer codes
			// sharing the prefix are ignored. For example, prefix AB with len 3 binds 3, 'AB%', 5.
			// Rows AB001 and AB007 give 7, and no rows gives 0 through NVL.
			pstmt.setInt(index++, code.length() + 1);
			pstmt.setString(index++, code + "%");
			pstmt.setInt(index++, code.length() + len);
			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarInt(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_MAX_SEQ", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 새 PPG 코드: ppgCd + 3자리 순번
	public String getPpgSeq(String ppgCd) throws UFOException {
		// The next page code is the prefix plus the highest suffix plus one, padded on the left
		// with '0' to 3 characters. With prefix AB and maximum 7 this gives AB008, and with no
		// rows it gives AB001.
		return ppgCd + CmUtil.leftPad(String.valueOf(getMaxSeq("UPPG01MT", "PpgCd", ppgCd, 3) + 1), 3, "0");
	}

	// tabCd 로 시작하는 탭코드(tabCd + 10자리 순번)의 현재 마지막 순번
	public int getTabSeq(String tabCd) throws UFOException {
		// The result is the current largest 10-character suffix after tabCd, not the next one, so
		// 0 means no matching tab code exists yet.
		return getMaxSeq("UPPG02DT", "TabPpgCd", tabCd, 10);
	}

	// PPG 등록
	public int insertPPG(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		INSERT /* PPG_INSERT */ INTO UPPG01MT (PpgCd, SiteCd, LangCd, BrandLineCd, BrandLevel, PpgTpCd, PpgClCd	");
		strSql.append("\n").append("		     , PpgTempSeq, PpgDesc, PpgCnt, ExporeFl, FileCreatePath, RegId, FstRegDate)							");
		strSql.append("\n").append("		VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NVL(?, 'N'), ?, ?, SYSDATE)											");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("ppgCd"));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("langCd"));
			pstmt.setString(index++, info.getString("brandLineCd"));
			pstmt.setString(index++, info.getString("brandLevel"));
			pstmt.setString(index++, info.getString("ppgTpCd"));
			pstmt.setString(index++, info.getString("ppgClCd"));
			pstmt.setString(index++, info.getString("ppgTempSeq"));
			pstmt.setString(index++, info.getString("ppgDesc"));
			pstmt.setString(index++, info.getString("ppgCnt"));
			// A blank exporeFl is bound as SQL NULL so that NVL in the VALUES list stores 'N'.
			pstmt.setString(index++, info.isSpace("exporeFl") ? null : info.getString("exporeFl"));
			pstmt.setString(index++, info.getString("fileCreatePath"));
			// Only the creator and creation date are recorded. This insert sets no modifier
			// columns.
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	// PPG 탭 등록
	public int insertPPGTab(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		INSERT /* PPG_TAB_INSERT */ INTO UPPG02DT (TabPpgCd, PpgCd, TabCd, TabTempSeq, TabCnt, RegId, FstRegDate)	");
		strSql.append("\n").append("		VALUES (?, ?, ?, ?, ?, ?, SYSDATE)																		");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			// The tab code comes from the caller, for example built from getTabSeq plus one.
			pstmt.setString(index++, info.getString("tabPpgCd"));
			pstmt.setString(index++, info.getString("ppgCd"));
			pstmt.setString(index++, info.getString("tabCd"));
			pstmt.setString(index++, info.getString("tabTempSeq"));
			pstmt.setString(index++, info.getString("tabCnt"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_TAB_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	// 노출여부 변경: ppgCd 가 있으면 그 페이지, 없으면 사이트(와 주어진 유형, 라인)의 모든 페이지
	public int updateBuilderExpore(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		// The site filter is always applied, so a missing siteCd leaves no page matched.
		strSql.append("\n").append("		UPDATE /* PPG_EXPORE_UPDATE */ UPPG01MT SET ExporeFl = ? WHERE SiteCd = ?	");
		// A given ppgCd narrows the update to that one page, and ppgTpCd and brandLineCd are then
		// ignored. Without ppgCd, each of those two that is present narrows the site-wide update
		// further.
		if(!info.isSpace("ppgCd")) {
		strSql.append("\n").append("		   AND PpgCd = ?	");
		} else {
		if(!info.isSpace("ppgTpCd"))
		strSql.append("\n").append("		   AND PpgTpCd = ?	");
		if(!info.isSpace("brandLineCd"))
		strSql.append("\n").append("		   AND BrandLineCd = ?	");
		}
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("exporeFl"));
			pstmt.setString(index++, info.getString("siteCd"));
			// The bind branches mirror the SQL branches above, so each placeholder gets exactly
			// one value. The result is the number of pages changed.
			if(!info.isSpace("ppgCd")) {
				pstmt.setString(index++, info.getString("ppgCd"));
			} else {
				if(!info.isSpace("ppgTpCd"))
					pstmt.setString(index++, info.getString("ppgTpCd"));
				if(!info.isSpace("brandLineCd"))
					pstmt.setString(index++, info.getString("brandLineCd"));
			}
			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_EXPORE_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	// 라인별 탭 템플릿
	public Vector searchLineTabInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* PPG_LINE_TAB */ TabCd, TabTempSeq FROM UPPG03CT	");
		// Template rows come back in OrdSeq order and fill the tabCd and tabTempSeq fields of
		// TabBuilderEntity.
		strSql.append("\n").append("		 WHERE BrandLineCd = ? ORDER BY OrdSeq						");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("brandLineCd"));
			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.ppg.entity.TabBuilderEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]PPG_LINE_TAB", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// PPG 와 그 탭 삭제, 삭제된 PPG 건수
	public int deletePPG(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;
		// The tag follows which statement is running, so a failure reports PPG_TAB_DELETE or
		// PPG_DELETE correctly.
		String tag = "PPG_TAB_DELETE";
		try {
			pstmt = con.prepareStatement("DELETE /* PPG_TAB_DELETE */ FROM UPPG02DT WHERE PpgCd = ?");
			pstmt.setString(1, info.getString("ppgCd"));
			// Tab rows go first, and their count is discarded. The first statement is closed
			// before the variable is reused, because finally closes only the last one.
			pstmt.executeUpdate();
			closePreparedStatement(pstmt);

			tag = "PPG_DELETE";
			pstmt = con.prepareStatement("DELETE /* PPG_DELETE */ FROM UPPG01MT WHERE PpgCd = ?");
			pstmt.setString(1, info.getString("ppgCd"));
			// The returned value counts only deleted UPPG01MT rows, so it is 0 when the page code
			// does not exist.
			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]" + tag, sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}
}
