/*
 * Tests the member work bean against a database and a local mail server: each test seeds rows with
 * exec, calls a bean method by name through call or the join and md5Member helpers, and reads the
 * outcome back from the result's FLAG, MESG, VIEW, LIST or info keys and from SQL run through one.
 * Check and login methods answer with a code in FLAG, where "0" is success and "1" to "4" name the
 * failure case, while the others answer "true" or "false". Tests share the database and the mail
 * rule but not their ids, resident numbers or site codes, so tests can run in any order.
 */
package com.evbedex.member;

import static com.evbedex.member.MemberTests.call;
import static com.evbedex.member.MemberTests.exec;
import static com.evbedex.member.MemberTests.join;
import static com.evbedex.member.MemberTests.md5;
import static com.evbedex.member.MemberTests.md5Member;
import static com.evbedex.member.MemberTests.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.UFOResult;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.MemberSubEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Vector;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The member work bean on member-management settings, join, joined sites, login, leave and checks.
 * Each test uses its own member ids, resident numbers and test site codes.
 */
public class UFOMemberMgmtWBTest {

	@ClassRule
	public static final GreenMailRule MAIL = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	// ---- member-management settings --------------------------------------------------------

	@Test
	public void memMgmtInfoInsertSelectSearchUpdateDelete() throws Exception {
		// Registers site MG1 with two table names; the later update adds a third and must leave
		// the first two columns as they are.
		UFOResult res = call("insertMemMgmtInfo", "siteCd", "MG1", "siteNm", "Mgmt one", "tableNm1", "YCTR01MT", "tableNm2", "YCTR02MT", "syncFl", "N");
		assertEquals("true", res.get("FLAG"));

		MemberMgmtEntity row = (MemberMgmtEntity) call("selectMemMgmtInfo", "siteCd", "MG1").get("VIEW");
		// Three fields are joined into one string so a single assert reports every mismatch at
		// once.
		assertEquals("Mgmt one/YCTR01MT/YCTR02MT", row.siteNm + "/" + row.tableNm1 + "/" + row.tableNm2);
		// siteCd ALL together with pSiteCd MG1 narrows the search to this one site, hence the
		// expected size of 1.
		Vector list = (Vector) call("searchMemMgmtInfo", "siteCd", "ALL", "pSiteCd", "MG1").get("LIST");
		assertEquals(1, list.size());
		assertEquals("MG1", ((MemberMgmtEntity) list.get(0)).siteCd);

		// Only tableNm3 is sent; the next select shows that siteNm and tableNm2 survive an update
		// that omits them.
		assertEquals("true", call("updateMemMgmtInfo", "siteCd", "MG1", "tableNm3", "YCTR03MT").get("FLAG"));
		row = (MemberMgmtEntity) call("selectMemMgmtInfo", "siteCd", "MG1").get("VIEW");
		assertEquals("Mgmt one/YCTR02MT/YCTR03MT", row.siteNm + "/" + row.tableNm2 + "/" + row.tableNm3);

		assertEquals("true", call("deleteMemMgmtInfo", "siteCd", "MG1").get("FLAG"));
		// Deleting the same site a second time finds no row, and the bean reports that as false
		// with the message FAIL rather than throwing.
		res = call("deleteMemMgmtInfo", "siteCd", "MG1");
		assertEquals("false/FAIL", res.get("FLAG") + "/" + res.get("MESG"));
		// Updating the deleted site fails the same way, so update does not insert a missing row.
		res = call("updateMemMgmtInfo", "siteCd", "MG1", "siteNm", "x");
		assertEquals("false/FAIL", res.get("FLAG") + "/" + res.get("MESG"));
	}

	@Test
	public void siteFlNTakesTheSharedSettingsAfterASitesOwnWereCached() throws Exception {
		// MG2 gets its own settings row, and logging out for MG2 makes the bean read and hold
		// those settings before siteFl is added.
		exec("INSERT INTO UMEM00MT (SiteCd, TableNm1) VALUES ('MG2', 'MG2_NONE')");
		MockHttpServletRequest req = TestSupport.request("siteCd", "MG2", "cstmId", "mg2");
		call("logoutSiteMember", req);
		// With siteFl=N the same request must use the shared settings instead of MG2's own row,
		// and FLAG false is the answer for an id no member has there.
		req.addParameter("siteFl", "N");
		assertEquals("false", ((UFOResult) call("checkIdDup", req)).get("FLAG"));
	}

