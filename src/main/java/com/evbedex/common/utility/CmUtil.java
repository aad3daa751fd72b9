package com.evbedex.common.utility;

import com.evbedex.common.UFORequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 문자열, 숫자, 파일, 메일 공통 유틸리티
 */
public class CmUtil {

	/** randomStr 에 쓰는 문자 집합: 영문 소문자와 숫자 */
	public static String RND_SMLALPHANUM = "abcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	/** null 이면 "", 아니면 앞뒤 공백을 없앤 문자열 */
	public static String nullTrim(String str) {
		return str == null ? "" : str.trim();
	}

	/** null 이나 공백이면 "0" */
	public static String null2Zero(String str) {
		String value = nullTrim(str);
		return value.length() == 0 ? "0" : value;
	}

	/** str 의 왼쪽을 len 길이가 될 때까지 pad 로 채운다 */
	public static String leftPad(String str, int len, String pad) {
		StringBuffer sb = new StringBuffer(nullTrim(str));
		while (sb.length() < len) sb.insert(0, pad);
		return sb.toString();
	}

	/** str 의 앞 len 글자 */
	public static String truncateStr(String str, int len) {
		String value = str == null ? "" : str;
		return value.length() > len ? value.substring(0, len) : value;
	}

	/** src 안의 from 을 모두 to 로 바꾼다 */
	public static String replace(String src, String from, String to) {
		if (src == null) return "";
		if (from == null || from.length() == 0) return src;
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int idx;
		while ((idx = src.indexOf(from, start)) >= 0) {
			sb.append(src.substring(start, idx)).append(to == null ? "" : to);
			start = idx + from.length();
		}
		return sb.append(src.substring(start)).toString();
	}

	/** 화면 출력용 replace (null 은 "") */
	public static String replaceWec(String src, String from, String to) {
		return replace(src, from, to);
	}

	/** 줄바꿈을 &lt;br&gt; 로 바꾼다 */
	public static String n2br(String str) {
		return replace(replace(str, "\r\n", "\n"), "\n", "<br>");
	}

	/** prefix 뒤에 chars 중에서 고른 len 글자를 붙인다 */
	public static String randomStr(String prefix, String chars, int len) {
		StringBuffer sb = new StringBuffer(nullTrim(prefix));
		for (int i = 0; i < len; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		return sb.toString();
	}

	/**
	 * format 형식의 날짜 date 를 Calendar 의 field(예: 2 = MONTH) 로 amount 만큼 옮긴다.
	 */
	public static String moveDate(int field, int amount, String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException("Invalid date : " + date);
		}
		cal.add(field, amount);
		return sdf.format(cal.getTime());
	}

	/**
	 * srcPath 파일을 destDir 폴더로 복사하고 저장된 파일 이름을 돌려준다.
	 * overwrite 가 false 이고 같은 이름이 있으면 이름 뒤에 번호를 붙인다.
	 */
	public static String copyFile(String srcPath, String destDir, boolean overwrite) throws IOException {
		File src = new File(srcPath);
		File dir = new File(destDir);
		dir.mkdirs();
		String name = src.getName();
		File dest = new File(dir, name);
		int dot = name.lastIndexOf('.');
		for (int i = 1; !overwrite && dest.exists(); i++) {
			dest = new File(dir, dot < 0 ? name + i : name.substring(0, dot) + i + name.substring(dot));
		}
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buf = new byte[8192];
				int read;
				while ((read = in.read(buf)) != -1) out.write(buf, 0, read);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return dest.getName();
	}

	/** 파일이 있으면 지운다 */
	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.isFile()) file.delete();
	}

	/**
	 * 보낸(또는 보내지 못한) 메일의 발송 이력 정보를 UFORequest 로 만든다.
	 * 메시지에 없거나 읽을 수 없는 값(본문을 넣기 전에 실패한 메일, 잘못된 주소)은 요청의 값으로 채운다.
	 */
	public static UFORequest msg2Request(UFORequest info, MimeMessage msg, String emailCd) throws Exception {
		UFORequest resInfo = new UFORequest(info.getRequest());
		Date now = new Date();
		resInfo.put("emailCd", emailCd);
		String[] keys = { "sendNm", "sendEmail", "recvNm", "recvEmail", "subject", "contents" };
		for (int i = 0; i < keys.length; i++) resInfo.put(keys[i], info.getString(keys[i]));
		Address[] from = msg.getFrom();
		if (from != null && from.length > 0) {
			resInfo.put("sendNm", ((InternetAddress) from[0]).getPersonal());
			resInfo.put("sendEmail", ((InternetAddress) from[0]).getAddress());
		}
		try {
			Address[] to = msg.getRecipients(Message.RecipientType.TO);
			if (to != null && to.length > 0) {
				resInfo.put("recvNm", ((InternetAddress) to[0]).getPersonal());
				resInfo.put("recvEmail", ((InternetAddress) to[0]).getAddress());
			}
		} catch (AddressException e) {
		}
		if (msg.getSubject() != null) resInfo.put("subject", msg.getSubject());
		try {
			Object content = msg.getContent();
			// 첨부메일이면 본문(첫번째 part)의 내용
			if (content instanceof Multipart) content = ((Multipart) content).getBodyPart(0).getContent();
			resInfo.put("contents", String.valueOf(content));
		} catch (IOException e) {
		}
		resInfo.put("sendDate", new SimpleDateFormat("yyyyMMdd").format(now));
		resInfo.put("sendTime", new SimpleDateFormat("HHmmss").format(now));
		return resInfo;
	}
}
