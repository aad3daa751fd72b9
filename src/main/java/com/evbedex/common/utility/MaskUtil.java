/*
 * Masks personal text for display by cutting it and appending ***: names, whole values, the part
 * of an e-mail before @, and address words ending in 동. Each public method first turns null into
 * an empty string, so null or empty input comes back as an empty string, and on an exception it
 * prints the trace and returns the input unmasked, or for addresses what was built so far.
 */
package com.evbedex.common.utility;

public class MaskUtil {
	
	/**
	 * Names shorter than this lose only their last character; longer names keep FOREIGNER leading
	 * characters.
	 */
	private static final int ISFOREIGNER = 5;
	private static final String maskStar = "***";
	
	private static final int FOREIGNER = 5;
	
	/**
	 * 이름 변환
	 * 5자 미만이면 끝글자를, 그 이상이면 5자 이후를 *** 로 변경
	 * @param name
	 */
	public static String getMaskedName(String name){
		
		name = isNull(name);
		
		try{
			
			int nameLen = name.length();
			if (nameLen <= 0) return name;
			
			// Example: 홍길동 (3 chars) becomes 홍길***, ABCDEFG (7) becomes ABCDE***. A 5-character
			// name takes the second branch and stays whole, since cutText only cuts text longer
			// than 5.
			if (isKorean(nameLen)) return lastCutText(name,maskStar);
			else return cutText(name, FOREIGNER, maskStar);
			
		}catch( Exception ex ){
			ex.printStackTrace();
			return name;
		}
		
	}
	
	/**
	 * 공통 메소드 변환
	 * 끝글자 *** 변경
	 * EX) 홍길동 -> 홍길***
	 * @param maskingStr
	 */
	public static String getLastCharMasked(String maskingStr){
		
		maskingStr = isNull(maskingStr);
		
		try {
			
			int maskingStrLen = maskingStr.length();
			if (maskingStrLen <= 0) return maskingStr;
			
			return lastCutText(maskingStr, maskStar);
			
		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			return maskingStr;
		}
		
	}
	
	/**
	 * 공통 메소드 변환
	 * 모두 *** 변경
	 * EX) 전화번호 모든 번호 ***
	 * @param maskingStr
	 */
	public static String getAllMasked(String maskingStr){
		
		maskingStr = isNull(maskingStr);
		
		try {
			
			int maskingStrLen = maskingStr.length();
			if (maskingStrLen <= 0) return maskingStr;
			
			// Cutting at 0 turns any non-empty value into *** alone, hiding its length too.
			return cutText(maskingStr, 0, maskStar);
			
		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			return maskingStr;
		}
		
	}
	
	/**
	 * 이메일 변경
	 * @ 앞부분의 끝글자를 *** 로 변경
	 * @param emaill
	 */
	public static String getMaskedEmail(String emaill){
		
		emaill = isNull(emaill);
		
		try {
			
			int emaillLen = emaill.length();
			if (emaillLen <=0 ) return emaill;
			
			// Only the text before the first @ and the part after it are kept: ab@c@d gives
			// a***@c, and a one-letter local part becomes just ***.
			String[] emailArr = emaill.split("@");
			emailArr[0] = lastCutText(emailArr[0], maskStar);
			
			return emailArr.length > 1 ? emailArr[0] + "@" + emailArr[1] : emailArr[0];
			
		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			return emaill;
		}
		
	}

	/**
	 * 주소 변환
	 * 첫 단어 이후 '동'으로 끝나는 단어를 *** 로 변경
	 * @param addr
	 */
	public static String getMaskedAddr(String addr){
		
		addr = isNull(addr);	
		String result = "";
		
			try {
			
				// Splitting on single spaces keeps empty tokens from repeated spaces, so spacing
				// survives; the first word is never masked, e.g. 서울 종로구 사직동 1 becomes 서울 종로구 ***
				// 1.
				String[] addrArr = addr.split(" ");
				
				for (int i=0; i< addrArr.length; i++) {
					
					if (i == 0){
						result = addrArr[0];
					}else if(addrArr[i].endsWith("동")) {
						
						result += " " + getAllMasked(addrArr[i]);
						
					} else {
						
						result += " " + addrArr[i]; 
						
					}
					
				}
				
			} catch (Exception etcEx) {
				etcEx.printStackTrace();
			}
			return result;
	}
	
	private static String isNull(String str){
		if(str != null && !"".equals(str)) return str;
		else str = "";
		return "";
	}
	
	private static boolean isKorean(int nameLen){

		if(nameLen < ISFOREIGNER){
			
			return true;
		}
		return false;
		
	}
	
	/**
	 * Keeps the first length characters plus suffix only when text is longer than length; shorter
	 * or equal text returns unchanged.
	 */
	private static String cutText(String text, int length, String suffix) {
		
		StringBuffer sb = new StringBuffer();
		
		try {
			
			if (!text.isEmpty()) {
				if (text.length() > length) {
					sb.append(text.substring(0, length)).append(suffix);

				} else {
					sb.append(text);
				}
			} else {
				sb.append(text);
			}
			
		} catch (Exception etcEx) {
			etcEx.printStackTrace();
		}
		
		return sb.toString();
	}
	
	private static String lastCutText(String text, String suffix){
		// Cutting at length - 1 drops exactly one character: abc becomes ab***.
		return MaskUtil.cutText(text, (text.length() - 1), suffix);
	}
	
}
