package com.evbedex.member;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.UFOSessionInfo;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.common.utility.MD5;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.SiteMemberEntity;

public class UFOMemberMgmtWB extends UFOBaseWB {
	
	/**
	 * 사이트회원 로그인
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */	
	public UFOResult loginSiteMember(UFORequest info) throws UFOException {
		System.out.println("loginSiteMember start !!!!!");
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result      = new UFOResult();

		int updateCnt = 0;
		int updateCntOld = 0;
		int pswdUpdateCnt = 0;
		String pwd= "";
		String secpswdFlag="";
		CommonUtil commUtil = new CommonUtil();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo );
			OLDMemberMgmtDAO oldDao = new OLDMemberMgmtDAO(getConnection(this));
			if (!info.isSpace("cstmId") ) {
				// 회원정보를 읽어 온다.
				UFORequest temp = new UFORequest();
				temp.put("cstmId", info.getString("cstmId"));
				MemberMstEntity memberInfo1 = (MemberMstEntity) dao.selectMember(temp);
				// 사이트 공통 회원 비교
				if(memberInfo1 == null){
					//신규 회원으로 미가입
					result.put("FLAG", "1");
					result.put("MESG", "등록되지 않은 아이디 입니다.");
					return result;					
				}else{
					secpswdFlag = memberInfo1.secPswdFlag;
					
					pwd = info.getString("pswd");
					
					String secPswd2 = "";
					if("Y".equals(secpswdFlag)){
						//SHA-512 로 저장된 사용자
						System.out.println("sha512 password 비교");
						if (CmUtil.nullTrim(memberInfo1.secPswd2).equals("")) {
							// 비밀번호에 이상이 있다.
							System.out.println("memberInfo1.secPswd2 null");
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}

						secPswd2 = commUtil.encodeSha2(pwd);

						if (!CmUtil.nullTrim(memberInfo1.secPswd2).equals(secPswd2)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}else{
						//MD5 로 저장된 사용자
						System.out.println("MD5 password 비교");
						if (CmUtil.nullTrim(memberInfo1.secPswd1).equals("")) {
							// 비밀번호에 이상이 있다.
							System.out.println("memberInfo1.secPswdTemp null");
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
						
						MD5 m = new MD5();
						m.setMD5(CmUtil.nullTrim(pwd));
						String secPswd = m.getMD5();
						
						// sha-512 인코딩을 한다.
						secPswd=commUtil.encodeSha2(secPswd);
						
						if (!CmUtil.nullTrim(memberInfo1.secPswd1).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}
				}

				// 사이트별 회원정보를 읽어옴
				SiteMemberEntity memberInfo2 = (SiteMemberEntity) dao.selectSiteMember(info);
				if(memberInfo2 == null){
					result.put("FLAG", "2");
					result.put("MESG", "현재 사이트에 가입되어 있지 않습니다.");
					return result;					
				}else{
					// 회원정보 추가항목 읽기
					memberInfo2.memAddInfo = dao.searchAddInfoList( info );
				}
				
				// 로그인 성공
				UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));
				sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
				sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
				
				sessInfo.put("SS_BASIC_INFO", memberInfo1);
				sessInfo.put("SS_SITE_INFO", memberInfo2);
				
				// 트랜잭션 시작
				startTransaction();
				
				//SHA-512 적용
				if(!"Y".equals(secpswdFlag)){
					System.out.println("secpswdFlag : "+secpswdFlag);
					System.out.println("sha512 update start!!!");
					secPswd2 = commUtil.encodeSha2(pwd);
					info.put("secPswd2", secPswd2);
					pswdUpdateCnt =  dao.pswdSha512Update(info);
				}

				// 회원의 최근접속일을 업데이트 시킴.
				updateCnt = (int) dao.updateSiteMember(info);
				// 로그인 성공
				result.put("FLAG", "0");
				result.put("MESG", " ");
				// 트랜잭션 COMMIT
				commit();
			}else{
				result.put("FLAG", "2");
				// fail
			}

		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			rollback();
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN_SITE", etcEx);

		} finally {
			closeConnection();
		}
		return result;
	}
	/**
	 * 사이트회원 로그인 (해시 처리된 비밀번호로 비교)
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */	
	public UFOResult loginSiteMember2(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result      = new UFOResult();

		int updateCnt = 0;
		int updateCntOld = 0;
		int pswdUpdateCnt = 0;
		String pwd= "";
		String secpswdFlag="";
		CommonUtil commUtil = new CommonUtil();
		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo );
			OLDMemberMgmtDAO oldDao = new OLDMemberMgmtDAO(getConnection(this));
			if (!info.isSpace("cstmId") ) {
				// 회원정보를 읽어 온다.
				UFORequest temp = new UFORequest();
				temp.put("cstmId", info.getString("cstmId"));
				MemberMstEntity memberInfo1 = (MemberMstEntity) dao.selectMember(temp);
				// 사이트 공통 회원 비교
				if(memberInfo1 == null){
					//신규 회원으로 미가입
					result.put("FLAG", "1");
					result.put("MESG", "등록되지 않은 아이디 입니다.");
					return result;					
				}else{
					secpswdFlag = memberInfo1.secPswdFlag;
					
					pwd = info.getString("pswd");
										
					if("Y".equals(secpswdFlag)){
						//SHA-512 로 저장된 사용자
						
						if (CmUtil.nullTrim(memberInfo1.secPswd2).equals("")) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}

					
						if (!CmUtil.nullTrim(memberInfo1.secPswd2).equals(info.getString("secPswd2"))) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}else{
						//MD5 로 저장된 사용자
						
						if (CmUtil.nullTrim(memberInfo1.secPswd1).equals("")) {
							// 비밀번호에 이상이 있다.
							
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
						
						String secPswd = info.getString("secPswd");
						
						// sha-512 인코딩을 한다.
						secPswd=commUtil.encodeSha2(secPswd);
						
						if (!CmUtil.nullTrim(memberInfo1.secPswd1).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "3");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}
				}

				// 사이트별 회원정보를 읽어옴
				SiteMemberEntity memberInfo2 = (SiteMemberEntity) dao.selectSiteMember(info);
				if(memberInfo2 == null){
					result.put("FLAG", "2");
					result.put("MESG", "현재 사이트에 가입되어 있지 않습니다.");
					return result;					
				}else{
					// 회원정보 추가항목 읽기
					memberInfo2.memAddInfo = dao.searchAddInfoList( info );
				}
				
				// 로그인 성공
				UFOSessionInfo sessInfo = LoginHelper.newLoginInfo(info.getRequest(), info.getString("siteCd"));
				sessInfo.put("SS_LOGIN_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_ID", CmUtil.nullTrim(memberInfo1.cstmId));
				sessInfo.put("SS_CSTM_NM", CmUtil.nullTrim(memberInfo1.cstmNm));
				sessInfo.put("SS_CSTM_EMAIL", CmUtil.nullTrim(memberInfo1.email1) + "@" + CmUtil.nullTrim(memberInfo1.email2));
				
				sessInfo.put("SS_BASIC_INFO", memberInfo1);
				sessInfo.put("SS_SITE_INFO", memberInfo2);
				
				// 트랜잭션 시작
				startTransaction();
				
				//SHA-512 적용
				if(!"Y".equals(secpswdFlag)){
					
					String secPswd2 = commUtil.encodeSha2(pwd);
					info.put("secPswd2", secPswd2);
					pswdUpdateCnt =  dao.pswdSha512Update(info);
				}

				// 회원의 최근접속일을 업데이트 시킴.
				updateCnt = (int) dao.updateSiteMember(info);
				// 로그인 성공
				result.put("FLAG", "0");
				result.put("MESG", " ");
				// 트랜잭션 COMMIT
				commit();
			}else{
				result.put("FLAG", "2");
				// fail
			}

		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			rollback();
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LOGIN_SITE", etcEx);

		} finally {
			closeConnection();
		}
		return result;
	}	
	
	/**
	 * 사이트회원 로그아웃
	 *
	 * @exception UFOException
	 */
	public void logoutSiteMember(UFORequest info) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		
		LoginHelper.releaseLoginInfo(info.getRequest(), info.getString("siteCd"));
		
	}	
	
	/**
	 * 사이트 탈퇴
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult leaveSiteMember(UFORequest info) throws UFOException {
		return leaveSiteMember(info, false);
	}
	
	/**
	 * 사이트 강제 회원 탈퇴 처리
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult expelSiteMember(UFORequest info) throws UFOException {
		return leaveSiteMember(info, true);
	}
	
	/**
	 * 사이트 탈퇴
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult leaveSiteMember(UFORequest info, boolean isExpel) throws UFOException {
		MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
		UFOResult result = new UFOResult();

		int interestDelCnt = 0;
		int pointDelCnt = 0;
		int addInfoDelCnt = 0;
		int addInfoDelCntOld = 0;
		int siteMemDelCnt = 0;
		int siteMemDelCntOld = 0;
		int memDelCnt = 0;
		int memDelCntOld = 0;

		StringBuffer mesg = new StringBuffer();

		try {
			UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
			UFOMemberServiceDAO sDao = new UFOMemberServiceDAO(getConnection(this), _baseInfo);
			OLDMemberMgmtDAO oldDao = new OLDMemberMgmtDAO(getConnection(this));

			if (!info.isSpace("cstmId") ) {
				// 회원정보를 읽어 온다.
				UFORequest temp = new UFORequest();
				temp.put("cstmId", info.getString("cstmId"));
				MemberMstEntity memberInfo = (MemberMstEntity) dao.selectMember(temp);
				
				if(memberInfo == null){
					result.put("FLAG", "false");
					result.put("MESG", "등록되지 않은 아이디입니다.");
					return result;
				}
				
				// 비밀번호가 일치하는지 체크
				String secPswd = null;
				if(_baseInfo != null && _baseInfo.tableNm1 != null && _baseInfo.tableNm1.equals("YCTR01MT")){					
					if(memberInfo.secPswdFlag != null && memberInfo.secPswdFlag.equals("Y")){
						secPswd = CommonUtil.encodeSha2(CmUtil.nullTrim(info.getString("pswd")));
					}else{
						MD5 m = new MD5();
						m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
						secPswd = CommonUtil.encodeSha2(m.getMD5());
					}
				}else{
					MD5 m = new MD5();
					m.setMD5(CmUtil.nullTrim(info.getString("pswd")));
			        secPswd = m.getMD5();
				}
				
				if(_baseInfo != null && _baseInfo.tableNm1 != null && _baseInfo.tableNm1.equals("YCTR01MT")){
					if(memberInfo.secPswdFlag != null && memberInfo.secPswdFlag.equals("Y")){
						if (!CmUtil.nullTrim(memberInfo.secPswd2).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "false");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}else{
						if (!CmUtil.nullTrim(memberInfo.secPswd1).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "false");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}
					}
				}else{
						if (!CmUtil.nullTrim(memberInfo.secPswd).equals(secPswd)) {
							// 비밀번호에 이상이 있다.
							result.put("FLAG", "false");
							result.put("MESG", "비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요.");
							return result;
						}			
				}
				
				info.put("cstmNm",memberInfo.cstmNm);
				info.put("reslNo1",memberInfo.reslNo1);
				info.put("reslNo2",memberInfo.reslNo2);
				
				// 강제 회원 탈퇴 구분
				if(isExpel){
					info.put("expelFl","Y");
				}else{
					info.put("expelFl","N");
				}
				
				startTransaction();

				String []arrSite = info.getArray("siteCd");
				info.remove("siteCd");
				for(int i = 0; i < arrSite.length; i++){
					
					info.put("siteCd", arrSite[i]);
	
					// 탈퇴정보 읽어옴
					dao.setMemInfo(info);
					
					// 사이트별 탈퇴정보 등록
					if(dao.insertLeaveInfo(info) > 0){
						// 관심사 삭제
						interestDelCnt = (int) sDao.deleteMemInterestInfo(info);
	
						// 포인트 삭제
						if(!CmUtil.nullTrim(_baseInfo.tableNm6).equals("")){
							pointDelCnt = (int) sDao.deleteMemPointInfo(info);
						}
	
						// 추가 항목 삭제
						addInfoDelCnt = (int) dao.deleteAddInfo(info);
	
						// 사이트별 회원정보 삭제
						siteMemDelCnt = (int) dao.deleteSiteMember(info);
						
						// 사이트별 회원 가입수가 0이면 회원 삭제
						UFORequest info2 = new UFORequest(info.getRequest());
						info2.put("cstmId", info.getString("cstmId"));
						if(dao.getSiteMemListCnt(info2) == 0){
							memDelCnt = dao.deleteMember(info2);						
						}
						
						mesg.append(dao.getCurrentSiteNm() + " : 탈퇴처리 되었습니다.\\n");
					}
				}
				commit();
				result.put("FLAG", "true");
				result.put("MESG", mesg.toString());

			}

		} catch (Exception etcEx) {
			etcEx.printStackTrace();
			rollback();
			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]LEAVE_SITE", etcEx);

		} finally {
			closeConnection();
		}
		return result;
	}	
	
	/**
	 * 사이트 탈퇴 (비밀번호 확인 없음)
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult leaveSiteMemNoPswd(UFORequest info) throws UFOException {
		return leaveSiteMemNoPswd(info, false);
	}
	
	/**
	 * 사이트 강제 회원 탈퇴 처리 (비밀번호 확인 없음)
	 *
	 * @return UFOResult
	 * @exception UFOException
	 */
	public UFOResult expelSiteMemNoPswd(UFORequest info) throws UFOException {
		return leaveSiteMemNoPswd(info, true);
	}
	
}
