/*
 * Exercises UFOMemberMgmtWB's member administration through MemberTests.call, which turns
 * name/value pairs into a UFORequest and calls the named bean method by reflection. Most tests
 * first create members with MemberTests.join, which also asks the bean's identity check for the CI
 * of the resident number. Each test then reads the FLAG and entities from the UFOResult, checks
 * rows with MemberTests.one, and checks notice mails through GreenMail. Ids, resident numbers,
 * grade codes and site codes differ between tests, so the shared test database can hold all of
 * their rows at once.
 */
package com.evbedex.member;

import static com.evbedex.member.MemberTests.call;
import static com.evbedex.member.MemberTests.exec;
import static com.evbedex.member.MemberTests.join;
import static com.evbedex.member.MemberTests.md5;
import static com.evbedex.member.MemberTests.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFOResult;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.member.entity.BadMemberEntity;
import com.evbedex.member.entity.MemberHistoryEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.MemberPwdEntity;
import com.evbedex.member.entity.MemberSubEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Vector;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The member work bean on finding ids and passwords, member administration, additional items
 * and info, site members, leave records, bad members, password history, sites and receive settings.
 * Administration runs with siteFl N (the member tables of site ALL); each test has its own ids,
 * resident numbers, grade codes and test site codes.
 */
public class UFOMemberMgmtWBAdminTest {

	/**
	 * One server for the class, purged before each test, so mailTo can expect exactly one message.
	 */
	@ClassRule
	public static final GreenMailRule MAIL = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@Before
	public void purge() throws Exception {
		MAIL.purgeEmailFromAllMailboxes();
	}

	private static String flag(UFOResult res) {
		// Casts to String: the bean methods used here answer FLAG as text, either a code such as
		// "0" or "true"/"false".
		return (String) res.get("FLAG");
	}

	private static String mailTo(String recvEmail) throws Exception {
		// Asserts exactly one mail to the given address and returns its content as a String, so it
		// suits only single-part text mails.
		MimeMessage[] mails = MAIL.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals(recvEmail, ((InternetAddress) mails[0].getAllRecipients()[0]).getAddress());
		return (String) mails[0].getContent();
	}

	// ---- finding ids and passwords ---------------------------------------------------------

