/*
 * Drives UFOPPGBuilderMngWB, which keeps product pages and their tabs as rows and as JSP files
 * under the site's WarRootPath plus ppg_template. Two test sites are inserted once before all
 * tests, so file effects can be checked on disk. page() builds a detail-page request with two tabs
 * that each test adjusts, and insert() returns the code the work bean writes back into the
 * request. The work bean answers with a Boolean under flag, and selectBuilderInfo gives the page
 * under VIEW and its tabs under TABLIST.
 */
package com.evbedex.ppg.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.db.APDBConnection;
import com.evbedex.common.utility.UtilConst;
import com.evbedex.ppg.entity.PPGBuilderEntity;
import com.evbedex.ppg.entity.TabBuilderEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class UFOPPGBuilderMngWBTest {

	/** Site PPGT has no ppg_sender folder, site PPGS has one; both web roots lie in the build dir. */
	private static final File ROOT_T = new File(UtilConst.UFO_SYS, "ppgtest/t");
	private static final File ROOT_S = new File(UtilConst.UFO_SYS, "ppgtest/s");

	private final UFOPPGBuilderMngWB wb = new UFOPPGBuilderMngWB();

	@BeforeClass
	public static void sites() throws Exception {
		// PPGT gets only its root, so its ppg_template folder has to come from the first insert;
		// PPGS gets ppg_template/ppg_sender ahead of time.
		ROOT_T.mkdirs();
		new File(ROOT_S, "ppg_template/ppg_sender").mkdirs();
		APDBConnection apConn = new APDBConnection("test");
		Connection con = apConn.getConnection();
		try {
			Statement stmt = con.createStatement();
			// WarRootPath ends in /, since the file path is that value plus ppg_template/ (see
			// fileCreatePath below); SiteUrl is the base of the preview addresses.
			stmt.executeUpdate("INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteUrl, WarRootPath) VALUES ('PPGT', 'ppg test', 'http://localhost:8080/ppgt', '" + ROOT_T.getAbsolutePath() + "/')");
			stmt.executeUpdate("INSERT INTO UCOM01MT (SiteCd, SiteNm, SiteUrl, WarRootPath) VALUES ('PPGS', 'ppg sender', 'http://localhost:8080/ppgs', '" + ROOT_S.getAbsolutePath() + "/')");
			stmt.close();
		} finally {
			apConn.closeConnection();
		}
	}

	/** Parameters of a detail page (type D) with two tabs, then the given ones. */
	private static UFORequest page(String... more) throws Exception {
		// Defaults: site PPGT, type D, class A, line L1, level 1, template seq 7, page content,
		// and two tabs INFO and USAGE given as TAB_n, TAB_TEMP_SEQ_n and TAB_CD_n.
		List<String> p = new ArrayList<String>(Arrays.asList("siteCd", "PPGT", "langCd", "ko", "brandLineCd", "L1",
				"brandLevel", "1", "ppgTpCd", "D", "ppgClCd", "A", "ppgTempSeq", "7", "ppgDesc", "desc", "ppgCnt", "<p>page</p>",
				"TAB_0", "<p>tab0</p>", "TAB_TEMP_SEQ_0", "1", "TAB_CD_0", "INFO",
				"TAB_1", "<p>tab1</p>", "TAB_TEMP_SEQ_1", "2", "TAB_CD_1", "USAGE"));
		// Each given pair replaces the value after the same name in the defaults, or is appended
		// when the name is new: page("ppgClCd", "I") turns class A into I, page("exporeFl", "Y")
		// adds exporeFl.
		for (int i = 0; i < more.length; i += 2) {
			int at = p.indexOf(more[i]);
			if (at >= 0) p.set(at + 1, more[i + 1]);
			else p.addAll(Arrays.asList(more[i], more[i + 1]));
		}
		return TestSupport.info(p.toArray(new String[0]));
	}

	/** Inserts a page and returns its code. */
	private String insert(UFORequest info) throws Exception {
		// flag holds a Boolean, compared with true; the new page code is then read from ppgCd of
		// the same request.
		assertEquals(true, wb.insertPPG(info).get("flag"));
		return info.getString("ppgCd");
	}

	private UFOResult select(String ppgCd) throws Exception {
		return wb.selectBuilderInfo(TestSupport.info("ppgCd", ppgCd));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void insertPPGWritesThePageItsTabsAndTheirFiles() throws Exception {
		String first = insert(page("ppgClCd", "I"));
		String second = insert(page("ppgClCd", "I"));
		// Each test uses its own class code or brand line, so running numbers start at 001 there:
		// PPGTDI111001, then 002 for the second insert.
		assertEquals("PPGTDI111001", first);
		assertEquals("PPGTDI111002", second);

		UFOResult result = select(second);
		PPGBuilderEntity view = (PPGBuilderEntity) result.get("VIEW");
		assertEquals("<p>page</p>", view.ppgCnt);
		// exporeFl is N unless the request sets it.
		assertEquals("N", view.exporeFl);
		assertEquals(ROOT_T.getAbsolutePath() + "/ppg_template/", view.fileCreatePath);
		Vector tabs = (Vector) result.get("TABLIST");
		assertEquals(2, tabs.size());
		File template = new File(ROOT_T, "ppg_template");
		// The page file ends with the content after two newlines; a tab file ends with its content
		// directly.
		assertTrue(read(new File(template, second + ".jsp")).endsWith("\n\n<p>page</p>"));
		TabBuilderEntity tab = (TabBuilderEntity) tabs.get(1);
		// Tab codes are 0PPGTTAB followed by ten digits, and each tab has its own JSP file under
		// that code.
		assertTrue(tab.tabPpgCd.matches("0PPGTTAB\\d{10}"));
		assertTrue(read(new File(template, tab.tabPpgCd + ".jsp")).endsWith("<p>tab1</p>"));
		// No copy folder appears for a site that had none.
		assertFalse(new File(template, "ppg_sender").exists());

		// type T: no tabs; a site with a ppg_sender folder gets a copy there
		String typeT = insert(page("siteCd", "PPGS", "ppgTpCd", "T"));
		// The code starts with PPGS and type T; TABLIST is null although the request still carries
		// the two TAB_ entries.
		assertEquals("PPGSTA111001", typeT);
		assertNull(select(typeT).get("TABLIST"));
		assertTrue(read(new File(ROOT_S, "ppg_template/ppg_sender/" + typeT + ".jsp")).endsWith("<p>page</p>"));
	}

	@Test
	public void searchBuilderListPagesWithTheCount() throws Exception {
		// Three type-T pages on line LS; page 2 of size 2 holds only the first inserted, code
		// ending in 001, so the list runs newest first, and TOTCNT stays 3.
		for (int i = 0; i < 3; i++) insert(page("brandLineCd", "LS", "ppgTpCd", "T"));
		UFOResult result = wb.searchBuilderList(TestSupport.info("siteCd", "PPGT", "brandLineCd", "LS", "curPage", "2", "pageSize", "2"));
		Vector list = (Vector) result.get("LIST");
		assertEquals(1, list.size());
		assertEquals("PPGTTA1S1001", ((PPGBuilderEntity) list.get(0)).ppgCd);
		assertEquals(3, result.get("TOTCNT"));
	}

	@Test
	public void selectBuilderInfoGivesThePageAndItsTabs() throws Exception {
		String ppgCd = insert(page("ppgClCd", "S"));
		UFOResult result = select(ppgCd);
		PPGBuilderEntity view = (PPGBuilderEntity) result.get("VIEW");
		// Template seq comes back as the text "7".
		assertEquals("7", view.ppgTempSeq);
		assertEquals("L1", view.brandLineCd);
		Vector tabs = (Vector) result.get("TABLIST");
		// Tabs keep the order of their indexes in the request: index 0 is INFO.
		TabBuilderEntity tab = (TabBuilderEntity) tabs.get(0);
		assertEquals(ppgCd, tab.ppgCd);
		assertEquals("INFO", tab.tabCd);
		assertEquals("1", tab.tabTempSeq);
		assertEquals("<p>tab0</p>", tab.tabCnt);
	}

	@Test
	public void updateBuilderExporeExposesOnlyTheChosenPage() throws Exception {
		String a = insert(page("brandLineCd", "LX"));
		String b = insert(page("brandLineCd", "LX"));
		// other sits on line LY and is created exposed through exporeFl Y.
		String other = insert(page("brandLineCd", "LY", "exporeFl", "Y"));
		UFORequest info = TestSupport.info("siteCd", "PPGT", "ppgTpCd", "D", "brandLineCd", "LX", "ppgCd", a);
		// Exposing a and then b on the same site, type and line leaves only b exposed; the page on
		// line LY keeps its Y.
		assertEquals(true, wb.updateBuilderExpore(info).get("flag"));
		info = TestSupport.info("siteCd", "PPGT", "ppgTpCd", "D", "brandLineCd", "LX", "ppgCd", b);
		assertEquals(true, wb.updateBuilderExpore(info).get("flag"));
		assertEquals("N", ((PPGBuilderEntity) select(a).get("VIEW")).exporeFl);
		assertEquals("Y", ((PPGBuilderEntity) select(b).get("VIEW")).exporeFl);
		assertEquals("Y", ((PPGBuilderEntity) select(other).get("VIEW")).exporeFl);
	}

	@Test
	public void searchLineTabInfoListsTheLinesTabTemplates() throws Exception {
		Vector list = (Vector) wb.searchLineTabInfo(TestSupport.info("brandLineCd", "L1")).get("LIST");
		assertEquals(2, list.size());
		assertEquals("INFO", ((TabBuilderEntity) list.get(0)).tabCd);
		assertEquals("2", ((TabBuilderEntity) list.get(1)).tabTempSeq);
	}

	@Test
	public void selectBuilderCopyCopiesThePageWithItsTabsAndFiles() throws Exception {
		String source = insert(page("ppgClCd", "C"));
		// The copy takes the source code plus the site and a new line and level; the work bean
		// replaces ppgCd in the request with the copy's own code.
		UFORequest info = TestSupport.info("siteCd", "PPGT", "ppgCd", source, "brandLineCd", "L2", "brandLevel", "3");
		assertEquals(true, wb.selectBuilderCopy(info).get("flag"));
		String copy = info.getString("ppgCd");
		assertEquals("PPGTDC123001", copy);

		UFOResult result = select(copy);
		assertEquals("<p>page</p>", ((PPGBuilderEntity) result.get("VIEW")).ppgCnt);
		Vector tabs = (Vector) result.get("TABLIST");
		assertEquals(2, tabs.size());
		// The copied tabs keep content, template seq and tab code, and each has a JSP file, as
		// does the copied page.
		TabBuilderEntity tab = (TabBuilderEntity) tabs.get(1);
		assertEquals("<p>tab1</p>", tab.tabCnt);
		assertEquals("2", tab.tabTempSeq);
		assertEquals("USAGE", tab.tabCd);
		assertTrue(new File(ROOT_T, "ppg_template/" + copy + ".jsp").exists());
		assertTrue(new File(ROOT_T, "ppg_template/" + tab.tabPpgCd + ".jsp").exists());
	}

	@Test
	public void searchSiteUrlGivesThePreviewPage() throws Exception {
		// The preview address is the site's SiteUrl plus /product/template/ and detail_preview.jsp
		// for type D or type_preview.jsp for type T.
		assertEquals("http://localhost:8080/ppgt/product/template/detail_preview.jsp",
				wb.searchSiteUrl(TestSupport.info("siteCd", "PPGT", "ppgTpCd", "D")));
		assertEquals("http://localhost:8080/ppgt/product/template/type_preview.jsp",
				wb.searchSiteUrl(TestSupport.info("siteCd", "PPGT", "ppgTpCd", "T")));
	}

	@Test
	public void deletePPGRemovesRowsAndFilesInsideTheTemplateFolderOnly() throws Exception {
		String ppgCd = insert(page("ppgClCd", "D"));
		// The first tab's code, read before the delete, to check that its file goes too.
		String tabCd = ((TabBuilderEntity) ((Vector) select(ppgCd).get("TABLIST")).get(0)).tabPpgCd;
		File template = new File(ROOT_T, "ppg_template");
		assertEquals(true, wb.deletePPG(TestSupport.info("siteCd", "PPGT", "ppgCd", ppgCd)).get("flag"));
		assertNull(select(ppgCd).get("VIEW"));
		assertNull(select(ppgCd).get("TABLIST"));
		assertFalse(new File(template, ppgCd + ".jsp").exists());
		assertFalse(new File(template, tabCd + ".jsp").exists());

		File outside = new File(ROOT_T, "outside.jsp");
		Files.write(outside.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
		// A code that leads out of ppg_template with ../ answers false, and the file outside
		// stays.
		assertEquals(false, wb.deletePPG(TestSupport.info("siteCd", "PPGT", "ppgCd", "../outside")).get("flag"));
		assertTrue(outside.exists());
		// no row deleted: a file of that name stays
		File kept = new File(template, "PPGTDZ111001.jsp");
		Files.write(kept.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
		// Answers false when the code has no row.
		assertEquals(false, wb.deletePPG(TestSupport.info("siteCd", "PPGT", "ppgCd", "PPGTDZ111001")).get("flag"));
		assertTrue(kept.exists());
	}
}