	// ---- join ------------------------------------------------------------------------------

	@Test
	public void joinNewMemberWritesMemberSitesAndAddItems() throws Exception {
		// Two add-item questions for JN1; OrderBy 1 and 2 give the order in which they are asked.
		exec("INSERT INTO YCTR05MT (SiteCd, AddItem, QustNm, OrderBy) VALUES ('JN1', 'hobby', 'Hobby', 1)");
		exec("INSERT INTO YCTR05MT (SiteCd, AddItem, QustNm, OrderBy) VALUES ('JN1', 'car', 'Car', 2)");

		// The two siteCd pairs join both sites at once. The JN1hobby answer carries the site
		// prefix, while the car answer has none, and JN1hobby_notes1 fills that item's note; the
		// assertions at the end show that both key forms are stored.
		UFOResult res = join("jnew1", "pw1234", "8001021000001", "siteCd", "AAK", "siteCd", "JN1",
				"brthYear", "1980", "brthMonth", "01", "brthDay", "02", "wedYear", "2005", "wedMonth", "05", "wedDay", "05",
				"JN1hobby", "golf", "JN1hobby_notes1", "weekends", "car", "none");
		assertEquals("true", res.get("FLAG"));

		// The plain column keeps only the six-star mask, SecPswd2 holds the SHA-2 hash with flag
		// Y, and each date is built from its year, month and day parts, so 1980, 01 and 02 become
		// 19800102.
		assertEquals("******|" + CommonUtil.encodeSha2("pw1234") + "|Y|19800102|20050505",
				one("SELECT Pswd || '|' || SecPswd2 || '|' || SecPswdFlag || '|' || BrthDate || '|' || WedDate FROM YCTR01MT WHERE CstmId = 'jnew1'"));
		assertEquals("AAK,JN1", one("SELECT LISTAGG(SiteCd, ',') WITHIN GROUP (ORDER BY SiteCd) FROM YCTR02MT WHERE CstmId = 'jnew1'"));
		// car has no note, so nothing follows its slash, while hobby carries both its reply and
		// its note.
		assertEquals("car=none/,hobby=golf/weekends", one("SELECT LISTAGG(AddItem || '=' || ReplyVal || '/' || Notes1, ',') WITHIN GROUP (ORDER BY AddItem) FROM YCTR03MT WHERE CstmId = 'jnew1' AND SiteCd = 'JN1'"));
	}

	@Test
	public void joinSendsTheWelcomeMailWhenEmailCdIsGiven() throws Exception {
		// Clearing earlier mail makes the count of 1 refer to this join alone.
		MAIL.purgeEmailFromAllMailboxes();
		// emailCd selects the welcome mail; _siteCd, siteCdA and charset are passed along with it
		// for the mail text.
		join("jmail1", "pw1234", "8001021000002", "siteCd", "AAK", "siteCd", "EFK", "emailCd", "JOINNOTICE", "_siteCd", "AAK",
				"siteCdA", "AAK,EFK", "charset", "utf-8");

		MimeMessage[] mails = MAIL.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("jmail1@mail.test", ((InternetAddress) mails[0].getAllRecipients()[0]).getAddress());
		String body = (String) mails[0].getContent();
		// The body must name the member with the id in brackets, contain the EFK site's display
		// name and link to the AAK site; the body itself is the failure message, so a mismatch
		// prints it.
		assertTrue(body, body.contains("Njmail1(jmail1)") && body.contains("브랜드몰 EF") && body.contains("http://localhost:8080/aak/"));
	}

