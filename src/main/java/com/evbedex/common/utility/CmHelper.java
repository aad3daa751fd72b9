/*
 * Static helpers that give callers one-call access to site, category, code and board settings.
 * Each call builds a new worker object from the base package. The request-taking variants first
 * fill blank keys, either with "" or with a default looked up through AuthHelper, so callers may
 * leave the site and category unset. The category URL and path lookups share one flow and differ
 * only in the prefix constant placed before the stored attach path. Board feature checks read
 * board settings that must already be stored in the HTTP session.
 */
package com.evbedex.common.utility;

import com.evbedex.base.UFOCategoryMgmtWB;
import com.evbedex.base.UFOCodeMgmtWB;
import com.evbedex.base.UFOSiteInfoWB;
import com.evbedex.base.entity.BaseCodeEntity;
import com.evbedex.base.entity.CategoryInfoEntity;
import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.bbs.entity.BbsInfoEntity;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;

import java.util.Vector;

import javax.servlet.http.HttpSession;

public class CmHelper
{
	/**
	 * Looks up one site by code through a request tagged "SITE" and returns the entity the worker
	 * stores under "VIEW".
	 */
	public static SiteInfoEntity getSiteInfo(String siteCd) throws Exception
	{
		UFORequest temp = new UFORequest("SITE");
		UFOResult tempRes = null;

		temp.put("siteCd", siteCd);

		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		tempRes = siteWb.selectSiteInfo(temp);

		return (SiteInfoEntity)tempRes.get("VIEW");
	}

