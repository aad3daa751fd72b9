package com.evbedex.member;

import com.evbedex.common.base.UFOBaseDAO;

import java.sql.Connection;

/**
 * 구(OLD) 회원관리 DAO. 워크빈은 생성만 하고 호출하는 메소드는 없다.
 */
public class OLDMemberMgmtDAO extends UFOBaseDAO {

	public OLDMemberMgmtDAO(Connection con) {
		super(con);
	}
}
