package com.evbedex.email;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.DAOHelper;
import com.evbedex.email.entity.MailTemplateEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * 전자 메일 템플릿 / 치환정보 / 발송이력 DAO
 * (UEML01MT 템플릿, UEML02DT 템플릿 치환정보, UEML03HT 발송이력)
 */
public class UFOEmailMgmtDAO extends UFOBaseDAO {

	/**
	 * Constructor
	 */
	public UFOEmailMgmtDAO(Connection con) {
		super(con);
	}

	/**
	 * <pre>
	 * 메일 템플릿 조회 (emailCd)
	 * </pre>
	 *
	 * @return MailTemplateEntity 없으면 null
	 * @throws Exception
	 */
	public MailTemplateEntity selectEmailTemp(UFORequest info) throws Exception {

		// Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		MailTemplateEntity result = null;

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 			SELECT /* EMAIL_TEMPLATE_SELECT */						");
		strSql.append(" 					EmailCd, SiteCd, Subject, Contents				");
		strSql.append(" 					, SendNm, SendEmail, Notes						");
		strSql.append(" 					, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate, RegId	");
		strSql.append(" 					, TO_CHAR(FnlModDate,'YYYYMMDD') FnlModDate, ModId	");
		strSql.append(" 			  FROM UEML01MT										");
		strSql.append("			 WHERE EmailCd = ?									");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			// PreparedStatement set
			int index = 1;
			pstmt.setString(index++, info.getString("emailCd"));

			// SQL Excute.
			rs = pstmt.executeQuery();
			result = (MailTemplateEntity) DAOHelper.makeEntity(rs, "com.evbedex.email.entity.MailTemplateEntity");
		}

		// SQLException
		catch(SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]EMAIL_TEMPLATE_SELECT", sqlEx);
		}
		// ETC Exception
		catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		}

		// PreparedStatement & ResulSet close.
		finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}

	/**
	 * <pre>
	 * 메일 템플릿의 치환정보(replaceKey, replaceMark) 목록 (emailCd)
	 * </pre>
	 *
	 * @return Vector of MailTemplateInfoEntity, 없으면 null
	 * @throws Exception
	 */
	public Vector searchTempInfo(UFORequest info) throws Exception {

		// Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector result = null;

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 			SELECT /* EMAIL_TEMPLATE_INFO_SEARCH */					");
		strSql.append(" 					EmailCd, Seq, ReplaceKey, ReplaceMark, Notes	");
		strSql.append(" 					, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate, RegId	");
		strSql.append(" 			  FROM UEML02DT										");
		strSql.append("			 WHERE EmailCd = ?									");
		strSql.append("			ORDER BY Seq										");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			// PreparedStatement set
			int index = 1;
			pstmt.setString(index++, info.getString("emailCd"));

			// SQL Excute.
			rs = pstmt.executeQuery();
			result = DAOHelper.makeVector(rs, "com.evbedex.email.entity.MailTemplateInfoEntity");
		}

		// SQLException
		catch(SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]EMAIL_TEMPLATE_INFO_SEARCH", sqlEx);
		}
		// ETC Exception
		catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		}

		// PreparedStatement & ResulSet close.
		finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}

	/**
	 * <pre>
	 * 발송이력의 다음 순번 (없으면 1)
	 * </pre>
	 *
	 * @return int
	 * @throws UFOException
	 */
	public int getMaxSeq() throws UFOException {

		// Variable 선언
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int result = 0;

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append(" 			SELECT /* EMAIL_HISTORY_MAX_SEQ */ NVL(MAX(Seq),0)+1 AS Seq FROM UEML03HT	");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			// SQL Excute.
			rs = pstmt.executeQuery();
			result = DAOHelper.getScalarInt(rs);
		}

		// SQLException
		catch(SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]EMAIL_HISTORY_MAX_SEQ", sqlEx);
		}
		// ETC Exception
		catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		}

		// PreparedStatement & ResulSet close.
		finally {
			closePreparedStatement(pstmt);
			closeResultSet(rs);
		}

		return result;
	}

	/**
	 * <pre>
	 * 메일 발송이력 등록 (CmUtil.msg2Request 로 만든 발송 정보 + seq, sendFl, notes, regId)
	 * </pre>
	 *
	 * @return int
	 * @throws UFOException
	 */
	public int insertEmailHistory(UFORequest info) throws UFOException {

		// Variable 선언
		PreparedStatement pstmt = null;
		int result = 0;

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append("			INSERT /* EMAIL_HISTORY_INSERT */ INTO UEML03HT (		");
		strSql.append(" 					Seq, EmailCd, SendNm, SendEmail					");
		strSql.append(" 					, RecvNm, RecvEmail, Subject, Contents			");
		strSql.append(" 					, SendDate, SendTime, SendFl, Notes				");
		strSql.append(" 					, FstRegDate, RegId								");
		strSql.append(" 			) VALUES (											");
		strSql.append(" 					?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?				");
		strSql.append(" 					, SYSDATE, ?									");
		strSql.append(" 			)													");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			// PreparedStatement set
			int index = 1;
			pstmt.setInt(index++, info.getInt("seq"));
			pstmt.setString(index++, info.getString("emailCd"));
			pstmt.setString(index++, info.getString("sendNm"));
			pstmt.setString(index++, info.getString("sendEmail"));
			pstmt.setString(index++, info.getString("recvNm"));
			pstmt.setString(index++, info.getString("recvEmail"));
			pstmt.setString(index++, info.getString("subject"));
			pstmt.setString(index++, info.getString("contents"));
			pstmt.setString(index++, info.getString("sendDate"));
			pstmt.setString(index++, info.getString("sendTime"));
			pstmt.setString(index++, info.getString("sendFl"));
			pstmt.setString(index++, info.getString("notes"));
			pstmt.setString(index++, info.getString("regId"));

			// SQL Excute.
			result = pstmt.executeUpdate();
		}

		// SQLException
		catch(SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]EMAIL_HISTORY_INSERT", sqlEx);
		}
		// ETC Exception
		catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "", etcEx);
		}

		// PreparedStatement close.
		finally {
			closePreparedStatement(pstmt);
		}

		return result;
	}
}
