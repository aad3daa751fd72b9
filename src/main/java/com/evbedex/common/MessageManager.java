/*
 * MessageManager keeps a fixed table of message templates keyed by codes such as "DBM-0100" and
 * turns a code plus caller text into a finished message. On construction each template is split at
 * its first "<?>" marker into a prefix kept in preMSG and a suffix kept in postMSG. getMessage
 * then rebuilds a message as prefix + caller text + suffix. A single lazily created instance is
 * shared, and both static getMessage overloads call getInstance before reading its maps. An
 * unknown code returns a fixed fallback text that contains the code instead of throwing.
 */
package com.evbedex.common;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * MessageManager Class<br>
 */
public class MessageManager {
	
	/**
	 * The one shared instance; null until getInstance first runs, after which the static
	 * getMessage methods read its maps directly.
	 */
	private static MessageManager thisInstance = null;
	/**
	 * Source templates keyed by message code; read only while the constructor splits them into
	 * preMSG and postMSG.
	 */
	private Properties messageLIST = null;
	/**
	 * Text before the first "<?>" of each template, or the whole template when it has no marker;
	 * holds exactly the same keys as postMSG.
	 */
	private HashMap preMSG = null;
	/**
	 * Text after the first "<?>" of each template, or "" when there is no marker, so a lookup for
	 * any key present in preMSG never returns null here.
	 */
	private HashMap postMSG = null;
	/**
	 * Constructor<br>
	 * 1. 기본 메세지 목록을 설정한다.<br>
	 * 2. 각 메세지를 &lt;?&gt; 위치를 기준으로 앞부분과 뒷부분으로 나누어 보관한다.<br>
	 */
	private MessageManager(){
		
		// Must run first: it creates messageLIST, preMSG and postMSG, and the loop below would
		// fail with a NullPointerException on the still-null maps without it.
		this.noListFile();
		LogManager.addDEVLog( 1, "COMM", this.getClass().getName(), "MessageManager()", "Starting" );
		String tmpKey = "";
		String tmpMSG = "";
		String preSTR = "";
		String postSTR = "";
		// Properties key order is unspecified; it only affects the order of the level 4 log lines,
		// not the resulting maps.
		Enumeration enumS = messageLIST.keys();
		while(enumS.hasMoreElements()){
			tmpKey = (String)enumS.nextElement();
			tmpMSG = messageLIST.getProperty(tmpKey);
			// Only the first marker matters: indexOf finds the earliest "<?>", and any later
			// marker stays as literal text inside the suffix.
			if(tmpMSG.indexOf("<?>")==-1){
				preMSG.put(tmpKey,tmpMSG);
				postMSG.put(tmpKey,"");
			}else{
				// The prefix ends just before the marker; for "Query<?> X" it is "Query".
				preMSG.put(tmpKey,tmpMSG.substring(0,tmpMSG.indexOf("<?>")));
				// Adding 3 skips the three marker characters, so for "Query<?> X" the suffix is "
				// X"; a marker at the very end gives "".
				postMSG.put(tmpKey,tmpMSG.substring(tmpMSG.indexOf("<?>")+3));
			}
			// Logs each code with its full unsplit template, read again from messageLIST rather
			// than from the split maps.
			LogManager.addDEVLog( 4, "COMM", this.getClass().getName(), "MessageManager()", "Message Code : ["+tmpKey+"], MSGString : ["+messageLIST.getProperty(tmpKey)+"]");
		}
		LogManager.addDEVLog( 2, "COMM", this.getClass().getName(), "MessageManager()", "End" );
	}

