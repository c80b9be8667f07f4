/*
 * Base background task for adjust queries: doInBackground hands the first parameter to the
 * subclass's fetchResult, and onPostExecute sorts the returned NetDiscountInfo and reports to an
 * AdjustCallback and a ResultCallback listener. A null result, a count other than -1, a null
 * label, or a "NULL" or "{}" label each end with a fixed callback code and a false listener
 * outcome. Otherwise the label is parsed as JSON into one AdjustResult per category section. The
 * subclass's decideResult turns the sections' loaded flags into success, and the sections go to
 * TrafficAdjuster.doAdjust. Subclasses share the request, context and queryType fields.
 */
package com.qihoo360.nettraffic.adjust.task;

import android.content.Context;
import android.os.Bundle;

import com.qihoo.nettraffic.env.TrafficSettings;
import com.qihoo.nettraffic.model.NetDiscountInfo;
import com.qihoo360.nettraffic.adjust.AdjustCallback;
import com.qihoo360.nettraffic.adjust.AdjustResult;
import com.qihoo360.nettraffic.adjust.AdjustResult.Category;
import com.qihoo360.nettraffic.adjust.query.TrafficAdjuster;
import com.qihoo360.nettraffic.adjust.queue.QueueItem;
import com.qihoo360.nettraffic.adjust.queue.SmsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseAdjustTask extends BaseAsyncTask<String, Void, NetDiscountInfo> {

    private static final String TAG = BaseAdjustTask.class.getSimpleName();

    /**
     * Told whether the query succeeded; onPostExecute ignores the returned boolean.
     */
    public interface ResultCallback {
        public boolean onQueryFinished(Context context, boolean succeed);
    }

    private final AdjustCallback callback;
    private final ResultCallback listener;
    private final boolean needRetry;
    private final String account;
    protected QueueItem request;
    protected Context context;
    protected int queryType;

    public BaseAdjustTask(Context context, ResultCallback listener, int queryType,
            String account, boolean needRetry, AdjustCallback callback, QueueItem request) {
        this.context = context;
        this.listener = listener;
        this.queryType = queryType;
        this.account = account;
        this.needRetry = needRetry;
        this.callback = callback;
        this.request = request;
    }

    /**
     * Returns null when json or childNode is null or the key is absent. It also returns null when
     * TrafficSettings accepts the number and the section's code is -1, which drops the section.
     * Otherwise it returns a result tagged with the request's persistence and filled from the
     * child object. If reading or parsing throws, the partly filled result is still returned.
     */
    private AdjustResult parseSection(
            JSONObject json, String childNode, Category category) {
        AdjustResult ret = null;
        if ((json != null) && (childNode != null) && json.has(childNode)) {
            AdjustResult result = new AdjustResult(category);
            try {
                JSONObject child = json.getJSONObject(childNode);
                if (TrafficSettings
                        .isValidNumber(
                                context,
                                queryType,
                                account,
                                TrafficSettings.getApiQueryType(queryType))) {
                    if (checkResponseCode(child, result) == true) {
                        // ret is still null here, so the caller skips this section.
                        return ret;
                    }
                }
                result.setFlag(request.isPersistent());
                result.parseJson(child);
            } catch (Exception e) {
            }
            ret = result;
        }
        return ret;
    }

    /**
     * Used to reach the "leisure" object nested inside "liuliang"; a missing or non-object value
     * gives null, which parseSection turns into null.
     */
    private JSONObject getSection(JSONObject json, String childNode) {
        JSONObject ret = null;
        if ((json != null) && (childNode != null) && json.has(childNode)) {
            ret = json.optJSONObject(childNode);
        }
        return ret;
    }

    // Returns true when the section's code is -1; code 0 marks the result as loaded.
    private boolean checkResponseCode(JSONObject queryResult, AdjustResult result) {
        try {
            // optInt gives 0 when "code" is absent, so a section without a code is marked loaded;
            // codes other than 0 and -1 keep the section but leave it unloaded.
            int code = queryResult.optInt("code");
            if (code != -1) {
                if (code == 0) {
                    result.setLoaded(true);
                }
            } else {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Decides overall success from the request's type flags and which categories loaded; the
     * subclass may ignore needRetry and queryType.
     */
    abstract protected boolean decideResult(int flags, boolean isTrafficLoaded,
            boolean isBalanceLoaded, boolean isSpanLoaded_min, boolean isSpanLoaded_sms,
            boolean needRetry, int queryType);

    abstract protected NetDiscountInfo fetchResult(Context context, String str, int queryType);

    @Override
    protected NetDiscountInfo doInBackground(String... params) {
        // execute must be given at least one argument; only the first is used, as the query
        // number.
        return fetchResult(context, params[0], queryType);
    }

    @Override
    protected void onPostExecute(NetDiscountInfo result) {
        QueueItem request = this.request;

        // A null result means fetching failed: code 20008, listener false.
        if (result == null) {
            if (callback != null) {
                callback.onResult(
                            20008, request, null);
            }
            if (listener != null) {
                listener.onQueryFinished(context, false);
            }
        } else if (result.count != -1) {
            if (callback != null) {
                Bundle resultBundle = null;
                if (result.holder != null) {
                    resultBundle = new Bundle();
                    resultBundle.putSerializable("request_result", result.holder);
                }
                callback.onResult(result.count, request, resultBundle);
            }
            if (listener != null) {
                listener.onQueryFinished(context, false);
            }
        } else {
            String parseResult = result.label;
            // With count -1 but no label, code 20009 goes out only for SmsItem requests; the
            // listener is told false either way.
            if (parseResult == null) {
                if ((callback != null) && (request instanceof SmsItem)) {
                    Bundle resultBundle = null;
                    if (result.holder != null) {
                        resultBundle = new Bundle();
                        resultBundle.putSerializable("request_result", result.holder);
                    }
                    callback.onResult(
                            20009, request, resultBundle);
                }
                if (listener != null) {
                    listener.onQueryFinished(context, false);
                }
            } else {
                if (("NULL".equals(parseResult)) ||
                        "{}".equals(parseResult)) {
                    if (callback != null) {
                        Bundle resultBundle = null;
                        if (result.holder != null) {
                            resultBundle = new Bundle();
                            resultBundle.putSerializable("request_result", result.holder);
                        }
                        callback.onResult(
                                20010, request, resultBundle);
                    }
                    if (listener != null) {
                        listener.onQueryFinished(context, false);
                    }
                } else {
                    // A null request leaves the flags at 0, which AdjustQueryTask.decideResult
                    // never treats as success.
                    int queryFlags = 0;
                    if (request != null) {
                        queryFlags = request.getType();
                    }

                    boolean isTrafficLoaded = false;
                    boolean isBalanceLoaded = false;
                    boolean isSpanLoaded_min = false;
                    boolean isSpanLoaded_sms = false;

                    List<AdjustResult> results = new ArrayList<AdjustResult>();
                    boolean succeed = false;
                    try {
                        // Invalid JSON throws here, leaving succeed false and results empty, but
                        // the steps below still run.
                        JSONObject json = new JSONObject(parseResult);

                        AdjustResult tmp;
                        tmp = parseSection(json, "liuliang", Category.TRAFFIC);
                        if (tmp != null) {
                            results.add(tmp);
                            isTrafficLoaded |= tmp.isLoaded();
                        }

                        // The nested leisure section also counts toward isTrafficLoaded, so
                        // traffic can load through it alone.
                        tmp = parseSection(
                                getSection(json, "liuliang"),
                                "leisure",
                                Category.LEISURE_TRAFFIC);
                        if (tmp != null) {
                            results.add(tmp);
                            isTrafficLoaded |= tmp.isLoaded();
                        }

                        tmp = parseSection(
                                json, "yuer", Category.BALANCE);
                        if (tmp != null) {
                            results.add(tmp);
                            isBalanceLoaded |= tmp.isLoaded();
                        }

                        tmp = parseSection(
                                json, "fenzhong",
                                Category.CALL_UDR);
                        if (tmp != null) {
                            results.add(tmp);
                            isSpanLoaded_min |= tmp.isLoaded();
                        }

                        tmp = parseSection(
                                json, "duanxin",
                                Category.SMS_COUNT);
                        if (tmp != null) {
                            results.add(tmp);
                            isSpanLoaded_sms |= tmp.isLoaded();
                        }

                        succeed = decideResult(queryFlags, isTrafficLoaded, isBalanceLoaded,
                                isSpanLoaded_min, isSpanLoaded_sms, needRetry, queryType);
                    } catch (Exception e) {
                    }
                    // Only SmsItem requests get the 0 or 20011 code; the raw label goes into the
                    // bundle only when holder is non-null.
                    if ((callback != null) && (request instanceof SmsItem)) {
                        Bundle resultBundle = null;
                        if (result.holder != null) {
                            resultBundle = new Bundle();
                            resultBundle.putString(
                                    "analysisRet", parseResult);
                            resultBundle.putSerializable("request_result", result.holder);
                        }
                        if (succeed == true) {
                            callback.onResult(0, request, resultBundle);
                        } else {
                            callback.onResult(
                                    20011, request, resultBundle);
                        }
                    }

                    // Defaults to true when there is no request, and the listener is only told
                    // when a request exists.
                    boolean suc = true;
                    if (request != null) {
                        suc = request.isPersistent();
                        if (listener != null) {
                            listener.onQueryFinished(context, succeed);
                        }
                    }
                    // Runs whether or not decideResult succeeded, with whatever sections were
                    // parsed.
                    TrafficAdjuster.doAdjust(context, results, queryFlags, suc, queryType);
                }
            }
        }
    }
}
