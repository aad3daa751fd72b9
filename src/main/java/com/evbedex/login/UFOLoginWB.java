/*
 * Authenticates administrators against their stored record and reports a numeric status. Unless
 * the request's passport value is "_SU", the username and password arrive as hex-encoded RSA
 * ciphertext. They are decrypted with the private key kept in the HTTP session and written back
 * into the request under adminId and pswd. Each login method then opens a connection through the
 * base class, loads the admin record with UFOLoginDAO, and checks the password hash, use flag and
 * password age before filling the session login info. The _dev variants also set or clear cookies
 * on the response.
 */
package com.evbedex.login;

import com.evbedex.admin.entity.AdminMstEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.UFOSessionInfo;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.AuthHelper;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.common.utility.MD5;
import com.evbedex.common.utility.UtilConst;

import java.security.PrivateKey;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Relies on UFOBaseWB for getConnection and closeConnection; each method that opens a connection
 * closes it in a finally block, so it is released even when the lookup throws.
 */
public class UFOLoginWB extends UFOBaseWB {

	/**
	 * Returns a result map with FLAG as the status code and MESG as a message. Failures before the
	 * try block surface as RuntimeException; anything inside it is wrapped in UFOException.
	 */
	public UFOResult loginAdm(UFORequest info) throws UFOException {
        UFOResult result = new UFOResult();
        // Beyond the listed codes, 4 means the password limit is 1 to 7 days away and 5 means it
        // is today or already past; both still create the session.
        int		resValue    = 0;     // 0: Login success, 1: Login failure(ID), 2: Login failure(PWD), 3: Login failure(Use Flag)
        String 	resMsg      = "";
        
        // With passport "_SU" decryption is skipped, and adminId and pswd are used from the
        // request as sent.
        if (!info.isEquals("passport", "_SU")){
        	HttpSession session 	=  info.getRequest().getSession();      
            String securedUsername 	=  info.getString("securedUsername");
            String securedPassword 	=  info.getString("securedPassword");

            // The key must already be in the session under this attribute; without it the method
            // fails before any connection is opened.
            PrivateKey privateKey = (PrivateKey) session.getAttribute("__rsaPrivateKey__");
            if ( privateKey == null ){
                throw new RuntimeException("Not found, privateKey.");
            }
            try {
                String adminId = decryptRsa(privateKey, securedUsername);
                String pswd    = decryptRsa(privateKey, securedPassword);
                // Writing the plaintext back into info means the DAO call, which receives info,
                // and the hash step below see the same keys as on the _SU path.
                info.put("adminId", adminId);
                info.put("pswd", pswd); 
            } catch ( Exception ex ){
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
        
        try {
            UFOLoginDAO dao 	= new UFOLoginDAO(getConnection(this));
            AdminMstEntity entity	= dao.loginAdm(info);

            // A missing record, or one without adminId, counts as an unknown ID (status 1). The
            // password is checked before the use flag, so a disabled account with a wrong password
            // reports 2.
            if ( entity != null && entity.adminId != null ) {
                MD5 m = new MD5();
                // Compares the MD5 digest of the trimmed submitted password with the trimmed
                // stored secPswd as plain strings.
                m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
                if ( !m.getMD5().equals(CmUtil.nullTrim(entity.secPswd)) ){ 
                	resValue = 2; resMsg = " \ufffd\ufffd\u0439\ufffd\u0223\ufffd\ufffd \ufffd\ufffd\u0121 \ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.";
                } 
                else if(CmUtil.nullTrim(entity.useFl).equals("N")){
					resValue = 3; resMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.";
                }else{
                	
					// Both dates are reduced to day precision in the default time zone, so their
					// difference counts whole days.
					DateFormat df =new SimpleDateFormat ("yyyyMMdd");
					String today = df.format(new Date(System.currentTimeMillis()));
					String lmtPwDate = entity.pwUpdDt;
					
					if(null != lmtPwDate && !"".equals(lmtPwDate)){
						// The limit date is derived from the last password update date through
						// CmUtil.moveDate. An absent or empty date makes the limit today, which
						// yields status 5.
						lmtPwDate = CmUtil.moveDate(2, 3, lmtPwDate, "yyyyMMdd");
					}else{
						lmtPwDate = today;
					}
					
					// Rounding lets a 23- or 25-hour day across a daylight-saving change still
					// count as one. A limit 5 days ahead gives 432000000 / 86400000 = 5, so status
					// 4; a limit equal to today gives 0, so status 5; 8 or more leaves status 0.
					int expirationDate = (int) Math.round((df.parse(lmtPwDate).getTime() - df.parse(today).getTime()) / 86400000d);
					
					if(expirationDate <= 7){
						if(expirationDate <= 0){
							resValue = 5;
						}else{
							// MESG carries the remaining day count followed by a fixed suffix.
							resValue = 4; resMsg = expirationDate+"\ufffd\ufffd";
						}
					}
					
					// Login info is created only on this branch, so statuses 1 to 3 never reach
					// it.
					UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
	                sessInfo.put("SS_LOGIN_ID",   CmUtil.nullTrim(entity.adminId));
	                sessInfo.put("SS_ADMIN_ID",   CmUtil.nullTrim(entity.adminId));
	                sessInfo.put("SS_ADMIN_NM",    CmUtil.nullTrim(entity.adminNm));
					sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
					sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
					sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));
				}
				
            }else{
            	resValue = 1; resMsg = " \ufffd\ufffd\u03f5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u0534\u03f4\ufffd."; 
            }
			
			// Set only when no exception occurred; MESG stays empty for statuses 0 and 5.
			result.put("FLAG", resValue);
			result.put("MESG", resMsg);
        }catch(Exception etcEx){
            // Every failure in the lookup, hashing or date parsing is reported with the same code,
            // SQL-0100.
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);
        } finally{
            closeConnection();    
        }
        return result;
	}
	
	/**
	 * Releases the UFO login info and the default auth data for the request; no database
	 * connection is used.
	 */
	public void logoutAdm(UFORequest info) throws UFOException{
        LoginHelper.releaseLoginInfo(info.getRequest(), "UFO");
        AuthHelper.releaseDefault(info.getRequest());      
    }
	
	/**
	 * Same flow and status codes as loginAdm, plus a cookie on the response whenever the login
	 * info is created.
	 */
	public UFOResult loginAdm_dev(UFORequest info, HttpServletResponse res) throws UFOException {
        UFOResult result = new UFOResult();
        int		resValue    = 0;     // 0: Login success, 1: Login failure(ID), 2: Login failure(PWD), 3: Login failure(Use Flag)
        String 	resMsg      = "";
        
        if (!info.isEquals("passport", "_SU")){
        	HttpSession session 	= info.getRequest().getSession();      
            String securedUsername 	= info.getString("securedUsername");
            String securedPassword 	= info.getString("securedPassword");

            PrivateKey privateKey = (PrivateKey) session.getAttribute("__rsaPrivateKey__");
            if ( privateKey == null ){
                throw new RuntimeException("Not found, privateKey.");
            }
            try {
                String adminId = decryptRsa(privateKey, securedUsername);
                String pswd    = decryptRsa(privateKey, securedPassword);
                info.put("adminId", adminId);
                info.put("pswd", pswd); 
            } catch ( Exception ex ){
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
        
        try {
            UFOLoginDAO dao 	= new UFOLoginDAO(getConnection(this));
            AdminMstEntity entity	= dao.loginAdm(info);

            if ( entity != null && entity.adminId != null ) {
                MD5 m = new MD5();
                m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
                if ( !m.getMD5().equals(CmUtil.nullTrim(entity.secPswd)) ){ 
                	resValue = 2; resMsg = " \ufffd\ufffd\u0439\ufffd\u0223\ufffd\ufffd \ufffd\ufffd\u0121 \ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.";
                } 
                else if(CmUtil.nullTrim(entity.useFl).equals("N")){
					resValue = 3; resMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.";
                }else{
                	
					DateFormat df =new SimpleDateFormat ("yyyyMMdd");
					String today = df.format(new Date(System.currentTimeMillis()));
					String lmtPwDate = entity.pwUpdDt;
					
					if(null != lmtPwDate && !"".equals(lmtPwDate)){
						lmtPwDate = CmUtil.moveDate(2, 3, lmtPwDate, "yyyyMMdd");
					}else{
						lmtPwDate = today;
					}
					
					int expirationDate = (int) Math.round((df.parse(lmtPwDate).getTime() - df.parse(today).getTime()) / 86400000d);
					
					if(expirationDate <= 7){
						if(expirationDate <= 0){
							resValue = 5;
						}else{
							resValue = 4; resMsg = expirationDate+"\ufffd\ufffd";
						}
					}
					
					UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
	                sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(entity.adminId));
	                sessInfo.put("SS_ADMIN_ID", CmUtil.nullTrim(entity.adminId));
	                sessInfo.put("SS_ADMIN_NM", CmUtil.nullTrim(entity.adminNm));
					sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
					sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
					sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));
						
		            // The value comes from LoginHelper.signCookieId, not the raw adminId. It lives
		            // 7200 seconds (two hours), with no path or domain set.
		            Cookie cookie = new Cookie(UtilConst.CookieId, LoginHelper.signCookieId(entity.adminId));
		            cookie.setMaxAge(7200);
		            res.addCookie(cookie);
				}
				
            }else{
            	resValue = 1; resMsg = " \ufffd\ufffd\u03f5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u0534\u03f4\ufffd."; 
            }
			
			result.put("FLAG", resValue);
			result.put("MESG", resMsg);
        }catch(Exception etcEx){
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);
        } finally{
            closeConnection();    
        }
        return result;
	}
	
	/**
	 * Logs in by ID alone: there is no decryption, no password or expiry check, and no result map.
	 * It returns 3 for a disabled account, 1 for no record, and otherwise 0 after creating the
	 * login info.
	 */
	public int loginAdmId(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
        int		resValue    = 0;     // 0: Login success, 1: Login failure(ID), 3: Login failure(Use Flag)
        
        try {
            UFOLoginDAO dao 	= new UFOLoginDAO(getConnection(this));
            AdminMstEntity entity	= dao.loginAdm(info);

            // The use flag is tested first, so a disabled account never reaches login info
            // creation.
            if ( entity != null && entity.adminId != null && CmUtil.nullTrim(entity.useFl).equals("N") ) {
            	resValue = 3;
            } else if ( entity != null && entity.adminId != null ) {
					UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
	                sessInfo.put("SS_LOGIN_ID",   CmUtil.nullTrim(entity.adminId));
	                sessInfo.put("SS_ADMIN_ID",   CmUtil.nullTrim(entity.adminId));
	                sessInfo.put("SS_ADMIN_NM",    CmUtil.nullTrim(entity.adminNm));
					sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
					sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
					sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));
				
            }else{
            	resValue = 1; 
            }
			
			
        }catch(Exception etcEx){
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);
        } finally{
            closeConnection();    
        }
        return resValue;
	}
	
	/**
	 * Besides the releases done by logoutAdm, overwrites three cookies with max age 0, which tells
	 * the browser to delete them; their "0" values are never read.
	 */
	public void logoutAdm_dev(UFORequest info, HttpServletResponse res) throws UFOException{
        LoginHelper.releaseLoginInfo(info.getRequest(), "UFO");
        AuthHelper.releaseDefault(info.getRequest());
        
        Cookie killCookie = new Cookie(UtilConst.CookieId, "0");
        killCookie.setMaxAge(0);
        res.addCookie(killCookie);
        
        Cookie killCookie2 = new Cookie(UtilConst.DefaultInfo, "0");
        killCookie2.setMaxAge(0);
        res.addCookie(killCookie2);
        
        Cookie killCookie3 = new Cookie("prgmCd", "0");
        killCookie3.setMaxAge(0);
        res.addCookie(killCookie3);
    }
	
	/**
	 * Decodes the hex ciphertext and decrypts it using the provider's default RSA transformation.
	 * The plaintext is read as UTF-8, so the client must encrypt UTF-8 bytes.
	 */
	private String decryptRsa(PrivateKey privateKey, String securedValue) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA");
        byte[] encryptedBytes = hexToByteArray(securedValue);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        String decryptedValue = new String(decryptedBytes, "utf-8"); // 문자 인코딩 주의
        return decryptedValue;
    }

    /**
     * 16진 문자열을 byte 배열로 변환한다.
     */
    public static byte[] hexToByteArray(String hex) {
        // Null or odd-length input yields an empty array rather than an exception. Characters that
        // are not hex digits make Integer.parseInt throw NumberFormatException.
        if (hex == null || hex.length() % 2 != 0) { return new byte[] {}; }

        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            // Each pair parses to 0..255 and is narrowed to a signed byte: "0a" gives 10, while
            // "ff" gives 255, stored as -1.
            byte value = (byte)Integer.parseInt(hex.substring(i, i + 2), 16);
            // i is always even, so i / 2 is already exact integer division; the pair at i = 4
            // lands at index 2.
            bytes[(int) Math.floor(i / 2)] = value;
        }
        return bytes;
    }
}
