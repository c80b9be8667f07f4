/*
 * Decides whether the device is roaming by comparing the country codes reported for the current
 * network with those of the SIM card, both read from the telephony service.
 */
package com.qihoo.nettraffic;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

public class NetworkCountryChecker {
	
	private static final String TAG = NetworkCountryChecker.class.getSimpleName();
	
	private static final Marker MARKER = new Marker() {};
	
	public static final boolean isRoaming(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String networkCountry = tm.getNetworkCountryIso();
		String simCountry = tm.getSimCountryIso();
		return isCountryMismatch(networkCountry, simCountry);
	}
	
	/**
	 * Returns false if either string is empty or if any network code equals "cn" exactly, which is
	 * case-sensitive. Otherwise it returns true only when the two code sets differ, so order and
	 * duplicates don't count: "us,gb" against "gb,us" gives false.
	 */
	public static boolean isCountryMismatch(String networkCountry, String simCountry) {
		// networkCountry or simCountry maybe contain more countryCode,such as "a,b,c"
		if (!TextUtils.isEmpty(networkCountry) && !TextUtils.isEmpty(simCountry)) {
			//Store networkCountry
			HashSet<String> networkCountrys = new HashSet<String>();
			// Empty pieces are dropped, so "us,,gb," becomes {us, gb}; a string without commas is
			// kept whole.
			if (networkCountry.contains(",")) {
				String[] countrys = networkCountry.split(",");
				for(String country : countrys) {
					if(!TextUtils.isEmpty(country)) {
						networkCountrys.add(country);
					}
				}
			}else {
				networkCountrys.add(networkCountry);
			}
			for(String country : networkCountrys) {
				if("cn".equals(country)){
					return false;
				}
			}
			//Store simCountry
			HashSet<String> simCountrys = new HashSet<String>();
			if(simCountry.contains(",")) {
				String[] countrys = simCountry.split(",");
				for(String country : countrys) {
					if(!TextUtils.isEmpty(country)) {
						simCountrys.add(country);
					}
				}
			}else {
				simCountrys.add(simCountry);
			}
			return !simCountrys.equals(networkCountrys);
		}
		return false;
	}
	
	public static interface Marker {
		
	}
}
