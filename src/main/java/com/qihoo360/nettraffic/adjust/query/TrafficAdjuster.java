/*
 * Turns operator query results into stored settings for one SIM card, then broadcasts the outcome:
 * traffic, free or leisure traffic, call-fee balance, call minutes and SMS count. doAdjust is the
 * entry point. For traffic queries it calls processTrafficAdjust, which picks the loaded TRAFFIC
 * and LEISURE_TRAFFIC results and loads the local quota into a UserTrafficInfo. buildAdjustAction
 * then turns each result into an immutable ActionAfterAdjust, which is applied to GprsMonthConfig,
 * DiscountConfig and TrafficSettings. The balance, call-duration and SMS updaters each write their
 * own setting, and isAnyAdjusted counts only the outcomes the query type asked for before the UI
 * broadcast.
 */
package com.qihoo360.nettraffic.adjust.query;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qihoo.nettraffic.net.DiscountConfig;
import com.qihoo.nettraffic.env.TrafficSettings;
import com.qihoo.nettraffic.sim.GprsMonthConfig;
import com.qihoo.nettraffic.util.NetworkHelper;
import com.qihoo360.nettraffic.adjust.AdjustEnvBridge;
import com.qihoo360.nettraffic.adjust.AdjustQueryType;
import com.qihoo360.nettraffic.adjust.AdjustResult;
import com.qihoo360.nettraffic.adjust.sms.AdjustPrefs;
import com.qihoo360.nettraffic.adjust.sms.SmsAdjustTip;

import java.util.List;

public class TrafficAdjuster {

	/**
	 * Plan built by buildAdjustAction and applied by processTrafficAdjust. totalAction is 0 for no
	 * total change, 1 to use totalValue as the new adjusted total via the notify intent, 2 to
	 * write totalValue as the month quota, and 3 to cancel.
	 */
	static final class ActionAfterAdjust {
		/**
		 * Each setter changes this builder and returns it so calls can chain. A later total setter
		 * overwrites the totalAction and totalValue of an earlier one, so call order decides the
		 * final action.
		 */
		public static class Builder {
			int errorCode;
			boolean adjustSucceed, changeUsed, enableTrafficWarning, setTrafficWarningUpdateFlag, changeFreePackageEnableFlag, newFreePackageEnableValue;
			int totalAction = 0;
			/**
			 * -1 means not set; totalValue stays -1 when only setCancelAction or no total setter
			 * is called.
			 */
			double totalValue = -1, usedValue = -1;

			Builder() {
				adjustSucceed = false;
				changeUsed = false;
			}

			Builder succeed() {
				adjustSucceed = true;
				return this;
			}

			Builder setValueAction(double valueAfterUpdate) {
				totalAction = 1;
				totalValue = valueAfterUpdate;
				return this;
			}

			/**
			 * Clears adjustSucceed, but a later succeed(), for example from applyAdjustValue,
			 * turns it back on, so the order of calls decides the outcome.
			 */
			Builder setErrorCode(int code) {
				adjustSucceed = false;
				this.errorCode = code;
				return this;
			}

			/**
			 * Writes enableTrafficWarning, which processTrafficAdjust reads to turn on the month
			 * warning or the discount stat flag; changeUsed itself is set only by setUsedValue.
			 */
			Builder setChangeUsed(boolean b) {
				enableTrafficWarning = b;
				return this;
			}

			Builder setCancelAction() {
				totalAction = 3;
				return this;
			}

			Builder setRefundAction(double totalAfterRefund) {
				totalAction = 2;
				totalValue = totalAfterRefund;
				return this;
			}

			Builder setTrafficWarningUpdate(boolean status) {
				this.setTrafficWarningUpdateFlag = status;
				return this;
			}

			Builder setUsedValue(double value) {
				changeUsed = true;
				usedValue = value;
				return this;
			}

			Builder setFreePackageEnable(boolean newStatus) {
				this.changeFreePackageEnableFlag = true;
				this.newFreePackageEnableValue = newStatus;
				return this;
			}

