/*
 * Drives UFOEmailServiceWB against a GreenMail SMTP server and checks what arrives there and what
 * the bean writes to the UEML03HT history table. Requests are name/value arrays turned into
 * UFORequest objects by TestSupport. plain builds a mail without a template and with extends it.
 * Tests that check history first read MAX(Seq)+1 and then look up the row with that Seq. The cases
 * cover template replacement, failures, attachments, background sending, one mail per split
 * element, and the refusal messages of the request check.
 */
package com.evbedex.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbedex.TestSupport;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.db.APDBConnection;
import com.evbedex.common.utility.UtilConst;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Mail sending through GreenMail on 127.0.0.1:25, where UtilConst.SMTP_HOST (ufo.smtp.host) points.
 */
public class UFOEmailServiceWBTest {

	/**
	 * One server serves the whole class, so purge must empty it before each test for the message
	 * counts to hold.
	 */
	@ClassRule
	public static final GreenMailRule MAIL = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	/** the seeded template of data.sql and its replace keys */
	private static final String[] TEMPLATE = { "tempFl", "Y", "emailCd", "PSWDNOTICE", "recvNm", "Kim", "recvEmail",
			"kim@mail.test", "CstmNm", "Kim", "CstmId", "kim01", "Pswd", "nEw9pw", "SiteUrl", "http://site.test", "SiteNm",
			"Test site", "cstmId", "kim01" };

	@Before
	public void purge() throws Exception {
		MAIL.purgeEmailFromAllMailboxes();
	}

	/**
	 * Builds a mail with tempFl N, so the subject and contents are given directly; the body is the
	 * subject wrapped in a paragraph, for example "<p>Plain mail body</p>".
	 */
	private static String[] plain(String recvEmail, String subject) {
		return new String[] { "tempFl", "N", "sendNm", "Sender", "sendEmail", "sender@mail.test", "recvNm", "Lee",
				"recvEmail", recvEmail, "subject", subject, "contents", "<p>" + subject + " body</p>" };
	}

