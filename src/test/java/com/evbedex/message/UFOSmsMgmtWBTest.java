/*
 * Checks that UFOSmsMgmtWB.transportSMS writes the message as a row into the SC_TRAN queue table
 * and reports the outcome in FLAG, reading that row back by phone number through a connection of
 * its own.
 */
package com.evbedex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.UFOResult;
import com.evbedex.common.db.APDBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

public class UFOSmsMgmtWBTest {

	/** the queued row of the phone number: its status, callback, message, site, customer */
	private static String queued(String trPhone) throws Exception {
		// The six columns are joined with | into one string, and no row gives null; the connection
		// is closed in finally even when the query fails.
		APDBConnection db = new APDBConnection("test");
		try (PreparedStatement ps = db.getConnection().prepareStatement("SELECT TR_SENDSTAT || '|' || TR_CALLBACK || '|' || TR_MSG"
				+ " || '|' || TR_ETC1 || '|' || TR_ETC2 || '|' || TR_ETC3 FROM SC_TRAN WHERE TR_PHONE = ?")) {
			ps.setString(1, trPhone);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			db.closeConnection();
		}
	}

	@Test
	public void transportSMSQueuesTheMessage() throws Exception {
		UFOResult result = new UFOSmsMgmtWB().transportSMS(TestSupport.info("siteCd", "SMS1", "userId", "smsuser1",
				"cstmId", "smsuser1", "cstmNm", "Kim", "trPhone", "01011110001", "trCallBack", "0800000000", "trMsg", "[Site] new password"));

		assertTrue(result.getBoolean("FLAG"));
		// Status 0, then callback and text as sent, then siteCd, cstmId and cstmNm in TR_ETC1 to
		// TR_ETC3.
		assertEquals("0|0800000000|[Site] new password|SMS1|smsuser1|Kim", queued("01011110001"));
	}

	@Test
	public void transportSMSAnswersFalseWhenNoRowIsWritten() throws Exception {
		StringBuffer tooLong = new StringBuffer();
		while (tooLong.length() <= 160) tooLong.append("message ");

		// Appending the 8-character "message " until the length passes 160 stops at 168
		// characters; with that text the work bean answers false and no row exists.
		UFOResult result = new UFOSmsMgmtWB().transportSMS(TestSupport.info("siteCd", "SMS1", "cstmId", "smsuser2",
				"trPhone", "01011110002", "trCallBack", "0800000000", "trMsg", tooLong.toString()));

		assertFalse(result.getBoolean("FLAG"));
		assertEquals(null, queued("01011110002"));
	}
}
