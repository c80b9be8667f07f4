/*
 * Plain holder: label and the Records.Entry start null, count starts at 0.
 */
package com.qihoo.nettraffic.model;

import com.qihoo360.common.data.model.Records;

public class NetDiscountInfo {

	public String label = null;
	public int count = 0;
	public Records.Entry holder = null;

}
