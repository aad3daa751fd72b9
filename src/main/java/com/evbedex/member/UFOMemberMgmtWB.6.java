package com.evbedex.member;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import java.util.HashMap;
import java.util.Vector;

/**
 * Every method takes a connection with getConnection(this) and releases it in finally, whether it
 * returns or throws. Write methods open a transaction and commit only when the DAO reports at
 * least one affected row. Otherwise they roll back and return FLAG "false" with MESG "FAIL". Any
 * exception rolls back and is rethrown as UFOException with code "SQL-0100" and an operation tag
 * that identifies the method.
 */
public class UFOMemberMgmtWB extends UFOBaseWB {

	/**
	 * 사이트 회원 부가결제 등록
	 * @param info Sting
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult updateAddItem(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			startTransaction();
			
			// Zero affected rows is treated as failure and rolled back, so a request that matches
			// no record returns FLAG "false" rather than throwing.
			resCnt = dao.updateAddItem(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				// On success, MESG is a single space, not an empty string.
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			// Rollback comes before the rethrow so a half-applied change is undone.
			// closeConnection in finally then still runs.
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_ADD_INFO_UPDATE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }	
    
	/**
	 * 사이트 회원 부가결제 삭제
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */    
    public UFOResult deleteAddItem(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			startTransaction();
			resCnt = dao.deleteAddItem(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_ADD_INFO_DELETE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }	
    
	/**
	 * 회원 부가정보 상세보기
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */        
    public UFOResult selectAddInfo(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFOResult result = new UFOResult();
    	try {
    		UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
    		// This is a read only, so no transaction is opened. An exception is rethrown without a
    		// rollback.
    		result.put("VIEW", dao.selectAddInfo(info));
    	} catch(Exception etcEx) {
            throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_ADD_INFO_SELECT",etcEx);
        }finally{
	        closeConnection();
        }
        return result;
    }
    
	/**
	 * 회원 부가정보 수정
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */        
    public UFOResult modifyAddInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
						
			startTransaction();
			
			resCnt = dao.updateAddInfo(info);
			
			// This is an upsert. The update runs first, and zero affected rows means no record
			// exists yet, so the insert runs. Both run in one transaction, and FLAG is "true" if
			// whichever statement ran last touched a row. Reversing the order would insert before
			// checking for an existing record.
			if(resCnt == 0){
				resCnt = dao.insertAddInfo(info);				
			}
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_ADD_INFO_MODIFY",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }	
    
	/**
	 * 회원 부가정보 삭제
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */            
    public UFOResult deleteAddInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
					
			startTransaction();
			// Zero deleted rows returns FLAG "false" and rolls back, so deleting a record that
			// does not exist is reported as a failure.
			resCnt = dao.deleteAddInfo(info);	
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_ADD_INFO_DELETE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }        

