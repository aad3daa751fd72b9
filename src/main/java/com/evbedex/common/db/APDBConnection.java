/*
 * Hands out pooled JDBC connections from a data source looked up once, in the static initializer,
 * under a fixed JNDI name. Each instance holds at most one connection, tagged with a caller name.
 * getConnection sets it and closeConnection closes and clears it, so the two are used in pairs.
 * poolcount is a counter shared by all instances and shown in the log lines: it is set to 70 after
 * a successful lookup, goes down on each get and up on each close, is not synchronized, and limits
 * nothing.
 */
package com.evbedex.common.db;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class APDBConnection {
	/** Logger */
	protected static final Log LOG   = LogFactory.getLog(APDBConnection.class);
	
	private static DataSource ds   = null;
	private static String source   = "jdbc/aptora";
	private static int poolcount   = 0;

	private String caller = "unknown";
	private Connection conn = null;

	static {
		try {
			
			Context initContext = new InitialContext();
		   	Context envContext  = (Context) initContext.lookup("java:comp/env");
		   	
		   	// The name is looked up directly on the initial context, not under java:comp/env.
		   	ds = (DataSource) initContext.lookup(source);
		   	
		   	System.out.println("###### Global Binding.");
			poolcount = 70;
			System.out.println("Connection-Pool DataSource = "+ source + "[POOLCNT START : " + poolcount + "]");
		}
		catch (Exception e) {
			// If the lookup fails, ds stays null but the class still loads. Every later
			// getConnection then hits a NullPointerException, which is printed and rethrown.
			System.out.println("Connection-Pool Naming service exception: " + e.getMessage());
		}
	}
	public APDBConnection() {
	}

	public APDBConnection(String caller) {
		this.caller = caller;
	}

	public APDBConnection(Object obj) {
		this.caller = obj.getClass().getName();
	}
	/**
	 * Errors are printed and thrown to the caller.
	 */
	public Connection getConnection() throws Exception {
		try {
			// Calling this again before closeConnection replaces the held reference, so
			// closeConnection only closes the latest connection.
			conn = ds.getConnection();

			System.out.println("Connection-Pool GET[CNT" + --poolcount
					+ ":" + caller + "]");
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		printInvoker();
		return conn;
	}
	public boolean closeConnection() throws Exception {
		if (conn != null) {
			try {
				if (!conn.isClosed())
					conn.close();
				
				// The count is written only when info logging is enabled.
				if (LOG.isInfoEnabled())
					LOG.info("Connection-Pool CLS[CNT" + ++poolcount + ":" + caller + "]");
			}
			catch (Exception e) {
				if (LOG.isErrorEnabled())
					LOG.error("Connection-Pool Close connection exception: " + e.getMessage() + ": " + caller);
			}
			// The field is cleared even when close fails, so a second call does nothing and still
			// returns true.
			conn = null;
		}
		return true;
	}
	
	/**
	 * Renders a stack trace of the current call into memory and reads its first three lines: the
	 * exception line, this method, and the method that called it. Unlike the variants that print,
	 * it writes none of them out.
	 */
	public void printInvoker() {
		try {
			Exception e = new Exception();

			CharArrayWriter chw = new CharArrayWriter();
			PrintWriter pw = new PrintWriter(chw);

			e.printStackTrace(pw);
			pw.flush();
			char[] buf = chw.toCharArray();

			BufferedReader br = new BufferedReader(new CharArrayReader(buf));

			br.readLine();
			br.readLine();
			br.readLine();
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
}
