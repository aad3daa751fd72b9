package com.evbedex.message;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;

/**
 * SMS 를 발송하는 WorkBean 객체. 메시지를 SMS Agent 의 전송 대기 테이블에 넣는다.
 */
public class UFOSmsMgmtWB extends UFOBaseWB {
	// 기본 생성자.
	public UFOSmsMgmtWB() {
	}

	/**
	 * SMS 를 발송하는 기능
	 *
	 * @param info
	 *            요청 객체 (trPhone 받는번호, trCallBack 회신번호, trMsg 메시지, userId, siteCd, cstmId, cstmNm)
	 * @throws UFOException
	 * @return UFOResult FLAG true: 전송 대기 등록, false: 등록 실패
	 */
	public UFOResult transportSMS(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		int cnt = 0;
		try {
			UFOSmsMgmtDAO dao = new UFOSmsMgmtDAO(getConnection(this));
			startTransaction();

			cnt = dao.insertSMS(info);

			commit();
		} catch (Exception etcEx) {
			// 등록하지 못한 경우는 FLAG false 로 알린다.
			rollback();
			etcEx.printStackTrace();
		} finally {
			closeConnection();
		}
		result.put("FLAG", cnt > 0 ? "true" : "false");
		result.put("MESG", cnt > 0 ? "SMS Send Complete." : "SMS Send Fail.");
		return result;
	}
}
