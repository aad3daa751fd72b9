/*
 * Exercises the member DAO's point categories, member point entries, point statistics and member
 * interests against the test database. setUp takes a connection from a fresh UFOBaseWB, loads the
 * AAK member-management row and builds the DAO with both, and tearDown closes that connection
 * through the same work bean. Helpers build requests from name/value pairs, insert categories and
 * entries while asserting the affected-row count, and flatten result vectors into short strings so
 * a whole list compares in one assertion. Rows of other areas that the DAO only reads are written
 * with plain SQL through exec on the DAO's own connection.
 */
package com.evbedex.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.DAOHelper;
import com.evbedex.member.entity.MemberInterestEntity;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberPointEntity;
import com.evbedex.member.entity.PointInfoEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Points and interests through UFOMemberServiceDAO, called as the member work bean calls it: a
 * connection from UFOBaseWB and the member-management row of site AAK. Each test uses its own site
 * and member codes.
 */
public class UFOMemberServiceDAOTest {

	/**
	 * Today's local date as yyyyMMdd, fixed once when the class loads; the tests compare it with
	 * registration dates and with the leading part of point and cancel dates, and pass it as a
	 * date-range bound.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

	/**
	 * Owns the connection, so tearDown closes it through this object and not through con.
	 */
	private UFOBaseWB wb;
	/**
	 * Shared by exec and by dao, so rows written with exec go through the same connection the DAO
	 * reads on.
	 */
	private Connection con;
	/**
	 * Built anew in setUp for each test.
	 */
	private UFOMemberServiceDAO dao;

	@Before
	public void setUp() throws Exception {
		wb = new UFOBaseWB();
		// This test object is passed as the requester; the same work bean must close the
		// connection later.
		con = wb.getConnection(this);
		PreparedStatement pstmt = con.prepareStatement("SELECT * FROM UMEM00MT WHERE SiteCd = 'AAK'");
		// DAOHelper.makeEntity fills a MemberMgmtEntity, named by its class, from the AAK row of
		// UMEM00MT; the statement is closed before the DAO is built with that entity.
		MemberMgmtEntity memInfo = (MemberMgmtEntity) DAOHelper.makeEntity(pstmt.executeQuery(), "com.evbedex.member.entity.MemberMgmtEntity");
		pstmt.close();
		dao = new UFOMemberServiceDAO(con, memInfo);
	}

	@After
	public void tearDown() throws Exception {
		// Closes the connection taken in setUp; the test's DAO is not used after this.
		wb.closeConnection();
	}

	/**
	 * Turns alternating names and values into a request: req("siteCd", "PCA") carries siteCd PCA.
	 */
	private static UFORequest req(String... nameValues) throws Exception {
		return TestSupport.info(nameValues);
	}

	/** Test rows in tables of other areas (sites, members, codes). */
	private void exec(String sql, String... values) throws Exception {
		// Values bind by position from parameter 1, all as strings, so each ? in sql needs one
		// value, in order.
		PreparedStatement pstmt = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			pstmt.setString(i + 1, values[i]);
		pstmt.executeUpdate();
		pstmt.close();
	}

	/**
	 * Every category gets count 3, point 10 and the name N followed by its code, so PMAP0002 is
	 * named NPMAP0002; the later point totals and names are worked from these fixed values. The
	 * assertion requires exactly one inserted row.
	 */
	private void addCategory(String siteCd, String pointCd, String catCd, String retnFl, String useFl) throws Exception {
		assertEquals(1, dao.insertSitePointInfo(req("siteCd", siteCd, "pointCd", pointCd, "catCd", catCd, "subCd", "S",
				"count", "3", "pointNm", "N" + pointCd, "point", "10", "pointDesc", "D", "retnFl", retnFl, "useFl", useFl, "notes", "")));
	}