	@Test
	public void joinOfAnExistingMemberUpdatesItAndAddsTheSite() throws Exception {
		join("jold1", "pw1234", "8001021000003", "siteCd", "AAK");
		// flag ADD on an id that already exists renames the member and adds EFK, and the empty
		// newPswd keeps the stored hash, as the next assertion checks.
		UFOResult res = call("joinSiteMember", "flag", "ADD", "siteCd", "EFK", "cstmId", "jold1", "cstmNm", "Renamed", "newPswd", "");
		assertEquals("true", res.get("FLAG"));
		assertEquals("Renamed|" + CommonUtil.encodeSha2("pw1234"), one("SELECT CstmNm || '|' || SecPswd2 FROM YCTR01MT WHERE CstmId = 'jold1'"));
		assertEquals("AAK,EFK", one("SELECT LISTAGG(SiteCd, ',') WITHIN GROUP (ORDER BY SiteCd) FROM YCTR02MT WHERE CstmId = 'jold1'"));
	}

	// ---- joined sites ----------------------------------------------------------------------

	private static String flag(UFOResult res) {
		// For check and login calls FLAG holds the result code; for the others it holds "true" or
		// "false".
		return (String) res.get("FLAG");
	}

	@Test
	public void checkJoinedSiteByResidentNumberAndName() throws Exception {
		join("cjs1", "pw1234", "8001021000011", "siteCd", "AAK", "siteCd", "EFK");
		// The resident number is split six plus seven digits, and the name is N followed by the
		// id, which is how join names its members here; MemberTests.with appends further pairs to
		// this array.
		String[] who = { "siteCd", "AAK", "reslNo1", "800102", "reslNo2", "1000011", "cstmNm", "Ncjs1" };

		UFOResult res = call("checkJoinedSite", MemberTests.with(who, "pswd", "pw1234"));
		assertEquals("0", flag(res));
		assertEquals("cjs1", ((MemberMstEntity) res.get("MEMINFO")).cstmId);
		Vector sites = (Vector) res.get("SITELIST");
		assertEquals(2, sites.size());
		assertEquals("cjs1", ((SiteMemberEntity) sites.get(0)).cstmId);

		// Only the last digit of reslNo2 differs, so no member is found and the code is "1".
		assertEquals("1", flag(call("checkJoinedSite", "siteCd", "AAK", "reslNo1", "800102", "reslNo2", "1000019", "cstmNm", "Ncjs1")));
		// The right number with another name gives "2", and a wrong password further down gives
		// "3".
		assertEquals("2", flag(call("checkJoinedSite", "siteCd", "AAK", "reslNo1", "800102", "reslNo2", "1000011", "cstmNm", "Other")));
		assertEquals("3", flag(call("checkJoinedSite", MemberTests.with(who, "pswd", "wrong"))));
	}

	@Test
	public void checkJoinedSiteOfAResidentNumberTheCheckRefusesFindsNoMember() throws Exception {
		join("cjr1", "pw1234", "8001021000017", "siteCd", "AAK");
		// The parts 81 and 01 are too short, so the check refuses them and reports "1", the same
		// code as no member, in both the current and the Old method.
		String[] refused = { "siteCd", "AAK", "reslNo1", "81", "reslNo2", "01", "cstmNm", "Ncjr1" };
		assertEquals("1", flag(call("checkJoinedSite", refused)));
		assertEquals("1", flag(call("checkJoinedSiteOld", refused)));
	}

	@Test
	public void checkJoinedSiteComparesAnMd5MembersPassword() throws Exception {
		// md5Member stores a member whose password is kept in the MD5 form, so this test covers
		// the comparison path for that form.
		md5Member("cjm1", "old123", "8001021000012", "AAK");
		String[] who = { "siteCd", "AAK", "reslNo1", "800102", "reslNo2", "1000012", "cstmNm", "Ncjm1" };
		assertEquals("0", flag(call("checkJoinedSite", MemberTests.with(who, "pswd", "old123"))));
		assertEquals("3", flag(call("checkJoinedSite", MemberTests.with(who, "pswd", "wrong"))));
	}

