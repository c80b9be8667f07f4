/*
 * Decides whether adjusting is on by loading adjust_config.dat into a ConfigFile and reading
 * getString("function", "adjust_enable"). It defaults to enabled: a missing file, a failed load or
 * an absent value all give true. Only the exact value "off" gives false.
 */
package com.qihoo360.nettraffic.manager;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.nettraffic.util.FileTimestamps;
import com.qihoo360.common.config.ConfigFile;

import java.io.InputStream;

public class AdjustPermissionChecker {
	
	private static final String logTag = AdjustPermissionChecker.class.getName();
	
	public static boolean isAdjustEnabled(Context context) {
		final boolean disable = false;
		final boolean enable = true;
		InputStream in = FileTimestamps.openDataStream(context, "adjust_config.dat");
		if (in != null) {
			ConfigFile properties = new ConfigFile();
			try {
				// Load errors are swallowed and the lookup below still runs. The stream is closed
				// in finally either way.
				properties.load(in);
			}
			catch (Exception e) {
			}
			finally {
				if (in != null) {
					try {
						in.close();
					}
					catch (Exception e) {
					}
				}
			}
			
			// Only an explicit "off" disables adjusting
			String adjustEnable = properties.getString("function", "adjust_enable");
			if (!TextUtils.isEmpty(adjustEnable) && adjustEnable.equals("off")) {
				return disable;
			}
		}
		
		return enable;
	}
}