	/**
	 * The overloads without a family flag pass "", which leaves that filter to the worker's
	 * handling of an empty value.
	 */
	public static Vector getSiteList(String siteCd) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		return siteWb.searchSiteList(siteCd, "");
	}

	public static Vector getSiteList(String siteCd, String familyFl) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		return siteWb.searchSiteList(siteCd, familyFl);
	}

	public static Vector getSiteListAll(String siteCd) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		return siteWb.searchSiteListAll(siteCd, "");
	}

	public static Vector getSiteListAll(String siteCd, String familyFl) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		return siteWb.searchSiteListAll(siteCd, familyFl);
	}

	/**
	 * Each blank key is sent as "" and each filled key is passed through, so siteCd "A01" with no
	 * familyFl becomes searchSiteList("A01", "").
	 */
	public static Vector getSiteList(UFORequest req) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		if(!req.isSpace("siteCd"))
		{
			if(!req.isSpace("familyFl"))
				return siteWb.searchSiteList(req.getString("siteCd"), req.getString("familyFl"));
			else
				return siteWb.searchSiteList(req.getString("siteCd"), "");
		}
		else
		{
			if(!req.isSpace("familyFl"))
				return siteWb.searchSiteList("", req.getString("familyFl"));
			else
				return siteWb.searchSiteList("", "");
		}
	}

	/**
	 * Uses the same four-way branching as getSiteList(UFORequest), but calls searchSiteListAll.
	 */
	public static Vector getSiteListAll(UFORequest req) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		if(!req.isSpace("siteCd"))
		{
			if(!req.isSpace("familyFl"))
				return siteWb.searchSiteListAll(req.getString("siteCd"), req.getString("familyFl"));
			else
				return siteWb.searchSiteListAll(req.getString("siteCd"), "");
		}
		else
		{
			if(!req.isSpace("familyFl"))
				return siteWb.searchSiteListAll("", req.getString("familyFl"));
			else
				return siteWb.searchSiteListAll("", "");
		}
	}

	/**
	 * Fixes the family flag to "Y"; getFamilySiteListAll does the same for the full list.
	 */
	public static Vector getFamilySiteList(String siteCd) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		return siteWb.searchSiteList(siteCd, "Y");
	}

	public static Vector getFamilySiteListAll(String siteCd) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		return siteWb.searchSiteListAll(siteCd, "Y");
	}

	/**
	 * Sends an empty request, so no category filter is set.
	 */
	public static Vector getCategoryList() throws Exception
	{
		UFORequest req = new UFORequest();

		return getCategoryList(req);
	}

	public static Vector getCategoryList(UFORequest req) throws Exception
	{
		UFOCategoryMgmtWB	    catWb   = new UFOCategoryMgmtWB();

		return catWb.searchCatListVt(req);
	}

	public static Vector getSiteCatList(String siteCd, String catCd) throws Exception
	{
		UFORequest req = new UFORequest();

		req.put("siteCd", siteCd);
		req.put("catCd",  catCd );

		return getSiteCatList(req);
	}

	/**
	 * Fills a blank siteCd with the default site and a blank catCd with the default "prgmCd" from
	 * AuthHelper, then searches with the request returned by cloneReq("CAT").
	 */
	public static Vector getSiteCatList(UFORequest req) throws Exception
	{
		UFOCategoryMgmtWB	    catWb   = new UFOCategoryMgmtWB();
		UFORequest temp = req.cloneReq("CAT");

		if(temp.isSpace("siteCd"))
			temp.put("siteCd", AuthHelper.getDefault(temp, "siteCd"));

		if(req.isSpace("catCd"))
			temp.put("catCd", AuthHelper.getDefault(temp, "prgmCd"));

		return catWb.searchSiteCatInfoVt(temp);
	}

	/**
	 * cd is carried in the request unchanged; it is neither read nor defaulted here.
	 */
	public static String getSiteCatURL(String siteCd, String catCd, String cd) throws Exception
	{
		UFORequest req = new UFORequest();

		req.put("siteCd", siteCd);
		req.put("catCd",  catCd );
		req.put("cd",     cd    );

		return getSiteCatURL(req);
	}

	/**
	 * Resolves the site and category as getSiteCatList does and reads one category entity. It
	 * returns UtilConst.UFO_WEB followed by the entity's attachPath passed through
	 * CmUtil.nullTrim, or null when nothing comes back under "VIEW".
	 */
	public static String getSiteCatURL(UFORequest req) throws Exception
	{
		UFORequest temp = req.cloneReq("URL");
		UFOResult result = null;

		UFOCategoryMgmtWB catWb = new UFOCategoryMgmtWB();

		if(temp.isSpace("siteCd"))
			temp.put("siteCd", AuthHelper.getDefault(temp, "siteCd"));

		if(temp.isSpace("catCd"))
			temp.put("catCd", AuthHelper.getDefault(temp, "prgmCd"));

		result = catWb.selectSiteCatInfo(temp);

		CategoryInfoEntity entity = (CategoryInfoEntity)result.get("VIEW");

		if(entity != null)
			return UtilConst.UFO_WEB + CmUtil.nullTrim(entity.attachPath);
		else
			return null;
	}

	public static String getSiteCatPath(String siteCd, String catCd, String cd) throws Exception
	{
		UFORequest req = new UFORequest();

		req.put("siteCd", siteCd);
		req.put("catCd",  catCd );
		req.put("cd",     cd    );

		return getSiteCatPath(req);
	}

	/**
	 * Does the same lookup as getSiteCatURL, including the "URL" clone tag, but prefixes
	 * UtilConst.UFO_SYS instead, so the two results differ only in that prefix.
	 */
	public static String getSiteCatPath(UFORequest req) throws Exception
	{
		UFORequest temp = req.cloneReq("URL");
		UFOResult result = null;

		UFOCategoryMgmtWB catWb = new UFOCategoryMgmtWB();

		if(temp.isSpace("siteCd"))
			temp.put("siteCd", AuthHelper.getDefault(temp, "siteCd"));

		if(temp.isSpace("catCd"))
			temp.put("catCd", AuthHelper.getDefault(temp, "prgmCd"));

		result = catWb.selectSiteCatInfo(temp);

		CategoryInfoEntity entity = (CategoryInfoEntity)result.get("VIEW");

		if(entity != null)
			return UtilConst.UFO_SYS + CmUtil.nullTrim(entity.attachPath);
		else
			return null;
	}

	/**
	 * Returns the code values of one group; the two-argument form narrows them by uppCd.
	 */
	public static Vector getCodeList(String groupCd) throws Exception
	{
		UFOCodeMgmtWB cmWb = new UFOCodeMgmtWB();
		return cmWb.searchCdValList(groupCd);
	}

	public static Vector getCodeList(String groupCd, String uppCd) throws Exception
	{
		UFOCodeMgmtWB cmWb = new UFOCodeMgmtWB();
		return cmWb.searchCdValList(groupCd, uppCd);
	}

	/**
	 * Reads a single code entity by group code and code.
	 */
	public static BaseCodeEntity getCodeInfo(String groupCd, String cd) throws Exception
	{
		UFOCodeMgmtWB cmWb = new UFOCodeMgmtWB();
		return cmWb.selectBaseCd(groupCd, cd);
	}

	/**
	 * Tells whether the current board has a feature turned on: "R" checks replyFl, "F" attachFl,
	 * "C" comtFl and "P" prdtFl, in either letter case. The flag must equal "Y" exactly, and any
	 * other type gives false.
	 */
	public static boolean isBbsFunc(UFORequest req, String type) throws Exception
	{
		boolean result = false;
		BbsInfoEntity bbsInfo = null;
		// getSession() creates a session when none exists, and then the attribute is absent;
		// "__ufo_bbs_info" must be set before a known type letter is checked, or reading its flag
		// throws NullPointerException.
		HttpSession session = req.getRequest().getSession();
		bbsInfo = (BbsInfoEntity)session.getAttribute("__ufo_bbs_info");

		if(type.equals("R") || type.equals("r"))
		{
			if(bbsInfo.replyFl.equals("Y"))
				result = true;
		}
		else if(type.equals("F") || type.equals("f"))
		{
			if(bbsInfo.attachFl.equals("Y"))
				result = true;
		}
		else if(type.equals("C") || type.equals("c"))
		{
			if(bbsInfo.comtFl.equals("Y"))
				result = true;
		}
		else if(type.equals("P") || type.equals("p"))
		{
			if(bbsInfo.prdtFl.equals("Y"))
				result = true;
		}

		return result;
	}

	/**
	 * Passes the whole request to the site worker for the array-style site list.
	 */
	public static Vector getSiteArrList(UFORequest req) throws Exception
	{
		UFOSiteInfoWB siteWb = new UFOSiteInfoWB();

		return siteWb.searchSiteArrList(req);
	}
}
