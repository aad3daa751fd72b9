/*
 * Reads one administrator row from UADM01MT for the request's adminId and maps it into an
 * AdminMstEntity, including the stored SecPswd, UseFl and PwUpdDt values. A SQLException becomes a
 * UFOException with code SQL-0100 and the ADMIN_LOGIN tag, and any other failure becomes ETC-0100.
 */
package com.evbedex.login;

import com.evbedex.admin.entity.AdminMstEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.DAOHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 관리자 로그인 DAO
 */
public class UFOLoginDAO extends UFOBaseDAO {

	/**
	 * Constructor
	 */
	public UFOLoginDAO(Connection con) {
		super(con);
	}

	/**
	 * <pre>
	 * 관리자 정보 조회 (adminId)
	 * </pre>
	 *
	 * @return AdminMstEntity 없으면 null
	 * @throws UFOException
	 */
	public AdminMstEntity loginAdm(UFORequest info) throws UFOException {

		// Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		AdminMstEntity result = null;

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 			SELECT /* ADMIN_LOGIN */								");
		strSql.append(" 					AdminId, AdminNm, SecPswd, Email				");
		strSql.append(" 					, DeptPhone, Mobile, UseFl, PwUpdDt			");
		strSql.append(" 			  FROM UADM01MT										");
		strSql.append("			 WHERE AdminId = ?									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			// PreparedStatement set
			int index = 1;
			// The id is bound as a parameter value and is never concatenated into the SQL text.
			pstmt.setString(index++, info.getString("adminId"));

			// SQL Excute.
			rs = pstmt.executeQuery();
			// makeEntity maps the row into the named class; when no row matches, the documented
			// result is null.
			result = (AdminMstEntity) DAOHelper.makeEntity(rs, "com.evbedex.admin.entity.AdminMstEntity");
		}

		// SQLException
		catch(SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ADMIN_LOGIN", sqlEx);
		}
		// ETC Exception
		catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		}

		// PreparedStatement & ResulSet close.
		finally {
			// Both objects are closed on every path, including after a wrapped exception.
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}
}
