/*
 * Drives UFOFrontServlet with mock requests whose URI names a package path, a work-bean class and
 * a method, and checks the response. A successful call returns status 200 with plain-text FLAG and
 * MESG lines. Cookies set by the work bean reach the response with path /. An unknown class, an
 * unknown method or a helper path such as CmHelper gives 404, and an exception in the called
 * method gives 500 with its message as the body.
 */
package com.evbedex.common.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.db.APDBConnection;
import com.evbedex.common.utility.LoginHelper;

import java.sql.Connection;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class UFOFrontServletTest {

	/**
	 * The request is built from name/value pairs by TestSupport, and each call uses a new servlet
	 * instance, so no servlet state carries between calls.
	 */
	private static MockHttpServletResponse call(String uri, String... params) throws Exception {
		MockHttpServletRequest req = TestSupport.request(params);
		req.setRequestURI(uri);
		MockHttpServletResponse res = new MockHttpServletResponse();
		new UFOFrontServlet().service(req, res);
		return res;
	}

	@Test
	public void workBeanResultComesBackAsText() throws Exception {
		MockHttpServletResponse res = call("/login/UFOLoginWB/loginAdm", "passport", "_SU", "adminId", "mdadmin", "pswd", "admin1234");
		assertEquals(200, res.getStatus());
		// Carriage returns are removed so the comparison does not depend on the line separator the
		// servlet writes.
		assertEquals("FLAG=0\nMESG=\n", res.getContentAsString().replace("\r", ""));
		assertTrue(res.getContentType().startsWith("text/plain"));
	}

	@Test
	public void cookiesOfAWorkBeanAreTheApplications() throws Exception {
		MockHttpServletResponse res = call("/login/UFOLoginWB/loginAdm_dev", "passport", "_SU", "adminId", "mdadmin", "pswd", "admin1234");
		// The UFOID cookie value is decoded with LoginHelper.getCookieId, and the logout call must
		// expire that cookie (max age 0) on the same path.
		assertEquals("mdadmin /", LoginHelper.getCookieId(res.getCookie("UFOID").getValue()) + " " + res.getCookie("UFOID").getPath());
		res = call("/login/UFOAdminLoginWB/logoutAdm_dev");
		assertEquals("0 /", res.getCookie("UFOID").getMaxAge() + " " + res.getCookie("UFOID").getPath());
	}

	@Test
	public void unknownClassOrMethodIsNotFound() throws Exception {
		assertEquals(404, call("/login/UFONoSuchWB/loginAdm").getStatus());
		assertEquals(404, call("/login/UFOLoginWB/noSuchMethod").getStatus());
		assertEquals(404, call("/common/utility/CmHelper/getSiteInfo").getStatus());
	}

	@Test
	public void exceptionComesBackAsItsMessage() throws Exception {
		Connection con = new APDBConnection("test").getConnection();
		// A row whose PwUpdDt is not a date makes the login query fail, which exercises the 500
		// path; the body must then start with the query's label.
		con.createStatement().execute("INSERT INTO UADM01MT (AdminId, SecPswd, UseFl, PwUpdDt) VALUES ('baddate', 'c93ccd78b2076528346216b3b2f701e6', 'Y', 'bad')");
		con.close();
		MockHttpServletResponse res = call("/login/UFOLoginWB/loginAdm", "passport", "_SU", "adminId", "baddate", "pswd", "admin1234");
		assertEquals(500, res.getStatus());
		assertTrue(res.getContentAsString(), res.getContentAsString().startsWith("Query[WB]LOGIN"));
	}
}
