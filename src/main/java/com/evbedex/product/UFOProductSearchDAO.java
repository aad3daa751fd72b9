/*
 * Looks up product codes by running two fixed SQL queries on the connection handed to the
 * constructor, with caller arguments bound as parameters. Each method opens one prepared statement
 * and one result set, reads at most one row, and closes both in finally; the connection itself is
 * never closed here. SQLException is rethrown as UFOException with code SQL-0100 and the method
 * tag, and any other Exception with ETC-0100. ArrayIndexOutOfBoundsException is the exception: it
 * is printed and answered with the value built so far.
 */
package com.evbedex.product;

import com.evbedex.common.UFOException;
import com.evbedex.common.base.UFOBaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class UFOProductSearchDAO extends UFOBaseDAO {
	
    /**
     * UFOProductSearchDAO.java 의 생성자
     * @param     con Connection.
     */
    public UFOProductSearchDAO(Connection con) {
        // The base class keeps this connection as con, which both query methods use, so it must be
        // open for as long as the DAO is in use.
        super(con);
    }

    /**
     * Maps prdtCd to a code from the joined shop tables. The option row must match the product's
     * MGTPRDTCD, and both product and option must be open, undeleted and on the fixed site and
     * language. Because MAX without GROUP BY yields one row even when nothing matches, a miss
     * comes back as null from getString rather than the initial empty string, and several matches
     * collapse to the greatest code.
     */
    public String getApmallPrdtCd(String prdtCd) throws UFOException {
		
        PreparedStatement pstmt     = null;
        ResultSet         rs        = null;
        String            result    = "";
        StringBuffer      strSql    = new StringBuffer();
        
        strSql.append("SELECT MAX (B.V_PRODUCTCD) PRDCD                                ");
        strSql.append("  FROM UPRD02MT A,                                              ");
        strSql.append("       apbrdmalldba.SHOP_PRODUCT B,                             ");
        strSql.append("       apbrdmalldba.SHOP_PRODUCT_OPTION C                       ");
        strSql.append(" WHERE     A.PRDTCD = ?                               ");
        strSql.append("       AND B.V_PRODUCTCD = C.V_PRODUCTCD                        ");
        strSql.append("       AND C.V_OPTIONCD = A.MGTPRDTCD    ");
        strSql.append("       AND B.V_FLAG_OPEN = 'Y'              ");
        strSql.append("       AND B.V_SITECD = 'CMC'                  ");
        strSql.append("       AND B.V_LANGCD = 'ko'                   ");   
                                             
        strSql.append("       AND B.V_SITECD = C.V_OPT_SITECD         ");
        strSql.append("       AND B.V_LANGCD = C.V_OPT_LANGCD         ");
        strSql.append("       AND B.V_FLAG_DEL = 'N'             ");
        strSql.append("       AND C.V_FLAG_OPTION_DEL = 'N'      ");
        
        try {
            pstmt = con.prepareStatement(strSql.toString(),ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            pstmt.setString(1, prdtCd);
                        
            rs = pstmt.executeQuery();
            
            if(rs.next()) {
            	result = rs.getString(1);
            }
            
        } catch (SQLException sqlEx) {
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]getApmallPrdtCd", sqlEx);
        } catch (ArrayIndexOutOfBoundsException abEx) {
        	// Printed and swallowed: the method returns whatever result held, and finally still
        	// closes the statement and result set.
        	abEx.printStackTrace();
        	return result;
        } catch (Exception etcEx) {
        	throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
        } finally {
            closePreparedStatement(pstmt);
            closeResultSet(rs);
        }
        
        return result;
    }
    
    /**
     * Picks one random product whose price lies in a range. The inner query joins on mgtprdtcd,
     * keeps show_yn = 'Y' rows and shuffles them with DBMS_RANDOM, and the outer query keeps the
     * first. Returns a map with keys prdtcd, sprdtimg and apmall_prctcd, or an empty map if
     * nothing qualifies.
     */
    public HashMap getRandomApmallPrdtCds(String selprc, String selprc_str) throws UFOException {

        PreparedStatement pstmt     = null;
        ResultSet         rs        = null;
        HashMap   result    = new HashMap();
        StringBuffer      strSql    = new StringBuffer();
        
        strSql.append("\tSELECT *\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
        strSql.append(" FROM (\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
        strSql.append("\t\tSELECT AA.prdtcd AS prdtcd\t\t\t\t\t\t");
        strSql.append("\t\t\t, AA.sprdtimg AS sprdtimg\t\t\t\t\t\t");
        strSql.append("\t\t\t, BB.prdtcd AS apmall_prctcd\t\t\t\t\t");
        strSql.append("\t\tFROM UPRD02MT AA, KCMC09MT BB\t\t\t");
        strSql.append("\t\tWHERE AA.mgtprdtcd = BB.mgtprdtcd\t\t\t");
        strSql.append("\t\tAND BB.SELPRC BETWEEN ? AND ?\t\t\t\t");
        strSql.append("\t\tAND BB.show_yn = 'Y'\t\t\t\t\t\t\t\t\t");
        strSql.append("\t\tORDER BY DBMS_RANDOM.RANDOM()\t\t");
        strSql.append("\t\t)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
        // ROWNUM is assigned before ORDER BY at the same query level, which is why the shuffle
        // sits in a subquery; without it the row would be chosen before the random ordering.
        strSql.append("\tWHERE ROWNUM < 2\t\t\t\t\t\t\t\t\t\t");
                
        try {
            pstmt = con.prepareStatement(strSql.toString(),ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            // selprc_str is bound as the BETWEEN lower bound and selprc as the upper. For example,
            // selprc "20000" with selprc_str "10000" matches prices 10000 to 20000, while swapped
            // values give an empty range and an empty map.
            pstmt.setString(1, selprc_str);
            pstmt.setString(2, selprc);
                        
            rs = pstmt.executeQuery();
            
            if(rs.next()) {
            	result.put("prdtcd", rs.getString("prdtcd"));
            	result.put("sprdtimg", rs.getString("sprdtimg"));
            	result.put("apmall_prctcd", rs.getString("apmall_prctcd"));
            }
            
        } catch (SQLException sqlEx) {
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]getRandomApmallPrdtCds", sqlEx);
        } catch (ArrayIndexOutOfBoundsException abEx) {
        	abEx.printStackTrace();
        	return result;
        } catch (Exception etcEx) {
        	throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
        } finally {
            closePreparedStatement(pstmt);
            closeResultSet(rs);
        }
        
        return result;
    }    

}
