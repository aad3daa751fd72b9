/*
 * Looks up postal code data through the connection given to the base class. Each method builds its
 * SQL text, binds values from a UFORequest in placeholder order, runs the query, and passes the
 * result set to DAOHelper.makeVector to turn the rows into a Vector of entity objects. The first
 * two methods read table KZIP01MT and map rows to ZipCodeEntity. The last two read APZIPCODE_NEW
 * and map rows to ZipCodeNewEntity. Failures are rethrown as UFOException, and each method closes
 * its own statement and result set in finally.
 */
package com.evbedex.base;

import com.evbedex.base.entity.ZipCodeNewEntity;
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
 * 우편번호 조회 DAO
 */
public class UFOZipCodeDAO extends UFOBaseDAO{

	/**
	 * Constructor
	 */
	public UFOZipCodeDAO(Connection con) {
		// The methods below use the inherited con field, so the connection must be open when they
		// are called; no method here closes it.
		super(con);
	}

	/**
	 * <pre>
	 * 우편번호 검색
	 * </pre>
	 *
	 * @return Vector
	 * @throws UFOException
	 * @see Vector
	 * @see UFORequest
	 */
	public Vector searchZipCode(UFORequest info) throws UFOException {

		// Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;
		// Wrapping the keyword makes a substring match, e.g. "abc" becomes "%abc%"; any % or _ in
		// the input also acts as a LIKE wildcard.
		String keyWord = "%" + info.getString("keyWord") + "%";

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 			SELECT /* ZIPCODE_SEARCH */							");
        strSql.append(" 					Zipcode1									");
        strSql.append(" 					, Zipcode2									");
        strSql.append(" 					, Seq										");
        strSql.append(" 					, Address									");
        strSql.append(" 			  FROM KZIP01MT										");
		// The always-true condition lets every real filter start with AND.
		strSql.append("			 WHERE 1 = 1										");
		// The parentheses group the ORs, so a row matches if any one of the four columns contains
		// the keyword.
		strSql.append("				AND ( Area LIKE ?								");
		strSql.append("					   OR Town LIKE ?							");
		strSql.append("					   OR Village LIKE ? 						");
		strSql.append("					   OR Building LIKE ?						");
		strSql.append("				)		 										");
		strSql.append("			ORDER BY Zipcode1, Zipcode2							");

		try {
			// The cursor is requested as scrollable and read-only; it does not show changes made
			// after the query ran.
			pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// PreparedStatement set
			int index = 1;
			// The same pattern is bound four times, and index runs from 1 to 4 to match the Area,
			// Town, Village and Building placeholders in order.
			pstmt.setString(index++, keyWord);
			pstmt.setString(index++, keyWord);
			pstmt.setString(index++, keyWord);
			pstmt.setString(index++, keyWord);

			// SQL Excute.
			rs = pstmt.executeQuery();
			// The target class is given as a string, so a wrong or renamed class name shows up
			// only when this runs, and it is caught below as ETC-0100.
			result = DAOHelper.makeVector(rs, "com.evbedex.base.entity.ZipCodeEntity");
		}

		// SQLException
		catch(SQLException sqlEx) {
			// The tag matches the marker comment inside the SQL, so a logged error can be traced
			// to this query.
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ZIPCODE_SEARCH", sqlEx);
		}
		// ETC Exception
		catch (Exception etcEx) {
			// Any other failure, such as one raised while mapping rows, is wrapped with ETC-0100
			// and an empty message.
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		}

		// PreparedStatement & ResulSet close.
		finally {
			// Closing in finally frees the statement and result set both on success and when an
			// exception is rethrown.
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}

	/**
	 * <pre>
	 * 시군구 검색
	 * </pre>
	 *
	 * @return Vector
	 * @throws UFOException
	 * @see Vector
	 * @see UFORequest
	 */
	public Vector searchAreaInCity(UFORequest info) throws UFOException {

		// Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 			SELECT /* AREA_SEARCH */							");
        strSql.append(" 					City										");
        strSql.append(" 					, Area										");
        strSql.append(" 			  FROM KZIP01MT										");
		strSql.append("			 WHERE 1 = 1										");
		// Only one value is bound, the city; grouping by City and Area without aggregates returns
		// one row per distinct area in that city.
		strSql.append("				AND City = ?									");
		strSql.append("			GROUP BY City, Area									");

		try {
			pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// PreparedStatement set
			int index = 1;
			pstmt.setString(index++, info.getString("city"));

			// SQL Excute.
			rs = pstmt.executeQuery();
			// Only City and Area are selected, so these are the only columns this query supplies
			// to each ZipCodeEntity.
			result = DAOHelper.makeVector(rs, "com.evbedex.base.entity.ZipCodeEntity");
		}

		// SQLException
		catch(SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]AREA_SEARCH", sqlEx);
		}
		// ETC Exception
		catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		}

