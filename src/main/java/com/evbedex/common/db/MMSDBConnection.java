/*
 * Gives out pooled connections from the data source bound as jdbc/MMS. The name is resolved once,
 * in the static initializer, through an initial context with an explicit factory class. Each
 * instance keeps one connection for its caller tag from getConnection until closeConnection. The
 * static poolcount, set to 70 once the lookup succeeds, is decremented on get and incremented on
 * close; it is shared, unsynchronized, and used only in console lines.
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

public class MMSDBConnection {
	private static DataSource ds = null;
	private static String user = "dbauser7";
	private static String password = "DB_PASSWORD_PLACEHOLDER";
	private static String source = "jdbc/MMS";
	private static int poolcount = 0;

	private String caller = "unknown";
	private Connection conn = null;

	static {
		try {
			Hashtable parms = new Hashtable();

			parms.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.ibm.websphere.naming.WsnInitialContextFactory");
			Context ctx = new InitialContext(parms);

			// On failure ds remains null; the class still loads, but every later getConnection
			// throws NullPointerException to its caller.
			ds = (DataSource) ctx.lookup(source);

			poolcount = 70;
		} catch (Exception e) {
			System.out
					.println("Connection-Pool Naming service exception: " + e.getMessage());
		}
	}

	public MMSDBConnection() {
	}

	public MMSDBConnection(String caller) {
		this.caller = caller;
	}

	public MMSDBConnection(Object obj) {
		this.caller = obj.getClass().getName();
	}

	public Connection getConnection() throws Exception {
		try {
			// Credentials come from the static fields. Errors are thrown to the caller.
			conn = ds.getConnection(user, password);

			// The counter is changed only after the pool actually returns a connection.
			System.out.println("Connection-Pool GET[CNT" + --poolcount + ":"
					+ caller + "]");
		} catch (Exception e) {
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

				// The count rises even if the connection was already closed, since only the close
				// call is skipped.
				System.out.println("Connection-Pool CLS[CNT" + ++poolcount + ":"
						+ caller + "]");
			} catch (Exception e) {
				System.out.println("Connection-Pool Close connection exception: "
						+ e.getMessage()
						+ ": "
						+ caller);
			}
			// Cleared even after a failed close, so repeated calls are no-ops that return true.
			conn = null;
		}
		return true;
	}

	/**
	 * Builds a stack trace in memory and reads past its first three lines without printing
	 * anything.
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
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
}