	@Test
	public void findMemberIdByResidentNumberAndName() throws Exception {
		join("fid1", "pw1234", "8102031000001", "siteCd", "AAK");
		// join split "8102031000001" into reslNo1 810203 and reslNo2 1000001, and named the member
		// "N" plus the id.
		UFOResult res = call("findMemberId", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000001", "cstmNm", "Nfid1");
		assertEquals("0/fid1", flag(res) + "/" + res.get("CSTMID"));
		// Codes: 1 when the resident number is not found, 2 when the name does not match, 3 when
		// the member has not joined the site (fid1 is only on AAK, not EFK).
		assertEquals("1", flag(call("findMemberId", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000009", "cstmNm", "Nfid1")));
		assertEquals("2", flag(call("findMemberId", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000001", "cstmNm", "Other")));
		assertEquals("3", flag(call("findMemberId", "siteCd", "EFK", "reslNo1", "810203", "reslNo2", "1000001", "cstmNm", "Nfid1")));
	}

	@Test
	public void findMemberPswdSavesANewPasswordAndMailsIt() throws Exception {
		join("fpw1", "pw1234", "8102031000002", "siteCd", "AAK");
		UFOResult res = call("findMemberPswd", "siteCd", "AAK", "cstmId", "fpw1", "reslNo1", "810203", "reslNo2", "1000002",
				"cstmNm", "Nfpw1", "emailCd", "PSWDNOTICE", "charset", "utf-8");
		assertEquals("0", flag(res));
		String newPswd = (String) res.get("NEWPSWD");
		// For site AAK the generated password starts with "aak".
		assertTrue(newPswd, newPswd.startsWith("aak"));
		// The new password is stored as SHA-2 in SecPswd2 with SecPswdFlag Y, and the following
		// login with it succeeds.
		assertEquals(CommonUtil.encodeSha2(newPswd) + "|Y", one("SELECT SecPswd2 || '|' || SecPswdFlag FROM YCTR01MT WHERE CstmId = 'fpw1'"));
		// A notice row in YCTR09MT records where the password was sent; this is its first row, Seq
		// 1.
		assertEquals("1|fpw1@mail.test", one("SELECT Seq || '|' || RecvEmail FROM YCTR09MT WHERE SiteCd = 'AAK' AND CstmId = 'fpw1'"));
		assertTrue(mailTo("fpw1@mail.test").contains(newPswd));
		assertEquals("0", flag(call("loginSiteMember", "siteCd", "AAK", "cstmId", "fpw1", "pswd", newPswd)));

		// 1 for an unknown id, 2 when the name does not match.
		assertEquals("1", flag(call("findMemberPswd", "siteCd", "AAK", "cstmId", "fpw-none", "reslNo1", "810203", "reslNo2", "1000002", "cstmNm", "Nfpw1")));
		assertEquals("2", flag(call("findMemberPswd", "siteCd", "AAK", "cstmId", "fpw1", "reslNo1", "810203", "reslNo2", "1000002", "cstmNm", "Other")));
	}

	@Test
	public void findMemberPswdBySmsQueuesTheMessage() throws Exception {
		join("fps1", "pw1234", "8102031000003", "siteCd", "AAK", "mobileNo1", "010", "mobileNo2", "1234", "mobileNo3", "5678");
		UFOResult res = call("findMemberPswd", "siteCd", "AAK", "cstmId", "fps1", "reslNo1", "810203", "reslNo2", "1000003",
				"cstmNm", "Nfps1", "noticeTp", "S");
		assertEquals("0", flag(res));
		// noticeTp S queues an SMS instead of a mail: SC_TRAN holds the mobile parts joined
		// without hyphens (010, 1234, 5678 give 01012345678), while YCTR09MT keeps the hyphenated
		// form.
		String msg = one("SELECT TR_MSG FROM SC_TRAN WHERE TR_PHONE = '01012345678'");
		assertTrue(msg, msg.contains((String) res.get("NEWPSWD")));
		assertEquals("010-1234-5678", one("SELECT RecvMobile FROM YCTR09MT WHERE CstmId = 'fps1'"));
		assertEquals(0, MAIL.getReceivedMessages().length);
	}

	@Test
	public void otherPasswordFindingForms() throws Exception {
		join("fpo1", "pw1234", "8102031000004", "siteCd", "AAK");
		String[] who = { "siteCd", "AAK", "cstmId", "fpo1", "reslNo1", "810203", "reslNo2", "1000004", "cstmNm", "Nfpo1" };

		UFOResult res = call("findMemberPswd2", who);
		assertEquals("0/fpo1", flag(res) + "/" + ((MemberMstEntity) res.get("MEMINFO")).cstmId);

		// The Adm variants answer "true"/"false"; findMemberPswdAdm writes SHA-2 into SecPswd2,
		// and findMemberPswdAdmOld writes MD5 into SecPswd.
		res = call("findMemberPswdAdm", "siteCd", "AAK", "cstmId", "fpo1");
		assertEquals("true", flag(res));
		assertEquals(CommonUtil.encodeSha2((String) res.get("NEWPSWD")), one("SELECT SecPswd2 FROM YCTR01MT WHERE CstmId = 'fpo1'"));
		assertEquals("false", flag(call("findMemberPswdAdm", "siteCd", "AAK", "cstmId", "fpo-none")));

		res = call("findMemberPswdAdmOld", "siteCd", "AAK", "cstmId", "fpo1");
		assertEquals("true", flag(res));
		assertEquals(md5((String) res.get("NEWPSWD")), one("SELECT SecPswd FROM YCTR01MT WHERE CstmId = 'fpo1'"));

		res = call("findMemberPswdOld", MemberTests.with(who, "emailCd", "PSWDNOTICE", "charset", "utf-8"));
		assertEquals("0", flag(res));
		assertEquals(md5((String) res.get("NEWPSWD")), one("SELECT SecPswd FROM YCTR01MT WHERE CstmId = 'fpo1'"));
		// After the four calls the highest notice Seq for fpo1 is still 1, so only one notice row
		// exists.
		assertEquals("1", one("SELECT MAX(Seq) FROM YCTR09MT WHERE CstmId = 'fpo1'"));
		assertTrue(mailTo("fpo1@mail.test").contains((String) res.get("NEWPSWD")));
	}

	@Test
	public void oldPasswordResetsReportAFailedNoticeAndGiveTheNewPassword() throws Exception {
		join("fpf1", "pw1234", "8102031000007", "siteCd", "AAK", "siteCd", "ZZ1", "mobileNo1", "010", "mobileNo2", "1234", "mobileNo3", "5670");
		// With site ZZ1 and siteFl N, each of these three requests answers 4, for a mail notice
		// and for an SMS notice alike.
		String[] who = { "siteCd", "ZZ1", "siteFl", "N", "cstmId", "fpf1", "reslNo1", "810203", "reslNo2", "1000007", "cstmNm", "Nfpf1" };
		assertEquals("4", flag(call("findMemberPswdOld", MemberTests.with(who, "emailCd", "PSWDNOTICE"))));
		assertEquals("4", flag(call("findMemberPswdOld", MemberTests.with(who, "noticeTp", "S"))));
		assertEquals("4", flag(call("findIdPswdOld", MemberTests.with(who, "emailCd", "PSWDNOTICE"))));

		// With site AAK and no notice fields, findIdPswdOld still resets the password and stores
		// its MD5 in SecPswd.
		UFOResult res = call("findIdPswdOld", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000007", "cstmNm", "Nfpf1");
		assertEquals(md5((String) res.get("NEWPSWD")), one("SELECT SecPswd FROM YCTR01MT WHERE CstmId = 'fpf1'"));
	}

	@Test
	public void findIdPswdByResidentNumberInBothForms() throws Exception {
		join("fip1", "pw1234", "8102031000005", "siteCd", "AAK");
		String[] who = { "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000005", "cstmNm", "Nfip1" };
		// 3 because fip1 joined AAK only.
		assertEquals("3", flag(call("findIdPswd", "siteCd", "EFK", "reslNo1", "810203", "reslNo2", "1000005", "cstmNm", "Nfip1")));

		UFOResult res = call("findIdPswd", MemberTests.with(who, "emailCd", "PSWDNOTICE", "charset", "utf-8"));
		assertEquals("0/fip1", flag(res) + "/" + ((MemberMstEntity) res.get("MEMINFO")).cstmId);
		String pswd = one("SELECT SecPswd2 FROM YCTR01MT WHERE CstmId = 'fip1'");
		assertTrue(mailTo("fip1@mail.test").contains("fip1"));
		// The stored SHA-2 no longer matches the joining password, so findIdPswd replaced it.
		assertTrue(!pswd.equals(CommonUtil.encodeSha2("pw1234")));

		// The first notice mail is cleared so mailTo's count of one applies to the mail of
		// findIdPswdOld.
		MAIL.purgeEmailFromAllMailboxes();
		res = call("findIdPswdOld", MemberTests.with(who, "emailCd", "PSWDNOTICE", "charset", "utf-8"));
		assertEquals("0", flag(res));
		String body = mailTo("fip1@mail.test");
		assertTrue(body.contains("fip1"));
		assertEquals("2", flag(call("findIdPswdOld", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000005", "cstmNm", "Other")));
	}

	@Test
	public void findMemberByResidentNumberAndById() throws Exception {
		join("fbr1", "pw1234", "8102031000006", "siteCd", "AAK");
		// These two methods answer "true"/"false" with the member in MEMINFO.
		UFOResult res = call("findMemberByReslNo", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000006");
		assertEquals("true/fbr1", flag(res) + "/" + ((MemberMstEntity) res.get("MEMINFO")).cstmId);
		assertEquals("false", flag(call("findMemberByReslNo", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000008")));
		assertEquals("true", flag(call("findMemberById", "siteCd", "AAK", "cstmId", "fbr1")));
		assertEquals("false", flag(call("findMemberById", "siteCd", "AAK", "cstmId", "fbr-none")));
	}

	// ---- administration --------------------------------------------------------------------

	@Test
	public void searchMemListPagesWithTheCount() throws Exception {
		for (int i = 1; i <= 3; i++)
			join("sml" + i, "pw1234", "810203100001" + i, "siteCd", "AAK", "gradeCd", "GSML");
		UFOResult res = call("searchMemList", "siteCd", "ALL", "siteFl", "N", "pGradeCd", "GSML", "curPage", "1", "pageSize", "2");
		assertEquals(2, ((Vector) res.get("LIST")).size());
		// TOTCNT counts all matches, not just the page, and is compared as an Integer.
		assertEquals(3, res.get("TOTCNT"));
		res = call("searchMemList", "siteCd", "ALL", "siteFl", "N", "pGradeCd", "GSML", "curPage", "2", "pageSize", "2");
		assertEquals(1, ((Vector) res.get("LIST")).size());
		// The resident number 810203/1000012 is the one of i = 2, which is sml2.
		Vector list = (Vector) call("searchMemList", "siteCd", "ALL", "siteFl", "N", "pReslNo1", "810203", "pReslNo2", "1000012").get("LIST");
		assertEquals("sml2", ((MemberMstEntity) list.get(0)).cstmId);
		assertEquals(1, list.size());
	}

	@Test
	public void selectMemInfoBasicAndFullWithBadMemberCodes() throws Exception {
		// Adds a question "color" for site SMF, so the "color" value passed at joining is stored
		// as the member's answer.
		exec("INSERT INTO YCTR05MT (SiteCd, AddItem, QustNm) VALUES ('SMF', 'color', 'Color')");
		join("smf1", "pw1234", "8102031000021", "siteCd", "AAK", "siteCd", "SMF", "color", "red");
		assertEquals("smf1", ((MemberMstEntity) call("selectMemInfoBasic", "siteCd", "AAK", "reslNo1", "810203", "reslNo2", "1000021").get("MEMINFO")).cstmId);

		UFOResult res = call("selectMemInfo", "siteCd", "SMF", "siteFl", "N", "cstmId", "smf1");
		MemberMstEntity mem = (MemberMstEntity) res.get("MEMINFO1");
		// A member with no bad-member codes shows O for both.
		assertEquals("O/O", mem.badTypeClsCd + "/" + mem.badTypeClnCd);
		assertEquals("red", ((MemberSubEntity) ((SiteMemberEntity) res.get("MEMINFO2")).memAddInfo.get(0)).replyVal);
		assertEquals(2, ((Vector) res.get("SITELIST")).size());

		// An empty badTypeClnCd leaves that code as it was, so after this call it still reads O
		// while the other code becomes B.
		assertEquals("true", flag(call("modifyMemInfoBasic", "siteCd", "AAK", "cstmId", "smf1", "badFl", "Y",
				"prebadTypeClsCd", "", "badTypeClsCd", "B", "badClsRsnCd", "R9", "prebadTypeClnCd", "", "badTypeClnCd", "")));
		mem = (MemberMstEntity) call("selectMemInfo", "siteCd", "AAK", "cstmId", "smf1").get("MEMINFO1");
		assertEquals("Y/B/R9/O", mem.badFl + "/" + mem.badTypeClsCd + "/" + mem.badClsRsnCd + "/" + mem.badTypeClnCd);
		assertEquals("false", flag(call("modifyMemInfoBasic", "siteCd", "AAK", "cstmId", "smf-none", "badFl", "Y")));
		// A malformed mobile number makes the bean throw UFOException instead of answering
		// "false".
		assertThrows(UFOException.class, () -> call("modifyMemInfoBasic", "siteCd", "AAK", "cstmId", "smf1", "mobileNo1", "01012"));
		assertNull(call("selectMemInfo", "siteCd", "AAK", "cstmId", "smf-none").get("MEMINFO1"));
	}

	@Test
	public void modifyMemInfoUpdatesMemberSitesAddInfoSessionAndMails() throws Exception {
		exec("INSERT INTO YCTR05MT (SiteCd, AddItem, QustNm) VALUES ('MMI', 'shoe', 'Shoe')");
		join("mmi1", "pw1234", "8102031000022", "siteCd", "AAK");
		// siteCd given twice becomes the member's site list; the add item answer uses the site
		// code plus item name (MMIshoe); _siteCd names the site whose login session is updated.
		MockHttpServletRequest req = TestSupport.request("siteCd", "AAK", "siteCd", "MMI", "cstmId", "mmi1", "cstmNm", "Changed",
				"newPswd", "new999", "MMIshoe", "270", "_siteCd", "AAK", "emailCd", "JOINNOTICE", "email1", "mmi1", "email2", "mail.test",
				"charset", "utf-8");
		assertEquals("true", flag((UFOResult) call("modifyMemInfo", req)));

		assertEquals("Changed|" + CommonUtil.encodeSha2("new999"), one("SELECT CstmNm || '|' || SecPswd2 FROM YCTR01MT WHERE CstmId = 'mmi1'"));
		assertEquals("AAK,MMI", one("SELECT LISTAGG(SiteCd, ',') WITHIN GROUP (ORDER BY SiteCd) FROM YCTR02MT WHERE CstmId = 'mmi1'"));
		assertEquals("270", one("SELECT ReplyVal FROM YCTR03MT WHERE SiteCd = 'MMI' AND CstmId = 'mmi1' AND AddItem = 'shoe'"));
		// The changed name is written into the AAK session on the same request.
		assertEquals("Changed", LoginHelper.getAttribute(req, "AAK", "SS_CSTM_NM"));
		assertTrue(mailTo("mmi1@mail.test").contains("Changed(mmi1)"));
	}

	@Test
	public void modifyMemInfoLeavesTheFamilySitesNotKept() throws Exception {
		join("mml1", "pw1234", "8102031000023", "siteCd", "AAK", "siteCd", "EFK", "siteCd", "EDK");
		// Only AAK and EDK are sent, so the EFK membership is removed and a leave record with
		// ExpelFl N is written for it.
		assertEquals("true", flag(call("modifyMemInfo", "siteCd", "AAK", "siteCd", "EDK", "siteCdA", "", "cstmId", "mml1",
				"cstmNm", "Nmml1", "reslNo1", "810203", "reslNo2", "1000023", "sessionYn", "N")));
		assertEquals("AAK,EDK", one("SELECT LISTAGG(SiteCd, ',') WITHIN GROUP (ORDER BY SiteCd) FROM YCTR02MT WHERE CstmId = 'mml1'"));
		assertEquals("EFK:N:Nmml1", one("SELECT LISTAGG(SiteCd || ':' || ExpelFl || ':' || CstmNm, ',') FROM YCTR08MT WHERE CstmId = 'mml1'"));
	}

	// ---- additional items and info ---------------------------------------------------------

	@Test
	public void addItemsOfASite() throws Exception {
		String[] adm = { "siteCd", "AI1", "siteFl", "N" };
		// The items are inserted out of order; searchAddItem sorts them by orderBy, so job (1)
		// comes before age (2).
		assertEquals("true", flag(call("insertAddItem", MemberTests.with(adm, "addItem", "age", "qustNm", "Age", "orderBy", "2", "useFl", "Y"))));
		assertEquals("true", flag(call("insertAddItem", MemberTests.with(adm, "addItem", "job", "qustNm", "Job", "orderBy", "1", "useFl", "Y"))));
		Vector items = (Vector) call("searchAddItem", adm).get("ADDITEM");
		assertEquals("job,age", ((MemberSubEntity) items.get(0)).addItem + "," + ((MemberSubEntity) items.get(1)).addItem);

		assertEquals("true", flag(call("updateAddItem", MemberTests.with(adm, "addItem", "age", "qustNm", "Your age"))));
		MemberSubEntity item = (MemberSubEntity) call("selectAddItem", MemberTests.with(adm, "addItem", "age")).get("ADDITEM");
		// updateAddItem without orderBy keeps the stored 2.
		assertEquals("Your age/2", item.qustNm + "/" + item.orderBy);

		assertEquals("true", flag(call("deleteAddItem", MemberTests.with(adm, "addItem", "age"))));
		// A second delete, and an update of the deleted item, both find no row and answer "false".
		assertEquals("false", flag(call("deleteAddItem", MemberTests.with(adm, "addItem", "age"))));
		assertEquals("false", flag(call("updateAddItem", MemberTests.with(adm, "addItem", "age", "qustNm", "x"))));
		assertEquals(1, ((Vector) call("searchAddItem", adm).get("ADDITEM")).size());
	}

	@Test
	public void addInfoOfAMember() throws Exception {
		join("ain1", "pw1234", "8102031000031", "siteCd", "AAK", "siteCd", "AI2");
		String[] key = { "siteCd", "AI2", "siteFl", "N", "cstmId", "ain1", "addItem", "tel" };
		assertEquals("true", flag(call("modifyAddInfo", MemberTests.with(key, "replyVal", "home", "notes1", "n1"))));
		// The second write sends no notes1, and the row afterwards has an empty note, so the row
		// takes the new request's values instead of keeping the old note.
		assertEquals("true", flag(call("modifyAddInfo", MemberTests.with(key, "replyVal", "office"))));
		assertEquals("office/", ((MemberSubEntity) call("selectAddInfo", key).get("VIEW")).replyVal + "/" + ((MemberSubEntity) call("selectAddInfo", key).get("VIEW")).notes1);

		Vector sites = (Vector) call("searchAddInfoList", "siteCd", "AAK", "siteFl", "N", "cstmId", "ain1").get("ADDITEM");
		assertEquals(2, sites.size());
		SiteMemberEntity ai2 = (SiteMemberEntity) sites.get(0);
		// The order of the two sites is not fixed, so AI2 is picked by its code.
		if (!"AI2".equals(ai2.siteCd)) ai2 = (SiteMemberEntity) sites.get(1);
		assertEquals("tel=office", ((MemberSubEntity) ai2.addList.get(0)).addItem + "=" + ((MemberSubEntity) ai2.addList.get(0)).replyVal);

		assertEquals("true", flag(call("deleteAddInfo", key)));
		assertNull(call("selectAddInfo", key).get("VIEW"));
		assertEquals("false", flag(call("deleteAddInfo", key)));
	}

	// ---- site members ----------------------------------------------------------------------

	@Test
	public void siteMembersSearchSelectInsertDelete() throws Exception {
		for (int i = 1; i <= 3; i++)
			join("ssm" + i, "pw1234", "810203100004" + i, "siteCd", "AAK", "siteCd", "SM1", "gradeCd", "GSSM");
		String[] adm = { "siteCd", "AAK", "siteFl", "N" };
		UFOResult res = call("searchSiteMemList", MemberTests.with(adm, "pSiteCd", "SM1", "pGradeCd", "GSSM", "curPage", "2", "pageSize", "2"));
		assertEquals(1, ((Vector) res.get("LIST")).size());
		assertEquals(3, res.get("TOTCNT"));
		assertEquals(3, ((Vector) call("searchSiteMemList", MemberTests.with(adm, "pSiteCd", "SM1", "pGradeCd", "GSSM")).get("LIST")).size());
		// The resident-number filter narrows the three members to ssm2.
		assertEquals(1, ((Vector) call("searchSiteMemList", "siteCd", "EFK", "pGradeCd", "GSSM", "pSiteCd", "SM1", "pReslNo1", "810203", "pReslNo2", "1000042").get("LIST")).size());

		assertEquals("ssm2", ((SiteMemberEntity) call("selectSiteMember", MemberTests.with(adm, "pSiteCd", "SM1", "pCstmId", "ssm2")).get("VIEW")).cstmId);

		assertEquals("true", flag(call("insertSiteMember", "siteCd", "SM2", "siteFl", "N", "cstmId", "ssm1")));
		assertEquals("1", one("SELECT COUNT(*) FROM YCTR02MT WHERE SiteCd = 'SM2' AND CstmId = 'ssm1'"));
		assertEquals("true", flag(call("deleteSiteMember", "siteCd", "SM2", "siteFl", "N", "cstmId", "ssm1")));
		// A second delete finds no membership row and answers "false".
		assertEquals("false", flag(call("deleteSiteMember", "siteCd", "SM2", "siteFl", "N", "cstmId", "ssm1")));
	}

	// ---- leave records, bad members --------------------------------------------------------

	@Test
	public void leaveRecordsSearchSelectUpdateDelete() throws Exception {
		for (int i = 1; i <= 3; i++) {
			join("lrc" + i, "pw1234", "810203100005" + i, "siteCd", "AAK", "siteCd", "LR1", "gradeCd", "GLRC");
			// Leaving both sites writes two leave records per member, six in all; with pSiteCd LR1
			// the search counts three.
			call("leaveSiteMemNoPswd", "siteCd", "AAK", "siteCd", "LR1", "cstmId", "lrc" + i);
		}
		String[] adm = { "siteCd", "AAK", "siteFl", "N", "pSiteCd", "LR1", "pGradeCd", "GLRC" };
		UFOResult res = call("searchLeaveList", MemberTests.with(adm, "curPage", "1", "pageSize", "2"));
		assertEquals(2, ((Vector) res.get("LIST")).size());
		assertEquals(3, res.get("TOTCNT"));
		assertEquals(6, ((Vector) call("searchLeaveList", "siteCd", "AAK", "siteFl", "N", "pGradeCd", "GLRC").get("LIST")).size());

		MemberHistoryEntity rec = (MemberHistoryEntity) call("selectLeaveInfo", "siteCd", "AAK", "siteFl", "N", "pSiteCd", "LR1", "pCstmId", "lrc2").get("VIEW");
		assertEquals("lrc2/N/GLRC", rec.cstmId + "/" + rec.expelFl + "/" + rec.gradeCd);
		// The record's seq keys the update and the deletes below.
		String seq = "" + rec.seq;

		assertEquals("true", flag(call("updateLeaveInfo", "siteCd", "LR1", "siteFl", "N", "seq", seq, "leaveRsn", "moved", "expelFl", "Y")));
		assertEquals("moved|Y", one("SELECT LeaveRsn || '|' || ExpelFl FROM YCTR08MT WHERE SiteCd = 'LR1' AND Seq = ?", seq));
		assertEquals("true", flag(call("deleteLeaveInfo", "siteCd", "LR1", "siteFl", "N", "seq", seq)));
		assertEquals("false", flag(call("deleteLeaveInfo", "siteCd", "LR1", "siteFl", "N", "seq", seq)));
		// The deleted record can no longer be updated.
		assertEquals("false", flag(call("updateLeaveInfo", "siteCd", "LR1", "siteFl", "N", "seq", seq, "leaveRsn", "x")));
	}

	@Test
	public void searchBadMemberListPagesTheHistory() throws Exception {
		join("bad1", "pw1234", "8102031000061", "siteCd", "AAK");
		String[] basic = { "siteCd", "AAK", "cstmId", "bad1", "prebadTypeClsCd", "", "prebadTypeClnCd", "" };
		// Two basic changes give three bad-member history rows here, paged two at a time.
		call("modifyMemInfoBasic", MemberTests.with(basic, "badTypeClsCd", "B", "badTypeClnCd", "C"));
		call("modifyMemInfoBasic", MemberTests.with(basic, "badTypeClsCd", "X", "badTypeClnCd", ""));
		UFOResult res = call("searchBadMemberList", "siteCd", "AAK", "cstmId", "bad1", "curPage", "1", "pageSize", "2");
		assertEquals(3, res.get("TOTCNT"));
		Vector list = (Vector) res.get("LIST");
		assertEquals(2, list.size());
		assertEquals("Nbad1", ((BadMemberEntity) list.get(0)).cstmNm);
		// The badTypeCd filter narrows the history to one row.
		assertEquals(1, ((Vector) call("searchBadMemberList", "siteCd", "AAK", "cstmId", "bad1", "badTypeCd", "B2").get("LIST")).size());
	}

	// ---- password history ------------------------------------------------------------------

	@Test
	public void passwordHistoryInsertSearchSelectUpdate() throws Exception {
		String[] key = { "siteCd", "PW1", "siteFl", "N", "cstmId", "pwh1" };
		// No member pwh1 is joined; each insert adds a password-notice row with the next seq, 1
		// and then 2.
		assertEquals("true", flag(call("insertMemberPwd", MemberTests.with(key, "recvEmail", "a@mail.test"))));
		assertEquals("true", flag(call("insertMemberPwd", MemberTests.with(key, "recvMobile", "010-1-2"))));

		UFOResult res = call("searchMemPwdList", MemberTests.with(key, "curPage", "1", "pageSize", "1"));
		assertEquals(2, res.get("TOTCNT"));
		assertEquals(1, ((Vector) res.get("LIST")).size());
		assertEquals(2, ((Vector) call("searchMemPwdList", key).get("LIST")).size());

		MemberPwdEntity pwd = (MemberPwdEntity) call("selectMemPwdInfo", MemberTests.with(key, "seq", "2")).get("VIEW");
		// A new row has no receive date yet, so recvDate prints as empty.
		assertEquals("2/010-1-2/", pwd.seq + "/" + pwd.recvMobile + "/" + pwd.recvDate);
		assertEquals("true", flag(call("updateMemberPwd", MemberTests.with(key, "seq", "2"))));
		pwd = (MemberPwdEntity) call("selectMemPwdInfo", MemberTests.with(key, "seq", "2")).get("VIEW");
		assertEquals("127.0.0.1", pwd.recvIp);
		assertEquals(8, pwd.recvDate.length());
		// There is no seq 3, so nothing is updated.
		assertEquals("false", flag(call("updateMemberPwd", MemberTests.with(key, "seq", "3"))));
	}

	// ---- sites, receive settings, UCstmId --------------------------------------------------

	@Test
	public void searchSiteListGivesTheFamilySitesWithTheirItems() throws Exception {
		// Adds an item to the shared site AAK; the finally block removes it so later tests do not
		// see it.
		exec("INSERT INTO YCTR05MT (SiteCd, AddItem, QustNm) VALUES ('AAK', 'nick', 'Nick')");
		try {
			Vector sites = (Vector) call("searchSiteList", "siteCd", "AAK").get("SITEINFO");
			StringBuffer codes = new StringBuffer();
			for (Object row : sites) {
				SiteMemberEntity site = (SiteMemberEntity) row;
				codes.append(site.siteCd).append(',');
				if (site.siteCd.equals("AAK")) assertEquals("nick", ((MemberSubEntity) site.addList.get(0)).addItem);
			}
			// the family sites in use (other tests add their own)
			assertTrue(codes.toString(), codes.toString().contains("AAK,EFK,EDK,"));
			// The family sites come in the order AAK, EFK, EDK, and the codes ALL and OLD are left
			// out.
			assertTrue(codes.toString(), !codes.toString().contains("ALL") && !codes.toString().contains("OLD"));
		} finally {
			exec("DELETE FROM YCTR05MT WHERE SiteCd = 'AAK' AND AddItem = 'nick'");
		}
	}

	@Test
	public void receiveSettingsPerSite() throws Exception {
		join("rcv1", "pw1234", "8102031000071", "siteCd", "AAK");
		// Each seq value indexes one set of siteCdN, sms_ynN, mail_ynN and letter_ynN; naming EFK
		// also makes rcv1 a member there.
		assertEquals("true", flag(call("updateRecieveList", "siteCd", "AAK", "cstmId", "rcv1", "seq", "0", "seq", "1",
				"siteCd0", "AAK", "sms_yn0", "Y", "mail_yn0", "N", "letter_yn0", "N",
				"siteCd1", "EFK", "sms_yn1", "N", "mail_yn1", "Y", "letter_yn1", "Y")));
		assertEquals("AAK,EFK", one("SELECT LISTAGG(SiteCd, ',') WITHIN GROUP (ORDER BY SiteCd) FROM YCTR02MT WHERE CstmId = 'rcv1'"));

		Vector list = (Vector) call("searchSiteRecieveList", "siteCd", "AAK", "cstmId", "rcv1").get("LIST");
		StringBuffer yn = new StringBuffer();
		for (Object row : list) {
			SiteMemberEntity s = (SiteMemberEntity) row;
			if (s.siteCd.matches("AAK|EFK|EDK")) yn.append(s.siteCd + ":" + s.smsYn + s.mailYn + s.letterYn + ",");
		}
		// EDK is listed but rcv1 is no member there, so its three flags are empty.
		assertEquals("AAK:YNN,EFK:NYY,EDK:,", yn.toString());

		call("updateRecieveList", "siteCd", "AAK", "cstmId", "rcv1", "seq", "0", "siteCd0", "AAK", "sms_yn0", "N", "mail_yn0", "N", "letter_yn0", "Y");
		// The three AAK answers, joined in descending AddItem order, read NNY, the sms, mail and
		// letter values of the second call.
		assertEquals("NNY", one("SELECT LISTAGG(ReplyVal, '') WITHIN GROUP (ORDER BY AddItem DESC) FROM YCTR03MT WHERE SiteCd = 'AAK' AND CstmId = 'rcv1'"));
	}

	@Test
	public void updateUCstmIdSetsTheEmployeeNumber() throws Exception {
		join("ucs1", "pw1234", "8102031000081", "siteCd", "AAK");
		assertEquals("true", flag(call("updateUCstmId", "siteCd", "AAK", "cstmId", "ucs1", "ucstmId", "4711")));
		assertEquals("4711", one("SELECT UCstmId FROM YCTR01MT WHERE CstmId = 'ucs1'"));
		// An unknown member is not updated and answers "false".
		assertEquals("false", flag(call("updateUCstmId", "siteCd", "AAK", "cstmId", "ucs-none", "ucstmId", "1")));
	}
}
