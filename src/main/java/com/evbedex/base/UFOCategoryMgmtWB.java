/*
 * Work bean for the category queries. Each method gets a connection with getConnection(this), runs
 * one UFOCategoryMgmtDAO query on it, and calls closeConnection in finally, so the release happens
 * whether the query returns or throws. Any exception, including a UFOException already raised by
 * the DAO, is wrapped again in a UFOException tagged with the work bean method name.
 */
package com.evbedex.base;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;

import java.util.Vector;

/**
 * 카테고리 조회 워크빈
 */
public class UFOCategoryMgmtWB extends UFOBaseWB {

	public UFOCategoryMgmtWB() {
	}

	/**
	 * 카테고리 목록
	 */
	public Vector searchCatListVt(UFORequest info) throws UFOException {
		try {
			UFOCategoryMgmtDAO dao = new UFOCategoryMgmtDAO(getConnection(this));
			return dao.searchCatList(info);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]searchCatListVt", etcEx);
		} finally {
			closeConnection();
		}
	}

	/**
	 * 사이트의 카테고리 정보 목록 (siteCd, catCd)
	 */
	public Vector searchSiteCatInfoVt(UFORequest info) throws UFOException {
		try {
			UFOCategoryMgmtDAO dao = new UFOCategoryMgmtDAO(getConnection(this));
			return dao.searchSiteCatInfo(info);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]searchSiteCatInfoVt", etcEx);
		} finally {
			closeConnection();
		}
	}

	/**
	 * 사이트의 카테고리 정보 (siteCd, catCd, cd). 결과의 VIEW 에 CategoryInfoEntity, 없으면 null
	 */
	public UFOResult selectSiteCatInfo(UFORequest info) throws UFOException {
		// The DAO's entity, or null when nothing matched, goes under VIEW. Callers read it with
		// get("VIEW"), and UFOFrontServlet prints it as the VIEW line.
		UFOResult result = new UFOResult();
		try {
			UFOCategoryMgmtDAO dao = new UFOCategoryMgmtDAO(getConnection(this));
			result.put("VIEW", dao.selectSiteCatInfo(info));
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]selectSiteCatInfo", etcEx);
		} finally {
			closeConnection();
		}
		return result;
	}
}