			public ActionAfterAdjust build() {
				return new ActionAfterAdjust(adjustSucceed, errorCode, totalAction, totalValue, changeUsed, usedValue, enableTrafficWarning,
						setTrafficWarningUpdateFlag, changeFreePackageEnableFlag, newFreePackageEnableValue);
			}

		}

		final boolean adjustSucceed;

		final int errorCode;

		final int totalAction;

		final double totalValue;
		final boolean changeUsed;

		final double usedValue;

		final boolean enableTrafficWarning;

		final boolean setTrafficWarningUpdateFlag;

		final boolean changeFreePackageEnableFlag;

		final boolean newFreePackageEnableValue;

		private ActionAfterAdjust(boolean adjustSucceed, int errorCode, int totalAction, double totalValue, boolean changeUsed, double usedValue,
				boolean enableTrafficWarning, boolean setTrafficWarningUpdateFlag, boolean changeFreePackageEnableFlag, boolean newFreePackageEnableValue) {
			super();
			this.adjustSucceed = adjustSucceed;
			this.errorCode = errorCode;
			this.totalAction = totalAction;
			this.totalValue = totalValue;
			this.changeUsed = changeUsed;
			this.usedValue = usedValue;
			this.enableTrafficWarning = enableTrafficWarning;
			this.setTrafficWarningUpdateFlag = setTrafficWarningUpdateFlag;
			this.changeFreePackageEnableFlag = changeFreePackageEnableFlag;
			this.newFreePackageEnableValue = newFreePackageEnableValue;
		}

		@Override
		public String toString() {
			return "ActionAfterAdjust [adjustSucceed=" + adjustSucceed + ", errorCode=" + errorCode + ", totalAction=" + totalAction + ", totalValue=" + totalValue
					+ ", changeUsed=" + changeUsed + ", usedValue=" + usedValue + ", enableTrafficWarning=" + enableTrafficWarning + ", setTrafficWarningUpdateFlag="
					+ setTrafficWarningUpdateFlag + ", changeFreePackageEnableFlag=" + changeFreePackageEnableFlag + ", newFreePackageEnableValue="
					+ newFreePackageEnableValue + "]";
		}

	}

	/**
	 * Local view of one card's package. buildAdjustAction treats monthQuota <= 0 as "no local
	 * total known", and ignoreTotalDiff makes needsUpdate refuse to replace the local total.
	 */
	static final class UserTrafficInfo {
		final int simId;

		final long monthQuota;

		final boolean ignoreTotalDiff;

		UserTrafficInfo(int currentSimID, long monthQuota, boolean ignoreTotalDiff) {
			this.simId = currentSimID;
			this.monthQuota = monthQuota;
			this.ignoreTotalDiff = ignoreTotalDiff;
		}

		@Override
		public String toString() {
			return "UserTrafficInfo [simID=" + simId + ", monthQuota=" + monthQuota + ", ignoreTotalDiff=" + ignoreTotalDiff + "]";
		}

	}

	private static final String TAG = TrafficAdjuster.class.getSimpleName();

