/*
 * Produces date and time strings, either from the current clock in the JVM's default time zone or
 * by reformatting a given string. The no-argument getters build zero-padded numeric fields by
 * hand, and getDatetime joins getDate and getTime into yyyyMMddHHmmss. The four-argument getDate
 * is the shared reformatter: getTime(String, String) and getMoveDate use it to read compact digit
 * strings, and getMoveDate then shifts the parsed value by a chosen calendar field. Failures are
 * printed and turned into "" or the unchanged input instead of being thrown.
 */
package com.evbedex.common.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * CurrentDateTime 클래스
 * 현재 시간값을 얻어옴
 *
 */
public class CurrentDateTime {

	/**
	 * Returns yyyyMMdd; Calendar.MONTH is zero-based, hence the +1, and month 3 with day 7 gives
	 * "03" and "07".
	 */
	public static String getDate() {

		Calendar cal = Calendar.getInstance();
		int yy = cal.get(Calendar.YEAR);
		int mo = cal.get(Calendar.MONTH) + 1;
		int dd = cal.get(Calendar.DATE);
		String yyy = null;
		String mmo = null;
		String ddd = null;
		String addDate = null;

		yyy = yy + "";
		if (mo < 10) {
			mmo = "0" + mo;
		}
		else {
			mmo = mo + "";
		}
		if (dd < 10) {
			ddd = "0" + dd;
		}
		else {
			ddd = dd + "";
		}
		addDate = yyy + mmo+ ddd;

		return addDate;
	}

	public static String getBfDate() {

		Calendar cal = Calendar.getInstance();
		// The day is subtracted before the fields are read so that month and year roll back too;
		// on the first of a month the result is the last day of the previous month.
		cal.add(Calendar.DATE , -1);
		int yy = cal.get(Calendar.YEAR);
		int mo = cal.get(Calendar.MONTH) + 1;
		int dd = cal.get(Calendar.DATE);
		String yyy = null;
		String mmo = null;
		String ddd = null;
		String addDate = null;

		yyy = yy + "";
		if (mo < 10) {
			mmo = "0" + mo;
		}
		else {
			mmo = mo + "";
		}
		if (dd < 10) {
			ddd = "0" + dd;
		}
		else {
			ddd = dd + "";
		}
		addDate = yyy + mmo+ ddd;

		return addDate;
	}

	/**
	 * Gives 8 date digits then 6 time digits, read from two separate Calendar instances.
	 */
	public static String getDatetime() {
		return CurrentDateTime.getDate() + CurrentDateTime.getTime();
	}

	public static String getDay() {
		String ddd;
		Calendar cal = Calendar.getInstance();
		int dd = cal.get(Calendar.DATE);
		if (dd < 10) {
			ddd = "0" + dd;
		} else {
			ddd = dd + "";
		}
		return ddd;
	}

	public static String getMonth() {
		String mmo;
		Calendar cal = Calendar.getInstance();
		int mo = cal.get(Calendar.MONTH) + 1;
		if (mo < 10) {
			mmo = "0" + mo;
		} else {
			mmo = mo + "";
		}
		return mmo;
	}

	public static String getYear() {
		Calendar cal = Calendar.getInstance();
		int yy = cal.get(Calendar.YEAR);
		return String.valueOf(yy);
	}

	/**
	 * Returns HHmmss on the 24-hour clock, with each field padded to two digits.
	 */
	public static String getTime() {
		Calendar cal = Calendar.getInstance();
		int hh = cal.get(Calendar.HOUR_OF_DAY);
		int mm = cal.get(Calendar.MINUTE);
		int ss = cal.get(Calendar.SECOND);
		String hhh = null;
		String mmm = null;
		String sss = null;
		String addTime = null;

		if (hh < 10) {
			hhh = "0" + hh;
		}
		else {
			hhh = hh + "";
		}
		if (mm < 10) {
			mmm = "0" + mm;
		}
		else {
			mmm = mm + "";
		}
		if (ss < 10) {
			sss = "0" + ss;
		}
		else {
			sss = ss + "";
		}
		addTime = hhh + mmm+ sss;

		return addTime;
	}

	// Returns the interval as days followed by two-digit hours and minutes
	public static String getIntervalTime(String endate,String stdate) throws Exception
	{
		// Both values must be 14-digit yyyyMMddHHmmss strings; a blank one returns "" and a
		// malformed one throws ParseException. The difference is end minus start, so endate comes
		// first.
		if (endate.trim().equals("") || stdate.trim().equals("")) return "";
		Date sdate = new SimpleDateFormat("yyyyMMddHHmmss").parse(stdate);
		Date edate = new SimpleDateFormat("yyyyMMddHHmmss").parse(endate);

		String interval_H = "";
		String interval_M = "";

		long time1 = sdate.getTime();
		long time2 = edate.getTime();
		// Days count whole 24-hour spans and are not padded, while hours and minutes keep only the
		// remainder below a day and below an hour: 1 day 2 hours 5 minutes gives d=1, h=26,
		// m=1565, hh=2, mm=5 and "10205".
		long interval_d  = (time2 - time1)/(24 * 60 * 60 * 1000);
		long interval_h  = (time2 - time1)/(60 * 60 * 1000);
		long interval_m  = (time2 - time1)/(60 * 1000);
		long interval_hh = interval_h % 24;
		long interval_mm = interval_m % 60;
		if(interval_hh < 10)
			interval_H = "0"+interval_hh;
		else
			interval_H = interval_hh + "";
		if(interval_mm < 10)
			interval_M = "0"+interval_mm;
		else
			interval_M = interval_mm + "";
		return interval_d + interval_H + interval_M;
	}

