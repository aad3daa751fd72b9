/*
 * Reads and writes brand and product rows in five numbered pairs of tables, plus the mapping table
 * UPRD01CT that links a request code to a stored code. Each public method builds one SQL
 * statement, binds values taken from a UFORequest or from its arguments, and runs it on the
 * inherited connection. It wraps SQLException as SQL-0100 and any other exception as ETC-0100. A
 * table index from 1 to 5 picks the table names and, for indexes 1 and 2, the picture folders. The
 * index comes either from the leading digit of a brand code or from the caller. Product inserts
 * and updates copy pictures from the upload folder before binding their names, and the product
 * delete removes those files before removing the row. No method commits or rolls back.
 */
package com.evbedex.product;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.DAOHelper;
import com.evbedex.common.utility.LoginHelper;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Every method uses the con field from UFOBaseDAO and closes only the statements and result sets
 * it opened, never the connection.
 */
public class OLDProductMgmtDAO extends UFOBaseDAO {

	/**
	 * The connection is stored by the base class; nothing in this class commits it or closes it.
	 */
	public OLDProductMgmtDAO(Connection con) {
		super(con);
	}
	
	/**
	 * These are brand tables indexed by table number 1 to 5, and slot 0 is blank so a parsed
	 * leading digit indexes directly. For example, brand code "312345" gives 3 and WPRD06CT.
	 */
	private String[] tblNm_CT = {	"", "WPRD03CT",	"WPRD05CT",	"WPRD06CT",	"WPRD07CT",	"WPRD10CT"};
	/**
	 * These are product tables with the same numbering as tblNm_CT, so index 2 pairs WPRD05CT with
	 * WPRD05MT.
	 */
	private String[] tblNm_MT = {	"", "WPRD03MT",	"WPRD05MT",	"WPRD06MT",	"WPRD07MT",	"WPRD10MT"};
	/**
	 * Pictures are copied into these folders on product insert and update and deleted from them on
	 * product delete. Only indexes 1 and 2 have a folder; the other indexes store picture names as
	 * given and touch no files.
	 */
	private String[] prdtPath = {	"", "/apbrand/web/pacific/upload_file/product/", "/apbrand/web/pacific/upload_file/product_eng/", "", "",""};
	/**
	 * Picture names from the request resolve against these upload folders. They are filled for the
	 * same two indexes as prdtPath, and getUfoFilePath is reached only when prdtPath is non-blank.
	 */
	private String[] ufoPath = {	"", "/apbrand/web/ufo/upload_files/product/KO/", "/apbrand/web/ufo/upload_files/product/EN/", "", "", ""};
	