	/**
	 * The synchronized check-then-create keeps concurrent first callers from building two
	 * instances and running the splitting twice.
	 */
	public synchronized static MessageManager getInstance(){
		if (thisInstance == null) {
			thisInstance = new MessageManager();
		}
		return thisInstance;
	}
	/**
	 * Builds new containers and fills the template table; templates with no marker (for example
	 * JOB-0104) end up wholly in preMSG, so caller text is appended after the full message.
	 */
	private void noListFile(){
		messageLIST = new Properties();
		preMSG = new HashMap();
		postMSG = new HashMap();

		messageLIST.setProperty("EJB-0100" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u06fb\ufffd\ufffd\u00b8\ufffd \u022e\ufffd\ufffd\ufffd\ufffd \ufffd\u05bd\u02bd\u00ff\ufffd.");
		messageLIST.setProperty("EJB-0200" ,"\ufffd\u0634\u7f2d\ufffd\ud9b7\udeb8\ufffd \u00e3\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd. JNDI Name<?>\ufffd\ufffd \u022e\ufffd\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		messageLIST.setProperty("EJB-0300" ,"EJB<?>\ufffd\ufffd create() \ufffd\u07bc\u04b5\u5e26 \u00e3\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("EJB-0400" ,"GIS \ufffd\ufffd\ufffd\ufffd\ufffd\u0378\ufffd \ufffd\ufffd\u0238\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");

		//--DBM
		messageLIST.setProperty("DBM-0100" ,"DataBase<?>\ufffd\ufffd \ufffd\ufffd\ufffd\u06fb\ufffd\ufffd\u00b8\ufffd \u022e\ufffd\ufffd\ufffd\ufffd \ufffd\u05bc\ufffd\ufffd\ufffd.");
		messageLIST.setProperty("DBM-0101" ,"DataBase <?> \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fb\ufffd\ufffd\u03fc\u033d\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("DBM-0200" ,"\ufffd\u05be\ufffd\ufffd\ufffd DataSource<?>\ufffd\ufffd \u013f\ufffd\u063c\ufffd\u01ee\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("DBM-0201" ,"\u013f\ufffd\u063c\ufffd\u01ee\ufffd\ufffd \u00e3\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03bf\ufffd \u013f\ufffd\u063c\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u0574\u03f4\ufffd.");
		messageLIST.setProperty("DBM-0202" ,"UserTransaction<?> \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("DBM-0203" ,"UserTransaction<?> \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("DBM-0204" ,"UserTransaction<?> \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("DBM-0205" ,"Transaction \ufffd\ufffd \ufffd\u03f7\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("DBM-0206" ,"Transaction \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0100" ,"Query<?> \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fb\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0201" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0202" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0203" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\u0238\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0204" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0205" ,"\ufffd\u02fb\ufffd\ufffd\ufffd\ufffd\ufffd<?> \ufffd\ufffd \ufffd\u0537\ufffd\ufffd\u03fc\ufffd\ufffd\ufffd.");

		messageLIST.setProperty("SQL-0501" ,"\ufffd\u05be\ufffd\ufffd\ufffd SQL Code<?> \ufffd\ufffd \ufffd\u0634\ufffd\ufffd\u03f4\ufffd Query \ufffd\ufffd\ufffd\ufffd \u00e3\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0502" ,"\ufffd\u05be\ufffd\ufffd\ufffd SQL Code<?> \ufffd\ufffd \ufffd\u0339\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0574\u03f4\ufffd.");
		messageLIST.setProperty("SQL-0503" ,"\ufffd\u05be\ufffd\ufffd\ufffd SQL Code<?> \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");


		messageLIST.setProperty("JOB-0100" ,"\ufffd\ufffd\ufffd\ufffd<?> \ufffd\ufffd \ufffd\ufffd\ufffd\u00b8\ufffd \u022e\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("JOB-0101" ,"\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\u0537\u00b5\ufffd\ufffd\ufffd \ufffd\u02be\u04bd\ufffd\ufffd\u03f4\ufffd.");
		// The marker is the last part of this template, so its suffix is "" and the caller text
		// ends the message.
		messageLIST.setProperty("JOB-0102" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd. \ufffd\u067d\ufffd \ufffd\u03b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05bc\ufffd\ufffd\ufffd. <?>");
		messageLIST.setProperty("JOB-0103" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0335\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("JOB-0104" ,"\ufffd\ufffd\u0223\ufffd\ufffd \u022e\ufffd\ufffd\ufffd\u03fc\ufffd\ufffd\ufffd.");
		messageLIST.setProperty("JOB-0105" ,"IP<?>\ufffd\ufffd \ufffd\u0634\ufffd\ufffd\u03f4\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0223\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("JOB-0106" ,"\ufffd\ufffd\ufffd\ufffdID<?>\ufffd\ufffd \ufffd\u0339\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u0534\u03f4\ufffd.");
		messageLIST.setProperty("JOB-0107" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u033a\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("JOB-0108" ,"\ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\u0339\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\u0534\u03f4\ufffd.");
		messageLIST.setProperty("JOB-0200" ,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02b4\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u06b5\ufffd<?> \ufffd\u0534\u03f4\ufffd.");
		messageLIST.setProperty("JOB-0300" ,"\ufffd\ufffd\ufffd\ufffd\u00fd\ufffd\ufffd\ufffd<?> \ufffd\ufffd \u00e3\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		// These templates begin with the marker, so the prefix is "" and the caller text becomes
		// the start of the message.
		messageLIST.setProperty("OK-0101" ,"<?>\ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("OK-0102" ,"<?>\ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("OK-0103" ,"<?>\ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");

		//-- XML

		messageLIST.setProperty("XML-0100" ,"XML \ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\u013d\ufffd\ufffd\u03f4\u00b5\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("XML-0101" ,"\ufffd\u05be\ufffd\ufffd\ufffd XML<?> \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("XML-0102" ,"\ufffd\u05be\ufffd\ufffd\ufffd ValueTag<?> \ufffd\ufffd Child Node \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("XML-0103" ,"XML \ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("XML-0104" ,"XML \ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");

		//-- FILE
		messageLIST.setProperty("FILE-0100" ,"<?> \ufffd\ufffd\u00fb\ufffd\u03fd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u06fe\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fb\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("FILE-0101" ,"\ufffd\ufffd\u00fb\ufffd\u03fd\ufffd \ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \u00e3\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("FILE-0102" ,"DownLoad \ufffd\ufffd\u00fb\u00f3\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fb\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");

		//--CONFIG CUSTOM
		messageLIST.setProperty("CC-0100" ,"Config Custom<?> \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("CC-0101" ,"Config Custom<?> \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("CC-0102" ,"Config Custom \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("CC-0103" ,"Config Custom \ufffd\ufffd\ufffd\ufffd \ufffd\u02fc\ufffd\ufffd\ufffd\ufffd \ufffd\u07bc\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd.");
		messageLIST.setProperty("CC-0200" ,"\ufffd\u0634\ufffd\ufffd\ufffd<?>\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.");

		//--Etc
		messageLIST.setProperty("ETC-0100", "<?> \ufffd\u00fd\ufffd\ufffd\ufffd Error \ufffd\u0534\u03f4\ufffd.");
	}
	/**
	 * Passes "" as the inserted text, so the marker simply disappears; a template without a marker
	 * comes back unchanged.
	 */
	public static String getMessage(String msgCode){
		getInstance();
		return getMessage(msgCode,"");
	}
	/**
	 * Looks up the split parts of msgCode and places instMSG where the template's first "<?>" was.
	 */
	public static String getMessage(String msgCode,String instMSG){
		getInstance();
		// Checking preMSG alone is enough because the constructor puts every key into both maps;
		// an unknown or null code gets the fallback text with the code in brackets rather than an
		// exception.
		if(!thisInstance.preMSG.containsKey(msgCode)){
			return "\ufffd\ufffd\ufffd\ufffd\ufffd\u06b5\ufffd ["+msgCode+"]\ufffd\ufffd \ufffd\ufffd\ufffd\u01f5\u01fe\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u02bd\ufffd\ufffd\u03f4\ufffd.";
		}
		// Example: template "DataBase<?>" followed by trailing text, with instMSG "ORCL", yields
		// "DataBase" + "ORCL" + trailing text; a null instMSG is concatenated as the literal text
		// "null".
		return (String)thisInstance.preMSG.get(msgCode)+instMSG+(String)thisInstance.postMSG.get(msgCode);
	}
}
