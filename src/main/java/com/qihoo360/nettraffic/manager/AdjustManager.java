/*
 * Exposes two static entry points for the traffic-adjust feature: SMS analysis, which passes a
 * Bundle to SmsAnalyzer, and verification-code lookup, which starts a CodeQueryTask with a card's
 * imsi, iccid and imei. Both first ask AdjustPermissionChecker.isAdjustEnabled and return quietly
 * when it is off, and they check their arguments only after that. Building the singleton installs
 * a SharedPreferenceStore as the PrefStore delegate and an AdjustLogger as the Logger. The static
 * entry points never build it themselves. A separate static path is kept through setExtPathForSo
 * and getExtPathForSo.
 */
package com.qihoo360.nettraffic.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.nettraffic.log.Logger;
import com.qihoo.nettraffic.env.TrafficSettings;
import com.qihoo.nettraffic.prefs2.PrefStore;
import com.qihoo360.nettraffic.adjust.SmsAnalyzer;
import com.qihoo360.nettraffic.adjust.storage.SharedPreferenceStore;
import com.qihoo360.nettraffic.adjust3.AdjustLogger;
import com.qihoo360.nettraffic.adjust3.ISmsAnalysisResultListener;
import com.qihoo360.nettraffic.adjust3.requestcode.CodeQueryResult;
import com.qihoo360.nettraffic.adjust3.requestcode.ICodeQueryResultListener;
import com.qihoo360.nettraffic.adjust3.requestcode.CodeQueryTask;
import com.qihoo360.nettraffic.config.AdjustConfigUpdater;

/**
 * @brief 调校功能管理
 * @note 提供的功能为<br>
 *       1、短信扫描(smsAnalysis)<br>
 *       2、查询校验码(getSmsQueryCode)<br>
 */
public class AdjustManager {
	
	private static final String logTag = AdjustManager.class.getName();
	private static AdjustManager instance = null;
	
	/**
	 * The constructor is public, and each construction replaces the global PrefStore delegate and
	 * Logger, not just the first one.
	 */
	public AdjustManager(Context context) {
		// The application context is stored, so the store does not keep a reference to the
		// caller's Activity.
		PrefStore.setDelegate((new SharedPreferenceStore(context.getApplicationContext())));
		Logger.setLogger(new AdjustLogger());
	}
	
	/**
	 * Forces a config update with both flags true and no callback; only smsAnalysis calls it,
	 * before its enable check.
	 */
	private static void refreshConfig(Context context) {
		new AdjustConfigUpdater(context).update(true, true, null);
	}
	
	/**
	 * Double-checked: the outer null test skips locking once the instance exists, and the inner
	 * one stops two threads that both saw null from each building one. Only the first caller's
	 * context is used.
	 */
	public static AdjustManager getInstance(Context context) {
		if (instance == null) {
			synchronized (AdjustManager.class) {
				if (instance == null) {
					instance = new AdjustManager(context);
				}
			}
		}
		return instance;
	}
	
    /**
     * @brief 短信扫描接口，调用前会先刷新配置，未开启调校时只打日志并返回
     * @param context 上下文
     * @param extra 扫描参数，不能为 null
     * @param listener 结果回调，不能为 null
     */
    public static void smsAnalysis(Context context, Bundle extra, ISmsAnalysisResultListener listener) {
    	refreshConfig(context);
    
    	// A disabled feature returns before the null check, so null arguments throw only when
    	// adjusting is on.
    	if (!AdjustPermissionChecker.isAdjustEnabled(context)) {
    		Log.w(logTag, "have not adjust permision~~");
    		return;
    	}
    	
    	if (extra == null || listener == null) {
    		throw new RuntimeException("bundle or listener is null");
    	}
    	
    	SmsAnalyzer smsAnalyzer = new SmsAnalyzer(context);
    	smsAnalyzer.analyze(extra, listener);
    }
    
    /**
     * 查询短信校验码 
     * @param context 上下文
     * @param bundle 包含如下字段：<br>
     *     card_imsi_extra:手机卡的imsi</br>
     *     card_iccid_extra:手机卡的iccid</br>
     *     card_imei_extra:手机卡的imei</br>
     *     card_index_extra：手机卡所在卡槽</br>
     * @param resultListener 查询结果回调；imsi、iccid、imei 为空时各回调一次说明，之后仍继续查询</br>
     */
    public static void getSmsQueryCode(Context context, Bundle bundle, ICodeQueryResultListener resultListener) {
    	if (!AdjustPermissionChecker.isAdjustEnabled(context)) {
    		Log.w(logTag, "have not adjust permision~~");
    		return;
    	}
    	
    	if (bundle == null || resultListener == null) {
    		throw new RuntimeException("bundle or listener is null");
    	}
    	
    	// getInt gives 0 when the key is absent, so a bundle with no slot resets and queries slot
    	// 0.
    	final int slot = bundle.getInt("card_index_extra");
    	final String imsi = bundle.getString("card_imsi_extra");
    	final String iccid = bundle.getString("card_iccid_extra");
    	final String imei =  bundle.getString("card_imei_extra");
    	
    	TrafficSettings.reset(context, slot);
    	
    	// These three checks only report and never return, so the listener can get up to three
    	// messages before the task's own results, and the task still receives the empty values.
    	if(TextUtils.isEmpty(imsi)){
    		CodeQueryResult result = new CodeQueryResult();
    		result.mQueryResult = "imsi is null";
    		resultListener.onCodeResultCallback(result);
    	}
    	
    	if(TextUtils.isEmpty(iccid)){
    		CodeQueryResult result = new CodeQueryResult();
    		result.mQueryResult = "iccid is null";
    		resultListener.onCodeResultCallback(result);
    		
    	}
    	
    	if(TextUtils.isEmpty(imei)){
    		CodeQueryResult result = new CodeQueryResult();
    		result.mQueryResult = "imei is null";
    		resultListener.onCodeResultCallback(result);
    	}
    		
    	final String[] params = new String[] {imsi, iccid, imei}; 
    	CodeQueryTask task = new CodeQueryTask(context, slot, resultListener);
    	task.execute(params);
    }
    
    /**
     * Only the setter and getter below touch this; the adjust methods here do not read it.
     */
    private static String extPathForSo = null;
    
	public static String getExtPathForSo() {
		return extPathForSo;
	}

	/**
	 * A null or empty path is ignored, so once set the path can be replaced but never cleared.
	 */
	public static void setExtPathForSo(final String path) {
		if (!TextUtils.isEmpty(path) 
				&& !path.equals(extPathForSo) ) {
			extPathForSo = path;
		}
	}
	
}
