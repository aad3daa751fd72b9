/*
 * Stand-in for the Oracle database behind the application's data sources: an in-memory H2
 * database in Oracle mode. Every connection adapts the SQL it is given (OracleSqlAdapter) before H2
 * sees it, and its result sets give numbers from getString as Oracle's driver does. The database
 * also provides the database objects the code names: the project's stored function
 * ufo_getCdNm(groupCd, cd) (the name of a base code, from UCOM02CT), DBMS_RANDOM.RANDOM() and the dictionary views
 * ALL_TAB_COLUMNS, ALL_TAB_COMMENTS, ALL_COL_COMMENTS, ALL_CONSTRAINTS and ALL_CONS_COLUMNS over
 * H2's INFORMATION_SCHEMA (schema PUBLIC). On the first getConnection in the JVM it loads the
 * classpath resources schema.sql then data.sql, statement by statement; a failing statement fails
 * that and every later getConnection, naming the statement.
 */
package standin.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class OracleStandInDataSource implements DataSource {
	/** NON_KEYWORDS lets VALUE, YEAR, MONTH, DAY be column names as in Oracle. */
	public static final String URL = "jdbc:h2:mem:ufo;MODE=Oracle;DB_CLOSE_DELAY=-1;DEFAULT_NULL_ORDERING=HIGH"
			+ ";NON_KEYWORDS=VALUE,YEAR,MONTH,DAY;BUILTIN_ALIAS_OVERRIDE=TRUE";
	/** Loaded in this order on first use. */
	public static final String[] SCRIPTS = { "schema.sql", "data.sql" };

	private static final String NUMBER_TYPES = "('NUMERIC','DECIMAL','DECFLOAT','INTEGER','BIGINT','SMALLINT','TINYINT','DOUBLE PRECISION','REAL')";
	private static final String[] SETUP = {
		"CREATE ALIAS IF NOT EXISTS UFO_GETCDNM FOR \"" + OracleStandInDataSource.class.getName() + ".getCdNm\"",
		"CREATE SCHEMA IF NOT EXISTS DBMS_RANDOM",
		"CREATE ALIAS IF NOT EXISTS DBMS_RANDOM.RANDOM FOR \"" + OracleStandInDataSource.class.getName() + ".random\"",
		"CREATE OR REPLACE VIEW ALL_TAB_COLUMNS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME, COLUMN_NAME,"
			+ " CASE WHEN DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR2' WHEN DATA_TYPE = 'CHARACTER' THEN 'CHAR'"
			+ " WHEN DATA_TYPE IN " + NUMBER_TYPES + " THEN 'NUMBER'"
			+ " WHEN DATA_TYPE = 'TIMESTAMP' AND DATETIME_PRECISION = 0 THEN 'DATE'"
			+ " WHEN DATA_TYPE = 'TIMESTAMP' THEN 'TIMESTAMP(' || DATETIME_PRECISION || ')'"
			+ " WHEN DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'CLOB' WHEN DATA_TYPE = 'BINARY LARGE OBJECT' THEN 'BLOB'"
			+ " ELSE DATA_TYPE END AS DATA_TYPE,"
			+ " CASE WHEN DATA_TYPE IN ('CHARACTER VARYING','CHARACTER') THEN CHARACTER_MAXIMUM_LENGTH"
			+ " WHEN DATA_TYPE IN " + NUMBER_TYPES + " THEN 22 WHEN DATA_TYPE = 'TIMESTAMP' AND DATETIME_PRECISION = 0 THEN 7"
			+ " WHEN DATA_TYPE = 'TIMESTAMP' THEN 11 ELSE 4000 END AS DATA_LENGTH,"
			+ " CASE WHEN DATA_TYPE IN ('NUMERIC','DECIMAL') THEN DECLARED_NUMERIC_PRECISION END AS DATA_PRECISION,"
			+ " CASE WHEN DATA_TYPE IN ('NUMERIC','DECIMAL') AND DECLARED_NUMERIC_PRECISION IS NOT NULL THEN NUMERIC_SCALE"
			+ " WHEN DATA_TYPE IN ('INTEGER','BIGINT','SMALLINT','TINYINT') THEN 0 END AS DATA_SCALE,"
			+ " CASE IS_NULLABLE WHEN 'YES' THEN 'Y' ELSE 'N' END AS NULLABLE,"
			+ " COLUMN_DEFAULT AS DATA_DEFAULT, ORDINAL_POSITION AS COLUMN_ID"
			+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'PUBLIC'",
		"CREATE OR REPLACE VIEW ALL_TAB_COMMENTS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME,"
			+ " CASE TABLE_TYPE WHEN 'BASE TABLE' THEN 'TABLE' ELSE TABLE_TYPE END AS TABLE_TYPE, REMARKS AS COMMENTS"
			+ " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'",
		"CREATE OR REPLACE VIEW ALL_COL_COMMENTS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME, COLUMN_NAME, REMARKS AS COMMENTS"
			+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'PUBLIC'",
		"CREATE OR REPLACE VIEW ALL_CONSTRAINTS AS SELECT CONSTRAINT_SCHEMA AS OWNER, CONSTRAINT_NAME,"
			+ " CASE CONSTRAINT_TYPE WHEN 'PRIMARY KEY' THEN 'P' WHEN 'UNIQUE' THEN 'U' WHEN 'FOREIGN KEY' THEN 'R'"
			+ " WHEN 'CHECK' THEN 'C' ELSE CONSTRAINT_TYPE END AS CONSTRAINT_TYPE, TABLE_NAME"
			+ " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE TABLE_SCHEMA = 'PUBLIC'",
		"CREATE OR REPLACE VIEW ALL_CONS_COLUMNS AS SELECT CONSTRAINT_SCHEMA AS OWNER, CONSTRAINT_NAME, TABLE_NAME,"
			+ " COLUMN_NAME, ORDINAL_POSITION AS POSITION"
			+ " FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE TABLE_SCHEMA = 'PUBLIC'",
	};

	private static boolean loaded = false;
	private static SQLException loadFailure = null;

	private PrintWriter logWriter;
	private int loginTimeout;

	/** ufo_getCdNm(groupCd, cd): the name of the base code, null when there is none. */
	public static String getCdNm(Connection con, String groupCd, String cd) throws SQLException {
		PreparedStatement pstmt = con.prepareStatement("SELECT Nm FROM UCOM02CT WHERE GroupCd = ? AND Cd = ?");
		try {
			pstmt.setString(1, groupCd);
			pstmt.setString(2, cd);
			ResultSet rs = pstmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			pstmt.close();
		}
	}

	/** DBMS_RANDOM.RANDOM(): a random integer, as Oracle's. */
	public static int random() {
		return ThreadLocalRandom.current().nextInt();
	}

	public Connection getConnection() throws SQLException {
		load();
		return adapting(open());
	}

	/** The data sources' users and passwords are not checked: all names share one database. */
	public Connection getConnection(String username, String password) throws SQLException {
		return getConnection();
	}

	private static Connection open() throws SQLException {
		return org.h2.Driver.load().connect(URL, new Properties());
	}

	private static synchronized void load() throws SQLException {
		if (loadFailure != null)
			throw new SQLException("database stand-in failed to load: " + loadFailure.getMessage(), loadFailure);
		if (loaded)
			return;
		try (Connection con = open(); Statement st = con.createStatement()) {
			for (String sql : SETUP)
				st.execute(sql);
			for (String script : SCRIPTS)
				runScript(st, script);
			loaded = true;
		} catch (SQLException e) {
			loadFailure = e;
			System.err.println("database stand-in failed to load:");
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Runs a classpath resource: statements end with ";" at a line end, lines starting with "--"
	 * are skipped.
	 */
	private static void runScript(Statement st, String resource) throws SQLException {
		ClassLoader loader = OracleStandInDataSource.class.getClassLoader();
		InputStream in = loader.getResourceAsStream(resource);
		if (in == null && Thread.currentThread().getContextClassLoader() != null)
			in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
		if (in == null)
			throw new SQLException("database stand-in: classpath resource " + resource + " not found");
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			StringBuilder sql = new StringBuilder();
			int lineNo = 0, startLine = 1;
			String line;
			while ((line = r.readLine()) != null) {
				lineNo++;
				String t = line.trim();
				if (t.startsWith("--") || (t.isEmpty() && sql.length() == 0))
					continue;
				if (sql.length() == 0)
					startLine = lineNo;
				sql.append(line).append('\n');
				if (t.endsWith(";")) {
					execute(st, sql.substring(0, sql.lastIndexOf(";")), resource, startLine);
					sql.setLength(0);
				}
			}
			if (sql.toString().trim().length() > 0)
				execute(st, sql.toString(), resource, startLine);
		} catch (IOException e) {
			throw new SQLException("database stand-in: cannot read " + resource, e);
		}
	}

	private static void execute(Statement st, String sql, String resource, int line) throws SQLException {
		try {
			st.execute(OracleSqlAdapter.adapt(sql));
		} catch (SQLException e) {
			throw new SQLException(resource + " line " + line + ": " + e.getMessage() + "\nstatement:\n" + sql.trim(), e.getSQLState(), e);
		}
	}

	/**
	 * The connection, with the SQL given to it and to its statements adapted first. Its result sets
	 * give numbers as Oracle's driver does from getString: plain and without trailing zeros ("30",
	 * "7.5"), where H2 gives "3E+1" for a bare NUMBER (DECFLOAT) column and "7.50000000000000000000"
	 * for a division.
	 */
	private static Connection adapting(Connection con) {
		return (Connection) proxy(Connection.class, con, null);
	}

	private static Object proxy(Class<?> type, final Object target, final Object owner) {
		return Proxy.newProxyInstance(OracleStandInDataSource.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object self, Method m, Object[] args) throws Throwable {
				String n = m.getName();
				int argc = args == null ? 0 : args.length;
				if (argc > 0 && args[0] instanceof String && !(target instanceof ResultSet)
						&& (n.startsWith("prepare") || n.startsWith("execute") || n.equals("addBatch") || n.equals("nativeSQL")))
					args[0] = OracleSqlAdapter.adapt((String) args[0]);
				if (owner != null && argc == 0 && (n.equals("getConnection") || n.equals("getStatement")))
					return owner;
				if (target instanceof ResultSet && n.equals("getString") && argc == 1) {
					ResultSet rs = (ResultSet) target;
					Object v = args[0] instanceof Integer ? rs.getObject((Integer) args[0]) : rs.getObject((String) args[0]);
					if (v instanceof BigDecimal)
						return ((BigDecimal) v).stripTrailingZeros().toPlainString();
				}
				Object result;
				try {
					result = m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				if ((result instanceof Statement && target instanceof Connection)
						|| (result instanceof ResultSet && target instanceof Statement))
					return proxy(m.getReturnType(), result, self);
				return result;
			}
		});
	}

	public PrintWriter getLogWriter() {
		return logWriter;
	}

	public void setLogWriter(PrintWriter out) {
		logWriter = out;
	}

	public void setLoginTimeout(int seconds) {
		loginTimeout = seconds;
	}

	public int getLoginTimeout() {
		return loginTimeout;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this))
			return iface.cast(this);
		throw new SQLException("not a wrapper for " + iface.getName());
	}

	public boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}
}