	// 업로드 폴더 내의 파일 경로
	private String getUfoFilePath(int tblIdx, String fileNm) throws IOException
	{
		// Canonical forms resolve "..", "." and symbolic links, so the prefix test compares real
		// locations. For example, base ".../product/KO/" with name "../EN/a.jpg" resolves under
		// EN, fails the test and throws IOException, which callers wrap as ETC-0100.
		File base = new File(ufoPath[tblIdx]).getCanonicalFile();
		File file = new File(base, fileNm).getCanonicalFile();
		if (!file.toPath().startsWith(base.toPath())) {
			throw new IOException("Invalid file name: " + fileNm);
		}
		// The plain concatenation is returned rather than the canonical path, so the string passed
		// to copyFile keeps the name as the request gave it.
		return ufoPath[tblIdx] + fileNm;
	}
	// 기초 브랜드 매핑 코드 조회
	public String getMappingCd(UFORequest info) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		String result = "";

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		/* SEARCH_MAPPING_INFO */				");
		strSql.append("\n").append(" 		SELECT OrgCd FROM UPRD01CT			");
		strSql.append("\n").append("				WHERE CdTp = ? AND NewCd = ?		");
		strSql.append("\n").append("				AND UseFl = 'Y'						");
		try
		{
			pstmt = con.prepareStatement( strSql.toString() );
			int index = 1;
			// Only "B" after nullTrim selects the brand code. Any other type, including a missing
			// one, binds prdtCd. The raw cdTp value is bound as the first parameter in both
			// branches.
			if(CmUtil.nullTrim(info.getString("cdTp")).equals("B")){
				pstmt.setString(index++, info.getString("cdTp"));	// [B]브랜드
				pstmt.setString(index++, info.getString("brandCd"));
			}else{
				pstmt.setString(index++, info.getString("cdTp"));	// [P]제품
				pstmt.setString(index++, info.getString("prdtCd"));
			}

			rs = pstmt.executeQuery();
			// The single OrgCd column of the active mapping (UseFl 'Y') is read through
			// DAOHelper.getScalarString.
			result =  DAOHelper.getScalarString(rs);
		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]SEARCH_MAPPING_INFO", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
		return result;
	}
	// 기초 브랜드 매핑 코드 입력
	public int insertMappingCd(UFORequest info) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		/* INSERT_MAPPING_INFO */				");
		strSql.append("\n").append(" 		INSERT INTO UPRD01CT (					");
		strSql.append("\n").append(" 			CdTp, NewCd, OrgCd, UseFl			");
		strSql.append("\n").append(" 		) VALUES (								");
		strSql.append("\n").append(" 			?, ?, ?, 'Y'						");
		strSql.append("\n").append("			)									");
		try
		{
			pstmt = con.prepareStatement( strSql.toString() );
			int index = 1;
			// The row stores the request's own code as NewCd and the w-prefixed code as OrgCd,
			// which is what getMappingCd later returns for that NewCd. For example, cdTp "P",
			// prdtCd "A1" and wPrdtCd "212345001" give the row (P, A1, 212345001, Y).
			if(CmUtil.nullTrim(info.getString("cdTp")).equals("B")){
				pstmt.setString(index++, info.getString("cdTp"));	// [B]브랜드
				pstmt.setString(index++, info.getString("brandCd"));
				pstmt.setString(index++, info.getString("wBrandCd"));
			}else{
				pstmt.setString(index++, info.getString("cdTp"));	// [P]제품
				pstmt.setString(index++, info.getString("prdtCd"));
				pstmt.setString(index++, info.getString("wPrdtCd"));
			}

			// The update count is returned as is; one row is inserted per call.
			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]INSERT_MAPPING_INFO", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
		return result;
	}
	
	// 기초 브랜드 매핑 코드 삭제
	public int deleteMappingCd(UFORequest info) throws UFOException
	{
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		/* DELETE_MAPPING_INFO */			");
		strSql.append("\n").append(" 		 DELETE FROM UPRD01CT			");
		strSql.append("\n").append("				WHERE CdTp = ? AND NewCd = ?	");
		try
		{
			pstmt = con.prepareStatement( strSql.toString() );
			int index = 1;
			// The delete ignores UseFl, so inactive mapping rows for the code are removed too. The
			// method returns the number of rows removed, or 0 when none match.
			if(CmUtil.nullTrim(info.getString("cdTp")).equals("B")){
				pstmt.setString(index++, info.getString("cdTp"));			// [B]브랜드
				pstmt.setString(index++, info.getString("brandCd"));
			}else{
				pstmt.setString(index++, info.getString("cdTp"));			// [P]제품
				pstmt.setString(index++, info.getString("prdtCd"));
			}

			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]DELETE_MAPPING_INFO", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
		}
		return result;
	}
	
