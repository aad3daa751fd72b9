/*
 * Manages page-template ("PPG") builder records and the JSP files generated from them under the
 * site's war root in "ppg_template/". Each public method gets a connection with
 * getConnection(this) and calls closeConnection in finally. Write methods open a transaction and
 * commit or roll back depending on the affected row count, returning "flag" and "mesg" in the
 * UFOResult. The UFORequest acts as shared state: values derived here, such as ppgCd,
 * fileCreatePath and tabPpgCd, are put into it before the DAO reads them. insertPPG commits, then
 * re-reads the record and writes the files; selectBuilderCopy fills the request from an existing
 * builder and then calls insertPPG.
 */
package com.evbedex.ppg.builder;

import com.evbedex.base.UFOSiteInfoDAO;
import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.ppg.entity.PPGBuilderEntity;
import com.evbedex.ppg.entity.TabBuilderEntity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Vector;

public class UFOPPGBuilderMngWB extends UFOBaseWB {
	public UFOPPGBuilderMngWB() {
		super();
	}
	
	public UFOPPGBuilderMngWB(String siteCd) {
		super(siteCd);
	}

	/**
	 * 빌더관리  목록조회
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public UFOResult searchBuilderList(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		try {
			UFOPPGBuilderMngDAO dao = new UFOPPGBuilderMngDAO(getConnection(this));
			
			// Both the page and the total count are read with the same request values, so they
			// describe the same filter.
			result.put("LIST", dao.searchBuilderListPaging(info));
			result.put("TOTCNT", dao.searchBuilderListCnt(info));
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[WB]searchBuilderList", etcEx);
		} finally {
			closeConnection();
		}
		
		return result;
	}
	
	/**
	 * 빌더상세 조회
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public UFOResult selectBuilderInfo(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		try {
			UFOPPGBuilderMngDAO dao = new UFOPPGBuilderMngDAO(getConnection(this));
			//빌더 상세 조회
			PPGBuilderEntity entity = dao.searchBuilderInfo(info);
			// The "VIEW" and "TABLIST" keys are what createPPGFile and deletePPG read back.
			result.put("VIEW", entity);
			//빌더 탭 조회
			result.put("TABLIST", dao.searchBuilderTabList(info));
			
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[WB]selectBuilderInfo", etcEx);
		} finally {
			closeConnection();
		}
		
		return result;
	}
	
	/**
	 * PPG 추가
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public UFOResult insertPPG(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		int resultCnt = 0;
		try {
			UFOPPGBuilderMngDAO dao = new UFOPPGBuilderMngDAO(getConnection(this));
			// The PPG row and all of its tab rows commit or roll back together.
			startTransaction();
			
			/********** PPG 정보 입력 시작 *****************/
			//PPG 순번
			String ppgCd = createPPGCode(info);
			// The prefix from createPPGCode goes to getPpgSeq, and its return value replaces ppgCd
			// for the insert and for the file names.
			info.put("ppgCd", dao.getPpgSeq(ppgCd));
			String content = info.getString("ppgCnt");
			info.put("ppgCnt", content);
			
			//Builder 폴더 경로정보 가지고 오기
			UFOSiteInfoDAO siteDao = new UFOSiteInfoDAO(getConnection(this));
			SiteInfoEntity siteEntity = siteDao.selectSite(info);
			// warRootPath is concatenated directly, so it must end with a separator; for example,
			// "/srv/war/" gives "/srv/war/ppg_template/".
			info.put("fileCreatePath", siteEntity.warRootPath + "ppg_template/");
			
			//PPG 정보 입력
			resultCnt = dao.insertPPG(info);
			
