/*
 * Checks CurrentDateTime against SimpleDateFormat for the current clock, then its conversions,
 * date moves and intervals on fixed input. For unparsable input getIntervalTime and getMoveDate
 * return an empty string, while getDate returns the input unchanged.
 */
package com.evbedex.common.utility;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class CurrentDateTimeTest {

	@Test
	public void givesTodayYesterdayAndTheTime() {
		long now = System.currentTimeMillis();
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date(now)), CurrentDateTime.getDate());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date(now - 24L * 3600 * 1000)), CurrentDateTime.getBfDate());
		// getDate must equal year, month and day joined, so each part is zero-padded, for example
		// 03 for March.
		assertEquals(CurrentDateTime.getYear() + CurrentDateTime.getMonth() + CurrentDateTime.getDay(), CurrentDateTime.getDate());
		assertTrue(CurrentDateTime.getTime().matches("([01]\\d|2[0-3])[0-5]\\d[0-5]\\d"));
		assertTrue(CurrentDateTime.getDatetime().matches("\\d{14}"));
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date(now)), CurrentDateTime.getToday("yyyy-MM"));
	}

	@Test
	public void convertsMovesAndMeasuresDates() throws Exception {
		// From 2024-01-01 01:00:00 to 2024-01-02 03:05:00 is 1 day, 2 hours and 5 minutes, written
		// as 10205.
		assertEquals("10205", CurrentDateTime.getIntervalTime("20240102030500", "20240101010000"));
		assertEquals("", CurrentDateTime.getIntervalTime(" ", "20240101010000"));

		assertEquals("2024-03-05", CurrentDateTime.getTime("20240305", "yyyy-MM-dd"));
		assertEquals("05 Mar 2024", CurrentDateTime.getTime("05032024", "dd MMM yyyy"));
		assertEquals("2024/03/05 13:07", CurrentDateTime.getDate("20240305130700", "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm", null));
		assertEquals("garbage", CurrentDateTime.getDate("garbage", "yyyyMMdd", "yyyy-MM-dd", null));

		// The first argument picks the field moved. With 3, 20240228 plus one day gives the leap
		// day; with 2, January 31 plus one month ends on February 29; with 1, one year before
		// 2024-02-29 gives 2023-02-28; and with 4 the time moves by hours.
		assertEquals("20240229", CurrentDateTime.getMoveDate(3, 1, "yyyyMMdd", "20240228"));
		assertEquals("2024-02-29", CurrentDateTime.getMoveDate(2, 1, "yyyy-MM-dd", "2024-01-31"));
		assertEquals("20230228", CurrentDateTime.getMoveDate(1, -1, "yyyyMMdd", "20240229"));
		assertEquals("202403051300", CurrentDateTime.getMoveDate(4, 2, "yyyyMMddHHmm", "202403051100"));
		assertEquals("", CurrentDateTime.getMoveDate(3, 1, "yyyyMMdd", "garbage"));
	}
}