/**
 * 웹브랜드 관리 시작 ***********************************************
 */	
	
	// 사용 가능한 브랜드 코드인지 판단
	public boolean availableBrandCd(String brandCd) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;

		// This runs before the try block, so a non-digit first character escapes as
		// NumberFormatException and an empty code as StringIndexOutOfBoundsException, not as
		// UFOException.
		int tblIdx = Integer.parseInt(brandCd.substring(0, 1));
		
		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("				/* AVAIL_BRAND_CD */					");
		strSql.append("\n").append(" 			 SELECT 								");
		strSql.append("\n").append(" 					BRAND_CD							");
		strSql.append("\n").append(" 			  FROM "+ tblNm_CT[tblIdx]);
		// Stored codes lack the table digit: SUBSTR drops the first character and keeps up to
		// five. "312345" is checked as "12345" in WPRD06CT.
		strSql.append("\n").append("				WHERE BRAND_CD = SUBSTR(?,2,5)		");
		try
		{
			pstmt = con.prepareStatement( strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			int index = 1;
			pstmt.setString(index++, brandCd);
			rs = pstmt.executeQuery();

			// The code counts as available only when no row matches; any match returns false. The
			// finally block still closes the statement and result set after the return value is
			// chosen.
			if (rs.next()) return false;
			else return true;
		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]AVAIL_BRAND_CD", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
	}	
	
	// 브랜드 입력
	public int insertBrandInfo(UFORequest info) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		int result = 0;

		// The table is chosen from the first digit of brandCd, but BRAND_CD is written from
		// wBrandCd. A parse failure here happens before the try block and is not wrapped.
		int tblIdx = Integer.parseInt(CmUtil.nullTrim(info.getString("brandCd")).substring(0, 1));

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		 /* OLD_BRAND_INSERT */ 					");		
		strSql.append("\n").append(" 		 INSERT INTO "+tblNm_CT[tblIdx]+" (			");
		strSql.append("\n").append(" 					BRAND_CD 							");
		strSql.append("\n").append(" 					, BRAND_NAME						");
		strSql.append("\n").append(" 					, P_BRAND_CD						");
		strSql.append("\n").append(" 					, APPLY_FL							");
		strSql.append("\n").append("					, REG_DTE, REG_ID					");
		strSql.append("\n").append("				) VALUES (								");	
		strSql.append("\n").append(" 					 ?, ?, ?, ?, SYSDATE, ?				");
		strSql.append("\n").append("				)										");
		try
		{ 
			pstmt = con.prepareStatement( strSql.toString() );
			
			int index = 1;
			pstmt.setString(index++, info.getString("wBrandCd"));
			pstmt.setString(index++, info.getString("brandNm"));
			pstmt.setString(index++, info.getString("wUppBrandCd"));
			pstmt.setString(index++, info.getString("useFl"));
			// REG_ID is the login id that LoginHelper reads from the HTTP request carried by info;
			// REG_DTE is the database SYSDATE.
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]OLD_BRAND_INSERT", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
		return result;
	}	
	
	// 브랜드 수정
	public int updateBrandInfo(UFORequest info) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		int result = 0;

		int tblIdx = Integer.parseInt(CmUtil.nullTrim(info.getString("brandCd")).substring(0, 1));
		
		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		 /* OLD_BRAND_UPDATE */					");		
		strSql.append("\n").append(" 		 UPDATE "+tblNm_CT[tblIdx]+" SET			");
		// This no-op assignment lets each optional column start with a comma, so the SET list
		// stays valid when neither brandNm nor useFl is present. In that case the statement only
		// matches rows and returns their count.
		strSql.append("\n").append(" 					BRAND_CD			= BRAND_CD	");
		
		if(info.isExist("brandNm")) 
		strSql.append("\n").append(" 					, BRAND_NAME	= ?					");
		if(info.isExist("useFl"))   
		strSql.append("\n").append(" 					, APPLY_FL		= ?					");
		
		strSql.append("\n").append(" 					WHERE BRAND_CD = ? 					");
		try
		{ 
			pstmt = con.prepareStatement( strSql.toString() );
			
			int index = 1;
			
			// Values are bound under the same isExist tests and in the same order as the clauses
			// above, so positions shift with each present key and both lists must change together.
			// For example, with only useFl present, APPLY_FL is parameter 1 and BRAND_CD is
			// parameter 2.
			if(info.isExist("brandNm"))  pstmt.setString(index++, info.getString("brandNm"));
			if(info.isExist("useFl"))    pstmt.setString(index++, info.getString("useFl"));
			// The row is matched by wBrandCd in the table picked from brandCd, so 0 is returned
			// when that table holds no such code.
			pstmt.setString(index++, info.getString("wBrandCd"));
			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]OLD_BRAND_UPDATE", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
		return result;
	}	

	//브랜드 삭제
	public int deleteBrandInfo(UFORequest info) throws UFOException
	{
		PreparedStatement pstmt = null;
		int result = 0;

		// As in insertBrandInfo, the table comes from brandCd's first digit and the row from
		// wBrandCd. A parse error is thrown before the try block.
		int tblIdx = Integer.parseInt(CmUtil.nullTrim(info.getString("brandCd")).substring(0, 1));
		
		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		 /* OLD_BRAND_DELETE */					");		
		strSql.append("\n").append(" 		 DELETE FROM "+tblNm_CT[tblIdx]);
		strSql.append("\n").append("			WHERE BRAND_CD = ? 					");
		try
		{
			pstmt = con.prepareStatement( strSql.toString() );
			int index = 1;
			pstmt.setString(index++, info.getString("wBrandCd"));
			// The result is the number of rows deleted, 0 when the code is absent.
			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]OLD_BRAND_DELETE", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
		}
		return result;
	}