	@Test
	public void checkJoinedSiteRefusesAResidentNumberExpelledFromTheSite() throws Exception {
		join("cjx1", "pw1234", "8001021000013", "siteCd", "AAK", "siteCd", "EFK");
		// Expelling needs the member's password, as leaving does.
		assertEquals("true", call("expelSiteMember", "siteCd", "EFK", "cstmId", "cjx1", "pswd", "pw1234").get("FLAG"));

		// siteCd is left out so each call below can add the site to check.
		String[] who = { "reslNo1", "800102", "reslNo2", "1000013", "cstmNm", "Ncjx1" };
		// EFK refuses the expelled member with "4", while AAK, where the member is still joined,
		// answers "0".
		assertEquals("4", flag(call("checkJoinedSite", MemberTests.with(who, "siteCd", "EFK"))));
		assertEquals("0", flag(call("checkJoinedSite", MemberTests.with(who, "siteCd", "AAK"))));
		assertEquals("4", flag(call("checkJoinedSiteOld", MemberTests.with(who, "siteCd", "EFK"))));
	}

	@Test
	public void checkJoinedSiteOfAmiListsTheSitesOfTheId() throws Exception {
		join("cja1", "pw1234", "8001021000014", "siteCd", "AAK", "siteCd", "EDK");
		// For AMI with siteFl=N the id alone is enough, and both joined sites, AAK and EDK, are
		// listed.
		UFOResult res = call("checkJoinedSite", "siteCd", "AMI", "siteFl", "N", "cstmId", "cja1");
		assertEquals("0", flag(res));
		assertEquals(2, ((Vector) res.get("SITELIST")).size());
		assertEquals(2, ((Vector) call("checkJoinedSiteOld", "siteCd", "AMI", "siteFl", "N", "cstmId", "cja1").get("SITELIST")).size());
	}

	@Test
	public void checkJoinedSiteOldComparesTheMd5Password() throws Exception {
		md5Member("cjo1", "old123", "8001021000015", "AAK");
		String[] who = { "siteCd", "AAK", "reslNo1", "800102", "reslNo2", "1000015", "cstmNm", "Ncjo1" };
		UFOResult res = call("checkJoinedSiteOld", MemberTests.with(who, "pswd", "old123"));
		assertEquals("0", flag(res));
		assertEquals(1, ((Vector) res.get("SITELIST")).size());
		// The resident number ending 1000018 belongs to no member, so the code is "1".
		assertEquals("1", flag(call("checkJoinedSiteOld", "siteCd", "AAK", "reslNo1", "800102", "reslNo2", "1000018", "cstmNm", "Ncjo1")));
		assertEquals("2", flag(call("checkJoinedSiteOld", "siteCd", "AAK", "reslNo1", "800102", "reslNo2", "1000015", "cstmNm", "Other")));
		assertEquals("3", flag(call("checkJoinedSiteOld", MemberTests.with(who, "pswd", "wrong"))));
	}

	@Test
	public void searchMemInfoListGivesMemberSiteAndAddInfo() throws Exception {
		// A question for EDK, answered at join with the unprefixed key pet.
		exec("INSERT INTO YCTR05MT (SiteCd, AddItem, QustNm) VALUES ('EDK', 'pet', 'Pet')");
		join("smi1", "pw1234", "8001021000016", "siteCd", "EDK", "pet", "cat");
		// Both the resident number and the id are given. MEMINFO1 carries the member row, and
		// MEMINFO2 carries the site row with its add-item answers joined to the question name.
		UFOResult res = call("searchMemInfoList", "siteCd", "EDK", "reslNo1", "800102", "reslNo2", "1000016", "cstmId", "smi1");
		assertEquals("8001021000016", ((MemberMstEntity) res.get("MEMINFO1")).reslNo1 + ((MemberMstEntity) res.get("MEMINFO1")).reslNo2);
		SiteMemberEntity site = (SiteMemberEntity) res.get("MEMINFO2");
		assertEquals("EDK", site.siteCd);
		assertEquals("Pet=cat", ((MemberSubEntity) site.memAddInfo.get(0)).qustNm + "=" + ((MemberSubEntity) site.memAddInfo.get(0)).replyVal);

		// Without cstmId the resident number alone still finds the same member in both results.
		res = call("searchMemInfoList", "siteCd", "EDK", "reslNo1", "800102", "reslNo2", "1000016");
		assertEquals("smi1 smi1", ((MemberMstEntity) res.get("MEMINFO1")).cstmId + " " + ((SiteMemberEntity) res.get("MEMINFO2")).cstmId);
	}

