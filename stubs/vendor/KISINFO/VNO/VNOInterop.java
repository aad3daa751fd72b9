package KISINFO.VNO;

import java.security.MessageDigest;
import java.util.Base64;

/**
 * Stand-in for the vendor's real-name / IPIN identity-check client (KISINFO.VNO.VNOInterop), whose jar
 * cannot be had. The real client asks the identity service for the duplicate-join info (DI) and the
 * connecting info (CI) of a resident number. This one derives both one-way on this machine: the DI
 * from the site code and the resident number (a DI differs per site), the CI from the resident number
 * alone, so one person always maps to one CI. Returns 1 on success and -1 for a resident number that
 * is not 13 digits, as the real client returns a non-1 code on an input error.
 */
public class VNOInterop {

	private String dupInfo = "";
	private String connInfo = "";

	public int fnRequestDupInfo(String siteCd, String sitePw, String jumin, String flag) {
		if (!valid(jumin)) return -1;
		dupInfo = digest("SHA-256", "DI:" + siteCd + ":" + jumin);
		return 1;
	}

	public int fnRequestConnInfo(String siteCd, String sitePw, String jumin, String flag) {
		if (!valid(jumin)) return -1;
		connInfo = digest("SHA-512", "CI:" + jumin);
		return 1;
	}

	public String getDupInfo() {
		return dupInfo;
	}

	public String getConnInfo() {
		return connInfo;
	}

	private static boolean valid(String jumin) {
		return jumin != null && jumin.matches("[0-9]{13}");
	}

	private static String digest(String algorithm, String text) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
