/*
 * Reads category rows from UCOM03MT and per-site category rows from UCOM03CT joined to UCOM03MT,
 * and turns each result set into CategoryInfoEntity objects through DAOHelper. Each query method
 * builds its SQL, prepares it on the Connection passed in by the work bean, and binds parameters
 * in placeholder order. It closes the statement and result set in finally but leaves the
 * Connection open for the caller. SQL errors and other errors are both rethrown as UFOException,
 * each with its own code.
 */
package com.evbedex.base;

import com.evbedex.base.entity.CategoryInfoEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.DAOHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * 카테고리(UCOM03MT) 및 사이트별 카테고리 정보(UCOM03CT) 조회 DAO
 */
public class UFOCategoryMgmtDAO extends UFOBaseDAO {

	public UFOCategoryMgmtDAO(Connection con) {
		super(con);
	}

	/**
	 * 사용중인 카테고리 목록 (groupCd 가 있으면 그 그룹만). 없으면 null
	 */
	public Vector searchCatList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* CATEGORY_LIST */											");
		strSql.append("        CatCd, CatNm, CatDesc, GroupCd, SubGrpCd, SubItemFl, TotMgtFl, UseFl	");
		strSql.append("   FROM UCOM03MT														");
		strSql.append("  WHERE UseFl = 'Y'													");
		// The same isSpace test guards both the SQL text and the binding below, so the placeholder
		// count and the bound values stay in step. For groupCd "G01" the query gets one AND clause
		// bound at index 1. For a blank or missing groupCd it gets none and returns every row with
		// UseFl 'Y'.
		if (!info.isSpace("groupCd"))
		strSql.append("    AND GroupCd = ?													");
		strSql.append("  ORDER BY CatCd														");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			if (!info.isSpace("groupCd")) pstmt.setString(index++, info.getString("groupCd"));

			rs = pstmt.executeQuery();
			// DAOHelper maps each row into a CategoryInfoEntity by filling its public fields that
			// share the selected column names.
			result = DAOHelper.makeVector(rs, "com.evbedex.base.entity.CategoryInfoEntity");
		} catch (SQLException sqlEx) {
			// The tag in the message names the query that failed. The broader catch below takes
			// any other exception, such as one raised while mapping rows, and gives it the ETC
			// code.
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]CATEGORY_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 사이트의 카테고리 정보 목록 (siteCd, catCd), 사용중인 것만. 없으면 null
	 */
	public Vector searchSiteCatInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* SITE_CATEGORY_LIST */										");
		strSql.append("        A.SiteCd, A.CatCd, A.Cd, A.CdNm, B.CatNm, B.GroupCd,			");
		strSql.append("        A.Contents, A.AttachPath, A.UseFl, A.Status					");
		strSql.append("   FROM UCOM03CT A, UCOM03MT B										");
		// The comma join on CatCd adds the category name and group from UCOM03MT to each site row.
		// Only UCOM03CT's UseFl is filtered, so a site row still appears when its category's own
		// UseFl is not 'Y'.
		strSql.append("  WHERE A.CatCd = B.CatCd											");
		strSql.append("    AND A.SiteCd = ?												");
		strSql.append("    AND A.CatCd = ?													");
		strSql.append("    AND A.UseFl = 'Y'												");
		strSql.append("  ORDER BY A.Cd														");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			// Both keys are always bound. getString returns "" for a missing key, so a missing
			// siteCd or catCd binds an empty string rather than dropping the condition.
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("catCd"));

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.base.entity.CategoryInfoEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]SITE_CATEGORY_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 사이트의 카테고리 정보 (siteCd, catCd, cd). 없으면 null
	 */
	public CategoryInfoEntity selectSiteCatInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		CategoryInfoEntity result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* SITE_CATEGORY_SELECT */									");
		strSql.append("        A.SiteCd, A.CatCd, A.Cd, A.CdNm, B.CatNm, B.GroupCd,			");
		strSql.append("        A.Contents, A.AttachPath, A.UseFl, A.Status					");
		strSql.append("   FROM UCOM03CT A, UCOM03MT B										");
		strSql.append("  WHERE A.CatCd = B.CatCd											");
		strSql.append("    AND A.SiteCd = ?												");
		strSql.append("    AND A.CatCd = ?													");
		// Unlike the list query, this one has no UseFl filter, so an unused entry is still
		// returned when siteCd, catCd and cd name it.
		strSql.append("    AND A.Cd = ?														");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("catCd"));
			pstmt.setString(index++, info.getString("cd"));

			rs = pstmt.executeQuery();
			result = (CategoryInfoEntity) DAOHelper.makeEntity(rs, "com.evbedex.base.entity.CategoryInfoEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]SITE_CATEGORY_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}
}