			/*------------ PPG_TAB 정보 등록 -----------*/
			if(resultCnt>0) {
				// Only type "D" builders carry tab rows.
				if("D".equals(info.getString("ppgTpCd"))) {
					//TAB 순번
					String tabCd = CmUtil.leftPad(info.getString("siteCd"), 5, "0")+"TAB";
					// The index is incremented before each use, so the first tab inserted gets the
					// returned value plus 1.
					int tabCdIdx = dao.getTabSeq(tabCd);
					
					// When slot 0 is filled, success is decided by the tab inserts rather than the
					// PPG insert; with no tab slots filled, the PPG count stands.
					if(!"".equals(info.getString("TAB_TEMP_SEQ_0"))) {
						resultCnt = 0;
					}
					// Only slots 0 through 5 are read, and a slot with an empty TAB_TEMP_SEQ is
					// skipped. resultCnt ends up holding the count of the last tab inserted.
					for(int i=0; i<6; i++) {
						if(!"".equals(info.getString("TAB_TEMP_SEQ_"+i))) {
							info.put("tabCnt", info.getString("TAB_"+i));
							info.put("tabTempSeq", info.getString("TAB_TEMP_SEQ_"+i));
							info.put("tabCd", info.getString("TAB_CD_"+i));
							tabCdIdx++;
							// The tab code is the TAB prefix plus the running index padded to 10
							// characters.
							info.put("tabPpgCd", tabCd+CmUtil.leftPad(String.valueOf(tabCdIdx), 10, "0"));
							resultCnt = dao.insertPPGTab(info);
						}
					}
				}
				
				if(resultCnt>0) {
					result.put("flag", true);
					result.put("mesg", "\ufffd\ufffd\ufffd\ufffd \ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
					commit();
					// The files are written after the commit, from the stored record and tabs, so
					// their names use the ppgCd the database holds.
					createPPGFile(info,selectBuilderInfo(info));
				}
			}
			// Covers both a failed PPG insert and a failed last tab insert.
			if(resultCnt<1) {
				result.put("flag", false);
				result.put("mesg", "\ufffd\ufffd\ufffd\u5fe1 \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
				rollback();
			}
		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			rollback();
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[WB]insertPPG", etcEx);
		} finally {
			closeConnection();
		}
		
		return result;
	}
	
	/**
	 * Concatenates siteCd, ppgTpCd, ppgClCd, a language digit, the second character of brandLineCd
	 * and brandLevel. For example, "01", "D", "A", "en"→"2", "X7" and "3" give "01DA273".
	 * brandLineCd must have at least two characters or substring throws. langCd is dereferenced,
	 * so a null value would throw.
	 */
	public String createPPGCode(UFORequest info) throws UFOException {
		String ppgCd = "";
		
		//언어구분 코드
		String langCd = info.getString("langCd");
		//브랜드라인코드
		String brandLineCd = info.getString("brandLineCd");
		
		//언어코드 치환
		if(langCd.equals("ko")) {
			langCd = "1";
		} else if (langCd.equals("en")) {
			langCd = "2";
		} else if (langCd.equals("ja")) {
			langCd = "3";
		} else if (langCd.equals("zh")) {
			langCd = "4";
		} else {
			// Any language other than the four listed maps to "5".
			langCd = "5";
		}
		
		//브랜드라인코드 치환
		brandLineCd = brandLineCd.substring(1, 2);
		
		//ppgCd 생성
		ppgCd += info.getString("siteCd");
		ppgCd += info.getString("ppgTpCd");
		ppgCd += info.getString("ppgClCd");
		ppgCd += langCd;
		ppgCd += brandLineCd;
		ppgCd += info.getString("brandLevel");
		
		return ppgCd;
	}
	
