/*
 * Finds its data source with a fallback. It first tries the local name under java:comp/env. Only
 * if that fails and ds is still null does it try the global name directly on an initial context.
 * Each instance then holds one connection for a caller tag between getConnection and
 * closeConnection. Its logger is registered under APDBConnection's class, so its entries appear
 * under that logger's name.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class APDBLocalConnection {
	/** Logger */
	protected static final Log LOG   = LogFactory.getLog(APDBConnection.class);
	
	private static DataSource ds   = null;
	/**
	 * Not final because the static initializer replaces it with the global name when the local
	 * lookup fails; afterwards it holds the name that was tried last.
	 */
	private static String source   = "jdbc/aptoralocal";
	private static int poolcount   = 0;

	private String caller = "unknown";
	private Connection conn = null;

	static {
		try {
			
			System.out.println("##################### DataSource Local Start ###########################");
			System.out.println("##################### source : " + source );
			
			Hashtable parms = new Hashtable();
			parms.put( Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory" );
			Context envContext = new InitialContext(parms);
			// The local name is resolved relative to the component environment context, not the
			// root context.
			envContext = (Context)envContext.lookup("java:comp/env");
			ds = (DataSource)envContext.lookup(source);
			
			System.out.println("##################### DataSource Local End ############################");
			poolcount = 70;
		}
		catch (Exception e) {
			// The fallback runs only if no data source was obtained before the exception.
			if ( null == ds ){
				try{
					
					System.out.println("##################### DataSource Global Start ###########################");
					
					// Switching the shared field means any later read of source shows the global
					// name.
					source   = "jdbc/aptora";
					
					System.out.println("##################### source : " + source );
					
					Hashtable parms = new Hashtable();
					
					parms.put( Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory" );
					// Same factory as the first attempt, but the name is looked up at the root of
					// the context.
					Context initContext = new InitialContext(parms);
					// Look up data source
					ds = (DataSource)initContext.lookup(source);
					
					System.out.println("##################### DataSource Global End ############################");
					poolcount = 70;
				}
				catch (Exception ex) {
					// If both lookups fail, ds stays null. getConnection then throws
					// NullPointerException, which is printed and rethrown.
					System.out.println("Connection-Pool Naming service exception: " + ex.getMessage());
				}
			}
			
		}
	}
	public APDBLocalConnection() {
	}

	public APDBLocalConnection(String caller) {
		this.caller = caller;
	}

	public APDBLocalConnection(Object obj) {
		this.caller = obj.getClass().getName();
	}
	/**
	 * Unlike APDBConnection, nothing is counted or logged on success. Errors are printed and thrown
	 * to the caller.
	 */
	public Connection getConnection() throws Exception {
		try {
			conn = ds.getConnection();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		printInvoker();
		return conn;
	}
	/**
	 * Always returns true. Close errors are logged at error level instead of being thrown, and
	 * conn is cleared either way, so a second call does nothing.
	 */
	public boolean closeConnection() throws Exception {
		if (conn != null) {
			try {
				if (!conn.isClosed())
					conn.close();
			}
			catch (Exception e) {
				if (LOG.isErrorEnabled())
					LOG.error("Connection-Pool Close connection exception: " + e.getMessage() + ": " + caller);
			}
			conn = null;
		}
		return true;
	}
	
	/**
	 * Writes a stack trace of the current call into a char buffer and reads its first three lines,
	 * which are the exception line, this method and getConnection; none are printed.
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