	/** Inserts a point entry at the member's next seq and returns that seq. */
	private int addPoint(String siteCd, String cstmId, String pointCd, String point, String retnFl) throws Exception {
		// The seq comes from the DAO before the insert, so a member's first entry on a site gets 1
		// and each following entry one more; retnFl Y marks the entry as a return.
		int seq = dao.getNewSeq(req("siteCd", siteCd, "cstmId", cstmId));
		assertEquals(1, dao.insertMemPointInfo(req("siteCd", siteCd, "cstmId", cstmId, "seq", "" + seq, "pointCd", pointCd,
				"point", point, "retnFl", retnFl, "retnDesc", "")));
		return seq;
	}

	private void updatePoint(String siteCd, String cstmId, int seq, String... nameValues) throws Exception {
		UFORequest info = req(nameValues);
		// The key is put after the given pairs, so a siteCd, cstmId or seq among them is replaced;
		// the update must touch exactly one row.
		info.put("siteCd", siteCd);
		info.put("cstmId", cstmId);
		info.put("seq", "" + seq);
		assertEquals(1, dao.updateMemPointInfo(info));
	}

	private static String pointCds(Vector list) {
		List<String> cds = new ArrayList<String>();
		// A null list gives "[]" instead of failing, so a missing result and an empty one compare
		// alike.
		for (int i = 0; list != null && i < list.size(); i++)
			cds.add(((PointInfoEntity) list.get(i)).pointCd);
		return cds.toString();
	}