	/**
	 * 获取流量校正之后, 需要进行的操作.
	 */
	private static ActionAfterAdjust buildAdjustAction(AdjustResult adjustResult, UserTrafficInfo user, boolean isSurplusAdjust) {
		// Branches on the signs of used and balance: case 1 when used is known and balance
		// missing, cases 2 to 4 when balance is known and used missing, cases 5/6 otherwise. A
		// result that is not loaded yields the default plan: not succeeded, totalAction 0.
		ActionAfterAdjust.Builder actionAfterAdjustBuilder = new ActionAfterAdjust.Builder();

		if (!adjustResult.isLoaded()) {
			// 获取不到校正结果.
			return actionAfterAdjustBuilder.build();
		}

		int remoteTotalTraffic = adjustResult.getTotal();
		long localTotalTraffic = user.monthQuota;
		double usedTraffic = adjustResult.getUsed();
		double balanceTraffic = adjustResult.getBalance();

		// Example: used 300, balance -1, local 1024, remote 2048 gives used 300 and, unless total
		// diffs are ignored, action 1 with total 2048.
		if (usedTraffic >= 0 && balanceTraffic < 0) {
			// 情况1
			if (localTotalTraffic <= 0 && remoteTotalTraffic <= 0) {
				// 停用校正(超出免费额度情况)
				actionAfterAdjustBuilder.setErrorCode(3)
						.setCancelAction();
			} else {
				// 更新已使用值.
				applyAdjustValue(actionAfterAdjustBuilder, usedTraffic);

				// With a local total but no remote one, only the used value changes and
				// totalAction stays 0.
				if (localTotalTraffic > 0 && remoteTotalTraffic <= 0) {
					// 本地已有总量, 远程没有总量: 不更新总量.
				} else if (localTotalTraffic <= 0 && remoteTotalTraffic > 0) {
					// 退款
					actionAfterAdjustBuilder.setRefundAction(remoteTotalTraffic);
					if (isSurplusAdjust) {
						// 退款后, 打开流量校正送的标志
						actionAfterAdjustBuilder.setFreePackageEnable(true);
					}
				} else if (needsUpdate(localTotalTraffic, remoteTotalTraffic, user.ignoreTotalDiff)) {
					// 使用远程总量更新本地总量(根据用户要求).
					actionAfterAdjustBuilder.setValueAction(remoteTotalTraffic);
				}
			}
		} else if (usedTraffic < 0 && balanceTraffic >= 0) {
			// 情况2
			if (localTotalTraffic <= 0 && remoteTotalTraffic <= 0) {
				// 获取不到总的包月流量.
				actionAfterAdjustBuilder.succeed().setChangeUsed(true).setTrafficWarningUpdate(true).setCancelAction();
				// Here local and remote are both <= 0, so needsUpdate holds whenever they differ
				// and diffs are not ignored, turning cancel (3) into action 1. On the surplus path
				// the refund below then overrides it with action 2 and the balance as total.
				if (needsUpdate(localTotalTraffic, remoteTotalTraffic, user.ignoreTotalDiff)) {
					actionAfterAdjustBuilder.setValueAction(remoteTotalTraffic);
				}
				if (isSurplusAdjust) {
					actionAfterAdjustBuilder.setFreePackageEnable(true);
					actionAfterAdjustBuilder.setRefundAction(balanceTraffic);
				}
			} else {
				// Case 3 derives used from the local total, e.g. local 1024 and balance 200 give
				// used 824.
				if (localTotalTraffic > 0) {
					// Case 3
					double refundValue = localTotalTraffic - balanceTraffic;
					if (refundValue >= 0) {
						applyAdjustValue(actionAfterAdjustBuilder, refundValue);
					} else {
						// adjustSucceed stays false, so processTrafficAdjust skips this plan even
						// if a value action is set next.
						actionAfterAdjustBuilder.setErrorCode(2);
					}
					if (remoteTotalTraffic > 0 && needsUpdate(localTotalTraffic, remoteTotalTraffic, user.ignoreTotalDiff)) {
						actionAfterAdjustBuilder.setValueAction(remoteTotalTraffic);
					}
				} else {
					// Case 4
					applyAdjustValue(actionAfterAdjustBuilder, remoteTotalTraffic - balanceTraffic);
					// Reached only with local <= 0 and remote > 0. Used is remote minus balance,
					// e.g. 2048 - 500 = 1548, and the remote total becomes the quota through the
					// refund action.
					actionAfterAdjustBuilder.setRefundAction(remoteTotalTraffic);
					if (isSurplusAdjust) {
						// 退款后, 打开流量校正送的标志
						actionAfterAdjustBuilder.setFreePackageEnable(true);
					}
				}
			}
		} else {
			// 情况 5/6
			double totalForAdjust;
			// Both values non-negative or both negative land here. Without a positive remote
			// total, the total falls back to balance + used, e.g. 700 + 300 = 1000.
			if (remoteTotalTraffic > 0) {
				totalForAdjust = remoteTotalTraffic;
			} else {
				totalForAdjust = balanceTraffic + usedTraffic;
			}
			// The int cast drops any fraction; later comparisons and the refund use this truncated
			// value.
			remoteTotalTraffic = (int) totalForAdjust;

			// 更新已使用的流量.
			applyAdjustValue(actionAfterAdjustBuilder, usedTraffic);

			if (localTotalTraffic <= 0) {
				actionAfterAdjustBuilder.setRefundAction(remoteTotalTraffic);
				if (isSurplusAdjust) {
					// 退款后, 打开流量校正送的标志
					actionAfterAdjustBuilder.setFreePackageEnable(true);
				}
			} else if (needsUpdate(localTotalTraffic, remoteTotalTraffic, user.ignoreTotalDiff)) {
				// 更新总共流量
				actionAfterAdjustBuilder.setValueAction(remoteTotalTraffic);
			}
		}
		return actionAfterAdjustBuilder.build();
	}

