/*
 * Reads the stored metadata of table UCOM01MT through UFOTableSpecDAO: the table comment and a
 * list of 22 column entries in column order, each giving position, name, primary-key flag, type,
 * length, precision, nullability and comment as strings.
 */
package com.evbedex.portal.table;

import static org.junit.Assert.*;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.db.APDBConnection;
import com.evbedex.portal.table.entity.TableSpecEntity;

import java.sql.Connection;
import java.util.Vector;

import org.junit.Test;

public class UFOTableSpecDAOTest {

	@Test
	public void tableCommentAndSpec() throws Exception {
		// The connection is closed directly in finally, not through APDBConnection.
		Connection con = new APDBConnection("UFOTableSpecDAOTest").getConnection();
		try {
			UFOTableSpecDAO dao = new UFOTableSpecDAO(con);
			UFORequest info = TestSupport.info("tableNm", "UCOM01MT");
			assertEquals("사이트 정보", dao.getTableComment(info));

			Vector spec = dao.getTableSpec(info);
			assertEquals(22, spec.size());
			TableSpecEntity siteCd = (TableSpecEntity) spec.get(0);
			assertEquals("UCOM01MT", siteCd.tableNm);
			assertEquals("1", siteCd.columnId);
			assertEquals("SITECD", siteCd.columnNm);
			assertEquals("Y", siteCd.pkFl);
			assertEquals("VARCHAR2", siteCd.dataType);
			assertEquals("10", siteCd.dataLength);
			assertEquals("N", siteCd.nullable);
			assertEquals("사이트코드", siteCd.comments);

			TableSpecEntity siteEngNm = (TableSpecEntity) spec.get(2);
			assertEquals("SITEENGNM", siteEngNm.columnNm);
			assertEquals("N", siteEngNm.pkFl);
			assertEquals("Y", siteEngNm.nullable);
			// A column without a comment gives an empty string, not null.
			assertEquals("", siteEngNm.comments);

			TableSpecEntity orderBy = (TableSpecEntity) spec.get(13);
			assertEquals("ORDERBY", orderBy.columnNm);
			assertEquals("NUMBER", orderBy.dataType);
			// Precision comes as text too, "5" for the NUMBER column ORDERBY.
			assertEquals("5", orderBy.dataPrecision);
		} finally {
			con.close();
		}
	}
}
