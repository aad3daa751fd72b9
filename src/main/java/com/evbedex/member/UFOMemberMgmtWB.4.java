package com.evbedex.member;

import com.evbedex.base.entity.SiteInfoEntity;
import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseWB;
import com.evbedex.common.utility.CmHelper;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.CommonUtil;
import com.evbedex.common.utility.MD5;
import com.evbedex.common.utility.UtilConst;
import com.evbedex.email.UFOEmailMgmtWB;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberMstEntity;
import com.evbedex.member.entity.SiteMemberEntity;
import com.evbedex.message.UFOSmsMgmtWB;
import java.util.HashMap;

public class UFOMemberMgmtWB extends UFOBaseWB {

  //*************************************************************
  // UFO 회원관리
  //===============================================================

  private String starPswd = "******************************";

  /**
   * 이메일 또는 SMS를 이용한 암호 전송
   *
   *   @param info   이름, 주민등록번호, 이메일 or SMS
   *   @return       처리 결과
   */
  public UFOResult findMemberPswd(UFORequest info) throws UFOException {
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    UFOResult result = new UFOResult();

    MemberMstEntity memberInfo = null;
    MemberMstEntity memberInfo2 = null;

    String newPswd = "";
    int result1 = 0;
    int result1_old = 0;
    String seq ="";
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
      OLDMemberMgmtDAO dao_old = new OLDMemberMgmtDAO(getConnection(this));

      if (!info.isSpace("cstmId") && !info.isSpace("reslNo1") && !info.isSpace("reslNo2")) {

        UFORequest temp = new UFORequest();
        temp.put("cstmId", info.getString("cstmId"));
        temp.put("reslNo1", info.getString("reslNo1"));
        temp.put("reslNo2", info.getString("reslNo2"));

        if (!info.isSpace("reslNo1")&&!info.isSpace("reslNo2")) {
          String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;
          HashMap map = this.VnoIpinService(reslNo);
          String ipinAuthCi = (String)map.get("sConnInfo");
          temp.put("ipinAuthCi", ipinAuthCi);
        }

        // EFK 사이트는 selectMember2로 조회
        if("EFK".equals(info.getString("siteCd"))){
          memberInfo = dao.selectMember2(temp);
        } else {
          memberInfo = dao.selectMember(temp);
        }
        if (memberInfo == null && memberInfo == null) {
          result.put("FLAG", "1");
          result.put("MESG", "가입하신 사이트가 없습니다.");
          return result;
        }


        if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(info.getString("cstmNm"))) {
          result.put("FLAG", "2");
          result.put("MESG", "등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요.");
          return result;
        }

        //1. 신규 패스워드 생성
        newPswd = CmUtil.randomStr(info.getString("siteCd").toLowerCase(), CmUtil.RND_SMLALPHANUM, 8);
        MD5 m = new MD5();
        m.setMD5(CmUtil.nullTrim(newPswd));

        // SHA-2 암호화
        CommonUtil commonUtil = new CommonUtil();
        newPswd = CmUtil.nullTrim(newPswd);
        String secPswd2 = CommonUtil.encodeSha2(newPswd);

        //2. 패스워드 변경
        startTransaction();

        UFORequest info2 = new UFORequest(info.getRequest(), "IDPW");
        info2.put("cstmId", memberInfo.cstmId);

        info2.put("pswd", starPswd.substring(0, CmUtil.nullTrim(newPswd).length()));
        info2.put("secPswd2", secPswd2);		// SHA-2 적용
        info2.put("secPswdFlag", "Y");		// SHA-2 적용

        if (info.isEquals("flag","NEW")) {
          if ( info.isEquals("noticeTp", "M")) {
            info2.put("email1", info.getString("email1"));
            info2.put("email2", info.getString("email2"));
          }
          else if (info.isEquals("noticeTp", "S")) {
            info2.put("mobileNo1", info.getString("mobileNo1"));
            info2.put("mobileNo2", info.getString("mobileNo2"));
            info2.put("mobileNo3", info.getString("mobileNo3"));
          }
        }


        result1 = dao.updateMember(info2);
        if("EFK".equals(info.getString("siteCd"))){
          memberInfo2 = dao.selectMember2(temp);
        } else {
          memberInfo2 = dao.selectMember(temp);
        }

        if (result1 <= 0) {
          result.put("FLAG", "5");
          result.put("MESG", "저장시 오류가 발생하였습니다.");

          //트랜잭션을 되돌린다.
          rollback();
          return result;
        }
        // 통보 수신처 설정
        if ( info.isEquals("noticeTp", "A")) {
          info.put("recvEmail", memberInfo2.email1 + "@" + memberInfo2.email2);
          info.put("recvMobile", memberInfo2.mobileNo1 + "-" + memberInfo2.mobileNo2 + "-" + memberInfo2.mobileNo3);
        } else if (info.isEquals("noticeTp", "S")) {
          info.put("recvMobile", memberInfo2.mobileNo1 + "-" + memberInfo2.mobileNo2 + "-" + memberInfo2.mobileNo3);
        } else {
          info.put("recvEmail", memberInfo2.email1 + "@" + memberInfo2.email2);
        }

        // 패스워드 이력 남기기
        dao.insertMemberPwd(info);
        info.remove("recvMobile");
        info.remove("recvEmail");

        result.put("FLAG", "0");
        result.put("MESG", " ");
        result.put("NEWPSWD", newPswd);

        //트랜잭션을 완료한다.
        commit();

        // seq 받아오기
        seq = dao.getMaxPwdSeq(info);

        // 회원정보 최신화
        if("EFK".equals(info.getString("siteCd"))){
          result.put("MEMINFO", dao.selectMember2(temp));
        } else {
          result.put("MEMINFO", dao.selectMember(temp));
        }
      }
    } catch (Exception etcEx) {
      //트랜잭션을 되돌린다.
      rollback();

      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
    } finally {
      closeConnection();
    }

    if ( info.isEquals("noticeTp", "S")) {
      try {
        // sms 발송
        UFORequest smsReq = info.cloneReq("sms");
        UFOResult smsRes = null;
        UFOSmsMgmtWB smsWb = new UFOSmsMgmtWB();

        smsReq.put("siteCd", info.getString("siteCd"));

        String cstmId = CmUtil.nullTrim(memberInfo2.cstmId);
        if ( cstmId.length() > 8 ) {
          cstmId = cstmId.substring(0, 8);
        }
        smsReq.put("userId", cstmId);
        smsReq.put("cstmId", cstmId);
        smsReq.put("cstmNm", CmUtil.nullTrim(memberInfo2.cstmNm));
        smsReq.put("trPhone", CmUtil.nullTrim(memberInfo2.mobileNo1)+
                              CmUtil.nullTrim(memberInfo2.mobileNo2)+
                              CmUtil.nullTrim(memberInfo2.mobileNo3));

        if(smsReq.isSpace("trCallBack")) {
          smsReq.put("trCallBack", "0800000000");
        }

        String _siteCd = CmUtil.nullTrim( info.getString("siteCd") );
        SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

        String smsMsg = "["+CmUtil.nullTrim(_siteEntity.siteNm)+"] "+CmUtil.nullTrim(memberInfo2.cstmNm)+"님의 패스워드가  "+newPswd+" 로 변경 되였습니다.";

        smsReq.put("trMsg", smsMsg);

        smsRes = smsWb.transportSMS(smsReq);
        boolean mailFlag = smsRes.getBoolean("FLAG");
        if(!mailFlag) {
          result.put("FLAG", "4");
          result.put("MESG", "SMS 전송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
        }
      } catch (Exception mailEx) {
        return result;
      } finally {
        closeConnection();
      }
    } else {
      // Mail 전송
      if (info.isSpace("emailCd")) return result;

      try {
        UFORequest emailReq = info.cloneReq("eMail");
        UFOResult emailRes = null;
        UFOEmailMgmtWB emailWb = new UFOEmailMgmtWB();

        emailReq.put("emailCd", info.getString("emailCd"));

        emailReq.put("recvNm", CmUtil.nullTrim(memberInfo2.cstmNm));
        emailReq.put("recvEmail", CmUtil.nullTrim(memberInfo2.email1)+"@"+CmUtil.nullTrim(memberInfo2.email2));
        emailReq.put("ImgPath", info.getString("imgPath"));

        String _siteCd = CmUtil.nullTrim( info.getString("siteCd") );
        SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

        emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
        emailReq.put("SiteNm", CmUtil.nullTrim(_siteEntity.siteNm));
        emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));

        emailReq.put("CstmId", CmUtil.nullTrim(memberInfo2.cstmId));
        emailReq.put("CstmNm", CmUtil.nullTrim(memberInfo2.cstmNm));
        emailReq.put("Pswd", newPswd);

        emailReq.put("CheckFlag", "<img src='"+UtilConst.UFO_WEB+"/message/email/reply_cofirm.jsp?siteCd="+info.getString("siteCd")+"&cstmId="+memberInfo2.cstmId+"&seq="+seq+"' width='1' height='1'>");

        emailRes = emailWb.sendEMail(emailReq);
        boolean mailFlag = emailRes.getBoolean("FLAG");

        if(!mailFlag) {
          result.put("FLAG", "4");
          result.put("MESG", "메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
        }
      } catch (Exception mailEx) {
        return result;
      } finally {
        closeConnection();
      }
    }
    return result;
  }
  // end of findMemberPswd()

  /**
   * 아이디, 주민등록번호, 이름으로 회원 확인
   *
   *   @param info   아이디, 이름, 주민등록번호
   *   @return       처리 결과
   */
  public UFOResult findMemberPswd2(UFORequest info) throws UFOException {
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    UFOResult result = new UFOResult();

    MemberMstEntity memberInfo = null;

    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
      OLDMemberMgmtDAO dao_old = new OLDMemberMgmtDAO(getConnection(this));

      if (info.isSpace("cstmId") || info.isSpace("reslNo1") || info.isSpace("reslNo2")) {
        return result;
      }

      UFORequest temp = new UFORequest();
      temp.put("cstmId", info.getString("cstmId"));
      temp.put("reslNo1", info.getString("reslNo1"));
      temp.put("reslNo2", info.getString("reslNo2"));

      if (!info.isSpace("reslNo1")&&!info.isSpace("reslNo2")) {
		String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;
		HashMap map = this.VnoIpinService(reslNo);
		String ipinAuthCi = (String)map.get("sConnInfo");
		temp.put("ipinAuthCi", ipinAuthCi);
	  }

		// EFK 사이트는 selectMember2로 조회
		if("EFK".equals(info.getString("siteCd"))){
	        memberInfo = dao.selectMember2(temp);
		} else {
			memberInfo = dao.selectMember(temp);
		}
      if (memberInfo == null && memberInfo == null) {
        result.put("FLAG", "1");
        result.put("MESG", "가입하신 사이트가 없습니다.");
        return result;
      }


      if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(info.getString("cstmNm"))) {
        result.put("FLAG", "2");
        result.put("MESG", "등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요.");
        return result;
      }

      result.put("FLAG", "0");
      result.put("MESG", " ");
      result.put("MEMINFO", memberInfo);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD2", etcEx);
    } finally {
      closeConnection();
    }
    return result;
  }
  // end of findMemberPswd2()


  public UFOResult findIdPswd(UFORequest info) throws UFOException {
	 MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    UFOResult result = new UFOResult();

    MemberMstEntity memberInfo = null;

    String newPswd = "";
    int result1 = 0;
    int result1_old = 0;
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);
      OLDMemberMgmtDAO dao_old = new OLDMemberMgmtDAO(getConnection(this));

      if (!info.isSpace("reslNo1") && !info.isSpace("reslNo2")) {

        UFORequest temp = new UFORequest();
        temp.put("reslNo1", info.getString("reslNo1"));
        temp.put("reslNo2", info.getString("reslNo2"));

        if ( !info.isSpace("reslNo1") && !info.isSpace("reslNo2") ){
          String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;

          HashMap map = this.VnoIpinService(reslNo);
          String ipinAuthCi = (String)map.get("sConnInfo");

          temp.put("ipinAuthCi", ipinAuthCi);
        }

        // EFK 사이트는 selectMember2로 조회
        if("EFK".equals(info.getString("siteCd"))){
          memberInfo = dao.selectMember2(temp);
        } else {
          memberInfo = dao.selectMember(temp);
        }
        if (memberInfo == null && memberInfo == null) {
          result.put("FLAG", "1");
          result.put("MESG", "가입하신 사이트가 없습니다.");
          return result;
        }

        if (!CmUtil.nullTrim(memberInfo.cstmNm).equals(info.getString("cstmNm"))) {
          result.put("FLAG", "2");
          result.put("MESG", "등록된 회원명과 틀립니다.<br>\t확인 후 다시 시도하세요.");
          return result;
        }
        info.put("cstmId", memberInfo.cstmId);

        SiteMemberEntity siteMemberInfo = dao.selectSiteMember(info);

        if (siteMemberInfo == null) {
          result.put("FLAG", "3");
          result.put("MESG", "현재 사이트에 가입하지 않았습니다.");
          return result;
        }

        //1. 신규 패스워드 생성
        newPswd = CmUtil.randomStr(info.getString("siteCd").toLowerCase(), CmUtil.RND_SMLALPHANUM, 8);
        MD5 m = new MD5();
        m.setMD5(CmUtil.nullTrim(newPswd));

        // SHA-2 암호화
        CommonUtil commonUtil = new CommonUtil();
        newPswd = CmUtil.nullTrim(newPswd);
        String secPswd2 = CommonUtil.encodeSha2(newPswd);

        //2. 패스워드 변경
        startTransaction();

        UFORequest info2 = new UFORequest(info.getRequest(), "IDPW");
        info2.put("cstmId", memberInfo.cstmId);

        info2.put("pswd", starPswd.substring(0, CmUtil.nullTrim(newPswd).length()));
        info2.put("secPswd2", secPswd2);		// SHA-2 적용
        info2.put("secPswdFlag", "Y");		// SHA-2 적용

        result1 = dao.updateMember(info2);

        if (result1 <= 0) {
          result.put("FLAG", "5");
          result.put("MESG", "저장시 오류가 발생하였습니다.");
          //트랜잭션을 되돌린다.
          rollback();
          return result;
        }

        result.put("FLAG", "0");
        result.put("MESG", " ");

        result.put("MEMINFO", memberInfo);

        //트랜잭션을 완료한다.
        commit();
      }
    }
    catch (Exception etcEx) {
      //트랜잭션을 되돌린다.
      rollback();

      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_ID_PASSWORD", etcEx);
    } finally {
      closeConnection();
    }

    // Mail 전송
    if(info.isSpace("emailCd")) return result;

    try {
      UFORequest emailReq = info.cloneReq("eMail");
      UFOResult emailRes = null;
      UFOEmailMgmtWB emailWb = new UFOEmailMgmtWB();

      emailReq.put("emailCd", info.getString("emailCd"));
      emailReq.put("recvNm", CmUtil.nullTrim(memberInfo.cstmNm));
      emailReq.put("recvEmail", CmUtil.nullTrim(memberInfo.email1)+"@"+CmUtil.nullTrim(memberInfo.email2));
      emailReq.put("ImgPath", info.getString("imgPath"));

      String _siteCd = CmUtil.nullTrim(info.getString("siteCd"));
      SiteInfoEntity _siteEntity = CmHelper.getSiteInfo(_siteCd);

      emailReq.put("SiteCd", CmUtil.nullTrim(_siteEntity.siteCd));
      emailReq.put("SiteNm", CmUtil.nullTrim(_siteEntity.siteNm));
      emailReq.put("SiteUrl", CmUtil.nullTrim(_siteEntity.siteUrl));

      emailReq.put("CstmId", CmUtil.nullTrim(memberInfo.cstmId));
      emailReq.put("CstmNm", CmUtil.nullTrim(memberInfo.cstmNm));
      emailReq.put("Pswd", newPswd);

      emailRes = emailWb.sendEMail(emailReq);
      boolean mailFlag = emailRes.getBoolean("FLAG");

      if(!mailFlag) {
        result.put("FLAG", "4");
        result.put("MESG", "메일 발송에 실패하였습니다.<br>잠시 후 다시 시도해 주세요.");
      }
    } catch (Exception mailEx) {
      return result;
    } finally {
      closeConnection();
    }

    return result;
  }
  // end of findIdPswd()


  /**
   * 주민등록번호로 회원 검색
   *
   *   @param info   주민등록번호(reslNo1, reslNo2)
   *   @return       검색 결과(FLAG, MESG, MEMINFO)
   */
  public UFOResult findMemberByReslNo(UFORequest info) throws UFOException {
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");

    UFOResult result = new UFOResult();

    int result1 = 0;
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

      if (info.isSpace("reslNo1") || info.isSpace("reslNo2")) {
        return result;
      }

      UFORequest temp = new UFORequest();
      temp.put("reslNo1", info.getString("reslNo1"));
      temp.put("reslNo2", info.getString("reslNo2"));
	  if ( !info.isSpace("reslNo1") && !info.isSpace("reslNo2") ){
		String reslNo =  info.getString("reslNo1") + info.getString("reslNo2") ;
		HashMap map = this.VnoIpinService(reslNo);
		String ipinAuthCi = (String)map.get("sConnInfo");
		temp.put("ipinAuthCi", ipinAuthCi);
	  }
      MemberMstEntity memberInfo = null;

		// EFK 사이트는 selectMember2로 조회
		if("EFK".equals(info.getString("siteCd"))){
			memberInfo = dao.selectMember2(temp);
		} else {
			memberInfo = dao.selectMember(temp);
		}
      if (memberInfo == null) {
        result.put("FLAG", "false");
        result.put("MESG", "등록되지 않은 주민등록번호입니다.");
      } else {
        result.put("FLAG", "true");
        result.put("MESG", " ");
        result.put("MEMINFO", memberInfo);
      }
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_MEMBER_BY_RESLNO", etcEx);
    } finally {
      closeConnection();
    }

    return result;
  }
  // end of findMemberByReslNo()
  ////////////////////////////////////////////////////////////

  /**
   * 회원아이디 검색
   *
   *   @param info   회원아이디(cstmId)
   *   @return       검색 결과(FLAG, MESG, MEMINFO)
   */
  public UFOResult findMemberById(UFORequest info) throws UFOException {
    MemberMgmtEntity _baseInfo = (MemberMgmtEntity)info.get("__ufo_mem_info");
    UFOResult result = new UFOResult();

    int result1 = 0;
    try {
      UFOMemberMgmtDAO dao = new UFOMemberMgmtDAO(getConnection(this), _baseInfo);

      if (info.isSpace("cstmId")) {
        return result;
      }
      UFORequest temp = new UFORequest();
      temp.put("cstmId", info.getString("cstmId"));

      MemberMstEntity memberInfo = null;

      memberInfo = dao.selectMember(temp);

      if (memberInfo == null) {
        result.put("FLAG", "false");
        result.put("MESG", "등록되지 않은 아이디입니다.");
      } else {
        result.put("FLAG", "true");
        result.put("MESG", " ");
        result.put("MEMINFO", memberInfo);
      }
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[WB]FIND_MEMBER_BY_ID", etcEx);
    } finally {
      closeConnection();
    }
    return result;
  }
  // end of findMemberById()
  ////////////////////////////////////////////////////////////

}
