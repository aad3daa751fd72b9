package com.evbedex.message;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SMS 발송 DAO. SMS Agent 가 읽어 가는 전송 대기 테이블(SC_TRAN)에 메시지를 넣는다.
 */
public class UFOSmsMgmtDAO extends UFOBaseDAO {

	/**
	 * Constructor
	 */
	public UFOSmsMgmtDAO(Connection con) {
		super(con);
	}

	/**
	 * <pre>
	 * SMS 전송 대기 등록 (trPhone, trCallBack, trMsg, userId, siteCd, cstmId, cstmNm)
	 * TR_SENDSTAT '0' (대기) 로 넣으면 SMS Agent 가 발송한다.
	 * </pre>
	 *
	 * @return int 등록 건수
	 * @throws UFOException
	 */
	public int insertSMS(UFORequest info) throws UFOException {

		// Variable 선언
		PreparedStatement pstmt = null;
		int result = 0;

		// SQL 선언
		StringBuffer strSql = new StringBuffer();
		strSql.append("			INSERT /* SMS_TRAN_INSERT */ INTO SC_TRAN (				");
		strSql.append(" 					TR_NUM, TR_SENDDATE, TR_ID, TR_SENDSTAT, TR_MSGTYPE	");
		strSql.append(" 					, TR_PHONE, TR_CALLBACK, TR_MSG					");
		strSql.append(" 					, TR_ETC1, TR_ETC2, TR_ETC3						");
		strSql.append(" 			) VALUES (											");
		strSql.append(" 					SC_SEQUENCE.NEXTVAL, SYSDATE, ?, '0', '0'		");
		strSql.append(" 					, ?, ?, ?, ?, ?, ?								");
		strSql.append(" 			)													");

		try {
			pstmt = con.prepareStatement(strSql.toString());

			// PreparedStatement set
			int index = 1;
			pstmt.setString(index++, info.getString("userId"));
			pstmt.setString(index++, info.getString("trPhone"));
			pstmt.setString(index++, info.getString("trCallBack"));
			pstmt.setString(index++, info.getString("trMsg"));
			pstmt.setString(index++, info.getString("siteCd"));
			pstmt.setString(index++, info.getString("cstmId"));
			pstmt.setString(index++, info.getString("cstmNm"));

			// SQL Excute.
			result = pstmt.executeUpdate();
		}

		// SQLException
		catch(SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100", "[DAO]SMS_TRAN_INSERT", sqlEx);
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
