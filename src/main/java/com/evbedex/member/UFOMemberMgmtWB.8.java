package com.evbedex.member;

import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmHelper;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.MD5;
import com.evbedex.common.utility.UtilConst;
import com.evbedex.email.UFOEmailMgmtWB;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import com.evbedex.message.UFOSmsMgmtWB;
import java.util.HashMap;
import java.util.Vector;

public class UFOMemberMgmtWB extends UFOBaseWB
{
    private String starPswd = "******************************";

    /* ***********************************************************
     [Name]          checkJoinedSiteOld

     [Description]
                 가족사이트에 가입된 회원 정보 및 가입 사이트 리스트 확인
     [Argument]

     [Returns]
                  UFOResult : FLAG, MESG, MEMINFO, SITELIST
                 ************************************************   */
     public UFOResult checkJoinedSiteOld(UFORequest _info) throws UFOException {
     	MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");
 		UFOResult _result = new UFOResult();

 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			// 주민번호 유효하지 않으면 test 계정으로 체크
 			if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 				if( CmUtil.nullTrim(_info.getString("siteCd")).equals("AMI") && !_info.isSpace("cstmId") ) {
 					UFORequest _tmpReq = new UFORequest(_info.getRequest());
 					_tmpReq.put("cstmId", _info.getString("cstmId"));

 					_result.put("FLAG",  "0");
 					_result.put("MESG",  " ");
 					_result.put("SITELIST", _memberDao.searchSiteMemList(_tmpReq));

 				}

 			}

 			else
 			{
 				MemberMstEntity _meminfo = null;
 				UFORequest _tmpReq = new UFORequest();

 				// 입력자료의 ipinAuthCi 추가
 				if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 					//validation 제외

 				} else {
 					String sConnInfo = "";
 					String reslNo = _info.getString("reslNo1") + _info.getString("reslNo2");

 					// 본인인증정보 sConnInfo를 AuthCi 값으로 받음
 					HashMap dataMap = new HashMap();
 			        dataMap= VnoIpinService(reslNo);

 					sConnInfo = (String) dataMap.get("sConnInfo");
 					_tmpReq.put("ipinAuthCi"	, sConnInfo	);	//본인인증 CI

 				}

 				//회원정보 확인 및 암호체크
 				_meminfo = _memberDao.selectMember(_tmpReq);


 				///////////////// 회원정보 확인
 				if (_meminfo == null) {
 						// 회원정보 없으면 에러 메시지
 						_result.put("FLAG"	,"1"		);
 						_result.put("MESG"	,"가입하신 사이트가 없습니다."		);
 						return _result;

 				}

 				if(!CmUtil.nullTrim(_meminfo.cstmNm).equals(_info.getString("cstmNm"))) {
 					_result.put("FLAG"	,"2"		);
 					_result.put("MESG"	,"등록된 회원명과 틀립니다.확인 후 다시 시도하세요."		);
 					return _result;
 				}

 				// 암호체크
 				if (_info.isExist("pswd") == true) {
 					if (!CmUtil.nullTrim(_meminfo.secPswd).equals("")) {
 						MD5 m = new MD5();
 						m.setMD5(CmUtil.nullTrim(_info.getString("pswd")));
 						String secPswd	= m.getMD5();

 						if (!CmUtil.nullTrim(_meminfo.secPswd).equals(secPswd)) {
 							_result.put("FLAG"	,"3"		);
 							_result.put("MESG"	,"비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요."		);
 							return _result;
 						}
 					} else {
 						if (!CmUtil.nullTrim(_meminfo.pswd).equals(_info.getString("pswd"))) {
 							_result.put("FLAG"	,"3"		);
 							_result.put("MESG"	,"비밀번호가 일치 하지 않습니다. 확인 후 다시 시도하세요."		);
 							return _result;
 						}
 					}
 				}

