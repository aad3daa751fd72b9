/*
 * Tests the product data-access classes against the database behind one connection, opened before
 * each test and closed after it. Each test seeds rows with plain SQL through exec, calls the DAO
 * methods, then checks their return values or reads columns back with one.
 */
package com.evbedex.product;

import static org.junit.Assert.*;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.db.APDBConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProductDAOTest {

	/**
	 * Shared by the helpers and the DAO under test within one test, and replaced before the next.
	 */
	private Connection con;

	@Before
	public void open() throws Exception {
		con = new APDBConnection("ProductDAOTest").getConnection();
	}

	@After
	public void close() throws Exception {
		// Runs after each test, even when an assertion has failed.
		con.close();
	}

	private void exec(String sql) throws Exception {
		con.createStatement().executeUpdate(sql);
	}

	private String one(String sql) throws Exception {
		ResultSet rs = con.createStatement().executeQuery(sql);
		// Yields the first column of the first row, or null when nothing matches, so a missing row
		// fails as an inequality rather than an exception.
		return rs.next() ? rs.getString(1) : null;
	}

	@Test
	public void apmallProductCodes() throws Exception {
		UFOProductSearchDAO dao = new UFOProductSearchDAO(con);
		exec("INSERT INTO UPRD02MT (PRDTCD, MGTPRDTCD, SPRDTIMG) VALUES ('TP001', 'TMGT001', 's1.jpg')");
		exec("INSERT INTO UPRD02MT (PRDTCD, MGTPRDTCD, SPRDTIMG) VALUES ('TP002', 'TMGT002', 's2.jpg')");
		exec("INSERT INTO APBRDMALLDBA.SHOP_PRODUCT (V_PRODUCTCD, V_SITECD, V_LANGCD, V_FLAG_OPEN, V_FLAG_DEL) VALUES ('MALL001', 'CMC', 'ko', 'Y', 'N')");
		exec("INSERT INTO APBRDMALLDBA.SHOP_PRODUCT_OPTION (V_PRODUCTCD, V_OPTIONCD, V_OPT_SITECD, V_OPT_LANGCD, V_FLAG_OPTION_DEL) VALUES ('MALL001', 'TMGT001', 'CMC', 'ko', 'N')");
		exec("INSERT INTO KCMC09MT (PRDTCD, MGTPRDTCD, SELPRC, SHOW_YN) VALUES ('MALL001', 'TMGT001', 91500, 'Y')");
		exec("INSERT INTO KCMC09MT (PRDTCD, MGTPRDTCD, SELPRC, SHOW_YN) VALUES ('MALL002', 'TMGT002', 92500, 'N')");

		// Only TMGT001 has a mall product and option row, so TP001 maps to MALL001 while TP002
		// finds nothing.
		assertEquals("MALL001", dao.getApmallPrdtCd("TP001"));
		assertNull(dao.getApmallPrdtCd("TP002"));

		// Only the price 91500 lies between these bounds; the 92500 row is also hidden by SHOW_YN
		// 'N'.
		HashMap map = dao.getRandomApmallPrdtCds("93000", "91000");
		assertEquals("TP001", map.get("prdtcd"));
		assertEquals("s1.jpg", map.get("sprdtimg"));
		assertEquals("MALL001", map.get("apmall_prctcd"));
		// With the upper bound lowered to 91400, the 91500 row falls outside, so no row matches.
		assertTrue(dao.getRandomApmallPrdtCds("91400", "91000").isEmpty());
	}

	@Test
	public void mappingCode() throws Exception {
		OLDProductMgmtDAO dao = new OLDProductMgmtDAO(con);
		UFORequest brand = TestSupport.info("cdTp", "B", "brandCd", "TB01", "wBrandCd", "31001");
		assertEquals(1, dao.insertMappingCd(brand));
		assertEquals("31001", dao.getMappingCd(brand));
		UFORequest prdt = TestSupport.info("cdTp", "P", "prdtCd", "TB01", "wPrdtCd", "31001001");
		dao.insertMappingCd(prdt);
		assertEquals("31001001", dao.getMappingCd(prdt));
		// The brand and product mappings share the code TB01 and differ only in cdTp, so deleting
		// one leaves the other, and a missing mapping reads back as an empty string, not null.
		assertEquals(1, dao.deleteMappingCd(brand));
		assertEquals("", dao.getMappingCd(brand));
		assertEquals("31001001", dao.getMappingCd(prdt));
	}

	@Test
	public void brandInfo() throws Exception {
		OLDProductMgmtDAO dao = new OLDProductMgmtDAO(con);
		// 첫 자리(3)가 테이블(WPRD06CT), 나머지가 브랜드코드
		assertTrue(dao.availableBrandCd("377001"));
		UFORequest info = TestSupport.info("brandCd", "377001", "wBrandCd", "77001", "brandNm", "브랜드", "wUppBrandCd", "77000", "useFl", "Y");
		assertEquals(1, dao.insertBrandInfo(info));
		assertFalse(dao.availableBrandCd("377001"));
		// The request carries no registrant, so this value is set by the DAO itself.
		assertEquals("sysadmin", one("SELECT REG_ID FROM WPRD06CT WHERE BRAND_CD = '77001'"));

		// The update passes only useFl, which should land in APPLY_FL while BRAND_NAME keeps its
		// inserted value.
		assertEquals(1, dao.updateBrandInfo(TestSupport.info("brandCd", "377001", "wBrandCd", "77001", "useFl", "N")));
		assertEquals("브랜드", one("SELECT BRAND_NAME FROM WPRD06CT WHERE BRAND_CD = '77001'"));
		assertEquals("N", one("SELECT APPLY_FL FROM WPRD06CT WHERE BRAND_CD = '77001'"));

		assertEquals(1, dao.deleteBrandInfo(TestSupport.info("brandCd", "377001", "wBrandCd", "77001")));
		assertTrue(dao.availableBrandCd("377001"));
	}

	@Test
	public void productInfo() throws Exception {
		OLDProductMgmtDAO dao = new OLDProductMgmtDAO(con);
		// 테이블 1(WPRD03MT)은 추가 컬럼이 있다. 이미지 이름이 비어 있으면 파일은 복사하지 않는다
		assertEquals("78001001", dao.getNewPrdtCd("78001", 1));
		assertTrue(dao.availablePrdtCd("178001001", 1));
		UFORequest info = TestSupport.info("wPrdtCd", "78001001", "wBrandCd", "78001", "prdtNm", "제품", "prdtNmEng", "Product",
				"selPrc", "15000", "webDispFl", "Y", "notes1", "memo", "mgtPrdtCd", "TMGT9", "purPrc", "9000", "descImg", "d.gif");
		assertEquals(1, dao.insertPrdtInfo(info, 1));
		assertFalse(dao.availablePrdtCd("178001001", 1));
		// Once 78001001 exists, the next code for brand 78001 advances to 78001002.
		assertEquals("78001002", dao.getNewPrdtCd("78001", 1));
		// selPrc is stored as CSTMR_AMT and descImg as ATTACH_FILE_4.
		assertEquals("15000", one("SELECT CSTMR_AMT FROM WPRD03MT WHERE PRDT_CD = '78001001'"));
		assertEquals("d.gif", one("SELECT ATTACH_FILE_4 FROM WPRD03MT WHERE PRDT_CD = '78001001'"));

		assertEquals(1, dao.updatePrdtInfo(TestSupport.info("wPrdtCd", "78001001", "prdtNm", "새제품", "selPrc", "16000", "mgtPrdtCd", "TMGT10"), 1));
		assertEquals("새제품", one("SELECT PRDT_NAME FROM WPRD03MT WHERE PRDT_CD = '78001001'"));
		assertEquals("16000", one("SELECT CSTMR_AMT FROM WPRD03MT WHERE PRDT_CD = '78001001'"));
		assertEquals("TMGT10", one("SELECT AP_PRDT_CD FROM WPRD03MT WHERE PRDT_CD = '78001001'"));
		// A field the update omits keeps its inserted value.
		assertEquals("Product", one("SELECT PRDT_NAME_ENG FROM WPRD03MT WHERE PRDT_CD = '78001001'"));

		// 다른 테이블(3)에는 추가 컬럼이 없다
		File img = File.createTempFile("prdt", ".gif");
		// The same product code also goes into table 3, with a real temporary file as its image
		// path.
		assertEquals(1, dao.insertPrdtInfo(TestSupport.info("wPrdtCd", "78001001", "wBrandCd", "78001", "prdtNm", "다른제품", "lPrdtImg", img.getPath()), 3));

		assertEquals(1, dao.deletePrdtInfo(TestSupport.info("wPrdtCd", "78001001"), 1));
		assertTrue(dao.availablePrdtCd("178001001", 1));
		// Deleting from table 1 leaves the table 3 row in place.
		assertFalse(dao.availablePrdtCd("378001001", 3));
		// 이미지 폴더가 없는 테이블은 저장된 이름의 파일을 지우지 않는다
		assertEquals(1, dao.deletePrdtInfo(TestSupport.info("wPrdtCd", "78001001"), 3));
		// The delete succeeds only if the file still exists, which confirms the table 3 delete
		// kept it.
		assertTrue(img.delete());
	}
}
