/*
 * Follows the same pattern as APDBConnection. The difference is that the data source comes from an
 * initial context built with an explicit factory class, and each connection is requested with the
 * user name and password held in static fields. If the lookup fails, the error is printed, ds
 * stays null, and every getConnection call then fails. poolcount starts at 70, drops on each get
 * and rises on each close; it is unsynchronized and only printed.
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

public class APDBConnection_ORG {
	private static DataSource ds   = null;
	private static String user     = "aptuser";
	private static String password = "DB_PASSWORD_PLACEHOLDER";
	private static String source   = "jdbc/aptora";
	private static int poolcount   = 0;

	private String caller = "unknown";
	private Connection conn = null;

	static {
		try {
			// Only the initial context factory is set; other naming settings come from the usual
			// system properties and resource files.
			Hashtable parms = new Hashtable();

			parms.put(Context.INITIAL_CONTEXT_FACTORY,
							"com.ibm.websphere.naming.WsnInitialContextFactory");
			Context ctx = new InitialContext(parms);

			ds = (DataSource) ctx.lookup(source);

			poolcount = 70;
		}
		catch (Exception e) {
			System.out.println("Connection-Pool Naming service exception: " + e.getMessage());
		}
	}

	public APDBConnection_ORG() {
	}

	public APDBConnection_ORG(String caller) {
		this.caller = caller;
	}

	public APDBConnection_ORG(Object obj) {
		this.caller = obj.getClass().getName();
	}

	/**
	 * Credentials come from the static fields. Errors are thrown to the caller.
	 */
	public Connection getConnection() throws Exception {
		try {
			conn = ds.getConnection(user, password);

			System.out.println("Connection-Pool GET[CNT" + --poolcount + ":" + caller + "]");
		}
		catch (Exception e) {
			// The exception is rethrown unchanged, without printing a stack trace first.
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
				
				// The count rises even when the connection was already closed, because only the
				// close call itself is skipped.
				System.out.println("Connection-Pool CLS[CNT" + ++poolcount + ":" + caller + "]");
			}
			catch (Exception e) {
				System.out.println("Connection-Pool Close connection exception: " + e.getMessage() + ": " + caller);
			}
			// Cleared whether or not closing succeeded, so repeated calls do nothing.
			conn = null;
		}
		return true;
	}

	/**
	 * Reads the first three lines of a fresh stack trace held in memory and discards them; nothing
	 * is printed.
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
