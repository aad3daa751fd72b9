/*
 * Reads Oracle data-dictionary metadata for one table, named by the request value "tableNm".
 * getTableComment returns the table's comment, and getTableSpec returns one entity per column with
 * its key flag, type, size, nullability, default and comment. Both methods build the SQL, bind the
 * name, run it on the constructor's connection and hand the result set to DAOHelper. SQL failures
 * become UFOException code SQL-0100 and anything else ETC-0100. Statement and result set are
 * closed in finally, but the connection is left open.
 */
package com.evbedex.portal.table;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.DAOHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class UFOTableSpecDAO extends UFOBaseDAO {
	/**
	 * No method here closes this connection, so the caller decides when it ends.
	 */
	public UFOTableSpecDAO(Connection con) {
		super(con);
	}
	
	/**
	 * Table 주석얻기
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public String getTableComment(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 			 SELECT /* TABLE_COMMENT */							");
		strSql.append("\n").append(" 					COMMENTS AS comments							");
		strSql.append("\n").append(" 			  FROM ALL_TAB_COMMENTS								");
		// There is no OWNER filter, so every visible schema holding a table of this exact name
		// contributes a row.
		strSql.append("\n").append("				WHERE TABLE_NAME = ?");

		try {
			pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, info.getString("tableNm"));
			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarString(rs);
		} catch (SQLException sqlEx) {
			//여기서 처리(저장수행 에러등)
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]TABLE_COMMENT", sqlEx);
		} catch (Exception etcEx) {
			//기 정의된 예외를 제외한 외부에서 처리되어야 하는 예외
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}
	
	/**
	 * Table 물리명세얻기
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public Vector getTableSpec(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = new Vector();

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 			 SELECT /* TABLE_SPECIFICATION */								");
		strSql.append("\n").append(" 					A.TABLE_NAME 							AS tableNm			");
		strSql.append("\n").append(" 					, A.COLUMN_ID 							AS columnId		");
		strSql.append("\n").append(" 					, A.COLUMN_NAME 						AS columnNm		");
		// The outer join leaves B.COLUMN_NAME null for columns outside the primary key, so those
		// get 'N' and key columns get 'Y'.
		strSql.append("\n").append(" 					, DECODE(B.COLUMN_NAME,NULL,'N','Y') AS pkFl			");
		strSql.append("\n").append(" 					, A.DATA_TYPE 							AS dataType		");
		// NVL maps missing sizes to 0; a DATE column, having no precision or scale, reports 0 for
		// both.
		strSql.append("\n").append(" 					, NVL(A.DATA_LENGTH, 0) 				AS dataLength		");
		strSql.append("\n").append(" 					, NVL(A.DATA_PRECISION,0) 			AS dataPrecision	");
		strSql.append("\n").append(" 					, NVL(A.DATA_SCALE, 0) 				AS dataScale		");
		strSql.append("\n").append("						, A.NULLABLE 								AS nullable			");
		strSql.append("\n").append(" 					, A.DATA_DEFAULT 						AS dataDefault	");
		strSql.append("\n").append(" 					, ( SELECT COMMENTS FROM ALL_COL_COMMENTS		");
		strSql.append("\n").append(" 					    WHERE TABLE_NAME = A.TABLE_NAME						");
		strSql.append("\n").append(" 					    AND COLUMN_NAME = A.COLUMN_NAME ) comments	");
		strSql.append("\n").append(" 			  FROM ALL_TAB_COLUMNS A, (										");
		strSql.append("\n").append(" 			  		SELECT B.TABLE_NAME, B.COLUMN_NAME					");
		strSql.append("\n").append(" 			 			FROM ALL_CONSTRAINTS A, ALL_CONS_COLUMNS B	");
		strSql.append("\n").append(" 			  		WHERE A.CONSTRAINT_NAME = B.CONSTRAINT_NAME 		");
		// Both placeholders take the same table name: index 1 limits the key subquery, index 2 the
		// column list.
		strSql.append("\n").append(" 			  		AND A.TABLE_NAME = ?		");
		strSql.append("\n").append(" 			  		AND A.CONSTRAINT_TYPE = 'P' ) B								");
		// (+) marks Oracle's outer join, keeping every column of A even when no key row matches.
		strSql.append("\n").append("				WHERE A.COLUMN_NAME = B.COLUMN_NAME(+)						");
		strSql.append("\n").append("				AND A.TABLE_NAME = ?				");
		strSql.append("\n").append(" 			ORDER BY A.COLUMN_ID													");

		try {
			pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			pstmt.setString(1, info.getString("tableNm"));
			pstmt.setString(2, info.getString("tableNm"));
			rs = pstmt.executeQuery();
			// The entity class is named by a string, so moving or renaming TableSpecEntity needs
			// this literal changed too.
			result = DAOHelper.makeVector(rs, "com.evbedex.portal.table.entity.TableSpecEntity");
		} catch (SQLException sqlEx) {
			//여기서 처리(저장수행 에러등)
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]TABLE_SPECIFICATION", sqlEx);
		} catch (Exception etcEx) {
			//기 정의된 예외를 제외한 외부에서 처리되어야 하는 예외
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}
}
