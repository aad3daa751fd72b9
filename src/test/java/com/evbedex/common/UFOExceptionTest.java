/*
 * Checks how UFOException builds its message through MessageManager and that creating one writes a
 * line to the daily error log. The message tests cover filling the tag, escaping for scripts, the
 * extra prefix for a duplicate-key SQLState and the suffix that holds the code and the driver
 * message.
 */
package com.evbedex.common;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class UFOExceptionTest {

	@Test
	public void exceptionCarriesTheMessageOfItsCode() {
		UFOException ex = new UFOException("UFOExceptionTest", "SQL-0100", "[DAO]TAG");
		// The exception's message is exactly the MessageManager text for its code with the tag
		// filled in.
		assertEquals(MessageManager.getMessage("SQL-0100", "[DAO]TAG"), ex.getMessage());
		assertTrue(ex.getMessage().startsWith("Query[DAO]TAG "));
	}

	@Test
	public void messagesFillTheMarkerAndEscapeForScripts() {
		assertTrue(MessageManager.getMessage("EJB-0300", "X").startsWith("EJBX\ufffd\ufffd create()"));
		assertTrue(MessageManager.getMessage("ETC-0100").startsWith(" "));
		assertFalse(MessageManager.getMessage("ETC-0100").contains("<?>"));
		assertTrue(MessageManager.getMessage("NO-9999", "X").contains("[NO-9999]"));

		// A single quote becomes a double quote and a newline becomes the two characters backslash
		// and n, so the text can sit inside a script string.
		assertTrue(new UFOException("C", "ETC-0100", "it's\nbad").getMessage().startsWith("it\"s\\nbad "));

		// SQLState 23000 adds a prefix before the query text, and 42000 does not. Both end with
		// two escaped newlines, the code in brackets and the driver message.
		String dup = new UFOException("C", "SQL-0100", "[DAO]T", new SQLException("dup key", "23000", 1)).getMessage();
		assertTrue(dup.startsWith("\uc774\ubbf8 \uc874\uc7ac\ud558\ub294 \ub370\uc774\ud130\uc785\ub2c8\ub2e4. \\nQuery[DAO]T "));
		assertTrue(dup.endsWith("\\n\\n[SQL-0100]dup key"));
		String other = new UFOException("C", "SQL-0100", "[DAO]T", new SQLException("bad", "42000", 942)).getMessage();
		assertTrue(other.startsWith("Query[DAO]T ") && other.endsWith("\\n\\n[SQL-0100]bad"));
	}

	@Test
	public void logManagerWritesTheErrorLogUnderTheLogFolder() throws Exception {
		File dir = new File(System.getProperty("ufo.sys"), "UFOLogs");
		dir.mkdirs();
		// The log file name is ERR plus today's date as yyyyMMdd, under UFOLogs in the folder
		// named by the ufo.sys property.
		File log = new File(dir, "ERR" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		String mark = "mark" + System.nanoTime();
		// Only constructing the exception is needed to log it. It is never thrown.
		new UFOException("LogTest", "ETC-0100", mark);

		String text = "";
		// The file is polled up to 100 times at 100 ms, about 10 seconds, so a delayed write still
		// passes.
		for (int i = 0; i < 100 && !text.contains(mark); i++) {
			Thread.sleep(100);
			if (log.exists()) text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		}
		assertTrue(text.contains("] [LogTest] [ETC-0100] [" + mark + " "));
	}
}
