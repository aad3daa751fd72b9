package com.evbedex.member;

import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.UFOSessionInfo;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmHelper;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.common.utility.MD5;
import com.evbedex.email.UFOEmailMgmtWB;
import com.evbedex.member.entity.BadMemberEntity;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.MemberSubEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import java.util.HashMap;
import java.util.Vector;

public class UFOMemberMgmtWB extends UFOBaseWB {
    
    private String starPswd = "******************************";
    
    /**
     * 회원 정보 검색
     */
    public UFOResult searchMemList(UFORequest info) throws UFOException{
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFORequest temp = info.cloneReq("MEMWB");


        UFOResult result = new UFOResult();
        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            if(!info.isSpace("pCstmId")) temp.put("cstmId",info.getString("pCstmId"));

            // 이름
            if(!info.isSpace("pCstmNm")) temp.put("cstmNm",info.getString("pCstmNm"));

            // 주민번호
            if(!info.isSpace("pReslNo1"))  temp.put("reslNo1",info.getString("pReslNo1"));
            if(!info.isSpace("pReslNo1") && !info.isSpace("pReslNo2")){
                String reslNo = info.getString("pReslNo1") + info.getString("pReslNo2");
                HashMap map = VnoIpinService(reslNo);
                String ipinAuthCi = (String)map.get("sConnInfo");
                temp.put("ipinAuthCi",ipinAuthCi);
            }

            // 성별
            if(!info.isSpace("pSex")) temp.put("sex",info.getString("pSex"));

            // 이메일1
            if(!info.isSpace("pEmail1")) temp.put("email1",info.getString("pEmail1"));

            // 이메일2
            if(!info.isSpace("pEmail2")) temp.put("email2",info.getString("pEmail2"));

            // 사번
            if(!info.isSpace("pUcstmId")) temp.put("ucstmId",info.getString("pUcstmId"));

            // 등급코드
            if(!info.isSpace("pGradeCd")) temp.put("gradeCd",info.getString("pGradeCd"));

            // 탈퇴구분
            if(!info.isSpace("pBadFl")) temp.put("badFl",info.getString("pBadFl"));

            if(info.isPage()){
                result.put("LIST",dao.searchMemListPaging(temp));
                result.put("TOTCNT",dao.getMemListCnt(temp));
            }else{
                result.put("LIST",dao.searchMemList(temp));
            }
        }catch (Exception etcEx){
            etcEx.printStackTrace();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_MEMBER_SEARCH", etcEx);
        }finally{
            closeConnection();
        }

