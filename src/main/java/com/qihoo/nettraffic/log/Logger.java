/*
 * Forwards messages to one static writer. With no writer set, log does nothing and isLogging
 * returns false.
 */
package com.qihoo.nettraffic.log;

public class Logger {
	
	private static LogWriter logger = null;

	public static void setLogger(LogWriter logger) {
		Logger.logger = logger;
	}

	
	public static void log( String msg ){
		if( logger != null ){
			logger.write(msg);
		}
	}
	
	public static boolean isLogging(){
		return logger != null ? logger.isEnabled() : false; 
	}
}