	/**
	 * 从配置文件中加载当前卡的包月流量信息.
	 */
	public static UserTrafficInfo loadUserTrafficInfo(Context context, int currentSimID) {
		long monthQuota = GprsMonthConfig.getMonthMax(currentSimID);
		// Inverse of the auto-adjust-total setting, read with default true, so by default remote
		// totals may replace local ones.
		boolean ignoreTotalDiff = !TrafficSettings.getAdjustTotalAuto(currentSimID, true);
		return new UserTrafficInfo(currentSimID, monthQuota, ignoreTotalDiff);
	}

	public static void showSmsPermissionTip(Context context) {
		Intent showTipAllowSmsPermissionIntent = new Intent("action_show_tip_allow_sms_permission");
		AdjustEnvBridge.dispatchIntent(context, showTipAllowSmsPermissionIntent);
	}

	/**
	 * 发送广播, 传递流量校正的状态. 用来更新UI
	 */
	public static void sendAdjustUpdateBroadcast(Context context, int adjustingType, boolean isback, boolean isAdjustSuc, boolean checkLeisureCancel, boolean isTimeout,
			int cardIndex) {
		// 保存校正结果
		AdjustPrefs.saveAdjustResult(context, isAdjustSuc);

		// 发送广播更新UI
		Intent updateUIIntent = new Intent("action_net_traffic_adjust_update_ui");
		// Every argument is copied as-is into an extra; adjusting_type_ordinal carries the raw
		// adjust-type int.
		updateUIIntent.putExtra("adjusting_type_ordinal", adjustingType);
		updateUIIntent.putExtra("adjust_success", isAdjustSuc);
		updateUIIntent.putExtra("check_leisure_cancel", checkLeisureCancel);
		updateUIIntent.putExtra("isback", isback);
		updateUIIntent.putExtra("is_timeout", isTimeout);
		updateUIIntent.putExtra("card_index_extra", cardIndex);

		AdjustEnvBridge.dispatchIntent(context, updateUIIntent);
	}

	/**
	 * Nearly every successful branch of buildAdjustAction goes through here, so success comes with
	 * a used value, enableTrafficWarning and the warning-update flag. The one exception is the
	 * branch where both totals are missing, which sets the same flags without a used value.
	 */
	private static void applyAdjustValue(ActionAfterAdjust.Builder actionAfterAdjustBuilder, double value) {
		actionAfterAdjustBuilder.succeed()
				.setUsedValue(value)
				.setChangeUsed(true)
				.setTrafficWarningUpdate(true);
	}

	private static boolean isAnyAdjusted(int adjustType, Boolean[] type, int currentSimID) {
		// Index 0 is traffic, 1 balance, 2 call duration and 3 SMS. A category counts only if the
		// query type requested it, so a balance update alone does not make a traffic-only query
		// succeed.
		boolean isadjusted = ((AdjustQueryType.isAdjustTraffic(adjustType)) && type[0]) || ((AdjustQueryType.isAdjustBalance(adjustType)) && type[1])
				|| ((AdjustQueryType.isAdjustCallDuration(adjustType)) && type[2]) || ((AdjustQueryType.isAdjustSmsCount(adjustType)) && type[3]);
		return isadjusted;
	}

