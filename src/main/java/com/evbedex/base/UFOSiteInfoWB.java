package com.evbedex.base;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;

import java.util.Vector;

/**
 * 사이트 정보 조회 워크빈
 */
public class UFOSiteInfoWB extends UFOBaseWB {

	public UFOSiteInfoWB() {
	}

	/**
	 * 사이트 정보 조회 (siteCd). 결과의 VIEW 에 SiteInfoEntity, 없으면 null
	 */
	public UFOResult selectSiteInfo(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		try {
			UFOSiteInfoDAO dao = new UFOSiteInfoDAO(getConnection(this));
			result.put("VIEW", dao.selectSite(info));
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]selectSiteInfo", etcEx);
		} finally {
			closeConnection();
		}
		return result;
	}

	/**
	 * 사용중인 사이트 목록 (siteCd, familyFl 은 비어 있으면 조건 없음)
	 */
	public Vector searchSiteList(String siteCd, String familyFl) throws UFOException {
		return searchSiteList(siteCd, familyFl, true);
	}

	/**
	 * 사용여부와 관계없는 전체 사이트 목록
	 */
	public Vector searchSiteListAll(String siteCd, String familyFl) throws UFOException {
		return searchSiteList(siteCd, familyFl, false);
	}

	private Vector searchSiteList(String siteCd, String familyFl, boolean useOnly) throws UFOException {
		try {
			UFOSiteInfoDAO dao = new UFOSiteInfoDAO(getConnection(this));
			return dao.searchSiteList(siteCd, familyFl, useOnly);
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]searchSiteList", etcEx);
		} finally {
			closeConnection();
		}
	}

	/**
	 * 요청의 siteCdA 에 담긴 사이트들의 목록. siteCdA 는 여러 값 또는 쉼표로 구분한 사이트코드 ("AAK,EFK")
	 */
	public Vector searchSiteArrList(UFORequest info) throws UFOException {
		Vector arrSiteCd = new Vector();
		String[] values = info.getArray("siteCdA");
		for (int i = 0; values != null && i < values.length; i++) {
			String[] codes = values[i].split(",");
			for (int k = 0; k < codes.length; k++) {
				if (codes[k].trim().length() > 0) arrSiteCd.add(codes[k].trim());
			}
		}
		try {
			UFOSiteInfoDAO dao = new UFOSiteInfoDAO(getConnection(this));
			return dao.searchSiteArrList((String[]) arrSiteCd.toArray(new String[0]));
		} catch (Exception etcEx) {
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]searchSiteArrList", etcEx);
		} finally {
			closeConnection();
		}
	}
}
