/*
 * Checks the database layer against a scratch table, DBT_ADMIN. It is created once with the column
 * layout of UADM01MT and filled with five rows, a1 to a5, which every test counts or reads. Each
 * connection class must reach that same database, and its getConnection must throw while its
 * static ds field is null. The work-bean test rolls back one insert and commits another, then
 * deletes the committed row so the count of five holds for the other tests. The DAOHelper tests
 * cover mapping rows to entities or hashtables and wrapping a query for paging.
 */
package com.evbedex.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbedex.admin.entity.AdminMstEntity;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.DAOHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseAccessTest {

	private static final String ROWS = "SELECT AdminId FROM DBT_ADMIN ORDER BY AdminId";

	@BeforeClass
	public static void createRows() throws Exception {
		Connection con = new APDBConnection("test").getConnection();
		Statement st = con.createStatement();
		// WHERE 1 = 0 copies the column layout of UADM01MT without any of its rows, so the table
		// starts empty.
		st.execute("CREATE TABLE DBT_ADMIN AS SELECT * FROM UADM01MT WHERE 1 = 0");
		for (int i = 1; i <= 5; i++) {
			st.execute("INSERT INTO DBT_ADMIN (AdminId, AdminNm, UseFl) VALUES ('a" + i + "', 'name" + i + "', 'Y')");
		}
		con.close();
	}

	private static int count(Connection con, String table) throws Exception {
		// The single COUNT(*) value is turned into an int by DAOHelper.getScalarInt.
		ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
		return DAOHelper.getScalarInt(rs);
	}

	@Test
	public void everyConnectionClassReachesTheDatabase() throws Exception {
		Connection[] cons = { new APDBConnection("t").getConnection(), new APDBConnection_ORG("t").getConnection(),
				new APDBLocalConnection("t").getConnection(), new MMSDBConnection("t").getConnection(),
				new ORADBConnection().getConnection(), new PRMDBConnection().getConnection() };
		for (int i = 0; i < cons.length; i++) {
			assertEquals(5, count(cons[i], "DBT_ADMIN"));
			cons[i].close();
		}
	}

	@Test
	public void aConnectionClassWithoutItsDataSourceThrows() throws Exception {
		Class[] classes = { APDBConnection.class, APDBConnection_ORG.class, APDBLocalConnection.class, MMSDBConnection.class,
				ORADBConnection.class, PRMDBConnection.class };
		for (int i = 0; i < classes.length; i++) {
			// ds is static, so it is read and cleared with a null target and restored in finally,
			// which keeps later loop passes and tests working even when a call returns normally.
			Field ds = classes[i].getDeclaredField("ds");
			ds.setAccessible(true);
			Object saved = ds.get(null);
			ds.set(null, null);
			try {
				// Reflection wraps the exception thrown by getConnection in
				// InvocationTargetException, which is the outcome this loop expects; a normal
				// return reaches fail with the class name.
				classes[i].getMethod("getConnection").invoke(classes[i].newInstance());
				fail(classes[i].getName());
			} catch (InvocationTargetException expected) {
			} finally {
				ds.set(null, saved);
			}
		}
	}

	@Test
	public void workBeanTransactionCommitsAndRollsBack() throws Exception {
		UFOBaseWB wb = new UFOBaseWB();
		Connection con = wb.getConnection(this);
		wb.startTransaction();
		// The insert runs on the work bean's own connection inside its transaction, so the
		// rollback must undo it and leave five rows.
		con.createStatement().execute("INSERT INTO DBT_ADMIN (AdminId) VALUES ('rolled')");
		wb.rollback();
		assertEquals(5, count(con, "DBT_ADMIN"));
		wb.startTransaction();
		con.createStatement().execute("INSERT INTO DBT_ADMIN (AdminId) VALUES ('kept')");
		wb.commit();
		wb.closeConnection();
		// closeConnection closes the very connection object that getConnection handed out.
		assertTrue(con.isClosed());

		Connection other = wb.getConnection(this);
		// A new connection sees six rows because kept was committed before the close.
		assertEquals(6, count(other, "DBT_ADMIN"));
		// The committed row is removed so that the five-row count still holds for the other tests.
		other.createStatement().execute("DELETE FROM DBT_ADMIN WHERE AdminId = 'kept'");
		wb.closeConnection();
	}

	@Test
	public void makeVectorAndMakeEntityFillEntitiesByColumnName() throws Exception {
		Connection con = new APDBConnection("t").getConnection();
		// Each row becomes an AdminMstEntity whose fields are matched to the selected columns by
		// name.
		Vector list = DAOHelper.makeVector(con.createStatement().executeQuery("SELECT AdminId, AdminNm FROM DBT_ADMIN ORDER BY AdminId"),
				"com.evbedex.admin.entity.AdminMstEntity");
		assertEquals(5, list.size());
		assertEquals("name1", ((AdminMstEntity) list.get(0)).adminNm);

		PreparedStatement ps = con.prepareStatement("SELECT AdminId, UseFl FROM DBT_ADMIN WHERE AdminId = ?");
		ps.setString(1, "a2");
		AdminMstEntity entity = (AdminMstEntity) DAOHelper.makeEntity(ps.executeQuery(), "com.evbedex.admin.entity.AdminMstEntity");
		assertEquals("a2", entity.adminId);
		assertEquals("Y", entity.useFl);
		// AdminNm was not selected, so its field stays null.
		assertNull(entity.adminNm);
		ps.setString(1, "none");
		// A query with no matching row gives null rather than an empty entity.
		assertNull(DAOHelper.makeEntity(ps.executeQuery(), "com.evbedex.admin.entity.AdminMstEntity"));

		Hashtable row = DAOHelper.makeEntity(con.createStatement().executeQuery("SELECT AdminNm FROM DBT_ADMIN WHERE AdminId = 'a3'"));
		// The hashtable form keys each value by its column name in upper case.
		assertEquals("name3", row.get("ADMINNM"));
		assertEquals("name4", DAOHelper.getScalarString(con.createStatement().executeQuery("SELECT AdminNm FROM DBT_ADMIN WHERE AdminId = 'a4'")));
		// An empty result gives "" from getScalarString and 0 from getScalarInt.
		assertEquals("", DAOHelper.getScalarString(con.createStatement().executeQuery("SELECT AdminNm FROM DBT_ADMIN WHERE AdminId = 'none'")));
		assertEquals(0, DAOHelper.getScalarInt(con.createStatement().executeQuery("SELECT AdminNm FROM DBT_ADMIN WHERE AdminId = 'none'")));
		con.close();
	}

	private static String ids(ResultSet rs) throws Exception {
		StringBuffer sb = new StringBuffer();
		while (rs.next()) sb.append(rs.getString("AdminId")).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void pagingReturnsTheRowsOfEachPage() throws Exception {
		Connection con = new APDBConnection("t").getConnection();
		// Pages are counted in the ORDER BY of ROWS: page 1 of size 2 is a1 a2, and page 2 is a3
		// a4.
		assertEquals("a1 a2", ids(con.createStatement().executeQuery(DAOHelper.createPageSQL(ROWS, 1, 2))));
		assertEquals("a3 a4", ids(con.createStatement().executeQuery(DAOHelper.createPageSQL(ROWS, 2, 2))));
		// createCountSQL keeps only the first n rows of the query, here 3.
		assertEquals("a1 a2 a3", ids(con.createStatement().executeQuery(DAOHelper.createCountSQL(ROWS, 3))));

		// The statement form takes three int parameters. The values 2, 4, 2 return the same rows
		// as page 2 of size 2, and 2, 6, 3 return only a5 because just five rows exist.
		PreparedStatement ps = con.prepareStatement(DAOHelper.createPageStatement(ROWS));
		ps.setInt(1, 2);
		ps.setInt(2, 4);
		ps.setInt(3, 2);
		assertEquals("a3 a4", ids(ps.executeQuery()));
		ps.setInt(1, 2);
		ps.setInt(2, 6);
		ps.setInt(3, 3);
		assertEquals("a5", ids(ps.executeQuery()));
		// The paging helpers only build SQL text, so the connection stays open.
		assertFalse(con.isClosed());
		con.close();
	}
}
