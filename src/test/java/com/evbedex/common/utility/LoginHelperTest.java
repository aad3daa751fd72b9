/*
 * Checks how LoginHelper keeps login state in the session. Login info is stored per system code,
 * which is compared without regard to case. A current login id defaults to sysadmin and can be set
 * with or without a login, and releasing the login removes the info again. The file also covers
 * the order in which a redirect URL is chosen, the script that writeLogin emits, and how the
 * default-info cookie is split into site and authority values read through AuthHelper.
 */
package com.evbedex.common.utility;

import static org.junit.Assert.*;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOSessionInfo;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class LoginHelperTest {

	@Test
	public void loginInfoLivesInTheSessionUntilReleased() {
		MockHttpServletRequest req = TestSupport.request();
		req.setRequestURI("/member/list.jsp");
		req.setQueryString("page=2");

		assertFalse(LoginHelper.isLogin(req, "AP"));
		// Without a parameter, attribute or referer, the redirect URL is the request URI plus its
		// query string.
		assertEquals("/member/list.jsp?page=2", LoginHelper.getRedirectURL(req));
		assertNull(LoginHelper.getLoginInfo(req));
		assertNull(LoginHelper.getAttribute(req, "SS_NAME"));
		// setAttribute returns false while no login info exists.
		assertFalse(LoginHelper.setAttribute(req, "SS_NAME", "x"));
		// not logged in: the id is kept in the session apart
		assertEquals("sysadmin", LoginHelper.getCurLoginId(req, "AP"));
		LoginHelper.setCurLoginId(req, "AP", "guest");
		assertEquals("guest", LoginHelper.getCurLoginId(req, "AP"));

		UFOSessionInfo info = LoginHelper.newLoginInfo(req, "AP");
		assertSame(info, LoginHelper.getLoginInfo(req, "ap"));
		assertTrue(LoginHelper.isLogin(req, "ap"));
		assertSame(info, LoginHelper.getLoginInfo(req));
		LoginHelper.setCurLoginId(req, "AP", "admin01");
		// The one-argument getCurLoginId reads the id held in the current login info.
		assertEquals("admin01", LoginHelper.getCurLoginId(req));
		assertTrue(LoginHelper.setAttribute(req, "SS_NAME", "Hong"));
		assertEquals("Hong", LoginHelper.getAttribute(req, "AP", "SS_NAME"));

		LoginHelper.releaseLoginInfo(req, "AP");
		assertNull(LoginHelper.getLoginInfo(req, "AP"));
		assertFalse(LoginHelper.isLogin(req, "AP"));
		// After release the id set before login, guest, is back, so the id inside the login info
		// is kept apart from it; a null request gives sysadmin.
		assertEquals("guest", LoginHelper.getCurLoginId(req));
		assertEquals("sysadmin", LoginHelper.getCurLoginId(null));
	}

	@Test
	public void redirectUrlComesFromParameterThenAttributeThenReferer() {
		MockHttpServletRequest req = TestSupport.request();
		req.addHeader("referer", "/from.jsp");
		assertEquals("/from.jsp", LoginHelper.getRedirectURL(req));
		LoginHelper.setRedirectURL(req, "/old.jsp");
		LoginHelper.setRedirectURL(req, "/set.jsp");
		// The later setRedirectURL call replaces the earlier one.
		assertEquals("/set.jsp", LoginHelper.getRedirectURL(req));
		req.addParameter("redirectURL", "/param.jsp");
		assertEquals("/param.jsp", LoginHelper.getRedirectURL(req));
	}

	@Test
	public void writeLoginSendsTheBrowserToTheLoginPage() {
		// The default page is /login.jsp, opened through top.location, with redirectURL
		// URL-encoded and set to /main.jsp. A page given explicitly uses window.location, and a
		// null redirect leaves the parameter out.
		assertTrue(LoginHelper.writeLogin().contains("top.location.href='/login.jsp?redirectURL=%2Fmain.jsp';"));
		assertTrue(LoginHelper.writeLogin("/adm/login.jsp").contains("window.location.href='/adm/login.jsp?redirectURL=%2Fmain.jsp';"));
		assertTrue(LoginHelper.writeLogin("/login.jsp", null).contains("top.location.href='/login.jsp';"));
		// the URL is escaped for the script string
		assertTrue(LoginHelper.writeLogin("/x.jsp?a='1'</script>", "/main.jsp")
				.contains("href='/x.jsp?a=\\'1\\'\\x3C/script\\x3E?redirectURL=%2Fmain.jsp';"));
	}

	@Test
	public void defaultInfoCookieSetsTheDefaultSiteAndAuthority() {
		MockHttpServletRequest req = TestSupport.request();
		// The DefaultInfo cookie holds four parts split on /, in the order siteCd, siteNm, authCd,
		// authNm; prgmCd comes from a cookie of its own.
		req.setCookies(new Cookie(UtilConst.DefaultInfo, "S01/SiteA/A01/Admin"), new Cookie("prgmCd", "P9"));
		// The cookies alone do not create any login info.
		assertNull(LoginHelper.getLoginInfo(req, "ufo"));

		UFORequest info = new UFORequest(req);
		assertEquals("S01", AuthHelper.getDefault(info, "siteCd"));
		assertEquals("SiteA", AuthHelper.getDefault(info, "siteNm"));
		assertEquals("A01", AuthHelper.getDefault(info, "authCd"));
		assertEquals("Admin", AuthHelper.getDefault(info, "authNm"));
		assertEquals("P9", AuthHelper.getDefault(info, "prgmCd"));
	}
}
