/*
 * Output target for log messages; isEnabled lets callers check before doing work to build a
 * message.
 */
package com.qihoo.nettraffic.log;

public interface LogWriter {
	public void write( String msg );
	public boolean isEnabled();
}