	private static boolean needsUpdate(long local, int remote, boolean ignoreTotalDiff) {
		// Allows a difference of one when local is the higher value: local 1024 with remote 1023
		// gives false, local 1000 with remote 2048 gives true unless diffs are ignored.
		return !ignoreTotalDiff && local != remote && local != remote + 1;
	}

	// 返回列表中最后一个属于该类别的结果.
	private static AdjustResult findAdjustResultByCategory(AdjustResult.Category category, List<AdjustResult> results) {
		// Stays null when nothing matches; results must not be null.
		AdjustResult found = null;
		for (AdjustResult result : results) {
			if (result.getOwner() == category) {
				found = result;
			}
		}
		return found;
	}

	/**
	 * 话费余额校正.
	 */
	protected static boolean updateBalance(Context context, List<AdjustResult> results, int currentSimID) {
		boolean adjustOk = false;
		if (results != null) {
			AdjustResult adjustResult = findAdjustResultByCategory(AdjustResult.Category.BALANCE, results);
			if (adjustResult != null && adjustResult.isLoaded()) {
				double remoteBalance = adjustResult.getBalance();
				// A non-positive balance is stored as NEGATIVE_INFINITY and reported as not
				// adjusted.
				if (remoteBalance > 0) {
					adjustOk = true;
					TrafficSettings.setCallFeeBalance((float) remoteBalance, currentSimID);
				} else {
					TrafficSettings.setCallFeeBalance(Float.NEGATIVE_INFINITY, currentSimID);
				}
			}
		}
		return adjustOk;
	}