	// ---- login -----------------------------------------------------------------------------

	@Test
	public void loginSiteMemberOpensTheSitesLoginSession() throws Exception {
		join("lgn1", "pw1234", "8001021000021", "siteCd", "AAK");
		// A mock request is kept so that the session the login writes can be read back afterwards.
		MockHttpServletRequest req = TestSupport.request("siteCd", "AAK", "cstmId", "lgn1", "pswd", "pw1234");
		assertEquals("0", flag((UFOResult) call("loginSiteMember", req)));
		// Login data is stored per site code, so it is read back under AAK.
		assertEquals("lgn1", LoginHelper.getAttribute(req, "AAK", "SS_CSTM_ID"));
		assertEquals("AAK", ((SiteMemberEntity) LoginHelper.getLoginInfo(req, "AAK").get("SS_SITE_INFO")).siteCd);
		// A successful login also stamps LastLoginDate on the member's row for that site.
		assertNotNull(one("SELECT LastLoginDate FROM YCTR02MT WHERE SiteCd = 'AAK' AND CstmId = 'lgn1'"));

		// Codes for the failures: "1" for an unknown id, "2" for a site the member has not joined
		// and "3" for a wrong password.
		assertEquals("1", flag(call("loginSiteMember", "siteCd", "AAK", "cstmId", "lgn-none", "pswd", "pw1234")));
		assertEquals("2", flag(call("loginSiteMember", "siteCd", "EFK", "cstmId", "lgn1", "pswd", "pw1234")));
		assertEquals("3", flag(call("loginSiteMember", "siteCd", "AAK", "cstmId", "lgn1", "pswd", "wrong")));

		call("logoutSiteMember", req);
		// Logout removes the whole AAK login entry rather than only single attributes.
		assertNull(LoginHelper.getLoginInfo(req, "AAK"));
	}

	@Test
	public void loginMovesAnMd5MembersPasswordToSha2() throws Exception {
		md5Member("lgm1", "old123", "8001021000022", "AAK");
		// A failed login leaves SecPswdFlag at N, so the MD5 form is not replaced.
		assertEquals("3", flag(call("loginSiteMember", "siteCd", "AAK", "cstmId", "lgm1", "pswd", "wrong")));
		assertEquals("N", one("SELECT SecPswdFlag FROM YCTR01MT WHERE CstmId = 'lgm1'"));

		assertEquals("0", flag(call("loginSiteMember", "siteCd", "AAK", "cstmId", "lgm1", "pswd", "old123")));
		// The first successful login writes the SHA-2 hash and sets the flag to Y, and the repeat
		// below must pass against that new form.
		assertEquals("Y|" + CommonUtil.encodeSha2("old123"), one("SELECT SecPswdFlag || '|' || SecPswd2 FROM YCTR01MT WHERE CstmId = 'lgm1'"));
		assertEquals("0", flag(call("loginSiteMember", "siteCd", "AAK", "cstmId", "lgm1", "pswd", "old123")));
	}