	/**
	 * Appends more name/value pairs to a copy of base, leaving base itself untouched.
	 */
	private static String[] with(String[] base, String... more) {
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	/** first column of the first row, or null */
	private static String one(String sql, Object... args) throws Exception {
		// Each call opens its own test connection and closes it in finally; the result set closes
		// with the statement.
		APDBConnection db = new APDBConnection("test");
		try (PreparedStatement ps = db.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			db.closeConnection();
		}
	}

	private static File attachment(String name) throws Exception {
		// Creates PATH_EMAIL_SYS if needed and writes "data of <name>" in UTF-8, which the
		// attachment tests later read back as the part content.
		File file = new File(UtilConst.PATH_EMAIL_SYS, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("data of " + name).getBytes("UTF-8"));
		return file;
	}

	@Test
	public void sendEMailWithTemplateReplacesMarksAndWritesHistory() throws Exception {
		// The history row is looked up by the Seq expected before sending, which holds only while
		// nothing else writes UEML03HT in between.
		int seq = Integer.parseInt(one("SELECT NVL(MAX(Seq),0)+1 FROM UEML03HT"));

		UFOResult result = new UFOEmailServiceWB().sendEMail(TestSupport.info(TEMPLATE));

		assertTrue(result.getBoolean("FLAG"));
		MimeMessage[] got = MAIL.getReceivedMessages();
		assertEquals(1, got.length);
		assertEquals("kim@mail.test", ((InternetAddress) got[0].getRecipients(Message.RecipientType.TO)[0]).getAddress());
		// The request names no sender, yet the template mail goes out from webmaster@localhost.
		assertEquals("webmaster@localhost", ((InternetAddress) got[0].getFrom()[0]).getAddress());
		assertEquals("비밀번호 안내", got[0].getSubject());
		String body = (String) got[0].getContent();
		assertTrue(body, body.contains("Kim(kim01)") && body.contains("nEw9pw") && body.contains("href=\"http://site.test\">Test site<"));
		// No "#" left in the body is how this test checks that every replace mark of the template
		// was filled.
		assertFalse(body, body.contains("#"));

		assertEquals("Y", one("SELECT SendFl FROM UEML03HT WHERE Seq = ?", seq));
		// Oracle's || joins the three columns, so a single string compares code, receiver and
		// registering id at once.
		assertEquals("PSWDNOTICE kim@mail.test kim01", one("SELECT EmailCd || ' ' || RecvEmail || ' ' || RegId FROM UEML03HT WHERE Seq = ?", seq));
		assertTrue(one("SELECT Contents FROM UEML03HT WHERE Seq = ?", seq).contains("nEw9pw"));
	}

	@Test
	public void sendEMailWithoutTemplate() throws Exception {
		UFOResult result = new UFOEmailServiceWB().sendEMail(TestSupport.info(plain("lee@mail.test", "Plain mail")));

		assertTrue(result.getBoolean("FLAG"));
		MimeMessage[] got = MAIL.getReceivedMessages();
		assertEquals(1, got.length);
		assertEquals("Plain mail", got[0].getSubject());
		assertEquals("sender@mail.test", ((InternetAddress) got[0].getFrom()[0]).getAddress());
		assertEquals("<p>Plain mail body</p>", got[0].getContent());
	}

	@Test
	public void sendEMailFailureAnswersFalseAndWritesHistory() throws Exception {
		// The first request names a template code with no template behind it; the second has a
		// receiver address with a space in it, which cannot be sent.
		String[][] requests = { { "tempFl", "Y", "emailCd", "NOTEMPLATE", "recvNm", "Kim", "recvEmail", "kim@mail.test" },
				plain("m bad@mail.test", "Bad address") };
		// Oracle treats a null operand of || as empty, so a missing Subject leaves a trailing
		// space and a missing EmailCd leaves two spaces in a row.
		String[] history = { "N NOTEMPLATE kim@mail.test ", "N  m bad@mail.test Bad address" };
		for (int i = 0; i < requests.length; i++) {
			int seq = Integer.parseInt(one("SELECT NVL(MAX(Seq),0)+1 FROM UEML03HT"));
			UFOResult result = new UFOEmailServiceWB().sendEMail(TestSupport.info(requests[i]));

			assertFalse(result.getBoolean("FLAG"));
			assertEquals("Mail Send Fail.", result.get("MESG"));
			assertEquals(history[i], one("SELECT SendFl || ' ' || EmailCd || ' ' || RecvEmail || ' ' || Subject FROM UEML03HT WHERE Seq = ?", seq));
			assertTrue(one("SELECT Notes FROM UEML03HT WHERE Seq = ?", seq).startsWith("[UFO EMail] Error"));
		}
		// Neither failing request reached the server.
		assertEquals(0, MAIL.getReceivedMessages().length);
	}

	@Test
	public void sendEMailBasicAnswersTheMailInfo() throws Exception {
		UFOResult result = new UFOEmailServiceWB().sendEMailBasic(TestSupport.info(plain("basic@mail.test", "Basic mail")));

		assertTrue(result.getBoolean("FLAG"));
		// MAILINFO is the request as the bean filled it in, with sendFl set to Y after a
		// successful send.
		UFORequest mailInfo = (UFORequest) result.get("MAILINFO");
		assertEquals("Y", mailInfo.getString("sendFl"));
		assertEquals("Sender <sender@mail.test> -> Lee <basic@mail.test>", mailInfo.getString("sendNm") + " <" + mailInfo.getString("sendEmail")
				+ "> -> " + mailInfo.getString("recvNm") + " <" + mailInfo.getString("recvEmail") + ">");
		assertEquals("<p>Basic mail body</p>", mailInfo.getString("contents"));
		assertEquals(1, MAIL.getReceivedMessages().length);
	}

	@Test
	public void sendEMailAttachOneFile() throws Exception {
		File file = attachment("one.txt");
		// A single attachNm value fits into the info object directly, unlike the repeated names in
		// the test below.
		UFORequest info = TestSupport.info(with(plain("att1@mail.test", "One file"), "fileFl", "Y"));
		info.put("attachNm", "one.txt");
		info.put("attachPath", UtilConst.PATH_EMAIL_SYS);

		UFOResult result = new UFOEmailServiceWB().sendEMail(info);

		assertTrue(result.getBoolean("FLAG"));
		// The attachment does not change the contents kept in MAILINFO; only the sent message
		// becomes multipart.
		assertEquals("<p>One file body</p>", ((UFORequest) result.get("MAILINFO")).getString("contents"));
		Multipart parts = (Multipart) MAIL.getReceivedMessages()[0].getContent();
		// Part 0 is the body and part 1 the single file.
		assertEquals(2, parts.getCount());
		assertEquals("one.txt", parts.getBodyPart(1).getFileName());
		assertEquals("data of one.txt", parts.getBodyPart(1).getContent());
		// Cleanup; File.delete just answers false if the send already removed the file.
		file.delete();
	}

	@Test
	public void sendEMailAttachSeveralFilesAndDeletesThem() throws Exception {
		File a = attachment("a.txt");
		File b = attachment("b.txt");
		// Two attachNm values need a request with repeated parameters, so the info is built from a
		// mock request rather than from a plain array.
		MockHttpServletRequest req = TestSupport.request(with(plain("att2@mail.test", "Two files"), "fileFl", "Y",
				"attachNm", "a.txt", "attachNm", "b.txt", "attachPath", UtilConst.PATH_EMAIL_SYS));

		UFOResult result = new UFOEmailServiceWB().sendEMail(TestSupport.info(req));

		assertTrue(result.getBoolean("FLAG"));
		Multipart parts = (Multipart) MAIL.getReceivedMessages()[0].getContent();
		// One body part plus one part for each of the two files, in the order the names were
		// given.
		assertEquals(3, parts.getCount());
		BodyPart second = parts.getBodyPart(2);
		assertEquals("a.txt", parts.getBodyPart(1).getFileName());
		assertEquals("b.txt data of b.txt", second.getFileName() + " " + second.getContent());
		// After a send with several attachments, both source files are gone from PATH_EMAIL_SYS.
		assertFalse(a.exists() || b.exists());
	}

	@Test
	public void sendEMailAttachRefusesANameWithAPath() throws Exception {
		UFORequest info = TestSupport.info(with(plain("att3@mail.test", "Path"), "fileFl", "Y"));
		// A name with a directory part is refused with UFOException instead of a false FLAG, and
		// no mail is sent.
		info.put("attachNm", "../one.txt");
		info.put("attachPath", UtilConst.PATH_EMAIL_SYS);
		try {
			new UFOEmailServiceWB().sendEMail(info);
			fail("a name with a path was attached");
		} catch (UFOException expected) {
		}
		assertEquals(0, MAIL.getReceivedMessages().length);
	}

	@Test
	public void sendEMailThreadSendsInTheBackground() throws Exception {
		new UFOEmailServiceWB().sendEMailThread(TestSupport.info(plain("bg@mail.test", "Background")));

		// sendEMailThread returns before the mail is out, so the test waits up to 10000 ms for one
		// message.
		assertTrue(MAIL.waitForIncomingEmail(10000, 1));
		assertEquals("Background", MAIL.getReceivedMessages()[0].getSubject());
	}

	@Test
	public void sendEMailThreadMultiSendsOneMailPerElement() throws Exception {
		MockHttpServletRequest req = TestSupport.request("tempFl", "N", "multiFl", "Y", "splitAttr", "recvNm", "splitAttr",
				"recvEmail", "recvNm", "Park", "recvNm", "Choi", "recvEmail", "park@mail.test", "recvEmail", "choi@mail.test",
				"sendNm", "Sender", "sendEmail", "sender@mail.test", "subject", "Multi", "contents", "hello");

		new UFOEmailServiceWB().sendEMailThread(TestSupport.info(req));

		assertTrue(MAIL.waitForIncomingEmail(10000, 2));
		MimeMessage[] got = MAIL.getReceivedMessages();
		assertEquals(2, got.length);
		// A TreeSet sorts the recipients, so the check does not depend on which background mail
		// arrives first; InternetAddress prints as "Name <address>".
		java.util.Set<String> to = new java.util.TreeSet<String>();
		for (int i = 0; i < got.length; i++) to.add(got[i].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("[Choi <choi@mail.test>, Park <park@mail.test>]", to.toString());
	}

	@Test
	public void checkEMailRefusals() throws Exception {
		UFOEmailServiceWB wb = new UFOEmailServiceWB();
		String[] noEmailCd = { "tempFl", "Y", "recvNm", "Kim", "recvEmail", "kim@mail.test" };
		String[] noReceiver = { "tempFl", "N", "recvNm", "Kim", "subject", "s" };
		// Copies TEMPLATE pair by pair without the "Pswd" pair, so the array is two entries
		// shorter and the template lacks one replace value.
		String[] noPswd = new String[TEMPLATE.length - 2];
		for (int i = 0, k = 0; i < TEMPLATE.length; i += 2) {
			if (TEMPLATE[i].equals("Pswd")) continue;
			noPswd[k++] = TEMPLATE[i];
			noPswd[k++] = TEMPLATE[i + 1];
		}
		// recvNm ends up with two values (Lee and Two) while recvEmail has one, so the split
		// arrays differ in length.
		String[] unequal = with(plain("x@mail.test", "x"), "multiFl", "Y", "splitAttr", "recvNm", "splitAttr", "recvEmail",
				"recvNm", "Two");

		String[][] requests = { noEmailCd, noReceiver, noPswd, unequal };
		String[] messages = { "Not found E-Mail Code.[emailCd]", "Not found Receiver Information. [recvNm, recvEmail]",
				"Not found Replace Attribute. [Pswd]", "Each Array's Length is different." };
		for (int i = 0; i < requests.length; i++) {
			// Each bad request is refused before any sending, with FLAG false and the matching
			// message.
			UFOResult result = wb.sendEMail(TestSupport.info(requests[i]));
			assertFalse(messages[i], result.getBoolean("FLAG"));
			assertEquals(messages[i], result.get("MESG"));
		}
		assertEquals(0, MAIL.getReceivedMessages().length);
	}
}
