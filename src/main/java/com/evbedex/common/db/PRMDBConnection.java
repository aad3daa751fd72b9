/*
 * Provides pooled connections from the data source named jdbc/prmora, looked up at class load
 * through an initial context with an explicit factory. Connections are requested with the static
 * user name and password. Counts and caller traces go to standard error with a PRM prefix. An
 * instance keeps one connection between getConnection and closeConnection. poolcount is shared by
 * every instance and is not synchronized.
 */
package com.evbedex.common.db;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class PRMDBConnection {
	private static DataSource ds   = null;
	private static String user     = "nextuser";
	private static String password = "DB_PASSWORD_PLACEHOLDER";
	private static String source   = "jdbc/prmora";
	private static int poolcount   = 0;

	private String caller = "unknown";
	private Connection conn = null;

	static {
		try {
			Hashtable parms = new Hashtable();

			parms.put( Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory" );
			Context ctx = new InitialContext(parms);
			ds = (DataSource) ctx.lookup(source);

			poolcount = 70;
		}
		catch (Exception e) {
			// If this fails, ds stays null and every getConnection throws NullPointerException.
			System.err.println("Connection-Pool Naming service exception: " + e.getMessage());
		}
	}

	public PRMDBConnection() {
	}

	public PRMDBConnection(Object obj) {
		this.caller = obj.getClass().getName();
	}

	/**
	 * Errors are thrown to the caller. Counts and traces go to standard error.
	 */
	public Connection getConnection() throws Exception {
		try {
			conn = ds.getConnection(user, password);

			// The count goes down only once a connection is actually returned; it starts at 70
			// after a successful lookup.
			System.err.println("PRM Connection-Pool GET[CNT" + --poolcount + ":" + caller + "]");
		}
		catch (Exception e) {
			throw e;
		}
		printInvoker();
		return conn;
	}

	public boolean closeConnection() {
		if (conn != null) {
			try {
				// No isClosed check is made before close; closing a connection that is already
				// closed has no effect under JDBC.
				conn.close();
				System.err.println("PRM Connection-Pool CLS[CNT" + ++poolcount + ":" + caller + "]");
			}
			catch (Exception e) {
				System.err.println("PRM Connection-Pool Close connection exception: " + e.getMessage() + ": " + caller);
			}
			// Reset even after a failed close, so closeConnection can be called repeatedly and
			// always returns true.
			conn = null;
		}
		return true;
	}

	public void printInvoker() {
		try {
			Exception e = new Exception();

			CharArrayWriter chw = new CharArrayWriter();
			PrintWriter pw = new PrintWriter(chw);

			e.printStackTrace(pw);
			pw.flush();
			char[] buf = chw.toCharArray();

			BufferedReader br = new BufferedReader(new CharArrayReader(buf));

			// The first three trace lines are the exception line, printInvoker and getConnection.
			// The two lines printed next are the code that requested the connection and its own
			// caller, or "null" when the trace is shorter.
			br.readLine();
			br.readLine();
			br.readLine();

			System.err.println(br.readLine());
			System.err.println(br.readLine());
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
}
