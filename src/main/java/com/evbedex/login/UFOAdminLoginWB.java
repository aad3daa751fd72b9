/*
 * Authenticates an administrator against a database record and, on success, fills a session
 * login-info object under the "UFO" key. For the password-based methods, a hashed password is
 * prepared first: either the ID and password are RSA-decrypted from hex with a private key stored
 * earlier in the HTTP session, or, when passport is "_SU", a plain pswd parameter is hashed with
 * SHA-2. That hash is then compared with the stored secPswd. The IAM and ID variants skip the
 * password check and test only whether the record exists and its use flag. Each login opens a
 * connection via getConnection(this), queries through UFOLoginDAO.loginAdm and closes it in
 * finally, reporting a code (0 success, 1 no record, 2 wrong password, 3 disabled), while the _dev
 * variants also set or expire cookies on the response.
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
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.common.utility.UtilConst;

import java.security.PrivateKey;

import javax.crypto.Cipher;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * <pre>
 * UFO - UFOAdminLoginWB.java
 * 
 * </pre>
 */

public class UFOAdminLoginWB extends UFOBaseWB {

    /**
     * ADMIN 로그인시
     * 
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult loginAdm(UFORequest info) throws UFOException {

        // FLAG and MESG are put into this result only after the database step, so any exception
        // before that point means no result is returned at all.
        UFOResult result = new UFOResult();

        String adminId = ""; // 아이디
        String pswd = ""; // 비밀번호

        // Stays 0 unless a check fails, so a returned FLAG of 0 means the session login info was
        // populated.
        int resValue = 0;
        String resMsg = "";

        // passport 값이 _SU가 아닐 때
        if (!info.isEquals("passport", "_SU")) {
            // Decryption relies on a private key placed in the session under "__rsaPrivateKey__"
            // before this request; the client must have encrypted with its matching public key.
            HttpSession session = info.getRequest().getSession();

            // 암호화된 ID / 암호화된 Password
            String securedUsername = info.getString("securedUsername");
            String securedPassword = info.getString("securedPassword");

            // 세션에 저장된 Key(비밀키)
            PrivateKey privateKey = (PrivateKey)session.getAttribute("__rsaPrivateKey__"); // RSA

            // A missing key, for example in a new or expired session, throws here before any
            // connection is opened, so no FLAG code is produced and closeConnection is not
            // reached.
            if (privateKey == null) {
                throw new RuntimeException("Not found, privateKey.");
            }

            // ID/PW 복호화
            try {
                // The decrypted ID goes into info for the DAO lookup; the decrypted password is
                // passed straight to encodeSha2, so only its hash is stored under pswd.
                adminId = decryptRsa(privateKey, securedUsername);
                pswd = CommonUtil.encodeSha2(decryptRsa(privateKey, securedPassword));

                info.put("adminId", adminId);
                info.put("pswd", pswd);

            } catch (Exception ex) {
                // Any failure from hex parsing, decryption or hashing is rethrown unchecked, so
                // callers see a RuntimeException rather than a UFOException.
                throw new RuntimeException(ex.getMessage(), ex);
            }

        } else {
            // With passport "_SU" no decryption happens: pswd is read as plain text and replaced
            // by its hash, and adminId must already be in the request.
            info.put("pswd", CommonUtil.encodeSha2(info.getString("pswd")));
        }

        try {

            /** DB Connection */
            UFOLoginDAO dao = new UFOLoginDAO(getConnection(this));
            // The returned entity must carry secPswd and useFl, since both checks below read them.
            AdminMstEntity entity = dao.loginAdm(info);

