/*
 * Reads base codes from UCOM02CT and maps the rows to BaseCodeEntity objects through DAOHelper.
 * The list query returns only codes in use, ordered by OrderBy then Cd, with an optional parent
 * code filter. The single-code query reads one code by group and code whatever its UseFl, and adds
 * the registration and modification columns. Statements and result sets are closed here, while the
 * connection stays with the calling work bean.
 */
package com.evbedex.base;

import com.evbedex.base.entity.BaseCodeEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.DAOHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * 기초코드(UCOM02CT) 조회 DAO
 */
public class UFOCodeMgmtDAO extends UFOBaseDAO {

	public UFOCodeMgmtDAO(Connection con) {
		super(con);
	}

	/**
	 * 그룹의 사용중인 코드 목록 (uppCd 가 null 이면 상위코드 조건 없음). 없으면 null
	 */
	public Vector searchCdValList(String groupCd, String uppCd) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* CODE_VAL_LIST */									");
		strSql.append("        GroupCd, Cd, Nm, UppCd, Notes1, Notes2, Notes3, Notes4,	");
		strSql.append("        Value, UseFl, OrderBy									");
		strSql.append("   FROM UCOM02CT												");
		strSql.append("  WHERE GroupCd = ?											");
		// Only a null uppCd drops the parent condition; an empty string still adds UppCd = ? and
		// binds "". For example, groupCd "G1" with uppCd null gives one placeholder, while "G1"
		// with "" gives two.
		if (uppCd != null)
		strSql.append("    AND UppCd = ?												");
		strSql.append("    AND UseFl = 'Y'											");
		strSql.append("  ORDER BY OrderBy, Cd										");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			// groupCd is always the first placeholder, so the optional uppCd, when present, lands
			// at index 2.
			pstmt.setString(index++, groupCd);
			if (uppCd != null) pstmt.setString(index++, uppCd);

			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.base.entity.BaseCodeEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]CODE_VAL_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * 코드 정보 조회. 없으면 null
	 */
	public BaseCodeEntity selectBaseCd(String groupCd, String cd) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BaseCodeEntity result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append(" SELECT /* BASE_CODE_SELECT */									");
		strSql.append("        GroupCd, Cd, Nm, UppCd, Notes1, Notes2, Notes3, Notes4,	");
		strSql.append("        Value, UseFl, OrderBy, FstRegDate, RegId, FnlModDate, ModId	");
		strSql.append("   FROM UCOM02CT												");
		strSql.append("  WHERE GroupCd = ?											");
		strSql.append("    AND Cd = ?													");

		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, groupCd);
			pstmt.setString(index++, cd);

			rs = pstmt.executeQuery();
			result = (BaseCodeEntity) DAOHelper.makeEntity(rs, "com.evbedex.base.entity.BaseCodeEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]BASE_CODE_SELECT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}
}