 				// 사이트별 가입제한 리스트 확인(expelFl = 'Y'만)
 				if (!_info.isSpace("siteCd")) {
 					_tmpReq = new UFORequest();
 					_tmpReq.put("siteCd", _info.getString("siteCd"));
 					_tmpReq.put("reslNo1", _info.getString("reslNo1"));
 					_tmpReq.put("reslNo2", _info.getString("reslNo2"));
 					_tmpReq.put("expelFl", "Y");

 					Vector bList = null;
 					bList = _memberDao.searchLeaveList(_tmpReq);

 						if (bList != null) {
 							_result.put("FLAG"	,"4"		);
 							_result.put("MESG"	,"가입이 제한된 주민등록번호 입니다. 관리자에게 문의하세요."		);
 							return _result;
 						}
 				}

 				// 회원정보 보내주기
 				_result.put("FLAG"	,"0"		);
 				_result.put("MESG"	," "		);
 				_result.put("MEMINFO", _meminfo);
 				_result.put("SITELIST", _memberDao.searchSiteMemList(_meminfo.toRequest()));
 			}

 		} catch (Exception etcEx) {
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]CHECK_JOINED_FAMILY_SITE", etcEx);
 		} finally {
 			closeConnection();
 		}
 		return _result;
     }






     /*
 	*
 	 * @Method Name : checkIdPswdOld
 	 * @Description : 사이트 SSO 아이디.암호 체크
 	 * @return
 	 * @throws UFOException
 	 */
 	public UFOResult checkIdPswdOld(UFORequest _info) throws UFOException
 	{
 		MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");

 		UFOResult _result = new UFOResult();

 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			UFORequest _tmpReq = new UFORequest(_info.getRequest());
 			_tmpReq.put("cstmId"	, _info.getString("cstmId")	);

 			MemberMstEntity _menInfo = _memberDao.selectMemberSimple(_tmpReq);

 			///////////////// 회원정보 암호체크
 			if (!CmUtil.nullTrim(_menInfo.secPswd).equals("")) {
 				MD5 m = new MD5();
 	   			m.setMD5(CmUtil.nullTrim(_info.getString("pswd")));
 	   			String secPswd	= m.getMD5();

 	   			if (!CmUtil.nullTrim(_menInfo.secPswd).equals(secPswd)) {
 	   				_result.put("FLAG"	,"false"		);
 				}
 				else {
 					_result.put("FLAG"	,"true"		);
 				}
 			} else {
 				if (!CmUtil.nullTrim(_menInfo.pswd).equals(_info.getString("pswd"))) {
 	 				_result.put("FLAG"	,"false"		);
 	 			}
 				else {
 					_result.put("FLAG"	,"true"		);
 				}
 			}
 		} catch (Exception etcEx) {
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]CHECK_PASSWORD", etcEx);
 		} finally {
 			closeConnection();
 		}
 		return _result;
 	}










     /* ***********************************************************
     [Name]          findMemberPswdOld

     [Description]
                 사이트 회원 암호 초기화 후 SMS 또는 이메일로 통보
     [Argument]

     [Returns]
                  UFOResult : FLAG, MESG, NEWPSWD, MEMINFO
                 ************************************************   */
     public UFOResult findMemberPswdOld(UFORequest _info) throws UFOException {
     	MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");
 		UFOResult _result = new UFOResult();
 		MemberMstEntity _meminfo = null;
 		MemberMstEntity _meminfo2 = null;
 		String newPswd = "";
 		int result = 0;
 		int result_old = 0;
 		String seq ="";

 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			// 아이디 또는 주민번호가 없으면 처리하지 않음
 			if (_info.isSpace("cstmId") || _info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 			}

 			else
 			{
 				UFORequest _tmpReq = new UFORequest();
 				_tmpReq.put("cstmId", _info.getString("cstmId"));
 				_tmpReq.put("reslNo1", _info.getString("reslNo1"));
 				_tmpReq.put("reslNo2", _info.getString("reslNo2"));

 				// 입력자료의 ipinAuthCi 추가
 				if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 					//validation 제외

 				} else {
 					String sConnInfo = "";
 					String reslNo = _info.getString("reslNo1") + _info.getString("reslNo2");

 					// 본인인증정보 sConnInfo를 AuthCi 값으로 받음
 					HashMap dataMap = new HashMap();
 			        dataMap= VnoIpinService(reslNo);

 					sConnInfo = (String) dataMap.get("sConnInfo");
 					_tmpReq.put("ipinAuthCi"	, sConnInfo	);	//본인인증 CI

 				}

 				//회원정보 확인 및 암호체크
 				if ("EFK".equals(_info.getString("siteCd"))) {
 					_meminfo = _memberDao.selectMember2(_tmpReq);
 				} else {
 					_meminfo = _memberDao.selectMember(_tmpReq);
 				}

 				///////////////// 회원정보 확인
 				if (_meminfo == null && _meminfo == null) {
 						// 회원정보 없으면 에러 메시지
 						_result.put("FLAG"	,"1"		);
 						_result.put("MESG"	,"가입하신 사이트가 없습니다."		);
 						return _result;

 				}

 				if(!CmUtil.nullTrim(_meminfo.cstmNm).equals(_info.getString("cstmNm"))) {
 					_result.put("FLAG"	,"2"		);
 					_result.put("MESG"	,"등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요."		);
 					return _result;
 					}

 				//// 사용중인 영문,숫자 모두 적용
 				newPswd = CmUtil.randomStr(_info.getString("siteCd").toLowerCase(),CmUtil.RND_SMLALPHANUM,8);

 				MD5 m = new MD5();
 				m.setMD5(CmUtil.nullTrim(newPswd));

 				startTransaction();

 				UFORequest _infoReq = new UFORequest(_info.getRequest(), "IDPW");

 				_infoReq.put("cstmId"	, _meminfo.cstmId	); //아이디
 				_infoReq.put("pswd"	, starPswd.substring(0,CmUtil.nullTrim(newPswd).length()));	// 신규암호 길이만큼의 마스킹 문자
 				_infoReq.put("secPswd"	, m.getMD5()	);	// 신규암호 MD5

 				// 신규 요청이면 통보받을 이메일 또는 휴대폰번호도 변경
 				if ( _info.isEquals("flag", "NEW") ) {
 					if ( _info.isEquals("noticeTp", "M") ) {
 						_infoReq.put("email1", _info.getString("email1") );
 						_infoReq.put("email2", _info.getString("email2") );
 					}else if ( _info.isEquals("noticeTp", "S") ) {
 						_infoReq.put("mobileNo1", _info.getString("mobileNo1") );
 						_infoReq.put("mobileNo2", _info.getString("mobileNo2") );
 						_infoReq.put("mobileNo3", _info.getString("mobileNo3") );
 					}
 				}

 				result = _memberDao.updateMember(_infoReq);

 				if ("EFK".equals(_info.getString("siteCd"))) {
 					_meminfo2 = _memberDao.selectMember2(_tmpReq);
 				} else {
 					_meminfo2 = _memberDao.selectMember(_tmpReq);
 				}

 				if ( result > 0) {
 					if ( _info.isEquals("noticeTp", "A") ) {
 		 						_info.put("recvEmail", _meminfo2.email1 +"@"+ _meminfo2.email2);
 		 						_info.put("recvMobile", _meminfo2.mobileNo1+"-"+_meminfo2.mobileNo2+"-"+_meminfo2.mobileNo3);
 		 				}else if ( _info.isEquals("noticeTp", "S") ) {
 		 						_info.put("recvMobile", _meminfo2.mobileNo1+"-"+_meminfo2.mobileNo2+"-"+_meminfo2.mobileNo3);
 		 				}else {
 		 						_info.put("recvEmail", _meminfo2.email1 +"@"+ _meminfo2.email2);
 		 				}

 					_memberDao.insertMemberPwd(_info);

 					_info.remove("recvMobile");
 					_info.remove("recvEmail");

 					// 회원정보 보내주기
 					_result.put("FLAG"	,"0"		);
 					_result.put("MESG"	," "		);
 					_result.put("NEWPSWD"	,newPswd		);

 					commit();

 				} else {
 					_result.put("FLAG"	,"5"			);
 					_result.put("MESG"	,"저장시 오류가 발생하였습니다.");
 					rollback();
 					return _result;
 				}
 				seq = _memberDao.getMaxPwdSeq( _info );
 				//회원정보 보내주기
 				if ("EFK".equals(_info.getString("siteCd"))) {
 					_result.put("MEMINFO", _memberDao.selectMember2(_tmpReq));
 				} else {
 					_result.put("MEMINFO", _memberDao.selectMember(_tmpReq));
 				}
 			}
 		} catch (Exception etcEx) {
 			rollback();
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
 		} finally {
			closeConnection();
		}

 // SMS 보내기
 if( _info.isEquals("noticeTp", "S") ) {
 		try {
 			UFORequest _mailReq = _info.cloneReq("sms");

 			UFOResult _mailRes	= null;
 			UFOSmsMgmtWB _mailWb	= new UFOSmsMgmtWB();

 			_mailReq.put("siteCd", _info.getString("siteCd"));

 			String cstmId = CmUtil.nullTrim(_meminfo2.cstmId);
 			if( cstmId.length() > 8 ) { cstmId = cstmId.substring(0,8); }
 			_mailReq.put("userId"	, cstmId	);
 			_mailReq.put("cstmId"	, cstmId	);
 			_mailReq.put("cstmNm"	, CmUtil.nullTrim(_meminfo2.cstmNm)	);
 			_mailReq.put("trPhone", CmUtil.nullTrim(_meminfo2.mobileNo1) + CmUtil.nullTrim(_meminfo2.mobileNo2) + CmUtil.nullTrim(_meminfo2.mobileNo3)				);

 			if( _mailReq.isSpace("trCallBack")) { _mailReq.put("trCallBack", "0801234567"); }

 			String _siteCd = CmUtil.nullTrim(_info.getString("siteCd"));
 			SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

 			String smsMsg = "[" + CmUtil.nullTrim(_siteEntity.siteNm) + "] " +
 	    	CmUtil.nullTrim(_meminfo2.cstmNm) + "님의 패스워드가  " + newPswd + " 로 변경 되였습니다."
 				;
 			_mailReq.put("trMsg", smsMsg);

 			// SMS를 보낸다.
 			_mailRes = _mailWb.transportSMS(_mailReq);
 			boolean mailFlag = _mailRes.getBoolean("FLAG");

 			if(!mailFlag){
 				_result.put("FLAG"	,"4"		);
 				_result.put("MESG"	,"SMS 전송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 			}

 		} catch (Exception mailEx) {
 				return _result;
 		} finally {
 			closeConnection();
 		}
 } else if ( !_info.isSpace("emailCd")  ) {
 	try {
 		UFORequest _mailReq = _info.cloneReq("eMail");

 		UFOResult _mailRes	= null;
 		UFOEmailMgmtWB _mailWb	= new UFOEmailMgmtWB();

 		_mailReq.put("emailCd"	,_info.getString("emailCd")	); // 이메일 코드
 		_mailReq.put("recvNm"	,CmUtil.nullTrim(_meminfo2.cstmNm)	);	// 수신자 이름
 		_mailReq.put("recvEmail"	,CmUtil.nullTrim(_meminfo2.email1)+"@"+ CmUtil.nullTrim(_meminfo2.email2)	);	// 수신자 이메일

 		// 이메일 HTML 이미지 경로 지정
 		_mailReq.put("ImgPath"	,_info.getString("imgPath")	);

 		String _siteCd = CmUtil.nullTrim(_info.getString("siteCd"));
 		SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

 		_mailReq.put("SiteCd"	,CmUtil.nullTrim(_siteEntity.siteCd)	); // 회원님의사이트코드
 		_mailReq.put("SiteNm"	,CmUtil.nullTrim(_siteEntity.siteNm)	); // 회원님의사이트명
 		_mailReq.put("SiteUrl"	,CmUtil.nullTrim(_siteEntity.siteUrl)	); // 회원님의사이트주소
 		_mailReq.put("CstmId"	,CmUtil.nullTrim(_meminfo2.cstmId)	); // 회원님의아이디
 		_mailReq.put("CstmNm"	,CmUtil.nullTrim(_meminfo2.cstmNm)	); // 회원님의이름
 		_mailReq.put("Pswd"	,newPswd	); // 회원님의신규암호

 		//이메일 적용 _ 이메일 열람 여부 체크를 위한 CheckFlag
 		_mailReq.put("CheckFlag","<img src='" + UtilConst.UFO_WEB + "/message/email/reply_cofirm.jsp?siteCd=" + _info.getString("siteCd") + "&cstmId=" + _meminfo2.cstmId + "&seq=" + seq + "' width='1' height='1'>");

 		// 메일을 보낸다.
 		_mailRes = _mailWb.sendEMail(_mailReq);
 		boolean mailFlag = _mailRes.getBoolean("FLAG");

 		if(!mailFlag){
 			_result.put("FLAG"	,"4"		);
 			_result.put("MESG"	,"메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 		}

 	} catch (Exception mailEx) {
 			return _result;
 	} finally {
 		closeConnection();
 	}
 }


 return _result;


     }



     /* ***********************************************************
     [Name]          findIdPswdOld

     [Description]
                 사이트 아이디 검색 및 암호 초기화 후 이메일로 통보
     [Argument]

     [Returns]
                  UFOResult : FLAG, MESG, MEMINFO
                 ************************************************   */
     public UFOResult findIdPswdOld(UFORequest _info) throws UFOException {
     	MemberMgmtEntity _baseInfo = null;
 		_baseInfo = (MemberMgmtEntity)_info.get("__ufo_mem_info");
 		UFOResult _result = new UFOResult();
 		MemberMstEntity _meminfo = null;
 		String newPswd = "";
 		int result = 0;
 		int result_old = 0;


 		try {
 			UFOMemberMgmtDAO _memberDao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
 			new OLDMemberMgmtDAO(getConnection(this));

 			// 주민번호가 없으면 처리하지 않음
 			if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 			}
 			else
 			{
 				UFORequest _tmpReq = new UFORequest();
 				_tmpReq.put("reslNo1", _info.getString("reslNo1"));
 				_tmpReq.put("reslNo2", _info.getString("reslNo2"));

 				// 입력자료의 ipinAuthCi 추가
 				if (_info.isSpace("reslNo1") || _info.isSpace("reslNo2")) {
 					//validation 제외

 				} else {
 					String sConnInfo = "";
 					String reslNo = _info.getString("reslNo1") + _info.getString("reslNo2");

 					// 본인인증정보 sConnInfo를 AuthCi 값으로 받음
 					HashMap dataMap = new HashMap();
 			        dataMap= VnoIpinService(reslNo);

 					sConnInfo = (String) dataMap.get("sConnInfo");
 					_tmpReq.put("ipinAuthCi"	, sConnInfo	);	//본인인증 CI

 				}

 				//회원정보 확인 및 암호체크
 				if ("EFK".equals(_info.getString("siteCd"))) {
 					_meminfo = _memberDao.selectMember2(_tmpReq);
 				} else {
 					_meminfo = _memberDao.selectMember(_tmpReq);
 				}

 				///////////////// 회원정보 확인
 				if (_meminfo == null && _meminfo == null) {
 					// 회원정보 없으면 에러메시지
 					_result.put("FLAG"	,"1"		);
 					_result.put("MESG"	,"가입하신 사이트가 없습니다."		);
 					return _result;
 				}

 				if(!CmUtil.nullTrim(_meminfo.cstmNm).equals(_info.getString("cstmNm"))) {
 					_result.put("FLAG"	,"2"		);
 					_result.put("MESG"	,"등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요."		);
 					return _result;
 				}

 				// 사이트등록여부
 				_info.put("cstmId"	, _meminfo.cstmId	);
 				SiteMemberEntity _siteMember = _memberDao.selectSiteMember(_info);

 				if (_siteMember == null) {
 					// 사이트미등록회원여부
 					_result.put("FLAG"	,"3"		);
 					_result.put("MESG"	,"현재 사이트에 가입하지 않았습니다."		);
 					return _result;
 				}

 				//// 사용중인 영문,숫자 모두 적용
 				newPswd = CmUtil.randomStr(_info.getString("siteCd").toLowerCase(),CmUtil.RND_SMLALPHANUM,8);

 				MD5 m = new MD5();
 				m.setMD5(CmUtil.nullTrim(newPswd));

 				startTransaction();

 				UFORequest _infoReq = new UFORequest(_info.getRequest(), "IDPW");

 				_infoReq.put("cstmId"	, _meminfo.cstmId	); //아이디
 				_infoReq.put("pswd"	    , starPswd.substring(0,CmUtil.nullTrim(newPswd).length()));	// 신규암호 길이만큼의 마스킹 문자
 				_infoReq.put("secPswd"	, m.getMD5()	);	// 신규암호 MD5

   				result = _memberDao.updateMember(_infoReq);

 				if ( result > 0) {
 					// 회원정보 보내주기
 					_result.put("FLAG"	,"0"		);
 					_result.put("MESG"	," "		);
 					_result.put("MEMINFO", _meminfo);

 					commit();

 				} else {
 					_result.put("FLAG"	,"5"			);
 					_result.put("MESG"	,"저장시 오류가 발생하였습니다.");
 					rollback();
 					return _result;
 				}
 			}
 		} catch (Exception etcEx) {
 			rollback();
 			throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
 		} finally {
 			closeConnection();
 		}

 	if ( _info.isSpace("emailCd") ) {
 		return _result;
 	}
 	try {
 		UFORequest _mailReq = _info.cloneReq("eMail");

 		UFOResult _mailRes	= null;
 		UFOEmailMgmtWB _mailWb	= new UFOEmailMgmtWB();

 		_mailReq.put("emailCd"	,_info.getString("emailCd")	); // 이메일 코드
 		_mailReq.put("recvNm"	,CmUtil.nullTrim(_meminfo.cstmNm)	);	// 수신자 이름
 		_mailReq.put("recvEmail"	,CmUtil.nullTrim(_meminfo.email1)+"@"+ CmUtil.nullTrim(_meminfo.email2)	);	// 수신자 이메일

 		// 이메일 HTML 이미지 경로 지정
 		_mailReq.put("ImgPath"	,_info.getString("imgPath")	);

 		String _siteCd = CmUtil.nullTrim(_info.getString("siteCd"));
 		SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

 		_mailReq.put("SiteCd"	,CmUtil.nullTrim(_siteEntity.siteCd)	); // 회원님의사이트코드
 		_mailReq.put("SiteNm"	,CmUtil.nullTrim(_siteEntity.siteNm)	); // 회원님의사이트명
 		_mailReq.put("SiteUrl"	,CmUtil.nullTrim(_siteEntity.siteUrl)	); // 회원님의사이트주소
 		_mailReq.put("CstmId"	,CmUtil.nullTrim(_meminfo.cstmId)	); // 회원님의아이디
 		_mailReq.put("CstmNm"	,CmUtil.nullTrim(_meminfo.cstmNm)	); // 회원님의이름
 		_mailReq.put("Pswd"	,newPswd	); // 회원님의신규암호

 		// 메일을 보낸다.
 		_mailRes = _mailWb.sendEMail(_mailReq);
 		boolean mailFlag = _mailRes.getBoolean("FLAG");

 		if(!mailFlag){
 			_result.put("FLAG"	,"4"		);
 			_result.put("MESG"	,"메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요." );
 		}

 	} catch (Exception mailEx) {
 			return _result;
 	} finally {
 		closeConnection();
 	}
 	return _result;
     }





} // end of class