	public static boolean processTrafficAdjust(Context context, List<AdjustResult> results, int adjustType, int currentSimID) {
		boolean isSuc = false;

		// 从校正的结果中获取流量的校正值, 并找出剩余流量校正的结果
		AdjustResult normalAdjustResult = null;
		AdjustResult surplusTrafficAdjustResult = null;
		// Later matches overwrite earlier ones, so the last loaded result of each category is
		// used; results must not be null.
		for (AdjustResult i : results) {
			if (i.getOwner() == AdjustResult.Category.TRAFFIC && i.isLoaded()) {
				normalAdjustResult = i;
			}
			if (i.getOwner() == AdjustResult.Category.LEISURE_TRAFFIC && i.isLoaded()) {
				surplusTrafficAdjustResult = i;
			}
		}

		boolean updateNormalTrafficWarningFactor = false;
		boolean updateSurplusTrafficWarningFactor = false;
		ActionAfterAdjust normalAdjustActionAfterAdjust = null;
		ActionAfterAdjust freePackageAdjustActionAfterAdjust = null;
		if (normalAdjustResult != null) {
			UserTrafficInfo user = loadUserTrafficInfo(context, currentSimID);
			normalAdjustActionAfterAdjust = buildAdjustAction(normalAdjustResult, user, false);

			if (normalAdjustActionAfterAdjust.adjustSucceed) {
				// Action 2 writes the month quota at once, action 1 is deferred to the notify
				// block below, and actions 0 and 3 change no total.
				switch (normalAdjustActionAfterAdjust.totalAction) {
				case 1:
					updateNormalTrafficWarningFactor = true;
					break;
				case 2:
					GprsMonthConfig.setMonthMax(context, (int) normalAdjustActionAfterAdjust.totalValue, currentSimID);
					break;
				}

				if (normalAdjustActionAfterAdjust.enableTrafficWarning) {
					GprsMonthConfig.setMonthWarn(true, currentSimID);
				}

				if (normalAdjustActionAfterAdjust.setTrafficWarningUpdateFlag) {
					TrafficSettings.setTrafficUsedWarnUpdate(true, currentSimID);
				}
				isSuc = true;
			} else {
				// A failed plan that cancels marks the SMS adjust tip as adjusted and saves it.
				if (normalAdjustActionAfterAdjust.totalAction == 3) {
					SmsAdjustTip tip = SmsAdjustTip.load(context);
					tip.setAdjusted(true);
					tip.save(context);
				}
			}
		}

		// ************************** 处理剩余流量校正 **************************
		if (surplusTrafficAdjustResult != null) {
			// With the discount stat off the quota comes back as -1, which sends buildAdjustAction
			// to its refund branches.
			UserTrafficInfo user = loadFreeTrafficInfo(context, currentSimID);
			freePackageAdjustActionAfterAdjust = buildAdjustAction(surplusTrafficAdjustResult, user, true);
			if (freePackageAdjustActionAfterAdjust.adjustSucceed) {
				switch (freePackageAdjustActionAfterAdjust.totalAction) {
				case 0:
					break;
				case 1:
					updateSurplusTrafficWarningFactor = true;
					break;
				case 2:
					DiscountConfig.setMonthQuota(context, (int) freePackageAdjustActionAfterAdjust.totalValue, currentSimID);
					break;
				}
				if (freePackageAdjustActionAfterAdjust.enableTrafficWarning) {
					DiscountConfig.setStatFlag(true, currentSimID);
				}
				if (freePackageAdjustActionAfterAdjust.setTrafficWarningUpdateFlag) {
					TrafficSettings.setTrafficUsedWarnUpdateFlag(true, currentSimID);
				}
				// Enabling the free package also sets discount mode 1 and turns on the month
				// warning.
				if (freePackageAdjustActionAfterAdjust.changeFreePackageEnableFlag) {
					DiscountConfig.setDiscountStat(freePackageAdjustActionAfterAdjust.newFreePackageEnableValue, currentSimID);
					if (freePackageAdjustActionAfterAdjust.newFreePackageEnableValue) {
						DiscountConfig.setDiscountMode(1, currentSimID);
						GprsMonthConfig.setMonthWarn(true, currentSimID);
					}
				}

				isSuc = true;
			}
		}
		if (updateNormalTrafficWarningFactor || updateSurplusTrafficWarningFactor) {
			Intent intent = new Intent("com.qihoo360.nettraffic.ADTOTAL_NOTIFY");
			int currNetType = NetworkHelper.getNetworkType(currentSimID);
			boolean isInWiFi = (currNetType == ConnectivityManager.TYPE_WIFI);
			// 非WiFi下不处理送流量的总量
			if (!isInWiFi) {
				// Off WiFi the free total is dropped, so the branches below see only the normal
				// total.
				updateSurplusTrafficWarningFactor = false;
			}
			int atTotalType;
			// atTotalType is 3 for both totals, 2 for the free total only, and 1 or 0 for the
			// normal total only, depending on WiFi.
			if (updateNormalTrafficWarningFactor && updateSurplusTrafficWarningFactor) {
				TrafficSettings.setAdjustTotal((int) normalAdjustActionAfterAdjust.totalValue, currentSimID);
				TrafficSettings.setAdjustTotalFree((int) freePackageAdjustActionAfterAdjust.totalValue, currentSimID);

				intent.putExtra("at_normal", (int) normalAdjustActionAfterAdjust.totalValue);
				intent.putExtra("at_free", (int) freePackageAdjustActionAfterAdjust.totalValue);
				atTotalType = 3;
			} else if (updateSurplusTrafficWarningFactor) {// 2.普通+送
				TrafficSettings.setAdjustTotalFree((int) freePackageAdjustActionAfterAdjust.totalValue, currentSimID);
				intent.putExtra("at_free", (int) freePackageAdjustActionAfterAdjust.totalValue);
				atTotalType = 2;
			} else if (updateNormalTrafficWarningFactor) {
				TrafficSettings.setAdjustTotal((int) normalAdjustActionAfterAdjust.totalValue, currentSimID);
				intent.putExtra("at_normal", (int) normalAdjustActionAfterAdjust.totalValue);
				atTotalType = isInWiFi ? 1 : 0;
			} else {
				// Reached when only the free total was pending and the device is not on WiFi.
				atTotalType = -2;
			}
			TrafficSettings.setAdjustTotalType(atTotalType, currentSimID);
			intent.putExtra("at_type", atTotalType);
			intent.putExtra("card_index_extra", currentSimID);
			AdjustEnvBridge.dispatchIntent(context, intent);
		}
		return isSuc;
	}

