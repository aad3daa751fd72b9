/*
 * Checks the CmHelper lookups of sites, categories and code lists against the test database, after
 * adding its own rows once. Group TGRP holds codes A to D, where C and D sit under A and D is
 * unused. Category TCAT is in use and TCAX is not, and site AAK has two TCAT codes of which only
 * 01 is in use. The codes helper turns each result Vector into a list of one public field read by
 * reflection, so the assertions compare plain strings. The site rows AAK, EFK, EDK, OLD and ALL
 * are expected to exist in the database already.
 */
package com.evbedex.common.utility;

import static org.junit.Assert.*;

import com.evbedex.TestSupport;
import com.evbedex.base.entity.BaseCodeEntity;
import com.evbedex.base.entity.CategoryInfoEntity;
import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.bbs.entity.BbsInfoEntity;
import com.evbedex.common.UFORequest;
import com.evbedex.common.db.APDBConnection;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CmHelperTest {

	@BeforeClass
	public static void data() throws Exception {
		// The inserts run inside try so the connection is closed even if one fails; the rows are
		// never deleted afterwards.
		Connection con = new APDBConnection("CmHelperTest").getConnection();
		try {
			String[] sql = {
				"INSERT INTO UCOM02CT (GroupCd, Cd, Nm, UppCd, Notes4, Value, UseFl, OrderBy) VALUES ('TGRP', 'A', 'Alpha', NULL, '/a/', '10', 'Y', 2)",
				"INSERT INTO UCOM02CT (GroupCd, Cd, Nm, UppCd, Notes4, Value, UseFl, OrderBy) VALUES ('TGRP', 'B', 'Beta', NULL, '/b/', '20', 'Y', 1)",
				"INSERT INTO UCOM02CT (GroupCd, Cd, Nm, UppCd, Notes4, UseFl, OrderBy) VALUES ('TGRP', 'C', 'Gamma', 'A', '/c/', 'Y', 3)",
				"INSERT INTO UCOM02CT (GroupCd, Cd, Nm, UppCd, Notes4, UseFl, OrderBy) VALUES ('TGRP', 'D', 'Delta', 'A', '/d/', 'N', 4)",
				"INSERT INTO UCOM03MT (CatCd, CatNm, GroupCd, UseFl) VALUES ('TCAT', 'Test category', 'TGRP', 'Y')",
				"INSERT INTO UCOM03MT (CatCd, CatNm, GroupCd, UseFl) VALUES ('TCAX', 'Unused category', 'TGRP', 'N')",
				"INSERT INTO UCOM03CT (SiteCd, CatCd, Cd, CdNm, AttachPath, UseFl) VALUES ('AAK', 'TCAT', '01', 'One', '/img/one.gif', 'Y')",
				"INSERT INTO UCOM03CT (SiteCd, CatCd, Cd, CdNm, AttachPath, UseFl) VALUES ('AAK', 'TCAT', '02', 'Two', '/img/two.gif', 'N')",
			};
			for (int i = 0; i < sql.length; i++) con.createStatement().executeUpdate(sql[i]);
		} finally {
			con.close();
		}
	}

	private static List codes(Vector list, String field) throws Exception {
		List out = new ArrayList();
		// A null Vector yields an empty list because the loop checks list before calling size.
		for (int i = 0; list != null && i < list.size(); i++) {
			Object e = list.get(i);
			out.add(e.getClass().getField(field).get(e));
		}
		return out;
	}

	@Test
	public void siteInfo() throws Exception {
		SiteInfoEntity site = CmHelper.getSiteInfo("AAK");
		assertEquals("AAK", site.siteCd);
		assertEquals("Y", site.familyFl);
		assertNotNull(site.siteUrl);
		// An unknown site code gives null rather than an empty entity.
		assertNull(CmHelper.getSiteInfo("NOSITE"));
	}

	@Test
	public void siteLists() throws Exception {
		assertEquals("[EFK]", codes(CmHelper.getSiteList("EFK"), "siteCd").toString());
		// 사용중지 사이트는 getSiteList 에 없고 getSiteListAll 에만 있다
		assertNull(CmHelper.getSiteList("OLD"));
		assertEquals("[OLD]", codes(CmHelper.getSiteListAll("OLD"), "siteCd").toString());

		// The family list for ALL holds the family sites but neither ALL itself nor the unused
		// OLD; only the All variant adds OLD.
		List family = codes(CmHelper.getFamilySiteList("ALL"), "siteCd");
		assertTrue(family.containsAll(Arrays.asList("AAK", "EFK", "EDK")));
		assertFalse(family.contains("ALL") || family.contains("OLD"));
		assertTrue(codes(CmHelper.getFamilySiteListAll("ALL"), "siteCd").contains("OLD"));
		// An empty site code with flag Y returns the same family list.
		assertEquals(family, codes(CmHelper.getSiteList("", "Y"), "siteCd"));
		assertEquals("[EFK]", codes(CmHelper.getSiteListAll("EFK", "Y"), "siteCd").toString());

		// Without a flag, getSiteList("ALL") lists every site in use, including the ALL row
		// itself, but still not OLD.
		List all = codes(CmHelper.getSiteList("ALL"), "siteCd");
		assertTrue(all.contains("ALL") && all.contains("AAK") && !all.contains("OLD"));
	}

	@Test
	public void siteListsFromRequest() throws Exception {
		// With familyFl Y the request's own siteCd is listed; with N the result is null.
		assertEquals("[EDK]", codes(CmHelper.getSiteList(TestSupport.info("siteCd", "EDK", "familyFl", "Y")), "siteCd").toString());
		assertNull(CmHelper.getSiteList(TestSupport.info("siteCd", "EDK", "familyFl", "N")));
		List family = codes(CmHelper.getSiteListAll(TestSupport.info("familyFl", "Y")), "siteCd");
		// With no siteCd in the request, the result is the full family list, unused sites
		// included.
		assertEquals(codes(CmHelper.getFamilySiteListAll(""), "siteCd"), family);
	}

	@Test
	public void siteArrList() throws Exception {
		// 쉼표로 구분한 값과 여러 값 모두, OrderBy 순서로
		assertEquals("[AAK, EFK]", codes(CmHelper.getSiteArrList(TestSupport.info("siteCdA", "EFK,AAK")), "siteCd").toString());
		// Several siteCdA values are merged, each split on commas, and the result follows OrderBy,
		// not the input order.
		assertEquals("[AAK, EFK, EDK]", codes(CmHelper.getSiteArrList(TestSupport.info("siteCdA", "EFK", "siteCdA", "EDK,AAK")), "siteCd").toString());
		// Without any siteCdA value the result is null, even when siteCd is set.
		assertNull(CmHelper.getSiteArrList(TestSupport.info("siteCd", "AAK")));
	}

	@Test
	public void categories() throws Exception {
		List cats = codes(CmHelper.getCategoryList(), "catCd");
		assertTrue(cats.contains("TCAT"));
		// TCAX is unused, so getCategoryList leaves it out.
		assertFalse(cats.contains("TCAX"));

		Vector siteCats = CmHelper.getSiteCatList("AAK", "TCAT");
		// Code 02 is unused, so only 01 is listed, and it carries the category name from UCOM03MT.
		assertEquals("[01]", codes(siteCats, "cd").toString());
		assertEquals("Test category", ((CategoryInfoEntity) siteCats.get(0)).catNm);
	}

	@Test
	public void siteCatUrlAndPathWithDefaults() throws Exception {
		// The URL is UFO_WEB followed by the row's AttachPath; an unknown code gives null.
		assertEquals(UtilConst.UFO_WEB + "/img/one.gif", CmHelper.getSiteCatURL("AAK", "TCAT", "01"));
		assertNull(CmHelper.getSiteCatURL("AAK", "TCAT", "99"));

		// 사이트, 카테고리가 비어 있으면 기본 정보의 siteCd, prgmCd 를 쓴다
		UFORequest req = TestSupport.info("cd", "02");
		AuthHelper.setDefault(req, "siteCd", "AAK");
		AuthHelper.setDefault(req, "prgmCd", "TCAT");
		// The path form prefixes UFO_SYS instead of UFO_WEB, and it finds code 02 even though that
		// code is left out of the list.
		assertEquals(UtilConst.UFO_SYS + "/img/two.gif", CmHelper.getSiteCatPath(req));
		assertEquals(UtilConst.UFO_WEB + "/img/two.gif", CmHelper.getSiteCatURL(req));
		assertEquals("[01]", codes(CmHelper.getSiteCatList(req), "cd").toString());
	}

	@Test
	public void codeLists() throws Exception {
		// Sorted by OrderBy the codes come out B (1), A (2), C (3); D is dropped because its UseFl
		// is N.
		assertEquals("[B, A, C]", codes(CmHelper.getCodeList("TGRP"), "cd").toString());
		// The two-argument form lists the used children of A, which is C alone.
		assertEquals("[C]", codes(CmHelper.getCodeList("TGRP", "A"), "cd").toString());
		// getCodeInfo still returns the unused D with all its fields.
		BaseCodeEntity code = CmHelper.getCodeInfo("TGRP", "D");
		assertEquals("Delta", code.nm);
		assertEquals(4, code.orderBy);
		// getCntSysPath joins UFO_SYS with the code's Notes4.
		assertEquals(UtilConst.UFO_SYS + "/d/", UtilConst.getCntSysPath("TGRP", "D"));
		assertNull(CmHelper.getCodeInfo("TGRP", "Z"));
	}

	@Test
	public void codeListOptions() throws Exception {
		// Value becomes the option value and Nm the label. Gamma has no Value, so its option value
		// is empty, and Alpha is selected because its Value is 10.
		assertEquals("\n <option value='20' >Beta</option>	\n <option value='10' selected>Alpha</option>	\n <option value='' >Gamma</option>	",
				JSPHelper.printOptions(CmHelper.getCodeList("TGRP"), "10"));
		assertEquals("20", CmHelper.getCodeInfo("TGRP", "B").value);
	}

	@Test
	public void bbsFunc() throws Exception {
		UFORequest req = TestSupport.info();
		BbsInfoEntity bbs = new BbsInfoEntity();
		bbs.replyFl = "Y";
		bbs.attachFl = "N";
		bbs.comtFl = "y";
		bbs.prdtFl = "Y";
		req.getRequest().getSession().setAttribute("__ufo_bbs_info", bbs);
		// The flags come from the BbsInfoEntity stored in the session under __ufo_bbs_info. A
		// lower-case letter is accepted, and with these flags r and P are true while F, C and the
		// unknown X are false.
		assertTrue(CmHelper.isBbsFunc(req, "r"));
		assertFalse(CmHelper.isBbsFunc(req, "F"));
		assertFalse(CmHelper.isBbsFunc(req, "C"));
		assertTrue(CmHelper.isBbsFunc(req, "P"));
		assertFalse(CmHelper.isBbsFunc(req, "X"));
	}
}
