/*
 * Work bean for base code lookups that delegates to UFOCodeMgmtDAO on a connection it opens for
 * each call and closes in finally. Both list overloads go through one private helper and differ
 * only in the uppCd they forward.
 */
package com.evbedex.base;

import com.evbedex.base.entity.BaseCodeEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.base.UFOBaseWB;

import java.util.Vector;

/**
 * 기초코드 조회 워크빈
 */
public class UFOCodeMgmtWB extends UFOBaseWB {

	public UFOCodeMgmtWB() {
	}

	/**
	 * 그룹의 코드 목록
	 */
	public Vector searchCdValList(String groupCd) throws UFOException {
		return searchCdList(groupCd, null);
	}

	/**
	 * 그룹에서 상위코드가 uppCd 인 코드 목록
	 */
	public Vector searchCdValList(String groupCd, String uppCd) throws UFOException {
		// A null uppCd is turned into "", so the DAO still adds the UppCd condition and binds an
		// empty string. Only the one-argument overload, which passes null, lists the group without
		// a parent filter.
		return searchCdList(groupCd, uppCd == null ? "" : uppCd);
	}

	private Vector searchCdList(String groupCd, String uppCd) throws UFOException {
		try {
			UFOCodeMgmtDAO dao = new UFOCodeMgmtDAO(getConnection(this));
			return dao.searchCdValList(groupCd, uppCd);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]searchCdValList", etcEx);
		} finally {
			closeConnection();
		}
	}

	/**
	 * 코드 정보. 없으면 null
	 */
	public BaseCodeEntity selectBaseCd(String groupCd, String cd) throws UFOException {
		try {
			UFOCodeMgmtDAO dao = new UFOCodeMgmtDAO(getConnection(this));
			return dao.selectBaseCd(groupCd, cd);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]selectBaseCd", etcEx);
		} finally {
			closeConnection();
		}
	}
}