	/**
	 * 触发校正代码.
	 * 
	 * @param results
	 *            校正回来的结果.
	 * @param adjustType
	 *            校正类型.
	 * @param isback
	 *            是否已回退, 查询结束
	 * @param currentSimID
	 *            当前SIM卡索引
	 * @return 是否校正成功
	 */
	public static boolean doAdjust(Context context, List<AdjustResult> results, int adjustType, boolean isback, int currentSimID) {
		boolean istradj = false;
		if (AdjustQueryType.isAdjustTraffic(adjustType)) {
			// processTrafficAdjust iterates results directly, so results must not be null on this
			// path; the updaters below accept null.
			istradj = processTrafficAdjust(context, results, adjustType, currentSimID);
			double tmpTrafficBalance = getTrafficBalance(context, results, currentSimID);
			// NEGATIVE_INFINITY is getTrafficBalance's "nothing found" value, so only a real
			// over-quota balance is stored.
			if (tmpTrafficBalance != Double.NEGATIVE_INFINITY) {
				TrafficSettings.setBalanceOverQuota(String.valueOf(tmpTrafficBalance), currentSimID);
			}
		}
		// The balance, call and SMS updaters run whatever the query type, but isAnyAdjusted counts
		// only the requested ones.
		boolean isBalAdj = updateBalance(context, results, currentSimID);
		boolean isCallAdj = updateCallDuration(context, results, currentSimID);
		boolean isSmsAdj = updateSmsCount(context, results, currentSimID);
		boolean isAnyAdjusted = isAnyAdjusted(adjustType, new Boolean[] { istradj, isBalAdj, isCallAdj, isSmsAdj }, currentSimID);
		boolean adAdj = AdjustQueryType.isAdjustTraffic(adjustType);
		boolean baAdj = AdjustQueryType.isAdjustBalance(adjustType);

		// 发送广播
		if (adAdj || baAdj) {
			// Sent only for traffic or balance queries; the timeout flag is always false here.
			sendAdjustUpdateBroadcast(context, adjustType, isback, isAnyAdjusted, shouldCheckLeisure(results, currentSimID), false, currentSimID);
		}
		return isAnyAdjusted;
	}

	/**
	 * 在这里检测剩余流量校正是否已经过期.
	 * 
	 * @return true 取消剩余流量校正功能
	 */
	private static boolean shouldCheckLeisure(List<AdjustResult> results, int currentSimID) {
		DiscountConfig.getDiscountMode(currentSimID, 0);

		// Returns true when the free feature is on in mode 1 but no loaded leisure result arrived;
		// the caller passes this as check_leisure_cancel.
		if (DiscountConfig.isDiscountStat(currentSimID) && DiscountConfig.getDiscountMode(currentSimID, 0) == 1) {// 当前打开流量校正送的标志, 并且类型是剩余流量校正送.

			AdjustResult leisureAdjustResult = null;
			for (AdjustResult i : results) {
				if (i.getOwner() == AdjustResult.Category.LEISURE_TRAFFIC && i.isLoaded()) {
					leisureAdjustResult = i;
				}
			}
			boolean isLeisureCancel = leisureAdjustResult == null || !leisureAdjustResult.isLoaded();
			return isLeisureCancel;
		}
		return false;
	}

	/**
	 * 从配置文件中加载当前卡的剩余流量校正送信息.
	 */
	public static UserTrafficInfo loadFreeTrafficInfo(Context context, int currentSimID) {
		long totalTraffic = DiscountConfig.getMonthQuota(currentSimID);
		// A disabled discount stat forces quota -1, which means "no local total".
		if (!DiscountConfig.isDiscountStat(currentSimID)) {
			totalTraffic = -1;
		}
		boolean ignoreTotalDiff = !TrafficSettings.getAdjustTotalAuto(currentSimID, true);

		return new UserTrafficInfo(currentSimID, totalTraffic, ignoreTotalDiff);
	}