		// PreparedStatement & ResulSet close.
		finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}

	/**
	 *<pre>
	 * 신규우편번호 조회
	 *</pre>
	 *
	 * @return    Vector
	 * @exception  UFOException
	 *@see        Vector
	 *@see        UFORequest
	 *@see        UFOException
	 */
	public Vector searchZipCodeNew(UFORequest info) throws UFOException{
		//Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		//SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 	SELECT  /* ZIPCODE_NEW */								");
		strSql.append("				ZIPCODE AS zipCode								");
		strSql.append("				,SEQ AS seq										");
		strSql.append("				,SIDO AS siDo									");
		strSql.append("				,SIGUNGU AS siGunGu								");
		strSql.append("				,ROADNM AS roadNm								");
		strSql.append("				,GRNDUDRGSCCD AS grndUdrgScCd					");
		strSql.append("				,STRCMAINNO AS strcMainNo						");
		strSql.append("				,STRCDETANO AS strcDetaNo						");
		strSql.append("				,STTTTWNMNM AS stttTwnmNm						");
		strSql.append("				,STRCNM AS strcNm								");
		strSql.append("				,STRCASTRNOCD AS strcAstrNoCd					");
		// The full road address is joined in SQL, e.g. siDo A, siGunGu B, road C, main number 12,
		// detail 3, building D gives "A B C 12-3 D".
		strSql.append("				,SIDO||' '||SIGUNGU||' '||ROADNM||' '||STRCMAINNO||'-'||STRCDETANO||' '||STRCNM  AS roadAddr	");
		strSql.append("		  FROM 	APZIPCODE_NEW									");
		strSql.append("		 WHERE  1 = 1											");
		// siDo and siGunGu are always required and are always bound at positions 1 and 2.
		strSql.append("		   AND  SIDO = ?										");
		strSql.append("		   AND  SIGUNGU = ?										");

		// Each optional filter is added only when isSpace is false for its key, and the binding
		// below repeats the same four checks in the same order; if only one list is changed, the
		// placeholders and the values no longer line up.
		if(!info.isSpace("roadNm")) {
		// Here the wildcards are added in SQL around the bound value, not in Java as searchZipCode
		// does.
		strSql.append("		   AND  ROADNM LIKE '%' || ? || '%'						");
		}

		if(!info.isSpace("strcNm")) {
		strSql.append("		   AND  STRCNM LIKE '%' || ? || '%'						");
		}

		if(!info.isSpace("strcMainNo")) {
		// Building numbers are matched exactly, not by pattern.
		strSql.append("		   AND STRCMAINNO = ? 									");
		}

		if(!info.isSpace("strcDetaNo")) {
		strSql.append("		   AND STRCDETANO = ? 									");
		}

		strSql.append("		 ORDER BY ZIPCODE 										");

		try{
			pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			//PreparedStatement set
			int index = 1;
			pstmt.setString(index++, info.getString("siDo"));
			pstmt.setString(index++, info.getString("siGunGu"));

			// Positions shift with the filters that are present, e.g. if only roadNm and
			// strcMainNo are given, they bind at 3 and 4.
			if(!info.isSpace("roadNm")) {
				pstmt.setString(index++, info.getString("roadNm"));
			}

			if(!info.isSpace("strcNm")) {
				pstmt.setString(index++, info.getString("strcNm"));
			}

			if(!info.isSpace("strcMainNo")) {
				pstmt.setString(index++, info.getString("strcMainNo"));
			}

			if(!info.isSpace("strcDetaNo")) {
				pstmt.setString(index++, info.getString("strcDetaNo"));
			}

			//SQL Excute.
			rs = pstmt.executeQuery();
			// An entity instance is passed here instead of a class name, so the target type is
			// checked when the code is compiled.
			result = DAOHelper.makeVector(rs, new ZipCodeNewEntity());

		}catch(SQLException sqlEx){
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ZIPCODE_NEW_SEARCH", sqlEx);

		}catch(Exception etcEx){
			throw new UFOException(this.getClass().getName(),	"ETC-0100", "", etcEx);

		}finally{
		//PreparedStatement & ResulSet close.
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}

	/**
	 *<pre>
	 *	신규우편번호 시군구 조회
	 *</pre>
	 *
	 * @return    Vector
	 * @exception  UFOException
	 *@see        Vector
	 *@see        UFORequest
	 *@see        UFOException
	 */
	public Vector searchNewSiGunGuList(UFORequest info) throws UFOException{
		//Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		//SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 	SELECT  /* NEW_SIGUNGU */									");
		// DISTINCT returns each district only once for the given siDo, sorted by name.
		strSql.append("				DISTINCT SIGUNGU AS siGunGu							");
		strSql.append("		  FROM 	APZIPCODE_NEW										");
		strSql.append("		 WHERE  1 = 1												");
		strSql.append("		   AND  SIDO = ?											");
		strSql.append("		 ORDER BY SIGUNGU 											");

		try{
			pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			//PreparedStatement set
			int index = 1;
			pstmt.setString(index++, info.getString("siDo"));

			//SQL Excute.
			rs = pstmt.executeQuery();
			// Only siGunGu is selected, so it is the only field this query fills in each
			// ZipCodeNewEntity.
			result = DAOHelper.makeVector(rs, new ZipCodeNewEntity());

		}catch(SQLException sqlEx){
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]NEW_SIGUNGU_SEARCH", sqlEx);

		}catch(Exception etcEx){
			throw new UFOException(this.getClass().getName(),	"ETC-0100", "", etcEx);

		}finally{
		//PreparedStatement & ResulSet close.
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}

}