            // A null entity, or one whose adminId is null, is treated as an unknown ID and yields
            // FLAG 1.
            if (entity != null && entity.adminId != null) { // 아이디 체크

                // The password is checked before the use flag, so a wrong password gives 2 even
                // for a disabled account, and code 3 is reported only to a caller who supplied the
                // right password.
                if (!info.get("pswd").equals(CmUtil.nullTrim(entity.secPswd))) {// 패스워드 체크

                    resValue = 2;
                    resMsg = " \ufffd\ufffd\u0439\ufffd\u0223\ufffd\ufffd \ufffd\ufffd\u0121 \ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.";

                } else if (CmUtil.nullTrim(entity.useFl).equals("N")) {// 사용자 체크

                    // Only a use flag exactly equal to "N" after nullTrim blocks login; any other
                    // value lets it through.
                    resValue = 3;
                    resMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.";

                } else { // 로그인 정상처리.

                    // Creates the login info under the "UFO" key that logoutAdm later releases
                    // with the same key; SS_LOGIN_ID and SS_ADMIN_ID both receive the admin ID.
                    UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
                    sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_NM", CmUtil.nullTrim(entity.adminNm));
                    sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
                    sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
                    sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));

                }
            } else {

                resValue = 1;
                resMsg = " \ufffd\ufffd\u03f5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u0534\u03f4\ufffd.";

            }

            // On success FLAG is 0 and MESG is the empty string.
            result.put("FLAG", resValue);
            result.put("MESG", resMsg);

        } catch (Exception etcEx) {
            // Any error from the connection, the DAO or the session is wrapped in a UFOException
            // with code SQL-0100.
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);

        } finally {
            // Runs on every path once the try has begun, so the connection from
            // getConnection(this) is released even when the UFOException above is thrown.
            closeConnection(); // Connection Close
        }

        return result;
    }

    /**
     * ADMIN 로그아웃시
     * 
     * @throws UFOException
     */
    public void logoutAdm(UFORequest info) throws UFOException {
        // Clears the "UFO" login info created by the login methods, then the default data held by
        // AuthHelper.
        LoginHelper.releaseLoginInfo(info.getRequest(), "UFO");
        AuthHelper.releaseDefault(info.getRequest());
    }

    /**
     * IAM ADMIN 로그인시
     * 
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult loginIAMAdm(UFORequest info) throws UFOException {

        // Nothing is decrypted or hashed here; the lookup uses whatever the caller put in info,
        // and with no password branch FLAG 2 can never be returned.
        UFOResult result = new UFOResult();

        int resValue = 0;
        String resMsg = "";

        try {

            /** DB Connection */
            UFOLoginDAO dao = new UFOLoginDAO(getConnection(this));
            AdminMstEntity entity = dao.loginAdm(info);

            if (entity != null && entity.adminId != null) { // 아이디 체크

                if (CmUtil.nullTrim(entity.useFl).equals("N")) {// 사용자 체크

                    resValue = 3;
                    resMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.";

                } else { // 로그인 정상처리.

                    UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
                    sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_NM", CmUtil.nullTrim(entity.adminNm));
                    sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
                    sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
                    sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));

                }
            } else {

                resValue = 1;
                resMsg = " \ufffd\ufffd\u03f5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u0534\u03f4\ufffd.";

            }

            result.put("FLAG", resValue);
            result.put("MESG", resMsg);

        } catch (Exception etcEx) {
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);

        } finally {
            closeConnection(); // Connection Close
        }

        return result;
    }

    /**
     * APP ADMIN 로그인시
     * 
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult loginAdm_dev(UFORequest info, HttpServletResponse res) throws UFOException {

        // Follows the same steps as loginAdm, but on success it also writes a signed ID cookie to
        // res.
        UFOResult result = new UFOResult();

        String adminId = ""; // 아이디
        String pswd = ""; // 비밀번호

        int resValue = 0;
        String resMsg = "";

        // passport 값이 _SU가 아닐 때
        if (!info.isEquals("passport", "_SU")) {
            HttpSession session = info.getRequest().getSession();

            // 암호화된 ID / 암호화된 Password
            String securedUsername = info.getString("securedUsername");
            String securedPassword = info.getString("securedPassword");

            // 세션에 저장된 Key(비밀키)
            PrivateKey privateKey = (PrivateKey)session.getAttribute("__rsaPrivateKey__"); // RSA

            if (privateKey == null) {
                throw new RuntimeException("Not found, privateKey.");
            }

            // ID/PW 복호화
            try {
                adminId = decryptRsa(privateKey, securedUsername);
                pswd = CommonUtil.encodeSha2(decryptRsa(privateKey, securedPassword));

                info.put("adminId", adminId);
                info.put("pswd", pswd);

            } catch (Exception ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }

        } else {
            info.put("pswd", CommonUtil.encodeSha2(info.getString("pswd")));
        }

        try {

            /** DB Connection */
            UFOLoginDAO dao = new UFOLoginDAO(getConnection(this));
            AdminMstEntity entity = dao.loginAdm(info);

            if (entity != null && entity.adminId != null) { // 아이디 체크

                if (!info.get("pswd").equals(CmUtil.nullTrim(entity.secPswd))) {// 패스워드 체크

                    resValue = 2;
                    resMsg = " \ufffd\ufffd\u0439\ufffd\u0223\ufffd\ufffd \ufffd\ufffd\u0121 \ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.";

                } else if (CmUtil.nullTrim(entity.useFl).equals("N")) {// 사용자 체크

                    resValue = 3;
                    resMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.";

                } else { // 로그인 정상처리.

                    UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
                    sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_NM", CmUtil.nullTrim(entity.adminNm));
                    sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
                    sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
                    sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));
                    /*** Cookie에 값 입력 */
                    Cookie cookie = new Cookie(UtilConst.CookieId, LoginHelper.signCookieId(entity.adminId));
                    // The cookie lives 60 * 60 * 2 = 7200 seconds, two hours, and holds the admin
                    // ID in the form returned by LoginHelper.signCookieId.
                    cookie.setMaxAge(60 * 60 * 2);
                    res.addCookie(cookie);

                }
            } else {

                resValue = 1;
                resMsg = " \ufffd\ufffd\u03f5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u0534\u03f4\ufffd.";

            }

            result.put("FLAG", resValue);
            result.put("MESG", resMsg);

        } catch (Exception etcEx) {
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);

        } finally {
            closeConnection(); // Connection Close
        }

        return result;
    }

    /**
     * APP ADMIN ID로그인시
     * 
     * @param info
     * @return
     * @throws UFOException
     */
    public int loginAdmId(UFORequest info) throws UFOException {

        // Returns the bare code with no message: 0 success, 1 unknown ID, 3 disabled; no password
        // is checked.
        int resValue = 0;

        try {

            /** DB Connection */
            UFOLoginDAO dao = new UFOLoginDAO(getConnection(this));
            AdminMstEntity entity = dao.loginAdm(info);

            // The disabled test comes first because there is no password branch; an existing
            // record with use flag "N" returns 3 without touching the session.
            if (entity != null && entity.adminId != null && CmUtil.nullTrim(entity.useFl).equals("N")) { // 사용자 체크

                resValue = 3;

            } else if (entity != null && entity.adminId != null) { // 아이디 체크

                // 로그인 정상처리.
                UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
                sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(entity.adminId));
                sessInfo.put("SS_ADMIN_ID", CmUtil.nullTrim(entity.adminId));
                sessInfo.put("SS_ADMIN_NM", CmUtil.nullTrim(entity.adminNm));
                sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
                sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
                sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));

            } else {

                resValue = 1;

            }

        } catch (Exception etcEx) {
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);

        } finally {
            closeConnection(); // Connection Close
        }

        return resValue;
    }

    /**
     * APP ADMIN 로그아웃시
     * 
     * @throws UFOException
     */
    public void logoutAdm_dev(UFORequest info, HttpServletResponse res) throws UFOException {

        // Releases the same session data as logoutAdm, then expires three cookies on res.
        LoginHelper.releaseLoginInfo(info.getRequest(), "UFO");
        AuthHelper.releaseDefault(info.getRequest());

        /** Cookie Clear */
        Cookie killCookie = new Cookie(UtilConst.CookieId, "0");
        // A max age of 0 tells the browser to delete the cookie at once, so its value "0" is never
        // read.
        killCookie.setMaxAge(0);
        res.addCookie(killCookie);

        // Same deletion for the cookie named by UtilConst.DefaultInfo.
        Cookie killCookie2 = new Cookie(UtilConst.DefaultInfo, "0");
        killCookie2.setMaxAge(0);
        res.addCookie(killCookie2);

        // Same deletion for the "prgmCd" cookie.
        Cookie killCookie3 = new Cookie("prgmCd", "0");
        killCookie3.setMaxAge(0);
        res.addCookie(killCookie3);
    }

    /**
     * IAM ADMIN 로그인시
     *
     * @param info
     * @return
     * @throws UFOException
     */
    public UFOResult loginIAMAdm_dev(UFORequest info, HttpServletResponse res) throws UFOException {

        // Combines the checks of loginIAMAdm (no password, only existence and use flag) with the
        // two-hour cookie written by loginAdm_dev.
        UFOResult result = new UFOResult();

        int resValue = 0;
        String resMsg = "";

        try {

            /** DB Connection */
            UFOLoginDAO dao = new UFOLoginDAO(getConnection(this));
            AdminMstEntity entity = dao.loginAdm(info);

            if (entity != null && entity.adminId != null) { // 아이디 체크

                if (CmUtil.nullTrim(entity.useFl).equals("N")) {// 사용자 체크

                    resValue = 3;
                    resMsg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.";

                } else { // 로그인 정상처리.

                    UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), "UFO");
                    sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_ID", CmUtil.nullTrim(entity.adminId));
                    sessInfo.put("SS_ADMIN_NM", CmUtil.nullTrim(entity.adminNm));
                    sessInfo.put("SS_EMAIL", CmUtil.nullTrim(entity.email));
                    sessInfo.put("SS_PHONE", CmUtil.nullTrim(entity.deptPhone));
                    sessInfo.put("SS_MOBILE", CmUtil.nullTrim(entity.mobile));

                    // Same signed cookie as in loginAdm_dev, sent only when the login succeeds.
                    Cookie cookie = new Cookie(UtilConst.CookieId, LoginHelper.signCookieId(entity.adminId));
                    cookie.setMaxAge(60 * 60 * 2);
                    res.addCookie(cookie);

                }
            } else {

                resValue = 1;
                resMsg = " \ufffd\ufffd\u03f5\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u0335\ufffd \ufffd\u0534\u03f4\ufffd.";

            }

            result.put("FLAG", resValue);
            result.put("MESG", resMsg);

        } catch (Exception etcEx) {
            throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN", etcEx);

        } finally {
            closeConnection(); // Connection Close
        }

        return result;
    }

    /**
     * 암호화된 값 복호화
     * 
     * @param privateKey
     * @param securedValue
     * @return
     * @throws Exception
     */
    private String decryptRsa(PrivateKey privateKey, String securedValue) throws Exception {
        // The bare "RSA" transformation uses the provider's default mode and padding, so the
        // client must encrypt with matching padding or doFinal fails.
        Cipher cipher = Cipher.getInstance("RSA");
        // The ciphertext arrives as a hex string; null or odd-length input becomes an empty array,
        // which is still passed to doFinal.
        byte[] encryptedBytes = hexToByteArray(securedValue);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        // The plaintext is read as UTF-8, so the client must encode it that way; any other
        // encoding would garble non-ASCII IDs and change the password hash.
        String decryptedValue = new String(decryptedBytes, "utf-8"); // 문자 인코딩 주의.
        return decryptedValue;
    }

    /**
     * 문자열을 byte 값으로 변환
     * 
     * @param hex
     * @return
     */
    public static byte[] hexToByteArray(String hex) {
        // Null or odd-length input returns an empty array instead of throwing.
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[] {};
        }

        // Two hex characters make one byte, so a 256-character string gives 128 bytes.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            // Each pair is parsed in base 16 and narrowed to a byte, for example "ff" gives 255,
            // stored as -1, and "0a" gives 10; a non-hex character makes parseInt throw
            // NumberFormatException.
            byte value = (byte)Integer.parseInt(hex.substring(i, i + 2), 16);
            // i / 2 is already integer division, so the pair starting at i = 4 is written to
            // bytes[2].
            bytes[(int)Math.floor(i / 2)] = value;
        }
        return bytes;
    }

}