	@Test
	public void loginWithHashedPasswordWithoutPasswordAndOldForms() throws Exception {
		join("lgh1", "pw1234", "8001021000023", "siteCd", "AAK");
		// loginSiteMember2 takes an already hashed SHA-2 value in secPswd2 instead of a plain
		// password.
		assertEquals("0", flag(call("loginSiteMember2", "siteCd", "AAK", "cstmId", "lgh1", "secPswd2", CommonUtil.encodeSha2("pw1234"))));
		assertEquals("3", flag(call("loginSiteMember2", "siteCd", "AAK", "cstmId", "lgh1", "secPswd2", CommonUtil.encodeSha2("x"))));

		MockHttpServletRequest req = TestSupport.request("siteCd", "AAK", "cstmId", "lgh1");
		// The no-password login opens the session on the id alone, and it still answers "2" for
		// EFK, a site the member has not joined.
		assertEquals("0", flag((UFOResult) call("loginSiteMemberNoPswd", req)));
		assertEquals("lgh1", LoginHelper.getAttribute(req, "AAK", "SS_LOGIN_ID"));
		assertEquals("2", flag(call("loginSiteMemberNoPswd", "siteCd", "EFK", "cstmId", "lgh1")));

		md5Member("lgh2", "old123", "8001021000024", "AAK");
		// The Old forms compare the MD5 member's password, given either plain in pswd or already
		// hashed in secPswd.
		assertEquals("0", flag(call("loginSiteMemberOld", "siteCd", "AAK", "cstmId", "lgh2", "pswd", "old123")));
		assertEquals("3", flag(call("loginSiteMemberOld", "siteCd", "AAK", "cstmId", "lgh2", "pswd", "wrong")));
		assertEquals("0", flag(call("loginSiteMember2Old", "siteCd", "AAK", "cstmId", "lgh2", "secPswd", md5("old123"))));
		assertEquals("3", flag(call("loginSiteMember2Old", "siteCd", "AAK", "cstmId", "lgh2", "secPswd", md5("wrong"))));
		// loginSiteMember2 also accepts an MD5 member when given the plain password together with
		// its MD5 hash.
		assertEquals("0", flag(call("loginSiteMember2", "siteCd", "AAK", "cstmId", "lgh2", "pswd", "old123", "secPswd", md5("old123"))));
		// The MD5 form cannot log in lgh1, because that member's password is stored only as SHA-2.
		assertEquals("3", flag(call("loginSiteMember2Old", "siteCd", "AAK", "cstmId", "lgh1", "secPswd", md5("x"))));
		// a SHA-2 member's plain column holds only the '*' mask
		assertEquals("3", flag(call("loginSiteMemberOld", "siteCd", "AAK", "cstmId", "lgh1", "pswd", "******")));
		// checkIdPswdOld also refuses the mask as a password.
		assertEquals("false", flag(call("checkIdPswdOld", "siteCd", "AAK", "cstmId", "lgh1", "pswd", "******")));

		md5Member("lgh3", "old123", "8001021000025", "AAK");
		// A fresh MD5 member logs in through loginSiteMember2 with the MD5 hash, and the plain
		// login that follows passes as well.
		assertEquals("0", flag(call("loginSiteMember2", "siteCd", "AAK", "cstmId", "lgh3", "secPswd", md5("old123"))));
		assertEquals("0", flag(call("loginSiteMember", "siteCd", "AAK", "cstmId", "lgh3", "pswd", "old123")));
	}

	// ---- leave -----------------------------------------------------------------------------

	private static String count(String table, String cstmId) throws Exception {
		// cstmId is passed as a bind value; the table name is pasted into the SQL text and comes
		// only from the fixed names in these tests.
		return one("SELECT COUNT(*) FROM " + table + " WHERE CstmId = ?", cstmId);
	}

