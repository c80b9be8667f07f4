/*
 * Maps the single ApiQueryKey constant to its preference name. SimStateManager.clearApiQuery
 * iterates these names to remove the stored values.
 */
package com.qihoo.nettraffic.sim;

import java.util.HashMap;
import java.util.Map;

public class ApiQueryKeys {

	public static Map<ApiQueryKey, String> keyNames = new HashMap<ApiQueryKey, String>();
	static {
		keyNames.put(ApiQueryKey.QUERY_TPYE, "api_query_type");
	}

	public static enum ApiQueryKey {
		QUERY_TPYE
	}

}
