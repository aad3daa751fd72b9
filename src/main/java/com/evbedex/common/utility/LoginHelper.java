/*
 * Keeps per-site login state in the HTTP session and signs cookie ids. Each site's login entry
 * lives under a session name built from the site code, and isLogin saves the upper-cased code of
 * the last site that passed as __current_site, which the overloads without a site code read to
 * find that entry. When no entry exists, isLogin records the current URI as a redirect target,
 * getRedirectURL picks a target, and writeLogin builds an HTML page that alerts and sends the
 * browser to the login page with that target in its URL.
 */
package com.evbedex.common.utility;

import com.evbedex.common.UFOSessionInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LoginHelper {

	// 아이디 쿠키의 서명 키: 서버가 뜰 때마다 새로 만든다
	private static final byte[] COOKIE_KEY = new byte[32];
	static { new SecureRandom().nextBytes(COOKIE_KEY); }

	/** 아이디 쿠키 값: 아이디와 그 서명(HMAC-SHA256) */
	public static String signCookieId(String id) {
		// The result is the id, a dot, and the hex HMAC-SHA256 of the id's UTF-8 bytes under
		// COOKIE_KEY; since that key is random per class load, values signed before a restart no
		// longer verify.
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(COOKIE_KEY, "HmacSHA256"));
			return id + "." + CommonUtil.toHex(mac.doFinal(id.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 서명이 맞는 아이디 쿠키의 아이디, 아니면 "" */
	public static String getCookieId(String value) {
		// The id is everything before the last dot, so ids with dots still work: a.b.<hex> yields
		// a.b. With no dot the id is empty, so the result is empty either way.
		String id = value.substring(0, Math.max(value.lastIndexOf('.'), 0));
		// Recomputes the whole signed value and compares with MessageDigest.isEqual, whose running
		// time does not depend on where the bytes first differ; any mismatch gives the empty
		// string.
		return MessageDigest.isEqual(signCookieId(id).getBytes(), value.getBytes()) ? id : "";
	}

	public static boolean isLogin(HttpServletRequest req, String siteCd) {
		
		// The site code is lower-cased into the key, so ABC and abc both use __abc_login_sess.
		String sessionName = "__"+siteCd.toLowerCase()+"_login_sess";
		
		if( JSPHelper.getSessionInfo(req, sessionName) == null) {
			String requestURI = req.getRequestURI();
			String queryString = req.getQueryString();
			if( requestURI == null) requestURI = "";
			else requestURI = requestURI.trim();
			if( queryString == null) queryString = "";
			else queryString = "?" + queryString.trim();
			
			// Path plus query, e.g. /list.jsp?p=2, is kept on the request for getRedirectURL to
			// return to after login.
			req.setAttribute("__redirectURL", requestURI+queryString);
			return false;
		} else {
			HttpSession session = req.getSession();
			// Stored upper-cased; getLoginInfo lower-cases it again when building the key, so
			// lookups still match.
			session.setAttribute("__current_site", siteCd.toUpperCase());
			return true;
		}
	}

	public static void setRedirectURL(HttpServletRequest req, String url) {
		String oldUrl = (String) req.getAttribute("__redirectURL");
		if( oldUrl != null) {
			req.removeAttribute("__redirectURL");
		}	
		req.setAttribute("__redirectURL", url);
	}
	
	/**
	 * Precedence is the redirectURL parameter, then the __redirectURL attribute, then the Referer
	 * header; an empty value falls through, and null is returned when all three are missing.
	 */
	public static String getRedirectURL(HttpServletRequest req) {
		String reUrl = "";

		reUrl = req.getParameter("redirectURL");
		
		if( reUrl == null || reUrl.equals("") ) reUrl = (String) req.getAttribute("__redirectURL");
		if( reUrl == null || reUrl.equals("") ) reUrl = req.getHeader("referer");				
		
		return reUrl;
	}

	public static UFOSessionInfo newLoginInfo(HttpServletRequest req, String siteCd) {
		
		String sessionName = "__"+siteCd.toLowerCase()+"_login_sess";
		return UFOSessionInfo.newInstance(req, siteCd, sessionName);
	}
	
	public static void releaseLoginInfo(HttpServletRequest req, String siteCd) {
		UFOSessionInfo sessionInfo = getLoginInfo(req, siteCd);
		if( sessionInfo != null) {
			String sessionName = "__"+siteCd.toLowerCase()+"_login_sess";
			sessionInfo.release(req, sessionName);
		}
	}
	 
	public static UFOSessionInfo getLoginInfo(HttpServletRequest req) {
		
		HttpSession session = req.getSession(true);
		if( session == null ) return null;
		
		// Only set once isLogin has succeeded for some site in this session; until then this
		// returns null.
		String current_site = (String) session.getAttribute("__current_site");
		if( current_site == null ) return null;
		
		return getLoginInfo(req, current_site);
	}

	public static UFOSessionInfo getLoginInfo(HttpServletRequest req, String siteCd) {
		String sessionName = "__"+siteCd.toLowerCase()+"_login_sess";
		return JSPHelper.getSessionInfo(req, sessionName);
	}

	public static String getAttribute(HttpServletRequest req, String name) {
		
		HttpSession session = req.getSession(true);
		if( session == null ) return null;
		
		String current_site = (String) session.getAttribute("__current_site");
		if( current_site == null ) return null;
		
		return getAttribute(req, current_site, name);
	}

	public static String getAttribute(HttpServletRequest req, String siteCd, String name) {
		UFOSessionInfo info = getLoginInfo(req, siteCd);
		if( info == null ) return null;

		return (String) info.get(name);
	}
	
	public static boolean setAttribute(HttpServletRequest req, String name, String value) {

		HttpSession session = req.getSession(true);
		if( session == null ) return false;
		
		String current_site = (String) session.getAttribute("__current_site");
		if( current_site == null ) return false;
		
		return setAttribute(req, current_site, name, value);
	} 
	
	public static boolean setAttribute(HttpServletRequest req, String siteCd, String name, String value) {

		UFOSessionInfo info = getLoginInfo(req, siteCd);
		if( info == null ) return false;

		info.put(name, value);
		return true;
	}
	
	public static Object getMemBasicInfo(HttpServletRequest req, String siteCd) {
		UFOSessionInfo info = getLoginInfo(req, siteCd);
		if( info == null ) return null;
		return info.get("SS_BASIC_INFO");
	}

	public static void setMemBasicInfo(HttpServletRequest req, String siteCd, Object obj) {
		UFOSessionInfo info = getLoginInfo(req, siteCd);
		// No null check here, so the site's login entry must already exist.
		info.put("SS_BASIC_INFO", obj);
	}

	public static Object getMemSiteInfo(HttpServletRequest req, String siteCd) {
		UFOSessionInfo info = getLoginInfo(req, siteCd);
		if( info == null ) return null;
		return info.get("SS_SITE_INFO");
	}

	public static void setMemSiteInfo(HttpServletRequest req, String siteCd, Object obj) {
		UFOSessionInfo info = getLoginInfo(req, siteCd);
		info.put("SS_SITE_INFO", obj);
	}

	/**
	 * Both a null request and a request with neither a session login id nor TMP_LOGIN_ID give
	 * sysadmin, so the result is never null.
	 */
	public static String getCurLoginId(HttpServletRequest req) {
		if( req == null ) {
			return "sysadmin";
		}
		String loginId = getAttribute(req, "SS_LOGIN_ID");
		if( loginId == null) {
			HttpSession session = req.getSession();
			loginId = (String) session.getAttribute("TMP_LOGIN_ID");
			if( loginId == null ) {
				return "sysadmin";
			}
		}
		return loginId;
	}

	public static String getCurLoginId(HttpServletRequest req, String siteCd) {
		String loginId = getAttribute(req, siteCd, "SS_LOGIN_ID");
		if( loginId == null) {
			HttpSession session = req.getSession();
			loginId = (String) session.getAttribute("TMP_LOGIN_ID");
			if( loginId == null ) {
				return "sysadmin";
			}
		}
		return loginId;
	}

	/**
	 * Without a login entry for the site the id goes into the session's TMP_LOGIN_ID, which
	 * getCurLoginId falls back to.
	 */
	public static void setCurLoginId(HttpServletRequest req, String siteCd, String value) {
		boolean result = setAttribute(req, siteCd, "SS_LOGIN_ID", value);
		if( !result ) {
			HttpSession session = req.getSession();
			session.setAttribute("TMP_LOGIN_ID", value);
		}
	}	
	
	public static String writeLogin(){
		String loginURL = "/login.jsp";
		String redirectURL = "/main.jsp";
		
		return writeLogin(loginURL,redirectURL);
	}
	public static String writeLogin(String loginURL){
		String redirectURL = "/main.jsp";
		return writeLogin(loginURL,redirectURL);
	}
	public static String writeLogin(String loginURL,String redirectURL){
		String jspUrl = "";
		// A non-empty target is URL-encoded into the query: /a?b=1 gives
		// /login.jsp?redirectURL=%2Fa%3Fb%3D1. A null or blank target leaves only the login URL.
		if(!CmUtil.nullTrim(redirectURL).equals("")){
			try {
				jspUrl = CmUtil.nullTrim(loginURL)+"?redirectURL="+URLEncoder.encode(CmUtil.nullTrim(redirectURL), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}else{
			jspUrl = CmUtil.nullTrim(loginURL);
		}
		
		// The URL sits inside single-quoted JavaScript strings below, so it is escaped for that
		// context after URL encoding.
		jspUrl = escapeJavaScript(jspUrl);
		
		String message = "Session Not Found.Please Log in again!";
		
		StringBuffer toDoHTML = new StringBuffer();
		toDoHTML.append("<html>\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("<body>\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("<script>\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("\talert('"+message+"');\t\t\t\t\t\t\t\t\n");
		// Navigates the topmost window when there is one, so a page shown inside a frame is
		// replaced as a whole.
		toDoHTML.append("\tif( top ){\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("\t\ttop.location.href='"+jspUrl+"';\t\t\t\t\n");
		toDoHTML.append("\t} else{\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("\t\twindow.location.href='"+jspUrl+"';\t\t\t\n");
		toDoHTML.append("\t}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("</script>\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("</body>\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		toDoHTML.append("</html>\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
		
		return toDoHTML.toString();
	}

	/**
	 * Escapes text for a quoted JavaScript string inside a script element: angle brackets become
	 * \x3C and \x3E so text like </script> cannot end the block, and line breaks and U+2028/U+2029
	 * are escaped because they would end the string literal.
	 */
	private static String escapeJavaScript(String value) {
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default:
					if (ch < 0x20) {
						String hex = Integer.toHexString(ch);
						sb.append("\\u");
						for (int p = hex.length(); p < 4; p++) sb.append('0');
						sb.append(hex);
					} else {
						sb.append(ch);
					}
			}
		}
		return sb.toString();
	}
	
}
