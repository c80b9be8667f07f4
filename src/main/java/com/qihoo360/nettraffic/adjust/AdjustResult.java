/*
 * Holds one category's quota figures parsed from a JSON object: total, used and balance, plus B
 * and J variants. Every figure starts at -1 to mean absent, so a getter returns -1 when the JSON
 * lacked that key. The loaded flag becomes true as soon as any single field is parsed.
 */
package com.qihoo360.nettraffic.adjust;

import android.text.TextUtils;

import org.json.JSONObject;

public class AdjustResult {
	private AdjustResult.Category owner;
	private int type = -1;
	private double used = -1d;
	private double balance = -1d;
	private int total = -1;
	private double usedB = -1d;
	private double balanceB = -1d;
	private double totalB = -1d;
	private double usedJ = -1d;
	private double balanceJ = -1d;
	private double totalJ = -1d;
	private boolean loaded = false;
	private boolean flag;

	public double getUsed() {
		return used;
	}

	/**
	 * Keys are read with optString, so a missing key yields an empty string and is skipped just
	 * like the literal NULL. A non-numeric value throws NumberFormatException out of this method,
	 * and fields parsed before it keep their new values. A null object changes nothing.
	 */
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			String total = jsonObject.optString("total");
			if (!TextUtils.isEmpty(total) && !"NULL".equals(total)) {
				this.loaded = true;
				// Truncates toward zero: "12.7" becomes 12.
				this.total = (int) Double.parseDouble(total);
			}
			String used = jsonObject.optString("used");
			if (!TextUtils.isEmpty(used) && !"NULL".equals(used)) {
				this.loaded = true;
				this.used = Double.parseDouble(used);
			}
			String balance = jsonObject.optString("balance");
			if (!TextUtils.isEmpty(balance) && !"NULL".equals(balance)) {
				this.loaded = true;
				// Parsed as a float and then widened, so balance carries only float precision;
				// "0.1" becomes about 0.10000000149.
				this.balance = Float.parseFloat(balance);
			}
			String bTotal = jsonObject.optString("total_B");
			if (!TextUtils.isEmpty(bTotal) && !"NULL".equals(bTotal)) {
				this.loaded = true;
				this.totalB = Double.parseDouble(bTotal);
			}
			String usedB = jsonObject.optString("used_B");
			if (!TextUtils.isEmpty(usedB) && !"NULL".equals(usedB)) {
				this.loaded = true;
				this.usedB = Double.parseDouble(usedB);
			}
			String balanceB = jsonObject.optString("balance_B");
			if (!TextUtils.isEmpty(balanceB) && !"NULL".equals(balanceB)) {
				this.loaded = true;
				this.balanceB = Double.parseDouble(balanceB);
			}
			String totalJ = jsonObject.optString("total_J");
			if (!TextUtils.isEmpty(totalJ) && !"NULL".equals(totalJ)) {
				this.loaded = true;
				this.totalJ = Double.parseDouble(totalJ);
			}
			String usedJ = jsonObject.optString("used_J");
			if (!TextUtils.isEmpty(usedJ) && !"NULL".equals(usedJ)) {
				this.loaded = true;
				this.usedJ = Double.parseDouble(usedJ);
			}
			String balanceJ = jsonObject.optString("balance_J");
			if (!TextUtils.isEmpty(balanceJ) && !"NULL".equals(balanceJ)) {
				this.loaded = true;
				this.balanceJ = Double.parseDouble(balanceJ);
			}
		}
	}

	public AdjustResult(AdjustResult.Category owner) {
		this.owner = owner;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public double getBalance() {
		return balance;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public int getTotal() {
		return total;
	}

	public AdjustResult.Category getOwner() {
		return owner;
	}

	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public String toString() {
		// Delegates to Object, which gives the class name and identity hash rather than the
		// figures.
		return super.toString();
	}

	public enum Category {
		TRAFFIC, LEISURE_TRAFFIC, BALANCE, CALL_UDR, SMS_COUNT;
	}

}