	/** "seq:point" of each entry, in list order. */
	private static String entries(Vector list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list != null && i < list.size(); i++) {
			// Seq and effective point, e.g. 4:-10 for a returned entry of 10.
			MemberPointEntity e = (MemberPointEntity) list.get(i);
			rows.add(e.seq + ":" + e.point);
		}
		return rows.toString();
	}

	private static String interests(Vector list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list != null && i < list.size(); i++) {
			MemberInterestEntity e = (MemberInterestEntity) list.get(i);
			// baseCd/seq, e.g. B1/2 for the second interest under base code B1.
			rows.add(e.baseCd + "/" + e.seq);
		}
		return rows.toString();
	}

	// ---- point categories of a site -------------------------------------------------------------

	@Test
	public void newCategoryCodeIsSiteCodePAndNextFourDigits() throws Exception {
		// No category on PCA yet gives number 0001. After 0001 and 0009 the next is 0010, one past
		// the highest number, not the row count plus one, which would be 0003.
		assertEquals("PCAP0001", dao.getNewCd(req("siteCd", "PCA")));
		addCategory("PCA", "PCAP0001", "NOR", "N", "Y");
		addCategory("PCA", "PCAP0009", "NOR", "N", "Y");
		assertEquals("PCAP0010", dao.getNewCd(req("siteCd", "PCA")));
	}

	@Test
	public void categoryListFiltersOnRetnFlAndUseFlWithUseFlDefaultingToY() throws Exception {
		addCategory("PCB", "PCBP0001", "NOR", "N", "Y");
		addCategory("PCB", "PCBP0002", "NOR", "Y", "Y");
		addCategory("PCB", "PCBP0003", "NOR", "N", "N");

		// Without useFl only rows with useFl Y come back (0001, 0002); an empty useFl drops that
		// filter and gives all three; useFl N gives 0003; retnFl Y alone gives 0002, since the
		// default useFl Y also holds there. Rows come in code order.
		assertEquals("[PCBP0001, PCBP0002]", pointCds(dao.searchSitePointList(req("siteCd", "PCB"))));
		assertEquals("[PCBP0001, PCBP0002, PCBP0003]", pointCds(dao.searchSitePointList(req("siteCd", "PCB", "useFl", ""))));
		assertEquals("[PCBP0003]", pointCds(dao.searchSitePointList(req("siteCd", "PCB", "useFl", "N"))));
		assertEquals("[PCBP0002]", pointCds(dao.searchSitePointList(req("siteCd", "PCB", "retnFl", "Y"))));
	}

	@Test
	public void categorySelectUpdateDelete() throws Exception {
		addCategory("PCC", "PCCP0001", "TRM", "N", "Y");
		UFORequest key = req("siteCd", "PCC", "pointCd", "PCCP0001");

		PointInfoEntity cat = dao.selectSitePointInfo(key);
		assertEquals("TRM", cat.catCd);
		assertEquals(3, cat.count);
		assertEquals(10, cat.point);
		// The registrant is expected to be sysadmin and the registration date today, though
		// addCategory passes neither field.
		assertEquals("sysadmin", cat.regId);
		assertEquals(TODAY, cat.regDate);

		// Only pointNm and useFl are sent, and point stays 10 afterwards, so fields missing from
		// the update request keep their values.
		assertEquals(1, dao.updateSitePointInfo(req("siteCd", "PCC", "pointCd", "PCCP0001", "pointNm", "Renamed", "useFl", "N")));
		cat = dao.selectSitePointInfo(key);
		assertEquals("Renamed", cat.pointNm);
		assertEquals("N", cat.useFl);
		assertEquals(10, cat.point);

		assertEquals(1, dao.deleteSitePointInfo(key));
		// A deleted category reads back as null, not as an empty entity.
		assertNull(dao.selectSitePointInfo(key));
	}

	// ---- a member's points ---------------------------------------------------------------------

	@Test
	public void memberPointListGivesEffectivePointOfEachEntry() throws Exception {
		addCategory("PMA", "PMAP0001", "NOR", "N", "Y");
		addCategory("PMA", "PMAP0002", "TRM", "N", "Y");
		addPoint("PMA", "pma", "PMAP0001", "10", "N");
		// Seq 2: a TRM entry whose add count goes from 1 to 4 through three increments; the list
		// caps it at the category count 3, giving 3 × 10 = 30.
		int trmCapped = addPoint("PMA", "pma", "PMAP0002", "10", "N");
		for (int i = 0; i < 3; i++)
			updatePoint("PMA", "pma", trmCapped, "addCnt", "1");
		// Seq 3: a TRM entry with add count 2, giving 2 × 10 = 20.
		int trm = addPoint("PMA", "pma", "PMAP0002", "10", "N");
		updatePoint("PMA", "pma", trm, "addCnt", "1");
		// Seq 4 is a return of 10 and counts as -10; seq 5 below is cancelled and counts 0.
		addPoint("PMA", "pma", "PMAP0001", "10", "Y");
		int cancelled = addPoint("PMA", "pma", "PMAP0001", "10", "N");
		updatePoint("PMA", "pma", cancelled, "cnclFl", "Y");
		// Seq 6 refers to a category that does not exist; it is still listed, with its own 7 and
		// an empty name.
		addPoint("PMA", "pma", "PMAP0099", "7", "N");

		// Entries come newest first, seq 6 down to seq 1.
		Vector list = dao.searchMemPointList(req("siteCd", "PMA", "cstmId", "pma"));
		// TRM: AddCnt 4 capped at Count 3 gives 30, AddCnt 2 gives 20; returned -10; cancelled 0
		assertEquals("[6:7, 5:0, 4:-10, 3:20, 2:30, 1:10]", entries(list));
		// list.get(0) is seq 6 without a category; list.get(3) is seq 3, named after its TRM
		// category.
		assertEquals("", ((MemberPointEntity) list.get(0)).pointNm);
		assertEquals("NPMAP0002", ((MemberPointEntity) list.get(3)).pointNm);
		// the total counts only entries whose category exists
		assertEquals("50", dao.getMemTotalPoint(req("siteCd", "PMA", "cstmId", "pma")));
	}

	@Test
	public void memberPointPagingAndCount() throws Exception {
		// Five entries without a category, points 1 to 5 at seqs 1 to 5.
		for (int i = 0; i < 5; i++)
			addPoint("PMB", "pmb", "PMBP0001", "" + (i + 1), "N");

		// Pages of 3, newest first: page 1 holds seqs 5, 4, 3 and page 2 the rest, so curPage
		// counts from 1.
		assertEquals("[5:5, 4:4, 3:3]", entries(dao.searchMemPointListPaging(req("siteCd", "PMB", "cstmId", "pmb", "pageSize", "3", "curPage", "1"))));
		assertEquals("[2:2, 1:1]", entries(dao.searchMemPointListPaging(req("siteCd", "PMB", "cstmId", "pmb", "pageSize", "3", "curPage", "2"))));
		// The count covers every entry, not one page.
		assertEquals(5, dao.getMemPointListCnt(req("siteCd", "PMB", "cstmId", "pmb")));
	}

	@Test
	public void memberPointEntryInsertSelectUpdateDelete() throws Exception {
		addCategory("PMC", "PMCP0001", "NOR", "N", "Y");
		// The member's first entry gets seq 1, and getNewSeq then answers 2 without inserting
		// anything.
		assertEquals(1, addPoint("PMC", "pmc", "PMCP0001", "10", "N"));
		assertEquals(2, dao.getNewSeq(req("siteCd", "PMC", "cstmId", "pmc")));
		UFORequest key = req("siteCd", "PMC", "cstmId", "pmc", "seq", "1");

		// A new entry starts with add count 1, cnclFl N and an empty cancel date; pointDate holds
		// more than the date, so only its start is compared.
		MemberPointEntity e = dao.selectMemPointInfo(key);
		assertEquals("NPMCP0001", e.pointNm);
		assertEquals(10, e.point);
		assertEquals("N", e.cnclFl);
		assertEquals(1, e.addCnt);
		assertTrue(e.pointDate.startsWith(TODAY));
		assertEquals("", e.cnclDate);

		// Cancelling stamps cnclDate with today; retnFl and retnDesc change in the same update.
		updatePoint("PMC", "pmc", 1, "cnclFl", "Y", "retnFl", "Y", "retnDesc", "why");
		e = dao.selectMemPointInfo(key);
		assertEquals("Y", e.cnclFl);
		assertTrue(e.cnclDate.startsWith(TODAY));
		assertEquals("why", e.retnDesc);

		// Undoing the cancel empties cnclDate again; addCnt is added to the stored count (1 + 1 =
		// 2), not stored as given.
		updatePoint("PMC", "pmc", 1, "cnclFl", "N", "addCnt", "1");
		e = dao.selectMemPointInfo(key);
		assertEquals("", e.cnclDate);
		assertEquals(2, e.addCnt);
		// 2 + (-5) would be -3, but the count is expected to stay at 1.
		updatePoint("PMC", "pmc", 1, "addCnt", "-5");
		assertEquals(1, dao.selectMemPointInfo(key).addCnt);

		// A second entry (seq 2) shows the reach of the key deletes: with seq one row goes,
		// without seq the member's remaining entries on the site go.
		addPoint("PMC", "pmc", "PMCP0001", "10", "N");
		assertEquals(1, dao.deleteMemPointInfo(key));
		assertNull(dao.selectMemPointInfo(key));
		assertEquals(1, dao.deleteMemPointInfo(req("siteCd", "PMC", "cstmId", "pmc")));
		// With no entries left the next seq is 1 again, so seq follows the rows present rather
		// than a stored counter, which would give 3.
		assertEquals(1, dao.getNewSeq(req("siteCd", "PMC", "cstmId", "pmc")));
	}

	@Test
	public void memberPointCountsAndTodaysTotal() throws Exception {
		addCategory("PMD", "PMDP0001", "NOR", "N", "Y");
		addCategory("PMD", "PMDP0002", "NOR", "N", "Y");
		int old = addPoint("PMD", "pmd", "PMDP0001", "10", "N");
		addPoint("PMD", "pmd", "PMDP0002", "20", "N");
		addPoint("PMD", "pmd2", "PMDP0001", "40", "N");
		// Moves pmd's first entry 400 back in PointDate so it falls outside today; the counts
		// below tell it apart from the entries of today.
		exec("UPDATE YCTR06MT SET PointDate = PointDate - 400 WHERE SiteCd = 'PMD' AND CstmId = 'pmd' AND Seq = ?", "" + old);

		// By site alone all three entries count, the moved one and pmd2's included; cstmId and
		// pointCd each narrow the count.
		assertEquals(3, dao.getMemPointCnt(req("siteCd", "PMD")));
		assertEquals(2, dao.getMemPointCnt(req("siteCd", "PMD", "cstmId", "pmd")));
		assertEquals(2, dao.getMemPointCnt(req("siteCd", "PMD", "pointCd", "PMDP0001")));

		// __termCd D counts only pmd's entry of today (1); Y with today's date also gives 1, so
		// the moved entry lies outside that term too; adding pointCd PMDP0001 leaves only the
		// moved entry, which is outside, so 0; with no term both entries count.
		assertEquals(1, dao.getMemPointSaveCnt(req("siteCd", "PMD", "cstmId", "pmd", "__termCd", "D")));
		assertEquals(1, dao.getMemPointSaveCnt(req("siteCd", "PMD", "cstmId", "pmd", "__termCd", "Y", "__pointDate", TODAY)));
		assertEquals(0, dao.getMemPointSaveCnt(req("siteCd", "PMD", "cstmId", "pmd", "__termCd", "D", "__pointDate", TODAY, "pointCd", "PMDP0001")));
		assertEquals(2, dao.getMemPointSaveCnt(req("siteCd", "PMD", "cstmId", "pmd")));

		// 10 + 20 = 30 for all of pmd's entries; _today Y keeps only today's 20.
		assertEquals("30", dao.getMemTotalPoint(req("siteCd", "PMD", "cstmId", "pmd")));
		assertEquals("20", dao.getMemTotalPoint(req("siteCd", "PMD", "cstmId", "pmd", "_today", "Y")));
	}

	@Test
	public void memberPointDateRangeNeedsBothEnds() throws Exception {
		int old = addPoint("PME", "pme", "PMEP0001", "10", "N");
		addPoint("PME", "pme", "PMEP0001", "20", "N");
		// Seq 1 is moved 400 back in PointDate, leaving seq 2 as the only entry of today.
		exec("UPDATE YCTR06MT SET PointDate = PointDate - 400 WHERE SiteCd = 'PME' AND CstmId = 'pme' AND Seq = ?", "" + old);

		// With both pointStDate and pointEndDate set to today, list, page and count all keep only
		// seq 2.
		UFORequest today = req("siteCd", "PME", "cstmId", "pme", "pointStDate", TODAY, "pointEndDate", TODAY);
		assertEquals("[2:20]", entries(dao.searchMemPointList(today)));
		assertEquals("[2:20]", entries(dao.searchMemPointListPaging(today)));
		assertEquals(1, dao.getMemPointListCnt(today));
		// With pointStDate alone no date filter applies, and both entries count, the moved one
		// included.
		assertEquals(2, dao.getMemPointListCnt(req("siteCd", "PME", "cstmId", "pme", "pointStDate", TODAY)));
	}

	// ---- point statistics of a site ------------------------------------------------------------

	@Test
	public void sitePointStatCountsMembersPerTotalRange() throws Exception {
		addCategory("PSA", "PSAP0001", "NOR", "N", "Y");
		// Three members of sex M, F, M with totals 50, 150 and 250; their YCTR01MT rows carry the
		// sex the statistics filter on.
		String[][] members = { { "psa1", "M", "50" }, { "psa2", "F", "150" }, { "psa3", "M", "250" } };
		for (String[] m : members) {
			exec("INSERT INTO YCTR01MT (CstmId, Sex) VALUES (?, ?)", m[0], m[1]);
			addPoint("PSA", m[0], "PSAP0001", m[2], "N");
		}

		// startPnt 0, interval 100 and itemCnt 3 give three ranges from 0 in steps of 100, CASE1
		// to CASE3, one member in each here, and TOTAL the members counted.
		Hashtable stat = dao.searchSitePointStat(req("siteCd", "PSA", "startPnt", "0", "interval", "100", "itemCnt", "3"));
		assertEquals("1/1/1/3", stat.get("CASE1") + "/" + stat.get("CASE2") + "/" + stat.get("CASE3") + "/" + stat.get("TOTAL"));
		// With sex M only psa1 (50) and psa3 (250) count, so CASE2 is 0 and TOTAL 2.
		stat = dao.searchSitePointStat(req("siteCd", "PSA", "startPnt", "0", "interval", "100", "itemCnt", "3", "sex", "M"));
		assertEquals("1/0/1/2", stat.get("CASE1") + "/" + stat.get("CASE2") + "/" + stat.get("CASE3") + "/" + stat.get("TOTAL"));
	}

	// ---- a member's interests ------------------------------------------------------------------

	@Test
	public void interestInsertSelectUpdateDelete() throws Exception {
		// A code row of group PIAGRP gives base code B1 the name Books, which
		// selectMemInterestInfo reads when groupCd is passed.
		exec("INSERT INTO UCOM02CT (GroupCd, Cd, Nm, UseFl) VALUES ('PIAGRP', 'B1', 'Books', 'Y')");
		UFORequest add = req("siteCd", "PIA", "cstmId", "pia", "baseCd", "B1", "notes1", "n1", "notes2", "", "notes3", "", "notes4", "",
				"pointFl", "Y", "pointSeq", "");
		// The same request inserted twice makes two B1 interests, seq 1 and 2; B2 then starts
		// again at 1, so seq runs per base code.
		assertEquals(1, dao.insertMemInterestInfo(add));
		assertEquals(1, dao.insertMemInterestInfo(add));
		add.put("baseCd", "B2");
		assertEquals(1, dao.insertMemInterestInfo(add));
		// Newest seq first within a base code.
		assertEquals("[B1/2, B1/1]", interests(dao.searchMemInterestList(req("siteCd", "PIA", "cstmId", "pia", "baseCd", "B1"))));
		assertEquals("[B2/1]", interests(dao.searchMemInterestList(req("siteCd", "PIA", "cstmId", "pia", "baseCd", "B2"))));

		UFORequest key = req("siteCd", "PIA", "cstmId", "pia", "baseCd", "B1", "seq", "2", "groupCd", "PIAGRP");
		MemberInterestEntity e = dao.selectMemInterestInfo(key);
		assertEquals("Books", e.baseNm);
		assertEquals("n1", e.notes1);

		// Only notes1 is sent; pointFl keeps its Y.
		assertEquals(1, dao.updateMemInterestInfo(req("siteCd", "PIA", "cstmId", "pia", "baseCd", "B1", "seq", "2", "notes1", "changed")));
		e = dao.selectMemInterestInfo(key);
		assertEquals("changed", e.notes1);
		assertEquals("Y", e.pointFl);

		assertEquals(1, dao.deleteMemInterestInfo(key));
		assertNull(dao.selectMemInterestInfo(key));
		// Without baseCd and seq every remaining interest of the member on the site goes: B1/1 and
		// B2/1, so 2.
		assertEquals(2, dao.deleteMemInterestInfo(req("siteCd", "PIA", "cstmId", "pia")));
	}

	@Test
	public void interestListFiltersPagingAndCount() throws Exception {
		String[][] rows = { { "B1", "apple", "N" }, { "B1", "banana", "Y" }, { "B1", "cherry", "N" }, { "B2", "apple", "N" } };
		// These requests leave out notes2 to notes4 and pointSeq, and the lists below show the
		// rows were still inserted.
		for (String[] r : rows)
			dao.insertMemInterestInfo(req("siteCd", "PIB", "cstmId", "pib", "baseCd", r[0], "notes1", r[1], "pointFl", r[2]));

		assertEquals("[B1/3, B1/2, B1/1]", interests(dao.searchMemInterestList(req("siteCd", "PIB", "cstmId", "pib", "baseCd", "B1"))));
		// notes1 matches on part of the text: "nan" finds banana only.
		assertEquals("[B1/2]", interests(dao.searchMemInterestList(req("siteCd", "PIB", "cstmId", "pib", "notes1", "nan"))));
		assertEquals("[B1/2]", interests(dao.searchMemInterestList(req("siteCd", "PIB", "cstmId", "pib", "pointFl", "Y"))));

		UFORequest page = req("siteCd", "PIB", "cstmId", "pib", "baseCd", "B1", "pageSize", "2", "curPage", "2");
		// Pages of 2 over B1's three rows: page 2 holds the oldest, B1/1.
		assertEquals("[B1/1]", interests(dao.searchMemInterestListPaging(page)));
		// The count ignores paging and gives all three B1 rows; notes1 apple matches one row under
		// B1 and one under B2.
		assertEquals(3, dao.getMemInterestListCnt(page));
		assertEquals(2, dao.getMemInterestListCnt(req("siteCd", "PIB", "cstmId", "pib", "notes1", "apple")));
	}

	// ---- removing a member's points and interests from sites -----------------------------------

	@Test
	public void siteDeletesRemoveRowsOnFamilySitesNotKept() throws Exception {
		// PD1 and PD2 are family sites (FamilyFl Y) and PD3 is not; each gets one point entry and
		// one interest of member pd.
		exec("INSERT INTO UCOM01MT (SiteCd, SiteNm, FamilyFl, UseFl, SiteTp) VALUES ('PD1', 'PD1', 'Y', 'Y', 'BRD')");
		exec("INSERT INTO UCOM01MT (SiteCd, SiteNm, FamilyFl, UseFl, SiteTp) VALUES ('PD2', 'PD2', 'Y', 'Y', 'BRD')");
		exec("INSERT INTO UCOM01MT (SiteCd, SiteNm, FamilyFl, UseFl, SiteTp) VALUES ('PD3', 'PD3', 'N', 'Y', 'BRD')");
		String[] sites = { "PD1", "PD2", "PD3" };
		for (String site : sites) {
			addPoint(site, "pd", site + "P0001", "10", "N");
			dao.insertMemInterestInfo(req("siteCd", site, "cstmId", "pd", "baseCd", "B1"));
		}

		// keeping PD1 (and PD3) removes the rows on the other family site PD2; PD3 is no family site
		UFORequest keepOne = req("cstmId", "pd", "siteCd", "PD1", "siteCd", "PD3");
		// siteCd is given twice and names the sites to keep; each delete removes only PD2's single
		// row.
		assertEquals(1, dao.deleteSiteMemPointInfo(keepOne));
		assertEquals(1, dao.deleteSiteMemInterestInfo(keepOne));
		assertEquals(1, dao.getMemPointCnt(req("siteCd", "PD1", "cstmId", "pd")));
		assertEquals(0, dao.getMemPointCnt(req("siteCd", "PD2", "cstmId", "pd")));
		assertEquals(1, dao.getMemInterestListCnt(req("siteCd", "PD3", "cstmId", "pd")));

		// keeping no family site removes them from all family sites
		UFORequest keepNone = req("cstmId", "pd", "siteCd", "PD3");
		// Only PD3 is kept, and it is no family site, so PD1's rows go; PD3's rows stay in both
		// runs.
		assertEquals(1, dao.deleteSiteMemPointInfo(keepNone));
		assertEquals(1, dao.deleteSiteMemInterestInfo(keepNone));
		assertEquals(0, dao.getMemPointCnt(req("siteCd", "PD1", "cstmId", "pd")));
		assertEquals(1, dao.getMemPointCnt(req("siteCd", "PD3", "cstmId", "pd")));
	}
}
