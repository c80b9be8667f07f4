/*
 * Two state codes kept as mutable static fields rather than constants.
 */
package com.qihoo.nettraffic.state;

public class StateFlags {
	public static int STATE_DISABLED = 0;
	public static int STATE_ENABLED = 1;
}
