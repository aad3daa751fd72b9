/*
 * Buffers log lines in memory under a log ID and has a background thread append each buffer to a
 * daily file named after that ID. The static add methods build bracketed lines and pass them to
 * the singleton's addLogMessage, which keeps one Vector per ID in a Hashtable. getInstance creates
 * the instance lazily, which starts a LogWriter thread, and stores the instance's hash code in a
 * system property. The writer drains non-empty queues and then sleeps logFileInterval seconds. It
 * stops when that property names another instance or when any step throws, and then clears
 * thisInstance.
 */
package com.evbedex.common;

import com.evbedex.common.utility.UtilConst;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class LogManager {

	class LogWriter extends Thread {
		public LogWriter() {
		}

		public void run() {
			LogManager.getInstance();
			String logID = "";
			Vector objVec = null;
			while (true) {

				try {
					Enumeration enumS = LOGQueue.keys();
					while (enumS.hasMoreElements()) {
						logID = (String) enumS.nextElement();
						objVec = (Vector) LOGQueue.get(logID);
						// Empty queues are skipped, so no file is created for an ID that has
						// nothing new.
						if (objVec.size() != 0) {
							LogWriting(logID, objVec);
						}

					}
				} catch (Exception ex) {
					// Any failure, such as an IOException rethrown by LogWriting, ends the thread.
					break;
				}

				// Stop once another instance has registered itself as the active one.
				try {
					String oldHashCode = System.getProperty("LogManager");
					String thisHashCode = LogManager.thisInstance.hashCode() + "";
					if (oldHashCode == null || oldHashCode.equals(thisHashCode))
						Thread.sleep(Long.parseLong(logFileInterval) * 1000);
					else
						break;
				} catch (Exception ex) {
					break;
				}
			}

			// Clearing the field lets the next getInstance build a new instance and start a new
			// writer.
			LogManager.thisInstance = null;
		}

		public void LogWriting(String logID, Vector queue) throws Exception {
			InetAddress inet = null;
			try {
				inet = InetAddress.getLocalHost();
			} catch (Exception ex) {
			}

			String time = new SimpleDateFormat("yyyyMMdd").format(new Date());

			// For ID "ERR" this gives the base path, then "ERR", then the yyyyMMdd date, then
			// ".log", so each day starts a new file.
			String FileName = logFilePath_realserver + logID + time + ".log";

			try {
				File logFile = new File(FileName);
				PrintWriter writer = null;

				String fileName = logFile.getAbsolutePath();
				// Append mode keeps the lines written by earlier passes on the same day.
				FileWriter fw = new FileWriter(fileName, true);

				writer = new PrintWriter(new BufferedWriter(fw), false);

				Vector mQueue;
				// The queue is copied and cleared under its own lock, so lines added while the
				// file is being written stay queued for the next pass.
				synchronized (queue) {
					mQueue = (Vector) queue.clone();
					queue.clear();
				}

				for (int i = 0; i < mQueue.size(); i++) {
					writer.println((String) mQueue.get(i));
				}

				writer.flush();
				writer.close();

			} catch (IOException e) {
				System.out.println(":::::::::: " + FileName
						+ "\ufffd\ufffd \ufffd\ufffd\ufffd\u4e2e\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");
				// If opening the file fails, the clone and clear have not run yet, so the queued
				// lines are kept, but the rethrow stops the writer.
				throw e;
			}
		}

	}

	private LogManager() {
		LogWriter logWriter = new LogWriter();
		logWriter.start();
	}

	static String logFileInterval = "1";
	static String logFilePath_realserver = UtilConst.UFO_SYS + "/UFOLogs/";

	/**
	 * "0" turns developer logging off entirely.
	 */
	static String devSVRtraceLevel = "0";

	public static void addDEVLog(int traceLevel, String developerID,
			String className, String methodName, String description) {
		addDEVLog(traceLevel, developerID, className, methodName, description, null);
	}

	public static void addDEVLog(int traceLevel, String developerID,
			String className, String methodName, String description, String comment) {
		int settingLevel = Integer.parseInt(devSVRtraceLevel);
		// With a setting of 3, levels 1 to 3 are logged and level 4 is dropped.
		if (settingLevel == 0 || traceLevel > settingLevel) {
			return;
		}

		StringBuffer logSTR = new StringBuffer();
		logSTR.append("[").append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		logSTR.append("] [").append(className);
		logSTR.append("] [").append(methodName);
		logSTR.append("] [").append("level:" + traceLevel);
		logSTR.append("] [").append(description);
		if (comment != null)
			logSTR.append("] [").append(comment);
		logSTR.append("]");

		if (className.indexOf("jsp") != -1 && description.equals("End"))
			logSTR.append(System.getProperty("line.separator"));

		// Each developer ID gets its own queue and file, prefixed "dev".
		getInstance().addLogMessage("dev" + developerID, logSTR.toString());
	}

	private Hashtable LOGQueue = new Hashtable();
	private static LogManager thisInstance;

	public static synchronized LogManager getInstance() {
		if (thisInstance == null) {
			thisInstance = new LogManager();
			System.setProperty("LogManager", thisInstance.hashCode() + "");
		}
		return thisInstance;
	}

	public static void addERRLog(String className, String infomationMessage, String description) {
		addSYSLog("ERR", className, infomationMessage, description);
	}

	/**
	 * Synchronized so two callers cannot both create a Vector for the same new ID, which would
	 * drop one caller's line.
	 */
	private synchronized void addLogMessage(String logID, String logMessage) {
		Vector objVec = (Vector) LOGQueue.get(logID);
		if (objVec == null) {
			objVec = new Vector();
			LOGQueue.put(logID, objVec);
		}
		objVec.addElement(logMessage);
	}

	/**
	 * All request parameters are joined into a single level-4 description, for example "id:[7],
	 * ".
	 */
	public static void addParamLog(String developerID, String className, HttpServletRequest req) {
		String parameters = "";
		Enumeration enumS = req.getParameterNames();
		while (enumS.hasMoreElements()) {
			String name = (String) enumS.nextElement();
			parameters += name + ":[" + req.getParameter(name) + "],  ";
		}
		addDEVLog(4, developerID, className, "getParameter", parameters);
	}

	public static void addSYSLog(String systemID, String className, String infomationMessage) {
		addSYSLog(systemID, className, infomationMessage, null);
	}

	public static void addSYSLog(String systemID, String className, String infomationMessage, String description) {
		StringBuffer logSTR = new StringBuffer();
		logSTR.append("[").append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		logSTR.append("] [").append(className);
		logSTR.append("] [").append(infomationMessage);
		if (description != null)
			logSTR.append("] [").append(description);
		logSTR.append("]");

		getInstance().addLogMessage(systemID, logSTR.toString());
	}

}
