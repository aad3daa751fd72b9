/*
 * Checks JSPHelper's request wrapping, multipart upload, HTML and script output, cookies,
 * forwarding, and the RSA key pair it keeps in the session. UFORequest reads request values
 * without regard to case. The upload test writes into UtilConst.PATH_TEMP_SYS, which must lie
 * under the ufo.sys system property, and the data for each uploaded file is returned as parallel
 * _file arrays. The paging tests pin down the block arithmetic of printPageBar and v3pagingBar.
 * The last test encrypts with the published public key and decrypts with the private key stored in
 * the session.
 */
package com.evbedex.common.utility;

import static org.junit.Assert.*;

import com.evbedex.TestSupport;
import com.evbedex.base.entity.BaseCodeEntity;
import com.evbedex.common.UFORequest;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class JSPHelperTest {

	@Test
	public void getRequestInfoReadsParametersInAnyCase() throws Exception {
		MockHttpServletRequest req = TestSupport.request("userId", "hong", "chk", "1", "chk", "2", "memo", "  ");
		UFORequest info = JSPHelper.getRequestInfo(req);

		assertEquals("hong", info.getString("USERID"));
		assertTrue(info.isEquals("userid", "hong"));
		assertArrayEquals(new String[] { "1", "2" }, info.getArray("Chk"));
		// With two chk values, getString returns the first.
		assertEquals("1", info.getString("chk"));
		assertTrue(info.isExist("MEMO"));
		// A blank value counts as present and as space, and an absent one also counts as space.
		assertTrue(info.isSpace("memo"));
		assertFalse(info.isExist("absent"));
		assertTrue(info.isSpace("absent"));
		assertEquals("", info.getString("absent"));
		assertSame(req, info.getRequest());
	}

	@Test
	public void getMultiReqInfoSavesUploadWithFileEntries() throws Exception {
		String savePath = UtilConst.PATH_TEMP_SYS;
		// The upload must land under ufo.sys, and any leftover Report.TXT is deleted so the
		// content check can only see this upload.
		assertTrue(savePath.startsWith(System.getProperty("ufo.sys")));
		new File(savePath).mkdirs();
		new File(savePath, "Report.TXT").delete();

		String b = "----ufoBoundary";
		// The body holds a non-ASCII text field, a repeated tag field, a file sent with a Windows
		// path, and a file field with an empty filename.
		String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n\ud64d\uae38\ub3d9\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"tag\"\r\n\r\na\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"tag\"\r\n\r\nb\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"upFile\"; filename=\"C:\\docs\\Report.TXT\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nhello upload\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"noFile\"; filename=\"\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n\r\n"
				+ "--" + b + "--\r\n";
		// getContentType overridden: MockHttpServletRequest.setContentType needs spring-web
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/upload") {
			public String getContentType() {
				return "multipart/form-data; boundary=" + b;
			}
		};
		// The body is encoded as UTF-8, so the title only matches if the parser decodes it as
		// UTF-8.
		req.setContent(body.getBytes(StandardCharsets.UTF_8));

		UFORequest info = JSPHelper.getMultiReqInfo(req, savePath, 1024 * 1024);

		assertEquals("\ud64d\uae38\ub3d9", info.getString("TITLE"));
		assertArrayEquals(new String[] { "a", "b" }, info.getArray("tag"));
		// The file is saved under its bare name with the C:\docs\ part dropped and its case kept;
		// the content hello upload is 12 bytes.
		assertEquals("hello upload", new String(Files.readAllBytes(new File(savePath, "Report.TXT").toPath()), "UTF-8"));
		assertEquals("Report.TXT", info.getString("upFile"));
		// A file field with an empty filename gets "" as its value but still has an entry in every
		// _file array.
		assertEquals("", info.getString("noFile"));
		assertEquals(savePath, info.getString("_filePath"));

		String[] seq = info.getArray("_fileSeq");
		String[] form = info.getArray("_fileForm");
		String[] ext = info.getArray("_fileExt");
		String[] size = info.getArray("_fileSize");
		String[] nm = info.getArray("_fileNm");
		// The order of the file entries is not fixed, so the sequence numbers are sorted and the
		// other arrays are indexed by the position of upFile.
		String[] sortedSeq = seq.clone();
		Arrays.sort(sortedSeq);
		assertArrayEquals(new String[] { "1", "2" }, sortedSeq);
		int up = Arrays.asList(form).indexOf("upFile");
		int none = 1 - up;
		assertEquals("noFile", form[none]);
		// The extension is lower-cased, so TXT becomes txt, and the empty field is marked __NULL
		// with size 0.
		assertEquals("txt", ext[up]);
		assertEquals("12", size[up]);
		assertEquals("Report.TXT", nm[up]);
		assertEquals("__NULL", ext[none]);
		assertEquals("0", size[none]);
		assertEquals("__NULL", nm[none]);
	}

	/**
	 * Builds an entity with only the fields that the option and radio printers read.
	 */
	private static BaseCodeEntity code(String value, String nm, String notes1, String notes2, int lev) {
		BaseCodeEntity e = new BaseCodeEntity();
		e.value = value;
		e.nm = nm;
		e.notes1 = notes1;
		e.notes2 = notes2;
		e.lev = lev;
		return e;
	}

	@Test
	public void printsOptionsAndRadiosFromEntityFields() throws Exception {
		Vector list = new Vector();
		list.add(code("A", "Alpha", "a1", "Y", 1));
		list.add(code("B", "Beta", "b1", "N", 2));

		// By default value is the option value and nm the label, B is selected, and each option
		// ends with a tab.
		assertEquals("\n <option value='A' >Alpha</option>\t\n <option value='B' selected>Beta</option>\t",
				JSPHelper.printOptions(list, "B"));
		// When field names are passed, lev supplies the value, and the int 1 matches the selected
		// string "1".
		assertEquals("\n <option value='1' selected>Alpha</option>\t\n <option value='2' >Beta</option>\t",
				JSPHelper.printOptions(list, "1", "lev", "nm"));
		assertEquals("", JSPHelper.printOptions(null, "A"));
		// printOptions2 takes the value from notes1 and marks nothing as selected.
		assertEquals("\n <option value='a1'>Alpha</option> \n <option value='b1'>Beta</option> ",
				JSPHelper.printOptions2(list));
		// The radio values come from notes2 (Y and N) and the labels from nm; Y is checked, and
		// the onclick script is copied into each input.
		assertEquals("<input type=\"radio\" onclick=\"fn()\" name=\"useFl\" checked=\"checked\" value=\"Y\" />&nbsp;Alpha&nbsp;&nbsp;\n"
				+ "<input type=\"radio\" onclick=\"fn()\" name=\"useFl\"  value=\"N\" />&nbsp;Beta&nbsp;&nbsp;\n",
				JSPHelper.printRadios(list, "useFl", "Y", "fn()"));
		assertEquals("", JSPHelper.printRadios(null, "useFl", "Y", "fn()"));
	}

	@Test
	public void pageBarsLinkTheBlocksAroundTheCurrentPage() throws Exception {
		// 250 rows, 10 a page: 25 pages, page 12 in the block 11..20
		String bar = JSPHelper.printPageBar(12, 250, 10, "prev.gif", "next.gif");
		// The previous link points to the page before the block (10) and the next link to the
		// first page of the following block (21); the current page uses page_num_over and the
		// other pages page_num_out.
		assertTrue(bar.contains("ufoGoPages('10')><img src='prev.gif'"));
		assertTrue(bar.contains("ufoGoPages(12)' class='page_num_over'>12<"));
		assertTrue(bar.contains("ufoGoPages(11)' class='page_num_out'>11<"));
		assertTrue(bar.contains("ufoGoPages(20)' class='page_num_out'>20<"));
		assertTrue(bar.contains("ufoGoPages('21')><img src='next.gif'"));
		// the last block stops at page 25, its next button stays on 25
		bar = JSPHelper.printPageBar(21, 250, 10, "prev.gif", "next.gif");
		// 250 rows of 10 make 25 pages, so the block that starts at 21 ends at 25 and the next
		// link stays on 25.
		assertTrue(bar.contains("ufoGoPages(25)' class='page_num_out'>25<"));
		assertFalse(bar.contains("ufoGoPages(26)"));
		assertTrue(bar.contains("ufoGoPages('25')><img src='next.gif'"));
		// first block: the previous button stays on page 1
		assertTrue(JSPHelper.printPageBar(1, 5, 10, "p", "n").contains("ufoGoPages('1')><img src='p'"));
		// With zero rows no bar is printed.
		assertEquals("", JSPHelper.printPageBar(1, 0, 10, "p", "n"));

		// v3pagingBar separates pages with |, prints the current page in b tags carrying the given
		// attribute, and links the other pages.
		bar = JSPHelper.v3pagingBar(12, 250, 10, "", "", "p.gif", "n.gif", "class='on'");
		assertTrue(bar.startsWith(" <a href=\"javascript:ufoGoPages(10); \"><img src='p.gif'"));
		assertTrue(bar.contains(" | <b class='on'>12</b> "));
		assertTrue(bar.contains(" | <a href=\"javascript:ufoGoPages(20); \">20</A> "));
		assertTrue(bar.endsWith("ufoGoPages(21); \"'><img src='n.gif' border=0 align=absmiddle> </A> "));
		bar = JSPHelper.v3pagingBar(25, 250, 10, "", "", "p.gif", "n.gif", "");
		// For page 25 the previous link goes to 20, the page before the block 21 to 25, and no
		// link points past 25.
		assertTrue(bar.contains("ufoGoPages(20); \"><img src='p.gif'"));
		assertTrue(bar.contains(" | <b >25</b> "));
		assertFalse(bar.contains("ufoGoPages(26)"));
		// a last block of one page ends as a longer one does, whatever the page size
		assertTrue(JSPHelper.v3pagingBar(6, 30, 5, "", "", "p.gif", "n.gif", "").endsWith(" | <b >6</b> | <img src='n.gif' border=0 align=absmiddle>  "));
		assertTrue(JSPHelper.v3pagingBar(7, 35, 5, "", "", "p.gif", "n.gif", "").endsWith(" | <b >7</b> | <img src='n.gif' border=0 align=absmiddle>  "));
		// 20 rows of 10 make two pages, and with null images neither a previous nor a next image
		// is printed.
		assertEquals(" | <b >1</b>  | <a href=\"javascript:ufoGoPages(2); \">2</A> |  ",
				JSPHelper.v3pagingBar(1, 20, 10, "", "", null, null, ""));
	}

	@Test
	public void scriptPagesAlertAndMove() {
		// Script pages put their code in a CDATA section inside a text/javascript script tag.
		assertTrue(JSPHelper.GoToPage("/main.jsp").contains("<script type=\"text/javascript\">//<![CDATA[\ndocument.location.href = \"/main.jsp\";\n//]]>"));
		String page = JSPHelper.GoToPage("say \"hi\"", "/a.jsp", "_blank");
		// Double quotes in the message are escaped with backslashes so they stay inside the script
		// string.
		assertTrue(page.contains("alert(\"say \\\"hi\\\"\");\nwindow.open(\"/a.jsp\", \"_blank\");\n"));
		assertTrue(page.contains("charset=UTF-8"));
		assertTrue(JSPHelper.JsAlertPage("done", "/b.jsp").contains("alert(\"done\");\ndocument.location.href = \"/b.jsp\";\n"));
		assertTrue(JSPHelper.JsAlertBack().contains("[CDATA[\nhistory.back();\n"));
		assertTrue(JSPHelper.JsAlertBack("no").contains("alert(\"no\");\nhistory.back();\n"));
		assertTrue(JSPHelper.JsReplacePage("", "/c.jsp").contains("[CDATA[\ndocument.location.replace(\"/c.jsp\");\n"));
		assertTrue(JSPHelper.JsAlertScript("ok", "parent.reload();").contains("alert(\"ok\");\nparent.reload();\n"));
		assertTrue(JSPHelper.GoToPagePopup("saved").contains("alert(\"saved\");\nopener.location.reload();\nself.close(); \n"));

		// Ampersands are escaped too, so an existing &amp; becomes &amp;amp;.
		assertEquals("a &lt;b&gt; &amp;amp; c", JSPHelper.escapeHTML("a <b> &amp; c"));
	}

	@Test
	public void readsCookiesAndSplitsValues() {
		MockHttpServletRequest req = TestSupport.request();
		// With no cookies at all the result is "", not null.
		assertEquals("", JSPHelper.getCookieValue(req, "UFOID"));
		req.setCookies(new Cookie("other", "x"), new Cookie("UFOID", "admin01"));
		// UtilConst.CookieId refers to the cookie named UFOID, the same name used above.
		assertEquals("admin01", JSPHelper.getCookieValue(req, UtilConst.CookieId));
		assertEquals("", JSPHelper.getCookieValue(req, "none"));

		assertArrayEquals(new String[] { "S01", "Site", "A01" }, JSPHelper.gubun("S01/Site/A01", "/"));
		// empty pieces are skipped
		assertArrayEquals(new String[] { "a", "b" }, JSPHelper.gubun("a//b/", "/"));
	}

	@Test
	public void forwardsAndIncludesPages() throws Exception {
		MockHttpServletRequest req = TestSupport.request();
		MockHttpServletResponse res = new MockHttpServletResponse();
		JSPHelper.forwardJspPage(req, res, "/main.jsp");
		// The mock response records the forwarded and included URLs instead of rendering them.
		assertEquals("/main.jsp", res.getForwardedUrl());
		JSPHelper.includeJspPage(req, res, "/inc/top.jsp");
		assertEquals("/inc/top.jsp", res.getIncludedUrl());

		res = new MockHttpServletResponse();
		JSPHelper.printJspPage(req, res, "/login.jsp");
		assertEquals("/login.jsp", res.getForwardedUrl());
		// Once the response is committed a forward must throw IllegalStateException, as the
		// Servlet API requires.
		res.setCommitted(true);
		try {
			JSPHelper.forwardJspPage(req, res, "/main.jsp");
			fail("forward after commit");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void secInfoKeepsThePrivateKeyThatDecryptsWhatThePublicKeyEncrypts() throws Exception {
		MockHttpServletRequest req = TestSupport.request();
		HashMap sec = JSPHelper.getSecInfo(req);
		// Modulus and exponent are given as hex strings, and the modulus is 2048 bits long.
		assertEquals(2048, new BigInteger((String) sec.get("publicKeyModulus"), 16).bitLength());

		PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
				new BigInteger((String) sec.get("publicKeyModulus"), 16),
				new BigInteger((String) sec.get("publicKeyExponent"), 16)));
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.ENCRYPT_MODE, pub);
		byte[] secured = cipher.doFinal("admin01".getBytes("UTF-8"));

		// The private key sits in the session of the same request under __rsaPrivateKey__.
		cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) req.getSession().getAttribute("__rsaPrivateKey__"));
		assertEquals("admin01", new String(cipher.doFinal(secured), "UTF-8"));
	}
}