	/**
	 * 立即校正通话时长.
	 */
	protected static boolean updateCallDuration(Context context, List<AdjustResult> results, int currentSimID) {
		boolean adjustOk = false;
		if (results != null) {
			AdjustResult callUdrAdjustResult = findAdjustResultByCategory(AdjustResult.Category.CALL_UDR, results);

			if (callUdrAdjustResult != null && callUdrAdjustResult.isLoaded()) {
				// The casts drop any fraction of the reported values.
				long balanceDuration = (long) callUdrAdjustResult.getBalance();
				long usedDuration = (long) callUdrAdjustResult.getUsed();
				// A missing balance is derived when total and used are both positive, e.g. 500 -
				// 120 = 380.
				if (balanceDuration < 0) {
					long totalDuration = callUdrAdjustResult.getTotal();
					if (totalDuration > 0 && usedDuration > 0) {
						balanceDuration = totalDuration - usedDuration;
					}

				}
				// If the balance could not be derived it stays negative, nothing is stored and
				// false is returned.
				if (balanceDuration >= 0) {
					adjustOk = true;
					TrafficSettings.setCallMinBalance(balanceDuration, currentSimID);
				}
			}
		}
		return adjustOk;
	}

	/**
	 * 短信余额校正.
	 * @return true:短信余额校正生效 false：不生效
	 */
	protected static boolean updateSmsCount(Context context, List<AdjustResult> results, int currentSimID) {
		boolean adjustOk = false;
		if (results != null) {
			AdjustResult smsCountAdjustResult = findAdjustResultByCategory(AdjustResult.Category.SMS_COUNT, results);
			if (smsCountAdjustResult != null && smsCountAdjustResult.isLoaded()) {
				long balanceSmsCount = (long) smsCountAdjustResult.getBalance();
				long usedSmsCount = (long) smsCountAdjustResult.getUsed();
				// Same derivation as for call minutes, e.g. total 100 and used 30 give 70.
				if (balanceSmsCount < 0) {
					long totalSmsCount = smsCountAdjustResult.getTotal();
					if (totalSmsCount > 0 && usedSmsCount > 0) {
						balanceSmsCount = totalSmsCount - usedSmsCount;
					}
				}
				if (balanceSmsCount >= 0) {
					adjustOk = true;
					TrafficSettings.setSmsNumBalance(balanceSmsCount, currentSimID);
				}
			}
		}
		return adjustOk;
	}

	private static double getTrafficBalance(Context context, List<AdjustResult> results, int currentSimID) {
		// NEGATIVE_INFINITY is returned whenever no over-quota balance qualifies.
		double trafficBalance = Double.NEGATIVE_INFINITY;
		if (results != null && results.size() != 0) {
			long totalTraffic = GprsMonthConfig.getMonthMax(currentSimID);
			if (totalTraffic > 0) {
				AdjustResult adjustResult = null;
				// Takes the first loaded TRAFFIC result, while processTrafficAdjust keeps the
				// last.
				for (AdjustResult i : results) {
					if (i.getOwner() == AdjustResult.Category.TRAFFIC && i.isLoaded()) {
						adjustResult = i;
						break;
					}
				}
				if (adjustResult != null && adjustResult.isLoaded()) {
					double balanceTrafficOverQuota = adjustResult.getBalance();
					double usedTrafficOverQuota = adjustResult.getUsed();
					// Qualifies only when total and used both come back as -1 and the balance
					// exceeds the local month quota, e.g. 3000 against 2048.
					if (adjustResult.getTotal() == -1 && usedTrafficOverQuota == -1 && balanceTrafficOverQuota > totalTraffic) {
						trafficBalance = balanceTrafficOverQuota;
					}
				}
			}
		}
		return trafficBalance;
	}
}