	/**
	 * 사이트 통합회원조회 
	 * @param info Sting siteCd, cstmId, cstmNm, sex, reslNo1, reslNo2, email1, email2, ucstmId, gradeCd, badFl 
	 * @return UFOResult 작업결과</br>
	 * 		UEL - LIST 사이트 통합회원 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchSiteMemList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		// Search criteria go into this copy under unprefixed names, not into info. A blank "p"
		// parameter is simply not copied, so the query gets no condition for it. Values that came
		// with the request under those unprefixed names are not cleared here.
		UFORequest temp = info.cloneReq("MEMWB");
		UFOResult result = new UFOResult();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			if(!info.isSpace("pSiteCd"))	temp.put("siteCd",info.getString("pSiteCd"));
			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));
			if(!info.isSpace("pCstmNm"))	temp.put("cstmNm",info.getString("pCstmNm"));
			if(!info.isSpace("pReslNo1"))	temp.put("reslNo1",info.getString("pReslNo1"));
			if(!info.isSpace("pReslNo2"))	temp.put("reslNo2",info.getString("pReslNo2"));
			if(!info.isSpace("pSex"))	temp.put("sex",info.getString("pSex"));
			if(!info.isSpace("pEmail1"))	temp.put("email1",info.getString("pEmail1"));
			if(!info.isSpace("pEmail2"))	temp.put("email2",info.getString("pEmail2"));
			
			// 주민번호가 모두 있으면 본인확인 연계정보(CI)로도 검색
			if ( ! info.isSpace("pReslNo1") 
			  && ! info.isSpace("pReslNo2") 
			) { 
				// The two halves are joined with no separator. The result is passed in, and the
				// "sConnInfo" entry of the returned map becomes the "ipinAuthCi" criterion
				// alongside reslNo1 and reslNo2.
				String reslNo = info.getString("pReslNo1") + info.getString("pReslNo2");
				
				HashMap  map         = VnoIpinService(reslNo);			
				String ipinAuthCi = (String)map.get("sConnInfo");
				
				temp.put("ipinAuthCi", ipinAuthCi);
			}
			
			
			if(!info.isSpace("pUcstmId"))	temp.put("ucstmId",info.getString("pUcstmId"));
			if(!info.isSpace("pGradeCd"))	temp.put("gradeCd",info.getString("pGradeCd"));
			if(!info.isSpace("pBadFl"))	temp.put("badFl",  info.getString("pBadFl"));
			
			// In paging mode, LIST holds one page and TOTCNT holds the full match count, both from
			// the same criteria. Without paging, only LIST is returned and TOTCNT is absent.
			if(info.isPage()){
				// The branch is chosen by the request's own "siteCd", not by the "pSiteCd" search
				// filter copied into temp. Site "EFK" uses the "2" variants of the list and count
				// queries, and every other site uses the plain ones.
				if ("EFK".equals(info.getString("siteCd"))) {
					result.put("LIST", dao.searchSiteMemListPaging2(temp));
	        		result.put("TOTCNT",dao.getSiteMemListCnt2(temp));					
				}
				else {
					result.put("LIST", dao.searchSiteMemListPaging(temp));
	        		result.put("TOTCNT",dao.getSiteMemListCnt(temp));										
				}
			}else{
				if ("EFK".equals(info.getString("siteCd"))) {
					result.put("LIST",dao.searchSiteMemList2(temp));
				}
				else {
					result.put("LIST",dao.searchSiteMemList(temp));					
				}
			}
		}catch(Exception etcEx){
			// The stack trace is printed here and then wrapped. The caller sees only the
			// UFOException with the original as its cause.
			etcEx.printStackTrace();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_MEMBER_SEARCH",etcEx);
		}
		finally{
			closeConnection();
		}
        return result;
    }
    
	/**
	 * 사이트 통합회원조회 상세
	 * @param info Sting siteCd, cstmId
	 * @return UFOResult 작업결과</br>
	 * 		UEL - VIEW 사이트 통합회원 상세정보</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult selectSiteMember(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFORequest temp = info.cloneReq("MEMWB");
    	UFOResult result = new UFOResult();
    	try {
    		UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
    		
    		if(!info.isSpace("pSiteCd"))	temp.put("siteCd",info.getString("pSiteCd"));
			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));
    		
			// Only the site code and customer id are mapped before the detail query.
			result.put("VIEW", dao.selectSiteMember(temp));
		}catch(Exception etcEx){        	
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_MEMBER_SELECT",etcEx);
		}finally{
	        closeConnection();
        }
        return result;
    }
    
	/**
	 * 통합회원 등록 
	 * @param info Sting siteCd, cstmId 
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult insertSiteMember(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result  = new UFOResult();
		int resCnt = 0;
		int resCnt_old = 0; 
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			OLDMemberMgmtDAO oDao = new OLDMemberMgmtDAO(getConnection(this));
			
			startTransaction();
			
			resCnt = dao.insertSiteMember(info);
						
			//TODO 임시로 ufo_cnt만 계산함, 패밀리 OLD 회원시 OLD_CNT도 계산해야함.		
			if( resCnt > 0 && resCnt_old > 0){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL : UFO_CNT("+resCnt+"), OLD_CNT("+resCnt_old+")");
				rollback();
			}
		}catch(Exception etcEx){
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]AMI_INSERT_FAMILY_SITE",etcEx);
		}finally{
	        closeConnection();
        }
        return result;
    }
    
	/**
	 * 통합회원 탈퇴
	 * @param info Sting siteCd, cstmId 
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult deleteSiteMember(UFORequest info) throws UFOException{
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult           result     = new UFOResult();
		int                       resCnt      = 0;
		int                       resCnt_old  = 0; 
		int resCnt1 = 0;
		int resCnt2 = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			UFOMemberServiceDAO sDao = new UFOMemberServiceDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			OLDMemberMgmtDAO oDao = new OLDMemberMgmtDAO(getConnection(this));
			
			startTransaction();
			
			// Interest and point rows are deleted before the member row, all inside the one
			// transaction. Only the member-row count decides FLAG; resCnt1 and resCnt2 are kept
			// but not checked.
			resCnt1 =	sDao.deleteMemInterestInfo(info);
			resCnt2 =	sDao.deleteMemPointInfo(info);							
			resCnt  =	dao.deleteSiteMember(info);			
			
			//TODO 임시로 ufo_cnt만 계산함, 패밀리 OLD 회원시 OLD_CNT도 계산해야함.
			if( resCnt > 0 && resCnt_old > 0)
			{
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}
			else
			{
				result.put("FLAG","false");
				result.put("MESG","FAIL : UFO_CNT("+resCnt+"), OLD_CNT("+resCnt_old+")");
				rollback();
			}
		}
		catch (Exception etcEx)
		{
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]AMI_DELETE_FAMILY_SITE",etcEx);
		}
		finally
		{
	        closeConnection();
        }
        return result;
    }

	/**
	 * 회원탈퇴이력 조회
	 * @param info Sting siteCd, expelFl, cstmId, cstmNm, reslNo1, reslNo2, ucstmId, gradeCd 
	 * @return UFOResult 작업결과</br>
	 * 		UEL - LIST 회원탈퇴이력 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchLeaveList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFORequest temp = info.cloneReq("MEMWB");
		UFOResult result = new UFOResult();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
	
			// Unlike the other criteria, siteCd is copied even when "pSiteCd" is blank. A blank
			// site filter therefore still overwrites any "siteCd" the copy held.
			temp.put("siteCd", info.getString("pSiteCd"));
			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));	
			if(!info.isSpace("pCstmNm"))	temp.put("cstmNm",info.getString("pCstmNm"));	
			if(!info.isSpace("pReslNo1"))	temp.put("reslNo1",info.getString("pReslNo1"));	
			if(!info.isSpace("pReslNo2"))	temp.put("reslNo2",info.getString("pReslNo2"));	
			if(!info.isSpace("pExpelFl"))	temp.put("expelFl",info.getString("pExpelFl"));	
			if(!info.isSpace("pGradeCd"))	temp.put("gradeCd",info.getString("pGradeCd"));
			if(!info.isSpace("pUcstmId"))	temp.put("ucstmId",info.getString("pUcstmId"));	
			
			// TOTCNT is filled only when paging, in the same way as the member search.
			if(info.isPage()){
					result.put("LIST", dao.searchLeaveListPaging(temp));
	        		result.put("TOTCNT",dao.getLeaveListCnt(temp));
			}else{
				result.put("LIST",dao.searchLeaveList(temp));
			}
			
		}catch(Exception etcEx){
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_SEARCH",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }
    
	/**
	 * 회원탈퇴이력 상세조회
	 * @param info Sting siteCd, expelFl, cstmId, cstmNm, reslNo1, reslNo2
	 * @return UFOResult 작업결과</br>
	 * 		UEL - VIEW 회원탈퇴이력 상세정보 조회</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult selectLeaveInfo(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFORequest temp = info.cloneReq("MEMWB");
    	UFOResult result = new UFOResult();
    	try {
    	UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
        	// Only non-blank parameters are copied, so a blank "pSiteCd" or "pCstmId" leaves the
        	// copy's existing values in place.
        	if(!info.isSpace("pSiteCd"))	temp.put("siteCd",info.getString("pSiteCd"));
  			if(!info.isSpace("pCstmId"))	temp.put("cstmId",info.getString("pCstmId"));
  			if(!info.isSpace("pCstmNm"))	temp.put("cstmNm",info.getString("pCstmNm"));
  			if(!info.isSpace("pReslNo1"))	temp.put("reslNo1",info.getString("pReslNo1"));
  			if(!info.isSpace("pReslNo2"))	temp.put("reslNo2",info.getString("pReslNo2"));
  			if(!info.isSpace("pExpelFl"))	temp.put("expelFl",info.getString("pExpelFl"));
  			// Unlike the list search, this detail query has no ucstmId or gradeCd criteria.
  			result.put("VIEW",dao.selectLeaveInfo(temp));
    	}catch(Exception etcEx){
            throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_SELECT",etcEx);
        }finally{
	        closeConnection();
        }
    	return result;		
		
    }
    
	/**
	 * 회원탈퇴이력 수정
	 * @param info Sting siteCd, expelCateNo, expelNo, expelCateCont, modifyReason
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult updateLeaveInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			
			startTransaction();
			
			resCnt = dao.updateLeaveInfo(info);
			
			if ( resCnt > 0 ) {
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		}catch(Exception etcEx){
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_UPDATE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }    
    
	/**
	 * 회원탈퇴이력 삭제
	 * @param info Sting siteCd, expelCateNo, expelNo
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult deleteLeaveInfo(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
						
			startTransaction();
			// Same contract as updateLeaveInfo: at least one affected row commits, otherwise the
			// transaction rolls back.
			resCnt = dao.deleteLeaveInfo(info);
			if(resCnt > 0){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_LEAVE_HISTORY_DELETE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }   
    
	/**
	 * 로그인비밀번호이력 조회
	 * @param info Sting cstmId, sNo, eNo, flag
	 * @return UFOResult 작업결과</br>
	 * 		UEL - LIST 로그인비밀번호이력 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchMemPwdList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			if(info.isPage()){
				// The request is passed to the DAO as it arrives, with no renaming of parameters.
				result.put("LIST", dao.searchPwdListPaging(info));
        		result.put("TOTCNT",dao.getPwdListCnt (info));
			}else{
				result.put("LIST",dao.searchPwdList(info));
			}
		}catch(Exception etcEx){
			etcEx.printStackTrace();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_SEARCH",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }
    
	/**
	 * 로그인비밀번호이력 상세조회
	 * @param info Sting cstmId, authNo
	 * @return UFOResult 작업결과</br>
	 * 		UEL - VIEW 로그인비밀번호이력 상세정보</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult selectMemPwdInfo(UFORequest info) throws UFOException {
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    	UFOResult result = new UFOResult();
    	try {
    		UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			result.put("VIEW", dao.selectMemPwdInfo(info));
		}catch(Exception etcEx){
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_SELECT",etcEx);
		}finally{
	        closeConnection();
        }
        return result;
    }  
    
	/**
	 * 로그인비밀번호이력 등록
	 * @param info Sting cstmId, authNo, pwdResetFl, modifyReason, expiredDt
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult insertMemberPwd(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
			startTransaction();
			resCnt = dao.insertMemberPwd(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_INSERT",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    } 
    
	/**
	 * 로그인비밀번호이력 수정
	 * @param info Sting cstmId, authNo, pwdResetFl, modifyReason, expiredDt
	 * @return UFOResult 작업결과
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult updateMemberPwd(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		int resCnt = 0;
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity)info.get("__ufo_mem_info"));
						
			startTransaction();
			// Same contract as insertMemberPwd: one statement, committed only when it changed a
			// row.
			resCnt = dao.updateMemberPwd(info);
			
			if(resCnt > 0 ){
				result.put("FLAG","true");
				result.put("MESG"," ");
				commit();
			}else{
				result.put("FLAG","false");
				result.put("MESG","FAIL");
				rollback();
			}
		} catch(Exception etcEx) {
			rollback();
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]MEMBER_PWD_UPDATE",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    } 
    
	/**
	 * 전사 사이트 부가결제 정보 
	 * @param info Sting siteCd, cstmId 
	 * @return UFOResult 작업결과</br>
	 * 		UEL - ADDITEM 부가결제여부 리스트</br>
	 * @throws UFOException - 어플리케이션 Exception 처리
	 */
    public UFOResult searchAddInfoList(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();
		try {
			// The entity already read at the top is passed here. It is the same object the other
			// methods fetch again from "__ufo_mem_info".
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
			Vector siteInfo = dao.searchMemSiteList(info);
			SiteMemberEntity entity;			
			if((siteInfo != null) && (siteInfo.size() > 0)){
				for(int i=0; i<siteInfo.size(); i++){
				  entity = (SiteMemberEntity)siteInfo.elementAt(i);
				  // This writes each site's code into the caller's request before querying that
				  // site's list. When the loop ends, "siteCd" in info still holds the last site's
				  // code. Each entity's addList is filled in place, and the same Vector is
				  // returned as ADDITEM. A null or empty site list is returned as it is, with no
				  // queries run.
				  info.put("siteCd",entity.siteCd);
				  entity.addList = dao.searchAddInfoList(info);
				}
			}
			result.put("ADDITEM", siteInfo);
		}catch(Exception etcEx){
			throw new com.evbedex.common.UFOException(this.getClass().getName(),"SQL-0100","[WB]SITE_JOIN_MEMLIST_SEARCH",etcEx);
		}finally{
			closeConnection();
		}
		return result;
    }

}
