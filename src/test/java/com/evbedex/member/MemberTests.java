package com.evbedex.member;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.db.APDBConnection;
import com.evbedex.common.utility.MD5;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Calls to the member work bean as the start makes them (UFORequest from a mock request, the bean
 * through its UFORequest constructor), and the rows the tests look at or prepare.
 */
final class MemberTests {

	private MemberTests() {
	}

	/** Calls the bean's method named with (UFORequest) on a bean built from that request. */
	static Object call(String method, MockHttpServletRequest req) throws Exception {
		UFORequest info = TestSupport.info(req);
		UFOMemberMgmtWB wb = new UFOMemberMgmtWB(info);
		try {
			return UFOMemberMgmtWB.class.getMethod(method, UFORequest.class).invoke(wb, info);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	static UFOResult call(String method, String... nameValues) throws Exception {
		return (UFOResult) call(method, TestSupport.request(nameValues));
	}

	/** The CI the identity check gives for a resident number. */
	static String ci(String reslNo) throws Exception {
		return (String) new UFOMemberMgmtWB().VnoIpinService(reslNo).get("sConnInfo");
	}

	static String md5(String text) {
		MD5 m = new MD5();
		m.setMD5(text);
		return m.getMD5();
	}

	/** Joins a new member (flag NEW) on the given sites, the first being one with a member-management row. */
	static UFOResult join(String cstmId, String pswd, String reslNo, String... more) throws Exception {
		return call("joinSiteMember", with(new String[] { "flag", "NEW", "cstmId", cstmId, "pswd", pswd, "cstmNm", "N" + cstmId,
				"reslNo1", reslNo.substring(0, 6), "reslNo2", reslNo.substring(6), "ipinAuthCi", ci(reslNo),
				"email1", cstmId, "email2", "mail.test" }, more));
	}

	/** A member of before SHA-2: MD5 password in SecPswd, its SHA-2 in SecPswd1, SecPswdFlag N. */
	static void md5Member(String cstmId, String pswd, String reslNo, String... sites) throws Exception {
		exec("INSERT INTO YCTR01MT (CstmId, CstmNm, ReslNo1, ReslNo2, IpinAuthCi, Pswd, SecPswd, SecPswd1, SecPswdFlag) VALUES (?, ?, ?, ?, ?, '******', ?, ?, 'N')",
				cstmId, "N" + cstmId, reslNo.substring(0, 6), reslNo.substring(6), ci(reslNo), md5(pswd),
				com.evbedex.common.utility.CommonUtil.encodeSha2(md5(pswd)));
		for (String site : sites)
			exec("INSERT INTO YCTR02MT (SiteCd, CstmId) VALUES (?, ?)", site, cstmId);
	}

	static String[] with(String[] base, String... more) {
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	/** First column of the first row, or null. */
	static String one(String sql, Object... args) throws Exception {
		APDBConnection db = new APDBConnection("test");
		try (PreparedStatement ps = db.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			db.closeConnection();
		}
	}

	static void exec(String sql, Object... args) throws Exception {
		APDBConnection db = new APDBConnection("test");
		try (PreparedStatement ps = db.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ps.executeUpdate();
		} finally {
			db.closeConnection();
		}
	}
}