/**
 * 제품 관리 시작 **************************************
 */	
	
	// 사용가능 제품코드 체크
	public boolean availablePrdtCd(String prdtCd, int tblIdx) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		
		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 			 /* AVAIL_PRDT_CD */						");
		strSql.append("\n").append(" 			 SELECT 								");
		strSql.append("\n").append(" 					PRDT_CD							");
		strSql.append("\n").append(" 			  FROM "+ tblNm_MT[tblIdx]);
		// Unlike availableBrandCd, the table index comes from the caller. The argument is compared
		// without its first character, keeping up to eight: "212345001" checks "12345001".
		strSql.append("\n").append("				WHERE PRDT_CD = SUBSTR(?,2,8)		");
		try
		{
			pstmt = con.prepareStatement( strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			int index = 1;
			pstmt.setString(index++, prdtCd);
			rs = pstmt.executeQuery();

			// True means no product row has that code in the chosen table.
			if (rs.next()) return false;
			else return true;
		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]AVAIL_PRDT_CD", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
	}
	
	// 신규 PRODUCT CODE 생성
	public String getNewPrdtCd(String brandCd, int tblIdx) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		String result = "";

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("	/* NEW_PRODUCT_CODE */										");
		strSql.append("\n").append("	SELECT /* NEW_PRODUCT_CODE */								");
		// This takes the highest code starting with brandCd, or brandCd followed by "000" when
		// none exists. Adding 1 makes the database convert it to a number. For brandCd "12345", an
		// empty table gives 12345001 and a maximum of "12345007" gives 12345008. Because the
		// result is numeric, leading zeros in brandCd are not kept.
		strSql.append("\n").append("		NVL(MAX(PRDT_CD), ?||'000')+1 AS PRDT_CD				");
		strSql.append("\n").append("	FROM "+ tblNm_MT[tblIdx]);
		strSql.append("\n").append("	WHERE PRDT_CD LIKE ( ?||'%' )								");
		try
		{
			pstmt = con.prepareStatement( strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			int index = 1;
			// The same brandCd is bound twice: once as the NVL default and once as the LIKE
			// prefix.
			pstmt.setString(index++, brandCd);
			pstmt.setString(index++, brandCd);

			rs = pstmt.executeQuery();
			result =  DAOHelper.getScalarString(rs);
		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]NEW_PRODUCT_CODE", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
		return result;
	}	
	
	// 제품 입력
	public int insertPrdtInfo(UFORequest info, int tblIdx) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		int result = 0;
		
		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		 INSERT /* OLD_PRODUCT_INSERT */ INTO "+tblNm_MT[tblIdx]+" (	");
		strSql.append("\n").append(" 					PRDT_CD											");
		strSql.append("\n").append(" 					, BRAND_CD										");
		strSql.append("\n").append(" 					, PRDT_NAME										");
		strSql.append("\n").append(" 					, PRDT_NAME_ENG									");
		strSql.append("\n").append(" 					, PRDT_CAPA										");
		strSql.append("\n").append(" 					, PRDT_DESC										");
		strSql.append("\n").append(" 					, USAGE											");
		strSql.append("\n").append(" 					, PRDT_INFORM									");
		strSql.append("\n").append(" 					, CSTMR_AMT										");
		strSql.append("\n").append(" 					, LPICTURE										");
		strSql.append("\n").append(" 					, MPICTURE										");
		strSql.append("\n").append(" 					, SPICTURE										");
		strSql.append("\n").append(" 					, WEB_DIS_FL									");
		strSql.append("\n").append(" 					, RMK											");
		strSql.append("\n").append("					, REG_DTE, REG_ID								");
		strSql.append("\n").append("					, CHG_DTE, CHG_ID								");
		// Index 1 adds ten columns, and the VALUES list gains the same ten placeholders below,
		// giving 26 binds instead of 16.
		if(tblIdx==1){
		strSql.append("\n").append(" 					, AP_PRDT_CD									");
		strSql.append("\n").append(" 					, CSTMR_PRICE									");
		strSql.append("\n").append(" 					, REFILL_FL										");
		strSql.append("\n").append(" 					, PRODUCT_FL									");
		strSql.append("\n").append(" 					, PRODUCT_DATE									");
		strSql.append("\n").append(" 					, PROBLUM										");
		strSql.append("\n").append(" 					, ATTACH_FILE_1									");
		strSql.append("\n").append(" 					, ATTACH_FILE_2									");
		strSql.append("\n").append(" 					, ATTACH_FILE_3									");
		strSql.append("\n").append(" 					, ATTACH_FILE_4									");
		}
		strSql.append("\n").append(" 		) VALUES (													");
		// Fourteen placeholders cover PRDT_CD through RMK. REG_ID and CHG_ID follow, with SYSDATE
		// filling both date columns.
		strSql.append("\n").append(" 			 ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?				");	
		strSql.append("\n").append("				, SYSDATE, ?, SYSDATE, ?								");
		if(tblIdx==1){
		strSql.append("\n").append(" 			 , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?							");
		}
		strSql.append("\n").append("			)														");
		try
		{
			pstmt = con.prepareStatement( strSql.toString() );
			
			int index = 1;
			pstmt.setString(index++, info.getString("wPrdtCd"));
			pstmt.setString(index++, info.getString("wBrandCd"));
			pstmt.setString(index++, info.getString("prdtNm"));
			pstmt.setString(index++, info.getString("prdtNmEng"));
			pstmt.setString(index++, info.getString("prdtVol"));
			pstmt.setString(index++, info.getString("prdtDesc"));
			pstmt.setString(index++, info.getString("usage"));
			pstmt.setString(index++, info.getString("relInfo"));
			// CSTMR_AMT is bound as a long through getLong; every other value in this method is
			// bound as a string.
			pstmt.setLong(index++, info.getLong("selPrc"));
			
			// For each picture, a blank value stores an empty string. For indexes 1 and 2, the
			// upload file is checked by getUfoFilePath, copied into prdtPath, and the name
			// returned by copyFile is stored. Other indexes store the name as given. A path or
			// copy failure stops the method before executeUpdate and is wrapped as ETC-0100.
			if(info.isSpace("lPrdtImg")){
				pstmt.setString(index++, "");
			}else{
				if(!prdtPath[tblIdx].equals("")){
					pstmt.setString(index++, CmUtil.copyFile(getUfoFilePath(tblIdx, info.getString("lPrdtImg")), prdtPath[tblIdx], false));						
				}else{
					pstmt.setString(index++, info.getString("lPrdtImg"));
				}
			}
			
			if(info.isSpace("MPrdtImg")){
				pstmt.setString(index++, "");
			}else{
				if(!prdtPath[tblIdx].equals("")){
					pstmt.setString(index++, CmUtil.copyFile(getUfoFilePath(tblIdx, info.getString("MPrdtImg")), prdtPath[tblIdx], false));						
				}else{
					pstmt.setString(index++, info.getString("MPrdtImg"));
				}
			}
			
			if(info.isSpace("SPrdtImg")){
				pstmt.setString(index++, "");
			}else{
				if(!prdtPath[tblIdx].equals("")){
					pstmt.setString(index++, CmUtil.copyFile(getUfoFilePath(tblIdx, info.getString("SPrdtImg")), prdtPath[tblIdx], false));						
				}else{
					pstmt.setString(index++, info.getString("SPrdtImg"));
				}
			}

			pstmt.setString(index++, info.getString("webDispFl"));
			pstmt.setString(index++, info.getString("notes1"));
			// The same login id fills both REG_ID and CHG_ID when the row is created.
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			
			// These ten values follow the column order AP_PRDT_CD through ATTACH_FILE_4; purPrc
			// goes into CSTMR_PRICE as a string.
			if(tblIdx==1){
				pstmt.setString(index++, info.getString("mgtPrdtCd"));
				pstmt.setString(index++, info.getString("purPrc"));
				pstmt.setString(index++, info.getString("refllFl"));
				pstmt.setString(index++, info.getString("pdtFl"));
				pstmt.setString(index++, info.getString("fstPdtDate"));
				pstmt.setString(index++, info.getString("prblItem"));
				pstmt.setString(index++, info.getString("lTxtImg"));
				pstmt.setString(index++, info.getString("mTxtImg"));
				pstmt.setString(index++, info.getString("sTxtImg"));
				pstmt.setString(index++, info.getString("descImg"));
			}
			
			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]OLD_PRODUCT_INSERT", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
		return result;
	}	
	
	// 제품 수정
	public int updatePrdtInfo(UFORequest info, int tblIdx) throws UFOException
	{
		PreparedStatement pstmt = null;
		ResultSet  rs = null;
		int result = 0;
		
		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		 UPDATE /* OLD_PRODUCT_UPDATE */ "+tblNm_MT[tblIdx]+" SET		");
		// This no-op anchor lets every optional column start with a comma. CHG_DTE and CHG_ID are
		// always set, so an update with no optional keys still records the change.
		strSql.append("\n").append(" 					PRDT_CD			= PRDT_CD								");
		if(info.isExist("wBrandCd"))   strSql.append("\n").append(" 					, BRAND_CD			= ?						");
		if(info.isExist("prdtNm")) 	   strSql.append("\n").append(" 					, PRDT_NAME			= ?						");
		if(info.isExist("prdtNmEng"))  strSql.append("\n").append(" 					, PRDT_NAME_ENG		= ?						");
		if(info.isExist("prdtVol"))    strSql.append("\n").append(" 					, PRDT_CAPA			= ?						");
		if(info.isExist("prdtDesc"))   strSql.append("\n").append(" 					, PRDT_DESC			= ?						");
		if(info.isExist("usage"))      strSql.append("\n").append(" 					, USAGE				= ?						");
		if(info.isExist("relInfo"))    strSql.append("\n").append(" 					, PRDT_INFORM		= ?						");
		if(info.isExist("selPrc"))     strSql.append("\n").append(" 					, CSTMR_AMT			= ?						");
		// A picture column is rewritten only when its f_ key is non-blank and its picture key
		// exists; otherwise the stored name is kept.
		if(!info.isSpace("f_lPrdtImg") && info.isExist("lPrdtImg"))    strSql.append("\n").append(" 					, LPICTURE			= ?						");
		if(!info.isSpace("f_mPrdtImg") && info.isExist("mPrdtImg"))    strSql.append("\n").append(" 					, MPICTURE			= ?						");
		if(!info.isSpace("f_sPrdtImg") && info.isExist("sPrdtImg"))    strSql.append("\n").append(" 					, SPICTURE			= ?						");
		if(info.isExist("webDispFl"))  strSql.append("\n").append(" 					, WEB_DIS_FL		= ?						");
		if(info.isExist("notes1"))     strSql.append("\n").append(" 					, RMK				= ?						");
		strSql.append("\n").append("					, CHG_DTE			= SYSDATE							");
		// CHG_ID sits between the common columns and the index-1 columns, so its value is bound
		// after notes1 and before mgtPrdtCd.
		strSql.append("\n").append("					, CHG_ID			= ?									");
		
		if(tblIdx==1){
			if(info.isExist("mgtPrdtCd"))  strSql.append("\n").append(" 					, AP_PRDT_CD		= ?						");
			if(info.isExist("purPrc"))     strSql.append("\n").append(" 					, CSTMR_PRICE		= ?						");
			if(info.isExist("refllFl"))    strSql.append("\n").append(" 					, REFILL_FL			= ?						");
			if(info.isExist("pdtFl"))      strSql.append("\n").append(" 					, PRODUCT_FL		= ?						");
			if(info.isExist("fstPdtDate")) strSql.append("\n").append(" 					, PRODUCT_DATE		= ?						");
			if(info.isExist("prblItem"))   strSql.append("\n").append(" 					, PROBLUM			= ?						");
			if(info.isExist("lTxtImg"))    strSql.append("\n").append(" 					, ATTACH_FILE_1		= ?						");
			if(info.isExist("mTxtImg"))    strSql.append("\n").append(" 					, ATTACH_FILE_2		= ?						");
			if(info.isExist("sTxtImg"))    strSql.append("\n").append(" 					, ATTACH_FILE_3		= ?						");
			if(info.isExist("descImg"))    strSql.append("\n").append(" 					, ATTACH_FILE_4		= ?						");
		}
		
		strSql.append("\n").append("					WHERE PRDT_CD = ? 								");
		try
		{
			pstmt = con.prepareStatement( strSql.toString() );
			
			int index = 1;
			// Binds repeat the clause conditions one for one. For example, index 2 with only
			// prdtNm and notes1 gives prdtNm as 1, notes1 as 2, CHG_ID as 3 and wPrdtCd as 4. If a
			// condition is changed in one list but not the other, the placeholder count no longer
			// matches.
			if(info.isExist("wBrandCd"))   pstmt.setString(index++, info.getString("wBrandCd"));
			if(info.isExist("prdtNm"))     pstmt.setString(index++, info.getString("prdtNm"));
			if(info.isExist("prdtNmEng"))  pstmt.setString(index++, info.getString("prdtNmEng"));
			if(info.isExist("prdtVol"))    pstmt.setString(index++, info.getString("prdtVol"));
			if(info.isExist("prdtDesc"))   pstmt.setString(index++, info.getString("prdtDesc"));
			if(info.isExist("usage"))      pstmt.setString(index++, info.getString("usage"));
			if(info.isExist("relInfo"))    pstmt.setString(index++, info.getString("relInfo"));
			if(info.isExist("selPrc"))     pstmt.setLong(index++, info.getLong("selPrc"));
			// This uses the same test as the LPICTURE clause and the same copy-or-store-as-given
			// rule as insertPrdtInfo.
			if(!info.isSpace("f_lPrdtImg") && info.isExist("lPrdtImg")){
				if(!prdtPath[tblIdx].equals("")){
					pstmt.setString(index++, CmUtil.copyFile(getUfoFilePath(tblIdx, info.getString("lPrdtImg")), prdtPath[tblIdx], false));						
				}else{
					pstmt.setString(index++, info.getString("lPrdtImg"));
				}
			}
			if(!info.isSpace("f_mPrdtImg") && info.isExist("mPrdtImg")){
				if(!prdtPath[tblIdx].equals("")){
					pstmt.setString(index++, CmUtil.copyFile(getUfoFilePath(tblIdx, info.getString("mPrdtImg")), prdtPath[tblIdx], false));						
				}else{
					pstmt.setString(index++, info.getString("mPrdtImg"));
				}
			}
			if(!info.isSpace("f_sPrdtImg") && info.isExist("sPrdtImg")){
				if(!prdtPath[tblIdx].equals("")){
					pstmt.setString(index++, CmUtil.copyFile(getUfoFilePath(tblIdx, info.getString("sPrdtImg")), prdtPath[tblIdx], false));						
				}else{
					pstmt.setString(index++, info.getString("sPrdtImg"));
				}
			}
			if(info.isExist("webDispFl"))  pstmt.setString(index++, info.getString("webDispFl"));
			if(info.isExist("notes1"))     pstmt.setString(index++, info.getString("notes1"));
			// This is always bound, matching the unconditional CHG_ID clause.
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			
			if(tblIdx==1){
				if(info.isExist("mgtPrdtCd"))  pstmt.setString(index++, info.getString("mgtPrdtCd"));
				if(info.isExist("purPrc"))     pstmt.setString(index++, info.getString("purPrc"));
				if(info.isExist("refllFl"))    pstmt.setString(index++, info.getString("refllFl"));
				if(info.isExist("pdtFl"))      pstmt.setString(index++, info.getString("pdtFl"));
				if(info.isExist("fstPdtDate")) pstmt.setString(index++, info.getString("fstPdtDate"));
				if(info.isExist("prblItem"))   pstmt.setString(index++, info.getString("prblItem"));
				if(info.isExist("lTxtImg"))    pstmt.setString(index++, info.getString("lTxtImg"));
				if(info.isExist("mTxtImg"))    pstmt.setString(index++, info.getString("mTxtImg"));
				if(info.isExist("sTxtImg"))    pstmt.setString(index++, info.getString("sTxtImg"));
				if(info.isExist("descImg"))    pstmt.setString(index++, info.getString("descImg"));
				
			}			
			
			// The WHERE key is always the last placeholder, whatever optional columns came before
			// it.
			pstmt.setString(index++, info.getString("wPrdtCd"));
			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]OLD_PRODUCT_UPDATE", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			super.closeResultSet(rs);
		}
		return result;
	}		
	
	// 제품 삭제
	public int deletePrdtInfo(UFORequest info, int tblIdx) throws UFOException
	{
		PreparedStatement pstmt = null;
		int result = 0;
		
		PreparedStatement pstmt0 = null;
		ResultSet  rs0 = null;
		
		StringBuffer strSql0 = new StringBuffer();
		strSql0.append("\n").append(" 		 SELECT  										");		
		strSql0.append("\n").append(" 					PRDT_CD								");
		strSql0.append("\n").append(" 					, LPICTURE							");
		strSql0.append("\n").append(" 					, MPICTURE							");
		strSql0.append("\n").append(" 					, SPICTURE							");
		strSql0.append("\n").append(" 			FROM "+ tblNm_MT[tblIdx]);
		strSql0.append("\n").append("			WHERE PRDT_CD = ? 						");			
		
		
		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append(" 		 DELETE /* OLD_PRODUCT_DELETE */ FROM "+tblNm_MT[tblIdx]);
		strSql.append("\n").append("			WHERE PRDT_CD = ? 					");			
		try
		{
			// This reads the stored picture names while the row still exists, since the delete
			// below would remove them.
			pstmt0 = con.prepareStatement( strSql0.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
			pstmt0.setString(1, info.getString("wPrdtCd"));
			rs0 	 = pstmt0.executeQuery();
			
			// Picture names come from the stored row and the files are removed from the copy target
			// before the row delete runs. Indexes without a copy target stored the request's names
			// as given and have no files of their own, so nothing is removed for them. If no row
			// matches, no file is touched and the delete returns 0.
			if(rs0.next() && !prdtPath[tblIdx].equals("")){
				CmUtil.deleteFile(prdtPath[tblIdx] + rs0.getString("LPICTURE"));
				CmUtil.deleteFile(prdtPath[tblIdx] + rs0.getString("MPICTURE"));
				CmUtil.deleteFile(prdtPath[tblIdx] + rs0.getString("SPICTURE"));
			}
			
			// If anything before this point throws, the row is not deleted.
			pstmt = con.prepareStatement( strSql.toString() );

			int index = 1;
			pstmt.setString(index++, info.getString("wPrdtCd"));
			// The result is the number of rows removed, 0 when wPrdtCd matches nothing.
			result = pstmt.executeUpdate();

		}catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[DAO]OLD_PRODUCT_DELETE", sqlEx);
		}catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "",
					etcEx);
		}finally {
			super.closePreparedStatement(pstmt);
			// Both statements and the read result set are closed whether the delete succeeded or
			// threw.
			super.closePreparedStatement(pstmt0);
			super.closeResultSet(rs0);
		}
		return result;
	}			

}
