package com.evbedex.common.base;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * DAO 의 기본 클래스. 워크빈이 넘긴 Connection 을 가진다. Connection 을 닫는 것은 워크빈이다.
 */
public class UFOBaseDAO {

	public Connection con = null;

	public UFOBaseDAO(Connection con) {
		this.con = con;
	}

	public void closePreparedStatement(PreparedStatement pstmt) {
		try {
			if (pstmt != null) pstmt.close();
		} catch (Exception e) {
		}
	}

	public void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) rs.close();
		} catch (Exception e) {
		}
	}
}
