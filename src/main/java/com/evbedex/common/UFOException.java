package com.evbedex.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

/**
 * UFOException Class
 */
public class UFOException extends Exception {

	private String errorMessage;

	/**
	 * Constructor
	 * @param String className
	 * @param String errCode
	 */
	public UFOException(String className, String errCode){
		this(className,errCode,"");
	}
	/**
	 * Constructor
	 * @param String className
	 * @param String errorCode
	 * @param Exception ex
	 */
	public UFOException(String className, String errorCode, Exception ex){
		this(className,errorCode,"",ex);
	}
	/**
	 * Constructor
	 * @param String className
	 * @param String errorCode
	 * @param String insertMessage
	 */
	public UFOException(String className,String errorCode,String insertMessage){
		// The message is resolved and logged when the exception is created, before it is ever
		// thrown.
		this.errorMessage = MessageManager.getMessage(errorCode,insertMessage);
		LogManager.addERRLog(className,errorCode,this.errorMessage);
	}
	/**
	 * Error Message를 자바스크립트에서 출력할 수 있도록 줄바꿈과 작은따옴표를 변환하여 돌려준다.
	 * @return String errorMessage
	 */
	@Override
	public String getMessage(){
		// Each newline becomes the two characters backslash and n, and each single quote becomes a
		// double quote, so the text fits inside a single-quoted script string.
		String scriptErrorMSG = "";
		for(int i=0;i<this.errorMessage.length();i++){
			if(this.errorMessage.substring(i,i+1).equals("\n")){
				scriptErrorMSG += "\\n";
			}else if(this.errorMessage.substring(i,i+1).equals("'")){
				scriptErrorMSG += "\"";
			}else{
				scriptErrorMSG += this.errorMessage.substring(i,i+1);
			}
		}
		return scriptErrorMSG;
	}
	/**
	 * Constructor
	 * @param String className
	 * @param String errorCode
	 * @param String insertMessage
	 * @param Exception ex
	 */
	public UFOException(String className,String errorCode,String insertMessage, Exception ex){
		this(className,errorCode,insertMessage);
		// This appends already escaped "\n" text, which getMessage passes through unchanged. The
		// log written in the delegated constructor does not include these details. ex must not be
		// null.
		this.errorMessage += "\\n\\n["+errorCode+"]"+ex.getMessage();
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter) ;
		printWriter.println();
		if(ex instanceof SQLException){
			SQLException sqlExpt = (SQLException)ex;
			String sqlErrCode = sqlExpt.getErrorCode()+"";
			// Only SQL error code 1 gets a prefixed notice.
			if(sqlErrCode.equals("1")){
				this.errorMessage = "\uc774\ubbf8 \uc874\uc7ac\ud558\ub294 \ub370\uc774\ud130\uc785\ub2c8\ub2e4. \\n"+this.errorMessage;
			}
		}
		printWriter.println("Exception Stack Infomation ");
		ex.printStackTrace(printWriter);
		printWriter.println();
		// The stack trace is logged as a separate entry with an empty error code.
		LogManager.addERRLog(className,"",stringWriter.toString());
		try{
		printWriter.close();
		stringWriter.close();
		}catch(IOException ignor){

		}
	}
}