	/**
	 * With no source pattern, the input is read using only the letter fields of pattern, so
	 * "yyyy-MM-dd" reads an eight-digit value.
	 */
	public static String getTime(String time, String pattern) {
		return getDate(time, null, pattern, null);
	}

	/**
	 * Formats the current time with the given pattern in Locale.US, so month and day names come
	 * out in English.
	 */
	public static String getToday(String f) {
		SimpleDateFormat formatter = new SimpleDateFormat(f, java.util.Locale.US);
		Date currentTime = new Date();
		return formatter.format(currentTime);
	}

	public static String getMoveDate(int type, int count, String pattern) {
		// Starts from today formatted in pattern and shifts that value.
		return getMoveDate(type, count, pattern, getToday(pattern));
	}

	public static String getMoveDate(int type, int count, String pattern, String yyyyMMdd) {
		Calendar calendar = Calendar.getInstance();

		Date date = null;

		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			// A value with "-" is parsed with the pattern as it is. Any other value is first
			// rebuilt through getTime, which reads it as the digits of the pattern. A value that
			// does not parse returns "".
			if(yyyyMMdd.indexOf("-") != -1)	{
				date = df.parse(yyyyMMdd);
			} else {
				date = df.parse(getTime(yyyyMMdd,pattern));
			}
		}
		catch(ParseException e)	{
			e.printStackTrace();
			return "";
		}
		catch(IllegalArgumentException ee) {
			ee.printStackTrace();
			return "";
		}
		calendar.setTime(date);

		SimpleDateFormat todayFormat = null;

		try {
			todayFormat = new SimpleDateFormat(pattern);
			// Types 1 to 6 select year, month, day, hour, minute or second, and count may be
			// negative: type 3 with count -7 moves back one week. Any other type leaves field at
			// 0, which is Calendar.ERA.
			int field = 0;
			switch(type) {
				case 1:	field = Calendar.YEAR; 			break;
				case 2:	field = Calendar.MONTH; 		break;
				case 3:	field = Calendar.DATE; 			break;
				case 4:	field = Calendar.HOUR; 			break;
				case 5:	field = Calendar.MINUTE; 		break;
				case 6:	field = Calendar.SECOND; 		break;
			}
			calendar.add(field,count);
			return todayFormat.format(calendar.getTime());
		} catch(Exception e) {
			return "";
		}
	}

	/**
	 * Reformats date_s from date_pattern to change_pattern in Locale.US; a blank date_s formats
	 * the current time instead. timezone affects only the output, while parsing uses the default
	 * zone.
	 */
	public static String getDate(String date_s, String date_pattern, String change_pattern, String timezone) {
		SimpleDateFormat formatter = null;
		Date date = null;

		try	{
			if(!(date_s == null || date_s.trim().equals(""))){
				if(date_pattern != null && !date_pattern.trim().equals("")){
					formatter = new SimpleDateFormat(date_pattern);
				}
				else{
					// Builds the source pattern from change_pattern by keeping only y, M, d, H, m,
					// s and h, so "yyyy.MM.dd HH:mm" becomes "yyyyMMddHHmm" and reads a plain
					// digit string.
					StringBuffer sb = new StringBuffer();

					for (int i = 0; i < change_pattern.length(); i++) {
						char c = change_pattern.charAt(i);

						switch(c) {
							case 'y':	// year
							case 'M':	// Month
							case 'd':	// day in month (1~31)
							case 'H':	// hour in day (0~23)
							case 'm':	// minute in hour
							case 's':	// second in minute
							case 'h':	// 12시간제표현
								sb.append(c);
								break;
							default:
								break;
						}

						// Each pass deletes one M, so a run of three or four becomes MM: "dd MMM
						// yyyy" yields "ddMMyyyy", which expects a numeric month.
						while(sb.toString().indexOf("MMM") != -1){//월의 경우 잘못된 영문 인식을 바로 잡기 위해 제거후 formatter 형성
							sb.deleteCharAt(sb.toString().indexOf("MMM"));
						}
					}
					formatter = new SimpleDateFormat(sb.toString());
				}
				date = formatter.parse(date_s);
			}else{
				date = new Date();
			}

			formatter = new SimpleDateFormat(change_pattern, java.util.Locale.US);
			if(timezone != null && !timezone.trim().equals("")){
				formatter.setTimeZone(TimeZone.getTimeZone(timezone));
			}
			date_s = formatter.format(date);
		}
		catch(Exception e) {
			// On any failure the stack trace is printed and date_s is returned as it came in.
			e.printStackTrace();
		}
		return date_s;
	}
}
