/*
 * Checks the UFOZipCodeDAO searches against a live database reached through APDBConnection. Before
 * each test, known rows are seeded into the old KZIP01MT table and the road-name APZIPCODE_NEW
 * table, unless a city search shows they are already there. Each test then asserts counts, order
 * and fields of the returned entities.
 */
package com.evbedex.base;

import static org.junit.Assert.*;

import com.evbedex.TestSupport;
import com.evbedex.base.entity.ZipCodeEntity;
import com.evbedex.base.entity.ZipCodeNewEntity;
import com.evbedex.common.db.APDBConnection;

import java.sql.Connection;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UFOZipCodeDAOTest {

	private Connection con;
	private UFOZipCodeDAO dao;

	@Before
	public void open() throws Exception {
		con = new APDBConnection("UFOZipCodeDAOTest").getConnection();
		dao = new UFOZipCodeDAO(con);
		// Seeding runs only when the area search for the test city returns null, so the inserts
		// are not repeated on later calls.
		if (dao.searchAreaInCity(TestSupport.info("city", "테스트시")) != null) return;
		String[] sql = {
			"INSERT INTO KZIP01MT (Zipcode1, Zipcode2, Seq, City, Area, Town, Village, Building, Address) VALUES ('901', '002', 990002, '테스트시', '북구', '가나동', NULL, '우정빌딩', '테스트시 북구 가나동 우정빌딩')",
			"INSERT INTO KZIP01MT (Zipcode1, Zipcode2, Seq, City, Area, Town, Village, Building, Address) VALUES ('901', '001', 990001, '테스트시', '남구', '다라동', '우정리', NULL, '테스트시 남구 다라동 우정리')",
			"INSERT INTO KZIP01MT (Zipcode1, Zipcode2, Seq, City, Area, Town, Village, Building, Address) VALUES ('902', '001', 990003, '테스트시', '남구', '마바동', NULL, NULL, '테스트시 남구 마바동')",
			"INSERT INTO APZIPCODE_NEW (ZIPCODE, SEQ, SIDO, SIGUNGU, ROADNM, STRCMAINNO, STRCDETANO, STRCNM) VALUES ('99002', 990001, '테스트도', '나시', '우정로', '12', '3', '우정빌딩')",
			"INSERT INTO APZIPCODE_NEW (ZIPCODE, SEQ, SIDO, SIGUNGU, ROADNM, STRCMAINNO, STRCDETANO, STRCNM) VALUES ('99001', 990002, '테스트도', '나시', '우정로', '15', '0', '우정아파트')",
			"INSERT INTO APZIPCODE_NEW (ZIPCODE, SEQ, SIDO, SIGUNGU, ROADNM, STRCMAINNO, STRCDETANO, STRCNM) VALUES ('99003', 990003, '테스트도', '가군', '다른로', '1', '0', '다른집')",
		};
		// Each insert runs through a new Statement on the same connection.
		for (int i = 0; i < sql.length; i++) con.createStatement().executeUpdate(sql[i]);
	}

	@After
	public void close() throws Exception {
		con.close();
	}

	@Test
	public void searchZipCode() throws Exception {
		Vector list = dao.searchZipCode(TestSupport.info("keyWord", "우정"));
		// Only two of the three seeded rows contain the keyword. The test expects 901-001 first,
		// although 901-002 was inserted before it.
		assertEquals(2, list.size());
		ZipCodeEntity first = (ZipCodeEntity) list.get(0);
		assertEquals("901", first.zipcode1);
		assertEquals("001", first.zipcode2);
		assertEquals("테스트시 남구 다라동 우정리", first.address);
	}

	@Test
	public void searchAreaInCity() throws Exception {
		Vector list = dao.searchAreaInCity(TestSupport.info("city", "테스트시"));
		// Three rows are seeded for this city but they cover two areas, so the result holds one
		// entry per area.
		assertEquals(2, list.size());
		assertEquals("테스트시", ((ZipCodeEntity) list.get(0)).city);
	}

	@Test
	public void searchZipCodeNew() throws Exception {
		Vector list = dao.searchZipCodeNew(TestSupport.info("siDo", "테스트도", "siGunGu", "나시", "roadNm", "우정"));
		assertEquals(2, list.size());
		ZipCodeNewEntity first = (ZipCodeNewEntity) list.get(0);
		assertEquals("99001", first.zipCode);
		// The road address is built from province, district, road name, main and sub building
		// numbers joined by '-', and the building name.
		assertEquals("테스트도 나시 우정로 15-0 우정아파트", first.roadAddr);

		// 선택 조건: 건물명, 본번
		list = dao.searchZipCodeNew(TestSupport.info("siDo", "테스트도", "siGunGu", "나시", "strcNm", "빌딩", "strcMainNo", "12"));
		assertEquals("99002", ((ZipCodeNewEntity) list.get(0)).zipCode);
		assertEquals(1, list.size());
	}

	@Test
	public void searchNewSiGunGuList() throws Exception {
		Vector list = dao.searchNewSiGunGuList(TestSupport.info("siDo", "테스트도"));
		assertEquals(2, list.size());
		// The three rows hold two districts, returned once each in name order.
		assertEquals("가군", ((ZipCodeNewEntity) list.get(0)).siGunGu);
		assertEquals("나시", ((ZipCodeNewEntity) list.get(1)).siGunGu);
	}
}