	@Test
	public void leaveOneSiteThenTheLastRemovesTheMember() throws Exception {
		// The EFK question, the answer given at join and the extra rows in YCTR04MT and YCTR06MT
		// give the leave something to remove for EFK, while the YCTR06MT row for AAK must stay.
		exec("INSERT INTO YCTR05MT (SiteCd, AddItem, QustNm) VALUES ('EFK', 'size', 'Size')");
		join("lv1", "pw1234", "8001021000031", "siteCd", "AAK", "siteCd", "EFK", "size", "M");
		exec("INSERT INTO YCTR04MT (SiteCd, CstmId, BaseCd, Seq) VALUES ('EFK', 'lv1', 'B1', 1)");
		exec("INSERT INTO YCTR06MT (SiteCd, CstmId, Seq, Point) VALUES ('EFK', 'lv1', 1, 10)");
		exec("INSERT INTO YCTR06MT (SiteCd, CstmId, Seq, Point) VALUES ('AAK', 'lv1', 1, 10)");

		UFOResult res = call("leaveSiteMember", "siteCd", "EFK", "cstmId", "lv1", "pswd", "pw1234", "leaveRsnCd", "R1");
		assertEquals("true", res.get("FLAG"));
		// MESG starts with the EFK site's display name followed by " : ".
		assertTrue((String) res.get("MESG"), ((String) res.get("MESG")).startsWith("브랜드몰 EF : "));
		// The leave record keeps ExpelFl N, the reason code, the name and the first part of the
		// resident number.
		assertEquals("N|R1|Nlv1|800102", one("SELECT ExpelFl || '|' || LeaveRsnCd || '|' || CstmNm || '|' || ReslNo1 FROM YCTR08MT WHERE SiteCd = 'EFK' AND CstmId = 'lv1'"));
		// Reading 0/0/0/1/1: the EFK rows are gone from YCTR04MT, YCTR03MT and YCTR06MT, one
		// joined site (AAK) is left, and the member row is kept.
		assertEquals("0/0/0/1/1", count("YCTR04MT", "lv1") + "/" + count("YCTR03MT", "lv1") + "/"
				+ one("SELECT COUNT(*) FROM YCTR06MT WHERE SiteCd = 'EFK' AND CstmId = 'lv1'") + "/" + count("YCTR02MT", "lv1") + "/" + count("YCTR01MT", "lv1"));

		assertEquals("true", call("leaveSiteMember", "siteCd", "AAK", "cstmId", "lv1", "pswd", "pw1234").get("FLAG"));
		// Leaving the last site removes the member row, which leaves two leave records, one for
		// each site.
		assertEquals("0/0/2", count("YCTR02MT", "lv1") + "/" + count("YCTR01MT", "lv1") + "/" + count("YCTR08MT", "lv1"));
	}

	@Test
	public void leaveSeveralSitesAtOnceAndExpel() throws Exception {
		join("lv2", "pw1234", "8001021000032", "siteCd", "AAK", "siteCd", "EFK", "siteCd", "EDK");
		// Two siteCd pairs expel both sites in one call, and each gets a record with ExpelFl Y.
		assertEquals("true", call("expelSiteMember", "siteCd", "EFK", "siteCd", "EDK", "cstmId", "lv2", "pswd", "pw1234").get("FLAG"));
		assertEquals("EDK:Y,EFK:Y", one("SELECT LISTAGG(SiteCd || ':' || ExpelFl, ',') WITHIN GROUP (ORDER BY SiteCd) FROM YCTR08MT WHERE CstmId = 'lv2'"));
		assertEquals("AAK", one("SELECT LISTAGG(SiteCd, ',') FROM YCTR02MT WHERE CstmId = 'lv2'"));
	}

	@Test
	public void leaveRefusesAnUnknownIdAndAWrongPassword() throws Exception {
		join("lv3", "pw1234", "8001021000033", "siteCd", "AAK");
		// A refused leave, whether for an unknown id or a wrong password, changes nothing, as the
		// counts 1/0 below confirm.
		assertEquals("false", call("leaveSiteMember", "siteCd", "AAK", "cstmId", "lv3-none", "pswd", "pw1234").get("FLAG"));
		assertEquals("false", call("leaveSiteMember", "siteCd", "AAK", "cstmId", "lv3", "pswd", "wrong").get("FLAG"));
		assertEquals("false", call("leaveSiteMemNoPswd", "siteCd", "AAK", "cstmId", "lv3-none").get("FLAG"));
		assertEquals("1/0", count("YCTR02MT", "lv3") + "/" + count("YCTR08MT", "lv3"));
	}

	@Test
	public void leaveWithoutPasswordInBothFormsAndExpel() throws Exception {
		join("lv4", "pw1234", "8001021000034", "siteCd", "AAK", "siteCd", "EFK");
		// A leave without a password is recorded as N and an expel without a password as Y, and
		// once the last site is gone the member row goes too.
		assertEquals("true", call("leaveSiteMemNoPswd", "siteCd", "EFK", "cstmId", "lv4").get("FLAG"));
		assertEquals("EFK:N", one("SELECT LISTAGG(SiteCd || ':' || ExpelFl, ',') FROM YCTR08MT WHERE CstmId = 'lv4'"));
		assertEquals("true", call("expelSiteMemNoPswd", "siteCd", "AAK", "cstmId", "lv4").get("FLAG"));
		assertEquals("AAK:Y,EFK:N", one("SELECT LISTAGG(SiteCd || ':' || ExpelFl, ',') WITHIN GROUP (ORDER BY SiteCd) FROM YCTR08MT WHERE CstmId = 'lv4'"));
		assertEquals("0", count("YCTR01MT", "lv4"));
	}

