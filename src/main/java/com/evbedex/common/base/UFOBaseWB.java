/*
 * Base for work classes that use one JDBC connection, either passed in by the caller or fetched
 * lazily from the pool through APDBConnection. isConn records ownership. It is true only when this
 * object fetches the connection itself, and only then do startTransaction, commit, rollback and
 * closeConnection act on it. With a passed-in connection those four calls do nothing, leaving
 * transaction control and closing to its owner. The expected order is getConnection,
 * startTransaction, the work itself, commit or rollback, then closeConnection.
 */
package com.evbedex.common.base;

import com.evbedex.common.UFOException;
import com.evbedex.common.db.APDBConnection;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 워크빈을 쌓을때 UFO에서 기본적으로 제공하는 기능들을 담고 있다.
 * 공통으로 필요한 기능들을 이 클래스에 추가한다.
 */
public class UFOBaseWB {
	/** Logger */
	protected static final Log LOG = LogFactory.getLog(UFOBaseWB.class);
	
	/** Code */
	private String siteCd          = null;
	
	/**
	 * True means this object obtained the connection and so controls its transaction and its
	 * closing.
	 */
	private boolean    isConn        = true;
	private boolean    isTransaction = false;
	private APDBConnection apConn       = null;
	private Connection conn          = null;
	private String     caller        = null;
	/**
	 *  Constructor
	 */
	public UFOBaseWB() {
	}
	
	public UFOBaseWB(String siteCd){
		this.siteCd = siteCd;
	}
	
	/**
	 *  Constructor - 별도로 관리되는 Connection을 가지고 있는 경우
	 */
	public UFOBaseWB(String siteCd, Connection conn) {
		this.siteCd = siteCd;
		this.conn    = conn;
		this.isConn  = false;
	}
	
	/**
	 *  Constructor - 별도로 관리되는 Connection을 가지고 있는 경우
	 */
	public UFOBaseWB(Connection conn) {
		this.conn   = conn;
		this.isConn = false;
	}
	
	public Connection getConnection(Object obj) throws UFOException {
		// The caller's class name becomes the tag shown in the pool's log lines.
		return getConnection(obj.getClass().getName());
	}
	
	public Connection getConnection(String caller) throws UFOException {
		try {
			// An existing connection is reused, so repeated calls return the same one until
			// closeConnection. The caller argument only matters on the first call.
			if (conn == null) {
				if (apConn == null) {
					apConn = new APDBConnection(caller);
				}
				conn = apConn.getConnection();
			}
		
		} catch (Exception ex) {
			// Any failure, including a lookup that left the data source null, is wrapped with code
			// DBM-0100 and the original exception as cause.
			throw new UFOException(this.getClass().getName(), "DBM-0100", "[GET-CONNECTION]", ex);
		}
		return conn;
	}
	
	public void startTransaction() throws UFOException {
		try {
			// getConnection must come first: with isConn true and no connection fetched yet, conn
			// is null here.
			if (isConn) {
				if (!conn.isClosed())
					conn.setAutoCommit(false);
			}
		} catch (SQLException sqlEx) {
			throw new UFOException(this.getClass().getName(), "DBM-0101", "[TRANSACTION_START]", sqlEx);
		}
	}
	
	public void commit() throws UFOException {
		try {
			if (isConn) {
				if (!conn.isClosed()) {
					conn.commit();
					// Turning auto-commit back on keeps later statements on this connection from
					// running inside a leftover transaction.
					conn.setAutoCommit(true);
				}
			}
		} catch (SQLException sqlEx)  {
			throw new UFOException(this.getClass().getName(), "DBM-0101", "[TRANS-COMMIT]", sqlEx);
		}
	}
	
	public void rollback() throws UFOException {
		try {
			if (isConn) {
				if (!conn.isClosed()) {
					conn.rollback();
					conn.setAutoCommit(true);
				}
			}
		} catch (SQLException sqlEx)  {
			throw new UFOException(this.getClass().getName(), "DBM-0101", "[TRANS-ROLLBACK]", sqlEx);
		}
	}
	
	public void closeConnection() throws UFOException {
		try {
			if ( isConn && conn != null) {
				
				if (!conn.isClosed())
					conn.close();
				
				// APDBConnection.closeConnection skips the close for an already-closed connection
				// but still updates the pool count. Clearing both fields lets a later
				// getConnection fetch a fresh connection.
				apConn.closeConnection();
				conn   = null;
				apConn = null;
			}
		} catch (Exception ex) {
			throw new UFOException(this.getClass().getName(), "DBM-0100", "[RELESE_CONNECTION]", ex);
		}
	}
	
}
