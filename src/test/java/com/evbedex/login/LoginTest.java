/*
 * Checks admin login in UFOLoginWB (MD5-hashed passwords) and UFOAdminLoginWB (SHA-2) against
 * admins seeded in the test database plus those inserted here. Login arrives either as login.jsp
 * sends it, with id and password RSA-encrypted under a key pair that JSPHelper.getSecInfo keeps
 * for the request, or through the _SU passport with plain adminId and pswd. Results are read as
 * FLAG codes, session attributes read back through LoginHelper, and the UFOID and related cookies
 * on mock responses. Logout is checked by the session being gone and the cookies expiring.
 */
package com.evbedex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.UFOSessionInfo;
import com.evbedex.common.db.APDBConnection;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.JSPHelper;
import com.evbedex.common.utility.LoginHelper;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.servlet.http.Cookie;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class LoginTest {

	private static final String MD5_PSWD = "c93ccd78b2076528346216b3b2f701e6"; // admin1234

	/**
	 * Runs once for the class: lt_off is switched off (UseFl N) and lt_old has a PwUpdDt far in
	 * the past, giving the refusal flags 3 and 5 below.
	 */
	@BeforeClass
	public static void administrators() throws Exception {
		Connection con = new APDBConnection("test").getConnection();
		con.createStatement().execute("INSERT INTO UADM01MT (AdminId, AdminNm, SecPswd, UseFl, PwUpdDt) VALUES ('lt_off', 'off', '" + MD5_PSWD + "', 'N', '20990101')");
		con.createStatement().execute("INSERT INTO UADM01MT (AdminId, AdminNm, SecPswd, UseFl, PwUpdDt) VALUES ('lt_old', 'old', '" + MD5_PSWD + "', 'Y', '20000101')");
		con.close();
	}

	/** A login request as login.jsp sends it: id and password RSA-encrypted with the session's public key, in hex. */
	private static UFORequest securedLogin(String adminId, String pswd) throws Exception {
		MockHttpServletRequest req = TestSupport.request();
		// getSecInfo creates the key pair on this request and answers the public modulus and
		// exponent as hex, so the login must use the same request to find the private key again.
		HashMap secInfo = JSPHelper.getSecInfo(req);
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
				new BigInteger((String) secInfo.get("publicKeyModulus"), 16), new BigInteger((String) secInfo.get("publicKeyExponent"), 16)));
		req.addParameter("securedUsername", encrypt(key, adminId));
		req.addParameter("securedPassword", encrypt(key, pswd));
		return TestSupport.info(req);
	}

	private static String encrypt(PublicKey key, String text) throws Exception {
		// "RSA" with no mode or padding uses the provider's default transformation, which has to
		// match what the login side decrypts with.
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		StringBuffer hex = new StringBuffer();
		byte[] bytes = cipher.doFinal(text.getBytes("utf-8"));
		// Formatter prints a negative byte as its unsigned value, so -1 gives "ff" and each byte
		// is always two hex digits.
		for (int i = 0; i < bytes.length; i++) hex.append(String.format("%02x", bytes[i]));
		return hex.toString();
	}

	private static UFORequest su(String adminId, String pswd) throws Exception {
		// The _SU passport skips RSA: adminId and pswd are read as given.
		return TestSupport.info("passport", "_SU", "adminId", adminId, "pswd", pswd);
	}

	private static String flag(UFOResult result) {
		// String.valueOf lets one helper compare flags whether the bean stores them as String or
		// Integer, and prints a missing flag as "null".
		return String.valueOf(result.get("FLAG"));
	}

	@Test
	public void loginAdmWithMd5PasswordFillsTheSession() throws Exception {
		UFORequest info = securedLogin("mdadmin", "admin1234");
		assertEquals("0", flag(new UFOLoginWB().loginAdm(info)));
		UFOSessionInfo sess = LoginHelper.getLoginInfo(info.getRequest(), "UFO");
		assertEquals("mdadmin", sess.get("SS_LOGIN_ID"));
		assertEquals("mdadmin", sess.get("SS_ADMIN_ID"));
		assertEquals("MD5 관리자", sess.get("SS_ADMIN_NM"));
		assertEquals("mdadmin@localhost", sess.get("SS_EMAIL"));
		assertEquals("02-000-0001", sess.get("SS_PHONE"));
		assertEquals("010-0000-0001", sess.get("SS_MOBILE"));
		assertTrue(LoginHelper.isLogin(info.getRequest(), "UFO"));
		assertEquals("mdadmin", LoginHelper.getCurLoginId(info.getRequest()));
	}

	@Test
	public void loginAdmRefusals() throws Exception {
		UFOLoginWB wb = new UFOLoginWB();
		// 1 for an unknown id, 2 for a wrong password, 3 for an admin with UseFl N.
		assertEquals("1", flag(wb.loginAdm(su("nobody", "admin1234"))));
		assertEquals("2", flag(wb.loginAdm(su("mdadmin", "wrong"))));
		assertEquals("3", flag(wb.loginAdm(su("lt_off", "admin1234"))));
		// The encrypted fields are present, but getSecInfo was never called on this request, so
		// there is no private key and the bean throws "Not found, privateKey." instead of
		// answering a flag.
		UFORequest noKey = TestSupport.info("securedUsername", "00", "securedPassword", "00");
		try {
			wb.loginAdm(noKey);
			throw new AssertionError("login without an RSA key");
		} catch (RuntimeException e) {
			assertEquals("Not found, privateKey.", e.getMessage());
		}
		assertNull(LoginHelper.getLoginInfo(noKey.getRequest(), "UFO"));
	}

	@Test
	public void passwordExpiryAsTheCodeReckonsIt() throws Exception {
		// lt_old was last changed in 2000, which gives flag 5.
		assertEquals("5", flag(new UFOLoginWB().loginAdm(su("lt_old", "admin1234"))));

		// a password whose three months run out within a week gives 4
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		int today = Integer.parseInt(df.format(Calendar.getInstance().getTime()));
		String pwUpdDt = null;
		// Looks for a day 1 to 7 days ahead whose date, moved by -3 and then +3 with
		// CmUtil.moveDate mode 2, is still within a week of today. left is a difference of
		// yyyyMMdd integers, not of days: on 20240131 every candidate lies in February and gives
		// 70 or more, so nothing qualifies and assumeTrue skips the test.
		for (int d = 1; d <= 7 && pwUpdDt == null; d++) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DATE, d);
			String candidate = CmUtil.moveDate(2, -3, df.format(day.getTime()), "yyyyMMdd");
			int left = Integer.parseInt(CmUtil.moveDate(2, 3, candidate, "yyyyMMdd")) - today;
			if (left > 0 && left <= 7) pwUpdDt = candidate;
		}
		assumeTrue(pwUpdDt != null);
		Connection con = new APDBConnection("test").getConnection();
		// lt_soon gets the PwUpdDt found above, so its password runs out within the next seven
		// days and login answers 4.
		con.createStatement().execute("INSERT INTO UADM01MT (AdminId, SecPswd, UseFl, PwUpdDt) VALUES ('lt_soon', '" + MD5_PSWD + "', 'Y', '" + pwUpdDt + "')");
		con.close();
		assertEquals("4", flag(new UFOLoginWB().loginAdm(su("lt_soon", "admin1234"))));
	}

	@Test
	public void loginAdmDevSetsTheIdCookieAndLogoutKillsTheCookies() throws Exception {
		UFORequest info = securedLogin("mdadmin", "admin1234");
		MockHttpServletResponse res = new MockHttpServletResponse();
		assertEquals("0", flag(new UFOLoginWB().loginAdm_dev(info, res)));
		// The UFOID value is not the bare id; getCookieId reads the id back out of it.
		assertEquals("mdadmin", LoginHelper.getCookieId(res.getCookie("UFOID").getValue()));

		MockHttpServletResponse out = new MockHttpServletResponse();
		new UFOLoginWB().logoutAdm_dev(info, out);
		assertNull(LoginHelper.getLoginInfo(info.getRequest(), "UFO"));
		// A max age of 0 tells the client to delete the cookie, for all three cookies that logout
		// writes.
		assertEquals(0, out.getCookie("UFOID").getMaxAge());
		assertEquals(0, out.getCookie("UFO_DefaultInfo").getMaxAge());
		assertEquals(0, out.getCookie("prgmCd").getMaxAge());
	}

	@Test
	public void loginAdmIdAndLogout() throws Exception {
		UFORequest info = TestSupport.info("adminId", "mdadmin");
		UFOLoginWB wb = new UFOLoginWB();
		// loginAdmId takes no password and answers an int: 1 for an unknown id, 0 on success, 3
		// for a switched-off admin.
		assertEquals(1, wb.loginAdmId(TestSupport.info("adminId", "nobody")));
		assertEquals(0, wb.loginAdmId(info));
		assertEquals("mdadmin", LoginHelper.getCurLoginId(info.getRequest(), "UFO"));
		assertEquals(3, wb.loginAdmId(TestSupport.info("adminId", "lt_off")));
		wb.logoutAdm(info);
		assertNull(LoginHelper.getLoginInfo(info.getRequest(), "UFO"));
	}

	@Test
	public void adminLoginWithSha2Password() throws Exception {
		UFOAdminLoginWB wb = new UFOAdminLoginWB();
		UFORequest info = securedLogin("admin", "admin1234");
		assertEquals("0", flag(wb.loginAdm(info)));
		assertEquals("관리자", LoginHelper.getAttribute(info.getRequest(), "UFO", "SS_ADMIN_NM"));
		assertEquals("2", flag(wb.loginAdm(securedLogin("admin", "wrong"))));
		assertEquals("1", flag(wb.loginAdm(securedLogin("nobody", "admin1234"))));

		// without RSA (_SU) the password is given, not its stored hash
		assertEquals("0", flag(wb.loginAdm(su("admin", "admin1234"))));
		UFORequest byHash = su("admin", "");
		byHash.put("pswd", CommonUtil.encodeSha2("admin1234"));
		assertEquals("2", flag(wb.loginAdm(byHash)));
		// The hash is put again so that loginAdm_dev gets it regardless of what the first call
		// left in byHash.
		byHash.put("pswd", CommonUtil.encodeSha2("admin1234"));
		assertEquals("2", flag(wb.loginAdm_dev(byHash, new MockHttpServletResponse())));

		MockHttpServletResponse res = new MockHttpServletResponse();
		assertEquals("0", flag(wb.loginAdm_dev(securedLogin("admin", "admin1234"), res)));
		assertEquals("admin", LoginHelper.getCookieId(res.getCookie("UFOID").getValue()));

		// Logs out the session of the first RSA login, held by info's request.
		wb.logoutAdm(info);
		assertNull(LoginHelper.getLoginInfo(info.getRequest(), "UFO"));
	}

	@Test
	public void adminLoginWithoutPasswordAndById() throws Exception {
		UFOAdminLoginWB wb = new UFOAdminLoginWB();
		UFORequest iam = TestSupport.info("adminId", "admin");
		// loginIAMAdm needs only the id and answers String flags, unlike loginAdmId, which answers
		// ints.
		assertEquals("0", flag(wb.loginIAMAdm(iam)));
		assertEquals("admin", LoginHelper.getCurLoginId(iam.getRequest(), "UFO"));
		assertEquals("3", flag(wb.loginIAMAdm(TestSupport.info("adminId", "lt_off"))));

		UFORequest byId = TestSupport.info("adminId", "admin");
		assertEquals(0, wb.loginAdmId(byId));
		assertEquals(1, wb.loginAdmId(TestSupport.info("adminId", "nobody")));
		assertEquals(3, wb.loginAdmId(TestSupport.info("adminId", "lt_off")));
		MockHttpServletResponse out = new MockHttpServletResponse();
		wb.logoutAdm_dev(byId, out);
		assertNull(LoginHelper.getLoginInfo(byId.getRequest(), "UFO"));
		assertEquals(0, out.getCookie("UFOID").getMaxAge());
	}

	@Test
	public void cookieLoginRebuildsTheSession() throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		new UFOAdminLoginWB().loginAdm_dev(securedLogin("admin", "admin1234"), res);
		MockHttpServletRequest forged = TestSupport.request();
		// A UFOID cookie holding just the id is not what login writes, so no session is rebuilt
		// from it.
		forged.setCookies(new Cookie("UFOID", "admin"));
		assertNull(JSPHelper.getSessionInfo(forged, "__ufo_login_sess"));

		MockHttpServletRequest req = TestSupport.request();
		// The cookie from a real login, on a fresh request with no session, lets getSessionInfo
		// rebuild the session with the admin's data.
		req.setCookies(res.getCookie("UFOID"));
		UFOSessionInfo sess = JSPHelper.getSessionInfo(req, "__ufo_login_sess");
		assertNotNull(sess);
		assertEquals("admin", sess.get("SS_ADMIN_ID"));
		assertTrue(LoginHelper.isLogin(req, "UFO"));
	}
}