	@Test
	public void leavingEdkKeepsTheMemberRowEmptied() throws Exception {
		join("lve1", "pw1234", "8001021000036", "siteCd", "EDK");
		// Answers are seeded for EDK and also for AAK, a site this member never joined, and both
		// must be removed.
		exec("INSERT INTO YCTR03MT (SiteCd, CstmId, AddItem, ReplyVal) VALUES ('EDK', 'lve1', 'sms_yn', 'Y')");
		exec("INSERT INTO YCTR03MT (SiteCd, CstmId, AddItem, ReplyVal) VALUES ('AAK', 'lve1', 'mail_yn', 'Y')");
		assertEquals("true", call("leaveSiteMemNoPswd", "siteCd", "EDK", "cstmId", "lve1").get("FLAG"));
		// For EDK the member row stays but is emptied: the name is replaced, Email1 becomes
		// withdrawn and ReslNo1 is left blank, so nothing follows the last bar.
		assertEquals("탈퇴회원|withdrawn|", one("SELECT CstmNm || '|' || Email1 || '|' || ReslNo1 FROM YCTR01MT WHERE CstmId = 'lve1'"));
		assertEquals("0/0/1", count("YCTR02MT", "lve1") + "/" + count("YCTR03MT", "lve1") + "/" + count("YCTR08MT", "lve1"));
	}

	// ---- checks ----------------------------------------------------------------------------

	@Test
	public void checkIdDupCountsMembersAndLeftIds() throws Exception {
		// An existing id answers true and an unused one false.
		join("dup1", "pw1234", "8001021000041", "siteCd", "AAK");
		assertEquals("true", call("checkIdDup", "siteCd", "AAK", "cstmId", "dup1").get("FLAG"));
		assertEquals("false", call("checkIdDup", "siteCd", "AAK", "cstmId", "dup-free").get("FLAG"));
		call("leaveSiteMemNoPswd", "siteCd", "AAK", "cstmId", "dup1");
		assertEquals("0", count("YCTR01MT", "dup1"));
		// After leaving, the member row is gone, yet the id still counts as taken because its
		// leave record remains.
		assertEquals("true", call("checkIdDup", "siteCd", "AAK", "cstmId", "dup1").get("FLAG"));
	}

	@Test
	public void checkIdPswdForSha2Md5AndOldMembers() throws Exception {
		// One SHA-2 member and one MD5 member. checkIdPswd handles both forms, checkIdPswdOld
		// handles the MD5 form, and either one answers false for an unknown id.
		join("cip1", "pw1234", "8001021000042", "siteCd", "AAK");
		md5Member("cip2", "old123", "8001021000043", "AAK");
		assertEquals("true", call("checkIdPswd", "siteCd", "AAK", "cstmId", "cip1", "pswd", "pw1234").get("FLAG"));
		assertEquals("false", call("checkIdPswd", "siteCd", "AAK", "cstmId", "cip1", "pswd", "wrong").get("FLAG"));
		assertEquals("true", call("checkIdPswd", "siteCd", "AAK", "cstmId", "cip2", "pswd", "old123").get("FLAG"));
		assertEquals("false", call("checkIdPswd", "siteCd", "AAK", "cstmId", "cip2", "pswd", "wrong").get("FLAG"));
		assertEquals("true", call("checkIdPswdOld", "siteCd", "AAK", "cstmId", "cip2", "pswd", "old123").get("FLAG"));
		assertEquals("false", call("checkIdPswdOld", "siteCd", "AAK", "cstmId", "cip2", "pswd", "wrong").get("FLAG"));
		assertEquals("false", call("checkIdPswd", "siteCd", "AAK", "cstmId", "cip-none", "pswd", "pw1234").get("FLAG"));
		assertEquals("false", call("checkIdPswdOld", "siteCd", "AAK", "cstmId", "cip-none", "pswd", "pw1234").get("FLAG"));
	}
}
