/*
 * Runs a content update at most once at a time, guarded by a class-wide flag. Before starting it
 * checks the network switch, the Wi-Fi-only setting and network availability, then runs two cloud
 * queries, the update plugin, a stats report and a cleanup task. scheduleUpdate starts this on a
 * background thread when auto-update is on, the interval since the last recorded update has
 * passed, and Wi-Fi rules allow it.
 */
package clear.sdk;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import com.qihoo.cleandroid.sdk.i.plugins.IUpdateEx;

/**
 * Runs a cloud query and the update plugin, and stores the user's auto-update settings in AppEnvironment.
 */
public class CleanUpdater {
	public static final String TAG = CleanUpdater.class.getSimpleName();
	private Context context;
	private IUpdateEx updater;
	public static boolean updateRunning; // 多个地方同时使用 此对象,去Update.,这里加一个标识防止并发
	public CleanUpdater(Context context) {
		this.context = context;
		this.updater = AppEnvironment.getInstance().getUpdatePlugin();
	}

	/**
	 * 更新: 执行云查询(1和5),再执行更新插件<br>
	 *
	 * @return int
	 *         <li>2:正在更新中</li> <li>-1001:网络不可用</li>
	 *         <li>-2:网络总开关关闭,或设置了仅WIFI更新而当前不是WIFI</li>
	 *         <li>其他:云查询的返回码</li>
	 */
	public int runUpdate() {
		int ret = -2;
		if (!AppEnvironment.networkEnabled) {
			// 网络总开关关闭时不执行更新
			Log.w("clear_sdk", "update fail, network switch is off");
			return -2;
		}
		if (isUpdateByWifi() && !com.qihoo.nettraffic.util.DeviceInfo.isWifiConnected(context)) {
			return -2;
		}
		if (!com.nortaria.sjgj.base.util.NetworkUtil.isNetworkAvailable(context)) {

			return -1001;
		}

		// The check and set happen under one class lock, so a concurrent caller gets 2 and does
		// not run a second update.
		synchronized (CleanUpdater.class) {
			if (updateRunning) {
				return 2;
			}
			updateRunning = true;
		}
		if (AppEnvironment.logEnabled) {
			Log.i("clear_sdk", "doUpdate start");
		}
		try {
			// The thread traffic tag and the running flag are both cleared in finally, so an
			// exception cannot leave the flag set.
			TrafficStats.setThreadStatsTag(100001);
			CloudQuery q = new CloudQuery(context);
			// Only query 1's code is returned; query 5's result is discarded.
			ret = q.cloudQuery(1, null, null);
			q.cloudQuery(5, null, null);
			if (updater != null) {
				int updateRes = updater.startUpdate();
				// For example, query code 3 with a plugin result of 0 returns 1.
				if (ret == 3 && updateRes != 3) {
					ret = 1;
				}
			}
			StatsReporter.report(context, 2);
			CleanupTask.run(context);
		} finally {
			TrafficStats.clearThreadStatsTag();
			synchronized (CleanUpdater.class) {
				updateRunning = false;
			}
		}
		if (AppEnvironment.logEnabled) {
			Log.i("clear_sdk", "doUpdate end resultCode:" + ret);
		}
		return ret;
	}

	public void cancelUpdate() {
		if (updater != null) {
			updater.stopUpdate();
		}
	}

	public void setAutoUpdate(boolean autoUpdate) {
		AppEnvironment.getInstance().putBoolean("clean_auto_update", autoUpdate);
	}

	public boolean isAutoUpdate() {
		boolean autoUpdate = AppEnvironment.getInstance().getBoolean("clean_auto_update", true);
		return autoUpdate;
	}

	public void setUpdateInterval(long updateInterval) {
		AppEnvironment.getInstance().putLong(
				context,
				"clean_auto_update_interval", updateInterval);
	}

	/**
	 * Default interval is 86400000 ms, which is 24 hours.
	 */
	public long getUpdateInterval() {
		return AppEnvironment.getInstance().getLong(
				context,
				"clean_auto_update_interval",
				86400000L);
	}

	public void setUpdateByWifi(boolean byWifi) {
		AppEnvironment.getInstance().putBoolean("clean_update_by_wifi", byWifi);
	}

	public boolean isUpdateByWifi() {
		boolean byWifi = AppEnvironment.getInstance().getBoolean("clean_update_by_wifi",
				false);
		return byWifi;
	}

	public static void scheduleUpdate(final Context context) {
		final CleanUpdater updater = new CleanUpdater(context);
		if (updater.isAutoUpdate()) {
			long prevUpdated = AppEnvironment.getInstance().getLong(context,
					"clear_sdk_update_time", 0L);
			// The absolute difference also skips the update when the stored time lies within one
			// interval in the future.
			if (Math.abs(System.currentTimeMillis() - prevUpdated) < updater
					.getUpdateInterval()) {
				return;
			}
			if (updater.isUpdateByWifi() && !com.qihoo.nettraffic.util.DeviceInfo.isWifiConnected(context)) {
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					int updateRes = updater.runUpdate();
					// -2 and -1001 record nothing. Any positive code records the time, including 2
					// (an update already running).
					if (updateRes > 0) {
						AppEnvironment.getInstance().putLong(
								context,
								"clear_sdk_update_time",
								System.currentTimeMillis());
					}
				}
			}).start();
		}
	}
}