        return result;
    }
    

    /**
     * 회원 기본정보 조회
     */
    public UFOResult selectMemInfoBasic(UFORequest info) throws UFOException{
        
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    	UFOResult result = new UFOResult();

        try{    
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),_baseInfo);
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));

            if(!info.isSpace("cstmId") || (!info.isSpace("reslNo1") && !info.isSpace("reslNo2"))){
            	
	            if(!info.isSpace("reslNo1") && !info.isSpace("reslNo2")){
	            	// 주민번호로 연계정보(CI) 조회
	        		String reslNo = info.getString("reslNo1") + info.getString("reslNo2");
	            	
	        		HashMap map = VnoIpinService(reslNo); 
	        		String ipinAuthCi = (String)map.get("sConnInfo");
	        		
	        		info.put("ipinAuthCi",ipinAuthCi);
	            }
	
				MemberMstEntity memberInfo = dao.selectMember(info);
				
				result.put("MEMINFO",memberInfo);
            }

        }catch(Exception etcEx){
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]MEMBER_INFO_SELECT_BASIC", etcEx);
        }finally{
            closeConnection();
        }
        return result;
    }
    

    /**
     * 회원 상세정보 조회
     */
    public UFOResult selectMemInfo(UFORequest info) throws UFOException{
        
    	MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try{
        	
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),_baseInfo);
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));

            if(!info.isSpace("cstmId") || (!info.isSpace("reslNo1") && !info.isSpace("reslNo2"))){
            	
	            if(!info.isSpace("reslNo1") && !info.isSpace("reslNo2")){
	            	// 주민번호로 연계정보(CI) 조회
	        		String reslNo = info.getString("reslNo1") + info.getString("reslNo2");
	            	
	        		HashMap map = VnoIpinService(reslNo);
	        		String ipinAuthCi = (String)map.get("sConnInfo");
	        		
	        		info.put("ipinAuthCi",ipinAuthCi);
	            }
	
				MemberMstEntity entity1 = dao.selectMember(info);
				if(entity1 != null){
					BadMemberEntity badEntity1 = dao.selectBadMemberCd(entity1.cstmId,"B1");	// 자사불량회원구분
					entity1.badTypeClsCd = CmUtil.nullTrim(badEntity1.badStat);
					entity1.badClsRsnCd = CmUtil.nullTrim(badEntity1.clsRsnCd);
					BadMemberEntity badEntity2 = dao.selectBadMemberCd(entity1.cstmId,"B2");	// 자사건전DB구분
					entity1.badTypeClnCd = CmUtil.nullTrim(badEntity2.badStat);
					if("Y".equals(entity1.badFl)&&"".equals(entity1.badTypeClsCd)&&"".equals(entity1.badTypeClnCd)){
						//탈퇴처리됨.
						entity1.badTypeClnCd = "C";
					}else if("".equals(entity1.badTypeClsCd)){
						entity1.badTypeClsCd = "O";
					}else if("".equals(entity1.badTypeClnCd)){
						entity1.badTypeClnCd = "O";
					}
				}
				SiteMemberEntity entity2 = dao.selectSiteMember(info);
				if(entity2 != null){
					entity2.memAddInfo = dao.searchAddInfoList(info);
				}
				
				result.put("MEMINFO1",entity1);
				result.put("MEMINFO2",entity2);
				result.put("SITELIST",dao.searchSiteMemList(entity1.toRequest()));
            }

        }catch(Exception etcEx){
            etcEx.printStackTrace();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]MEMBER_INFO_SELECT", etcEx);
        }finally{
            closeConnection();
        }
        return result;
    }
    

    /**
     * 회원 정보 수정
     */
    public UFOResult modifyMemInfo(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        int result1 = 0;
        int result1_old = 0;
        int result2 = 0;
        int result2_old = 0;
        int result3 = 0;
        int result3_old = 0;
        String newSiteCd = "";

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));
            UFOMemberServiceDAO sDao = new UFOMemberServiceDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            //생년월일 설정
            if(!info.isExist("brthDate") && info.isExist("brthYear") && info.isExist("brthMonth") && info.isExist("brthDay")){
                info.put("brthDate", CmUtil.nullTrim(info.getString("brthYear")) + CmUtil.nullTrim(info.getString("brthMonth")) + CmUtil.nullTrim(info.getString("brthDay")));
            }
            
            //결혼일자 설정
            if(!info.isExist("wedDate") && info.isExist("wedYear") && info.isExist("wedMonth") && info.isExist("wedDay")){
                info.put("wedDate", CmUtil.nullTrim(info.getString("wedYear")) + CmUtil.nullTrim(info.getString("wedMonth")) + CmUtil.nullTrim(info.getString("wedDay")));
            }
            
            /*** 패스워드 설정 **************************************************/
            if(!info.isSpace("newPswd")){
                String newPswd = CmUtil.nullTrim(info.getString("newPswd"));
                
                MD5 m = new MD5();
                m.setMD5(newPswd);
                CommonUtil comUtil = new CommonUtil();
                String secPswd2 = comUtil.encodeSha2(newPswd);
                info.put("pswd",   starPswd.substring(0, CmUtil.nullTrim(newPswd).length()) );
                info.put("secPswd2",  secPswd2);
                info.put("secPswdFlag",  "Y");
            }else{
                info.remove("pswd");
            }

            startTransaction();
            
            result1 = dao.updateMember(info);
            

            if(!CmUtil.nullTrim(info.getString("prebadTypeClsCd")).equals(CmUtil.nullTrim(info.getString("badTypeClsCd")))){
            	dao.insertBadMemberHistory(info, "B1");
            }
            
            if(!CmUtil.nullTrim(info.getString("prebadTypeClnCd")).equals(CmUtil.nullTrim(info.getString("badTypeClnCd")))){
            	dao.insertBadMemberHistory(info, "B2");
            }

            if(info.isExist("siteCdA")){	// 사이트 탈퇴

                Vector siteList = dao.searchDelSiteList(info);
                UFORequest temp = new UFORequest();
                temp.put("cstmId",      info.getString("cstmId"));
                temp.put("cstmNm",      info.getString("cstmNm"));
                temp.put("reslNo1",     info.getString("reslNo1"));
                temp.put("reslNo2",     info.getString("reslNo2"));
                temp.put("expelFl",      info.getString("N"));

                SiteMemberEntity siteEntity;
                if(siteList != null && siteList.size() > 0){
                    for(int i = 0; i < siteList.size(); i++){

                        siteEntity = (SiteMemberEntity)siteList.elementAt(i);
                        
                        temp.put("siteCd", siteEntity.siteCd);
                        dao.insertLeaveInfo(temp);
                    }
                }
                
                // 사이트별 회원 삭제 시 연관되는 부가 정보 삭제
                sDao.deleteSiteMemInterestInfo(info);
                sDao.deleteSiteMemPointInfo(info);
                
                dao.deleteSiteAddInfo(info);
                dao.deleteSiteMemberInfo(info);
            }
            
            String[] splitAttr = {"siteCd"}; 
            String[] keepAttr = {"cstmId"};
            UFORequest[] arrInfo = info.toArray(info, splitAttr, keepAttr);

            if(arrInfo != null){
            
                for(int i = 0; i < arrInfo.length; i++){
                	
                	if(dao.selectSiteMember(arrInfo[i]) == null){
                		dao.insertSiteMember(arrInfo[i]); 
                		
                		//결과 메일 발송용 부분 
                		if(newSiteCd.length() == 0){
                			newSiteCd = arrInfo[i].getString("siteCd");
                		}else{
                			newSiteCd = newSiteCd + "," + arrInfo[i].getString("siteCd");
                		}
                	}
                    
                	Vector addItem = dao.searchAddItemList(arrInfo[i]);

                    if(addItem != null){
                        MemberSubEntity entity;
                        for(int j = 0; j < addItem.size(); j++){
                        	entity = (MemberSubEntity)addItem.get(j);
                        	
                        	if(info.isExist(arrInfo[i].getString("siteCd")+entity.addItem) || info.isExist(entity.addItem)){

                                String itemNm = entity.addItem;
                                String itemVal = info.getString(arrInfo[i].getString("siteCd")+itemNm);
                                String itemVal_notes1 = info.getString(arrInfo[i].getString("siteCd")+itemNm+"_notes1");
                                String itemVal_notes2 = info.getString(arrInfo[i].getString("siteCd")+itemNm+"_notes2");
                                
                                if(!info.isExist(arrInfo[i].getString("siteCd")+itemNm)) itemVal = info.getString(itemNm);
                                if(!info.isExist(arrInfo[i].getString("siteCd")+itemNm+"_notes1")) itemVal_notes1 = info.getString(itemNm+"_notes1");
                                if(!info.isExist(arrInfo[i].getString("siteCd")+itemNm+"_notes2")) itemVal_notes2 = info.getString(itemNm+"_notes2");
                                
                                arrInfo[i].put("addItem",   itemNm);
                                arrInfo[i].put("replyVal",  itemVal);
                                arrInfo[i].put("notes1",    itemVal_notes1);
                                arrInfo[i].put("notes2",    itemVal_notes2);

                                if((result3 = dao.updateAddInfo(arrInfo[i])) == 0){
                                    result3 = dao.insertAddInfo(arrInfo[i]);
                                }
                            }
                        }
                    }
                }
            }
            if (!info.getString("sessionYn").equals("N") && info.isExist("_siteCd")) {
            	// 세션 정보 재설정
                UFORequest temp = new UFORequest();
                temp.put("cstmId",info.getString("cstmId"));
                temp.put("siteCd",info.getString("_siteCd"));

                // 회원정보 읽기
                MemberMstEntity memberInfo1 = dao.selectMember(temp);
                SiteMemberEntity memberInfo2 = dao.selectSiteMember(temp);

                UFOSessionInfo sessInfo;
                
                LoginHelper.releaseLoginInfo(info.getRequest(), info.getString("_siteCd"));
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("_siteCd"));
                sessInfo.put("SS_LOGIN_ID",     CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_ID",      CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_NM",      CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL",   CmUtil.nullTrim(memberInfo1.email1)+"@"+CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO",   memberInfo1);
                sessInfo.put("SS_SITE_INFO",    memberInfo2);
                
            } else if (!info.isExist("sessionYn")) {
            	// 세션 정보 재설정
                UFORequest temp = new UFORequest();
                temp.put("cstmId",info.getString("cstmId"));
                temp.put("siteCd",info.getString("siteCd"));
                
                // 회원정보 읽기
                MemberMstEntity memberInfo1 = dao.selectMember(temp);
                
                SiteMemberEntity memberInfo2 = dao.selectSiteMember(temp);
                
                UFOSessionInfo sessInfo;
                
                LoginHelper.releaseLoginInfo(info.getRequest(), info.getString("siteCd"));
                sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));
                sessInfo.put("SS_LOGIN_ID",     CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_ID",      CmUtil.nullTrim(memberInfo1.cstmId));
                sessInfo.put("SS_CSTM_NM",      CmUtil.nullTrim(memberInfo1.cstmNm));
                sessInfo.put("SS_CSTM_EMAIL",   CmUtil.nullTrim(memberInfo1.email1)+"@"+CmUtil.nullTrim(memberInfo1.email2));
                sessInfo.put("SS_BASIC_INFO",   memberInfo1);
                sessInfo.put("SS_SITE_INFO",    memberInfo2);
            }
            
            commit();            

            result.put("FLAG","true");

        }catch(Exception etcEx){
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]MEMBER_INFO_MODIFY", etcEx);
        }finally{
            closeConnection();
        }
        if(!newSiteCd.equals("")){
        	if(info.isSpace("emailCd")){
        		return result;
        	}
        	try{
        		UFORequest emailReq = info.cloneReq("EMAIL");
        		UFOResult emailRes = null;

        		UFOEmailMgmtWB emailWb = new UFOEmailMgmtWB();

        		emailReq.put("emailCd",info.getString("emailCd"));
        		emailReq.put("recvNm",CmUtil.nullTrim(info.getString("cstmNm")));
        		emailReq.put("recvEmail",CmUtil.nullTrim(info.getString("email1"))+"@"+CmUtil.nullTrim(info.getString("email2")));		

        		emailReq.put("ImgPath",info.getString("imgPath"));
        		
        		String _siteCd = CmUtil.nullTrim(info.getString("_siteCd"));
        		SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);	    

        		emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
        		emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));
        		emailReq.put("CstmId", CmUtil.nullTrim(info.getString("cstmId")) );
        		emailReq.put("CstmNm", CmUtil.nullTrim(info.getString("cstmNm")) );
            
        		info.put("siteCdA",newSiteCd);
        		Vector siteList = CmHelper.getSiteArrList(info);
            
        		String SiteList = "";
            
        		SiteInfoEntity infoEntity;
        		if(siteList != null && siteList.size() > 0){

        			for(int i = 0; i < siteList.size(); i++){

        				infoEntity = (SiteInfoEntity)siteList.elementAt(i);
                    
        				SiteList +=  "<tr>";
        				SiteList += "<td width='120'><div style='background:url(http://www.mail-assets.example/asset/images/mailing/bul_01.gif) 12px 12px no-repeat;padding:8px 0 0 20px;font-size:11px;color:#6C6C6C;'>" + infoEntity.siteNm + "</div></td>";
        				SiteList += "<td><a href='" + infoEntity.siteUrl + "' target='_blank'><img src='http://www.mail-assets.example/asset/images/mailing/btn_barogo.gif' alt='' align='right' border='0' style='margin:5px 0 0 0;'></a></td>";	
        				SiteList += "</tr>";
        			}
        		}
            
        		emailReq.put("SiteList", SiteList);
            
        		emailRes = emailWb.sendEMail(emailReq);
        	}catch (Exception mailEx){
        		return result;
        	}finally{
        		closeConnection();
        	}
        }
        
        return result;
    }

    /**
     * 회원 기본 정보 만 수정
     */
    public UFOResult modifyMemInfoBasic(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        int result1 = 0;
        int result1_old = 0;

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), (MemberMgmtEntity) info.get("__ufo_mem_info"));
            OLDMemberMgmtDAO old_dao = new OLDMemberMgmtDAO(getConnection(this));

            result1 = dao.updateMember(info);
            
            if(!CmUtil.nullTrim(info.getString("prebadTypeClsCd")).equals(CmUtil.nullTrim(info.getString("badTypeClsCd")))){
            	dao.insertBadMemberHistory(info, "B1");
            }
            
            if(!CmUtil.nullTrim(info.getString("prebadTypeClnCd")).equals(CmUtil.nullTrim(info.getString("badTypeClnCd")))){
            	dao.insertBadMemberHistory(info, "B2");
            }

            if(result1 > 0){
                result.put("FLAG", "true");
                commit();
            }else{
                result.put("FLAG", "false");
                rollback();
            }
            
        }catch(Exception mailEx){
            return result;
        }finally{
            closeConnection();
        }
        return result;
    }
    
    /**************************************************************************************
     * 회원 부가정보 쪽 
     **************************************************************************************/
    /**
     * 부가 정보 검색
     */
    public UFOResult searchAddItem(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            result.put("ADDITEM", dao.searchAddItemList(info));
        }catch (Exception etcEx){
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_ADD_INFO_SEARCH", etcEx);
        }finally{
            closeConnection();
        }

        return result;
    }
   
    /**
     * 부가 정보 조회
     */
    public UFOResult selectAddItem(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();

        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            result.put("ADDITEM", dao.selectAddItem(info));
        }catch (Exception etcEx){
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_ADD_INFO_SELECT", etcEx);
        }finally{
            closeConnection();
        }

        return result;
    }
    
    /**
     * 부가 정보 추가
     */
    public UFOResult insertAddItem(UFORequest info) throws UFOException{
        
        MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

        UFOResult result = new UFOResult();
        int resCnt = 0;
        try{
            UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this),(MemberMgmtEntity)info.get("__ufo_mem_info"));

            startTransaction();

            resCnt = dao.insertAddItem(info);
            
            if (resCnt > 0) {
                result.put("FLAG", "true");
                result.put("MESG", " ");
                commit();
            } else {
                result.put("FLAG", "false");
                result.put("MESG", "FAIL");
                rollback();
            }
            
        }catch (Exception etcEx){
            rollback();
            throw new UFOException(this.getClass().getName(), "SQL-0100", "[WB]SITE_ADD_INFO_INSERT", etcEx);
        }finally{
            closeConnection();
        }
        return result;
    }
}
