/*
 * Reads site rows from UCOM01MT into SiteInfoEntity objects through DAOHelper, looking them up by
 * one site code, by optional filters, or by a list of site codes. All three queries select the
 * same SITE_COLUMNS list, and the two list queries order by OrderBy then SiteCd. As in the other
 * DAOs, statements and result sets are closed here and the connection is left to the work bean.
 */
package com.evbedex.base;

import com.evbedex.base.entity.SiteInfoEntity;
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
 * 사이트 정보(UCOM01MT) 조회 DAO
 */
public class UFOSiteInfoDAO extends UFOBaseDAO {

	/**
	 * The leading and trailing spaces keep the column list apart from the SELECT comment before it
	 * and from the FROM clause appended after it.
	 */
	private static final String SITE_COLUMNS =
		" SiteCd, SiteNm, SiteEngNm, SiteUrl, SiteMngrId, SiteMngrNm, SiteSprtId, SiteSprtNm, SiteAgncId, SiteAgncNm,"
		+ " FamilyFl, UseFl, SiteTp, OrderBy, RelUrl1, RelUrl2, WarRootPath, PrdtUrl, FstRegDate, RegId, FnlModDate, ModId ";

	public UFOSiteInfoDAO(Connection con) {
		super(con);
	}

	/**
	 * 사이트 정보 조회 (siteCd). 없으면 null
	 */
	public SiteInfoEntity selectSite(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		SiteInfoEntity result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* SITE_SELECT */ " + SITE_COLUMNS);
		strSql.append("   FROM UCOM01MT			");
		strSql.append("  WHERE SiteCd = ?			");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("siteCd"));

			rs = pstmt.executeQuery();
			result = (SiteInfoEntity) DAOHelper.makeEntity(rs, "com.evbedex.base.entity.SiteInfoEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]SITE_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 사이트 목록 조회.
	 * siteCd 가 있으면 그 사이트만("ALL" 은 전체), familyFl 이 있으면 그 값의 사이트만, useOnly 이면 사용중(UseFl = 'Y')인 사이트만.
	 */
	public Vector searchSiteList(String siteCd, String familyFl, boolean useOnly) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		// "ALL" is compared before trimming and case-sensitively, so only that exact text means
		// every site. A null or blank code also means no site filter, while a non-blank code is
		// bound untrimmed.
		boolean isSite = siteCd != null && !siteCd.trim().equals("") && !siteCd.equals("ALL");
		boolean isFamily = familyFl != null && !familyFl.trim().equals("");

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* SITE_LIST */ " + SITE_COLUMNS);
		strSql.append("   FROM UCOM01MT			");
		// WHERE 1 = 1 lets each optional condition begin with AND. For siteCd "ALL", familyFl "Y"
		// and useOnly true, the query gets AND FamilyFl = ? and AND UseFl = 'Y'. "Y" is bound at
		// index 1 because no site placeholder comes before it.
		strSql.append("  WHERE 1 = 1				");
		if (isSite)   strSql.append("    AND SiteCd = ?		");
		if (isFamily) strSql.append("    AND FamilyFl = ?		");
		if (useOnly)  strSql.append("    AND UseFl = 'Y'		");
		strSql.append("  ORDER BY OrderBy, SiteCd	");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			if (isSite)   pstmt.setString(index++, siteCd);
			if (isFamily) pstmt.setString(index++, familyFl);

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.base.entity.SiteInfoEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]SITE_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 지정한 사이트들의 목록 조회 (siteCd 배열). 없으면 null
	 */
	public Vector searchSiteArrList(String[] arrSiteCd) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		// Returning before any SQL is built avoids an IN list with no placeholders, so empty input
		// gives null without touching the database.
		if (arrSiteCd == null || arrSiteCd.length == 0) return null;

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* SITE_ARR_LIST */ " + SITE_COLUMNS);
		strSql.append("   FROM UCOM01MT			");
		strSql.append("  WHERE SiteCd IN (		");
		// Each code gets one placeholder: three codes give "IN ( ?, ?, ? )", and the loop below
		// binds them in array order from index 1. A duplicate code is bound twice but does not
		// repeat rows.
		for (int i = 0; i < arrSiteCd.length; i++) {
			strSql.append(i == 0 ? " ?" : ", ?");
		}
		strSql.append("  )						");
		strSql.append("  ORDER BY OrderBy, SiteCd	");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			for (int i = 0; i < arrSiteCd.length; i++) {
				pstmt.setString(index++, arrSiteCd[i]);
			}

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.base.entity.SiteInfoEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]SITE_ARR_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}
}