	/**
	 * 빌더 노출
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public UFOResult updateBuilderExpore(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		int resultCnt = 0;
		try {
			UFOPPGBuilderMngDAO dao = new UFOPPGBuilderMngDAO(getConnection(this));
			startTransaction();
			
			// The code is saved before ppgCd is blanked for the first update and is restored for
			// the second.
			String ppgCd = info.getString("ppgCd");
			
			//전체 노출 중지 업데이트
			info.put("ppgCd", "");
			info.put("exporeFl", "N");
			dao.updateBuilderExpore(info);
			
			//선택적 노출 업데이트
			info.put("ppgCd", ppgCd);
			info.put("exporeFl", "Y");
			// Only this second count decides the outcome; if no row matches the selected code, the
			// first update is rolled back as well.
			resultCnt = dao.updateBuilderExpore(info);
			
			if(resultCnt>0) {
				result.put("flag", true);
				result.put("mesg","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
				commit();
			} else {
				result.put("flag", false);
				result.put("mesg","\ufffd\ufffd\ubfe1 \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
				rollback();
			}
		} catch (Exception etcEx) {
			rollback();
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[WB]updateBuilderExpore", etcEx);
		} finally {
			closeConnection();
		}
		
		return result;
	}
	
	/**
	 * 빌더 파일 생성
	 * 
	 * @param info
	 * @param result
	 * @throws UFOException
	 */
	public void createPPGFile(UFORequest info, UFOResult result) throws UFOException {
		// A missing "VIEW" entity or any I/O failure surfaces as ETC-0100.
		try {
			PPGBuilderEntity entity = (PPGBuilderEntity) result.get("VIEW");
			Vector tabList = (Vector)result.get("TABLIST");
			
			//PPG Builder 정보
			String ppgCd = entity.ppgCd;
			String content = entity.ppgCnt;
			String path = entity.fileCreatePath;
			
			//PPG 파일 내용 생성
			StringBuffer ppgContent = new StringBuffer();
			// Every generated JSP starts with these three directives, followed by the stored
			// content; the whole text is then trimmed.
			ppgContent.append("<%@ page contentType=\"text/html; charset=UTF-8\" pageEncoding=\"UTF-8\" %>\n");
			ppgContent.append("<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jstl/core\" %>\n");
			ppgContent.append("<%@ taglib prefix=\"cc\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n\n");
			ppgContent.append(content);
			
			//폴더 생성
			File dir = new File(path);
			// mkdir creates only the last directory, so the war root must already exist.
			if(!dir.exists()) dir.mkdir();
			
			//PPG 파일 임시생성
			File file = new File(path + ppgCd+"_temp.jsp");
			BufferedWriter buffWriter = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), 
					"UTF-8"));		
			try { buffWriter.write(ppgContent.toString().trim()); } finally { buffWriter.close(); }
			//PPG 파일 생성
			File f = new File(path + ppgCd+".jsp");
			if(f.exists()) f.delete();
			file.renameTo(f);
			File dirTemp = new File(path + "ppg_sender/");
			// The copy in ppg_sender is made only if that folder already exists; this code never
			// creates it.
			if(dirTemp.exists()) {
				File file2 = new File(path + "ppg_sender/" + ppgCd+".jsp");
				BufferedWriter buffWriter2 = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(file2), 
						"UTF-8"));		
				try { buffWriter2.write(ppgContent.toString().trim()); } finally { buffWriter2.close(); }
			}
			
			//Tab파일 존재시 Tab 파일 생성
			if (tabList != null && tabList.size()>0) {
				for (int i = 0; i < tabList.size(); i++) {
					TabBuilderEntity tabEntity = (TabBuilderEntity) tabList.get(i);
					content = tabEntity.tabCnt;
					String tabCd = tabEntity.tabPpgCd;
					
					//파일 내용 생성
					StringBuffer tabContent = new StringBuffer();
					tabContent.append("<%@ page contentType=\"text/html; charset=UTF-8\" pageEncoding=\"UTF-8\" %>\n");
					tabContent.append("<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jstl/core\" %>\n");
					tabContent.append("<%@ taglib prefix=\"cc\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n\n");
					tabContent.append(content);
					
					//파일 임시생성
					file = new File(path + tabCd+"_temp.jsp");
					buffWriter = new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(file), 
							"UTF-8"));		
					try { buffWriter.write(tabContent.toString().trim()); } finally { buffWriter.close(); }
					//Tab 파일 생성
					f = new File(path + tabCd+".jsp");
					if(f.exists()) f.delete();
					file.renameTo(f);
					if(dirTemp.exists()) {
						File file2 = new File(path + "ppg_sender/" + tabCd+".jsp");
						BufferedWriter buffWriter2 = new BufferedWriter(new OutputStreamWriter(
								new FileOutputStream(file2), 
								"UTF-8"));		
						try { buffWriter2.write(tabContent.toString().trim()); } finally { buffWriter2.close(); }
					}
				}
			}
		} catch (Exception ex) {
			throw new UFOException(this.getClass().getName(), "ETC-0100", "[WB]createPPGFile", ex);
		}
	}
	
	/**
	 * Line별 탭 정보 조회
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public UFOResult searchLineTabInfo(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		try {
			UFOPPGBuilderMngDAO dao = new UFOPPGBuilderMngDAO(getConnection(this));
			result.put("LIST", dao.searchLineTabInfo(info));
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[WB]searchLineTabInfo", etcEx);
		} finally {
			closeConnection();
		}
		return result;
	}
	
	/**
	 * 빌더 복사
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public UFOResult selectBuilderCopy(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		try {
			UFOPPGBuilderMngDAO dao = new UFOPPGBuilderMngDAO(getConnection(this));
			
			//빌더 상세 조회
			PPGBuilderEntity entity = dao.searchBuilderInfo(info);
			
			//빌더 탭 조회
			Vector tabList = dao.searchBuilderTabList(info);
			
			//복사를 위한 요청정보 설정
			info.put("langCd", entity.langCd);
			// These are the request keys insertPPG and createPPGCode read. siteCd, brandLineCd and
			// brandLevel are not copied, so the request must already carry them.
			info.put("ppgTempSeq", entity.ppgTempSeq);
			info.put("ppgDesc", entity.ppgDesc);
			info.put("ppgCnt", entity.ppgCnt);
			info.put("ppgTpCd", entity.ppgTpCd);
			info.put("ppgClCd", entity.ppgClCd);
			
			//Builder 폴더 경로정보 가지고 오기
			UFOSiteInfoDAO siteDao = new UFOSiteInfoDAO(getConnection(this));
			SiteInfoEntity siteEntity = siteDao.selectSite(info);
			info.put("fileCreatePath", siteEntity.warRootPath + "ppg_template/");
			
			info.put("exporeFl", entity.exporeFl);
			
			if (tabList != null && tabList.size()>0) {
				for (int i = 0; i < tabList.size(); i++) {
					TabBuilderEntity tabEntity = (TabBuilderEntity) tabList.get(i);
					// insertPPG reads only slots 0 to 5, so tabs past the sixth are not copied.
					info.put("TAB_" + i, tabEntity.tabCnt);
					info.put("TAB_TEMP_SEQ_" + i, tabEntity.tabTempSeq);
					info.put("TAB_CD_" + i, tabEntity.tabCd);
				}
			}
			// insertPPG replaces the source ppgCd in the request with a new code, and it manages
			// its own transaction.
			result = insertPPG(info);
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[WB]selectBuilderCopy", etcEx);
		} finally {
			closeConnection();
		}
		return result;
	}

	/**
	 * SiteURL 조회
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public String searchSiteUrl(UFORequest info) throws UFOException {
		String siteUrl = "";
		try {
			//사이트 정보 가지고 오기
			UFOSiteInfoDAO siteDao = new UFOSiteInfoDAO(getConnection(this));
			SiteInfoEntity siteEntity = siteDao.selectSite(info);
			
			// Types other than "D" and "T" return an empty string.
			if("D".equals(info.getString("ppgTpCd"))) {
				siteUrl = siteEntity.siteUrl + "/product/template/detail_preview.jsp";
			}else if("T".equals(info.getString("ppgTpCd"))) {
				siteUrl = siteEntity.siteUrl + "/product/template/type_preview.jsp";
			}
		} catch (Exception etcEx) {
			throw new UFOException(this.getClass().getName(), "SQL-0100",
					"[WB]searchSiteUrl", etcEx);
		} finally {
			closeConnection();
		}
		return siteUrl;
	}
	
	/**
	 * PPG 삭제
	 * 
	 * @param info
	 * @return
	 * @throws UFOException
	 */
	public UFOResult deletePPG(UFORequest info) throws UFOException {
		UFOResult result = new UFOResult();
		int resultCnt = 0;
		try {
			UFOPPGBuilderMngDAO dao = new UFOPPGBuilderMngDAO(getConnection(this));
			startTransaction();
			
			//ppg 삭제전 디렉토리 정보
			result = selectBuilderInfo(info);
			List tabList = (Vector)result.get("TABLIST");
			
			/****************ppg 삭제 시작****************/
			dao = new UFOPPGBuilderMngDAO(getConnection(this));
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>"+info);
			resultCnt = dao.deletePPG(info);
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>"+tabList);
			
			//PPG 삭제
			String ppgCd = info.getString("ppgCd");
			StringBuffer path = new StringBuffer();
			
			//Builder 폴더 경로정보 가지고 오기
			UFOSiteInfoDAO siteDao = new UFOSiteInfoDAO(getConnection(this));
			SiteInfoEntity siteEntity = siteDao.selectSite(info);
			
			File templateDir = new File(siteEntity.warRootPath + "ppg_template/");
			path.append(siteEntity.warRootPath).append("ppg_template/").append(ppgCd).append(".jsp");
			File file = new File(path.toString());
			// Files are removed only if rows were deleted and the canonical path lies inside
			// ppg_template/. A ppgCd such as "../x" that resolves outside it leaves the file
			// untouched.
			if(resultCnt>0 && file.exists() && isInsideDir(templateDir, file)) file.delete();	
			
			//Tab삭제
			if(resultCnt>0 && tabList != null) {
				for(int i=0; i< tabList.size(); i++) {
					TabBuilderEntity tabEntity = (TabBuilderEntity) tabList.get(i);
					path.setLength(0);
					
					//파일삭제
					path.append(siteEntity.warRootPath).append("ppg_template/").append(tabEntity.tabPpgCd).append(".jsp");
					file = new File(path.toString());
					if(file.exists() && isInsideDir(templateDir, file)) file.delete();
				}
			}
			
			// The commit comes after the file deletions.
			if(resultCnt>0) {
				result.put("flag", true);
				result.put("mesg","\ufffd\ufffd\ufffd\ufffd \ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
				commit();
			} else {
				result.put("flag", false);
				result.put("mesg","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
				rollback();
			}
		} catch (Exception ex) {
			rollback();
			throw new UFOException(this.getClass().getName(), "ETC-0100", "[WB]deletePPG", ex);
		} finally {
			closeConnection();
		}
		
		return result;
	}
	
	/**
	 * Canonical paths resolve ".." and links. The appended separator keeps
	 * "/w/ppg_template2/a.jsp" from matching the base "/w/ppg_template". A path that cannot be
	 * resolved throws IOException, which deletePPG turns into ETC-0100.
	 */
	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}
}
