/*
 * Reads and writes stock-managed fabric items in UPWT01MT and lists the UPWT02MT papers and
 * UPWT03MT/UPWT04DT products that refer to an item code, so a caller can see those links before
 * changing or deleting the item. Every method follows the same path: build the SQL, bind the
 * placeholders with a running index in the order they appear, hand the result set to DAOHelper,
 * and close the statement in finally. An SQLException becomes a UFOException with code SQL-0100
 * and the query's tag. Any other failure becomes ETC-0100 with an empty tag. The Connection comes
 * from the constructor and is shared by all calls, and no method here commits or closes it.
 */
package com.evbedex.paperweight;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.DAOHelper;
import com.evbedex.common.utility.LoginHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 재고관리항목(원단) UPWT01MT 와 연결된 원지 UPWT02MT, 제품 UPWT03MT/UPWT04DT
 */
public class UFOItemMgmtDAO extends UFOBaseDAO {

	public UFOItemMgmtDAO(Connection con) {
		super(con);
	}

	// 재고관리항목(원단) 목록 조회 (curPage 가 있으면 페이징)
	public Vector searchItemList(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* ITEM_LIST */ ItemCd, ItemNm, RegId, TO_CHAR(FstRegDate, 'YYYYMMDD') RegDate	");
		strSql.append("\n").append("		  FROM UPWT01MT																	");
		// The name filter is added only when schItemNm is non-blank. The bind step below repeats
		// the same test, so the number of placeholders and the number of bound values always
		// match.
		if(!info.isSpace("schItemNm"))
		strSql.append("\n").append("		 WHERE ItemNm LIKE '%' || ? || '%'											");
		strSql.append("\n").append("		 ORDER BY ItemCd DESC															");
		try {
			// A blank pageSize falls back to 10 rows per page.
			int pageSize = info.isSpace("pageSize") ? 10 : info.getInt("pageSize");
			int pageNo = info.getInt("curPage");
			// In paging mode the query is wrapped by DAOHelper.createPageStatement, and the binds
			// below assume that wrapper adds one placeholder before this query's own and two after
			// it.
			pstmt = con.prepareStatement(info.isPage() ? DAOHelper.createPageStatement(strSql.toString()) : strSql.toString());
			int index = 1;
			// The bind order must follow the placeholders in the wrapped text: page size, then the
			// optional name, then pageSize*pageNo, then pageNo. For example, pageSize 10, curPage
			// 3 and a name give 10, name, 30, 3.
			if(info.isPage())
				pstmt.setInt(index++, pageSize);
			if(!info.isSpace("schItemNm"))
				pstmt.setString(index++, info.getString("schItemNm"));
			if(info.isPage()) {
				pstmt.setInt(index++, pageSize * pageNo);
				pstmt.setInt(index++, pageNo);
			}
			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_LIST", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 재고관리항목(원단) 전체 건수
	public int searchItemCount(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* ITEM_COUNT */ COUNT(*) CNT FROM UPWT01MT		");
		// This is the same optional name filter as searchItemList, so the count agrees with the
		// rows that the list pages through.
		if(!info.isSpace("schItemNm"))
		strSql.append("\n").append("		 WHERE ItemNm LIKE '%' || ? || '%'						");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			if(!info.isSpace("schItemNm"))
				pstmt.setString(index++, info.getString("schItemNm"));
			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarInt(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_COUNT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 재고관리항목(원단) 상세 조회
	public Hashtable selectItemInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Hashtable result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* ITEM_INFO */ ItemCd, ItemNm, RegId, TO_CHAR(FstRegDate, 'YYYYMMDD') RegDate	");
		strSql.append("\n").append("		     , ModId, TO_CHAR(FnlModDate, 'YYYYMMDD') FnlModDate								");
		strSql.append("\n").append("		  FROM UPWT01MT WHERE ItemCd = ?														");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("itemCd"));
			rs = pstmt.executeQuery();
			// The single matching row is returned as a Hashtable keyed by the selected column
			// aliases.
			result = DAOHelper.makeEntity(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_INFO", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 재고관리항목(원단) 코드 채번 (IT + 6자리 순번)
	public String getNewItemCd(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String result = "";

		StringBuffer strSql = new StringBuffer();
		// Takes the numeric part after the 'IT' prefix of every item code, adds 1 to the largest,
		// and left-pads it to 6 digits. For example, IT000041 as the highest code gives IT000042.
		// With no 'IT' codes, NVL turns the missing maximum into 0 and the result is IT000001.
		strSql.append("\n").append("		SELECT /* ITEM_NEW_CD */ 'IT' || LPAD(NVL(MAX(CAST(SUBSTR(ItemCd, 3) AS INTEGER)), 0) + 1, 6, '0')	");
		strSql.append("\n").append("		  FROM UPWT01MT WHERE ItemCd LIKE 'IT%'															");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarString(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_NEW_CD", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 재고관리항목(원단) 명칭 중복 건수
	public int searchItemCompare(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		// This is an exact name match, so a count above 0 means the name is already taken by some
		// item.
		strSql.append("\n").append("		SELECT /* ITEM_COMPARE */ COUNT(*) CNT FROM UPWT01MT WHERE ItemNm = ?	");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("itemNm"));
			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarInt(rs);
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_COMPARE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 재고관리항목(원단) 등록
	public int insertItemInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		INSERT /* ITEM_INSERT */ INTO UPWT01MT (ItemCd, ItemNm, RegId, FstRegDate, ModId, FnlModDate)	");
		strSql.append("\n").append("		VALUES (?, ?, ?, SYSDATE, ?, SYSDATE)														");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			// The item code is not generated here: the caller supplies it, for example from
			// getNewItemCd.
			pstmt.setString(index++, info.getString("itemCd"));
			pstmt.setString(index++, info.getString("itemNm"));
			// The same login id is recorded as both creator and last modifier, and both dates are
			// set from the database clock. The result is the number of rows inserted.
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_INSERT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	// 재고관리항목(원단) 수정
	public int updateItemInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		// Only the name changes. The modifier id and modification date are refreshed, and the
		// creator fields stay as they are.
		strSql.append("\n").append("		UPDATE /* ITEM_UPDATE */ UPWT01MT SET ItemNm = ?, ModId = ?, FnlModDate = SYSDATE	");
		strSql.append("\n").append("		 WHERE ItemCd = ?																	");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("itemNm"));
			pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
			pstmt.setString(index++, info.getString("itemCd"));
			// Returns 0 when no row has this item code.
			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_UPDATE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}

	// 재고관리항목(원단)과 연결된 제품 조회
	public Vector searchConnectPrdtExist(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		strSql.append("\n").append("		SELECT /* ITEM_CONNECT_PRDT */ A.PrdtCd, A.PrdtNm	");
		strSql.append("\n").append("		  FROM UPWT03MT A, UPWT04DT B						");
		// Products are found through their UPWT04DT detail rows that hold this item code. A
		// non-empty result shows the item is still in use by a product.
		strSql.append("\n").append("		 WHERE A.PrdtCd = B.PrdtCd AND B.ItemCd = ?			");
		strSql.append("\n").append("		 ORDER BY A.PrdtCd									");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("itemCd"));
			rs = pstmt.executeQuery();
			// The selected PrdtCd and PrdtNm columns line up with the prdtCd and prdtNm fields of
			// ProductEntity.
			result = DAOHelper.makeVector(rs, "com.evbedex.paperweight.entity.ProductEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_CONNECT_PRDT", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 재고관리항목(원단)을 쓰는 원지 조회
	public Vector searchPaperExist(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		StringBuffer strSql = new StringBuffer();
		// A non-empty list means papers still point at this item code. Each row fills the paperCd
		// field of PaperEntity.
		strSql.append("\n").append("		SELECT /* ITEM_PAPER */ PaperCd FROM UPWT02MT WHERE ItemCd = ? ORDER BY PaperCd	");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("itemCd"));
			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.paperweight.entity.PaperEntity");
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_PAPER", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}
		return result;
	}

	// 재고관리항목(원단) 삭제
	public int deleteItemInfo(UFORequest info) throws UFOException {
		PreparedStatement pstmt = null;
		int result = 0;

		StringBuffer strSql = new StringBuffer();
		// Only the UPWT01MT row is removed. UPWT02MT and UPWT04DT rows that refer to the code are
		// left as they are, and 0 is returned for an unknown code.
		strSql.append("\n").append("		DELETE /* ITEM_DELETE */ FROM UPWT01MT WHERE ItemCd = ?	");
		try {
			pstmt = con.prepareStatement(strSql.toString());
			int index = 1;
			pstmt.setString(index++, info.getString("itemCd"));
			result = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]ITEM_DELETE", sqlEx);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		} finally {
			closePreparedStatement(pstmt);
		}
		return result;
	}
}
