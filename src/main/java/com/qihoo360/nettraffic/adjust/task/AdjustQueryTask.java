/*
 * Runs an SMS traffic query in the background through SmsParseClient and hands the outcome to the
 * base task's result handling. fetchResult, called from doInBackground, either builds a result
 * with count 20007 when no query number is given or returns the parser's result, and it remembers
 * the number. onPostExecute reports missing or empty labels for SmsItem requests through
 * SmsAdjustReporter before the base class delegates to callbacks. decideResult counts the query as
 * successful when any requested category has a loaded section.
 */
package com.qihoo360.nettraffic.adjust.task;

import android.content.Context;

import com.qihoo.nettraffic.model.NetDiscountInfo;
import com.qihoo360.nettraffic.adjust.AdjustCallback;
import com.qihoo360.nettraffic.adjust.AdjustQueryType;
import com.qihoo360.nettraffic.adjust.queue.QueueItem;
import com.qihoo360.nettraffic.adjust.queue.SmsItem;
import com.qihoo360.nettraffic.adjust.sms.SmsAdjustReporter;
import com.qihoo360.nettraffic.sms.SmsParseClient;

public class AdjustQueryTask extends BaseAdjustTask {

    private static final String TAG = AdjustQueryTask.class.getSimpleName();

    /**
     * Own copies of constructor arguments; needRetry and account are private in the base class, so
     * fetchResult reads these instead.
     */
    private final boolean needRetry2;
    private final String accountId;
    private final int queryType2;
    private final Context context2;
    private String appKey;
    /**
     * Set only by fetchResult when a number is given, so it stays null before the task runs or
     * when no number was passed; onPostExecute reports it.
     */
    private String queryNumber;

    public AdjustQueryTask(Context context, ResultCallback listener, int queryType, String account,
                           String appKey, boolean needRetry, AdjustCallback callback,
                           QueueItem request) {
        super(context, listener, queryType, account, needRetry, callback, request);
        this.context2 = context;
        this.queryType2 = queryType;
        this.needRetry2 = needRetry;
        this.accountId = account;
        this.appKey = appKey;
    }

    @Override
    protected NetDiscountInfo fetchResult(Context context, String queryNumber, int queryType) {
        NetDiscountInfo ret;
        // Count 20007 is not -1, so the base onPostExecute forwards it to the callback unchanged;
        // the null label also makes onPostExecute here report an SmsItem request with a null
        // number.
        if (queryNumber == null) {
            ret = new NetDiscountInfo();
            ret.count = 20007;
        } else {
            this.queryNumber = queryNumber;
            ret = null;
            // If the parser throws, ret stays null and the base onPostExecute sends code 20008.
            try {
                ret = SmsParseClient.parseSmsTraffic(context, queryNumber, queryType, accountId, appKey,
                        needRetry2);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    public String getQueryNumber() {
        return queryNumber;
    }

    @Override
    protected void onPostExecute(NetDiscountInfo result) {
        try {
            String parseResult = null;
            if (result != null) {
                parseResult = result.label;
            }

            // A null, "NULL" or "{}" label counts as an empty parse; the base class sees the same
            // labels and answers with codes 20009 or 20010.
            if ((parseResult == null) ||
                    ("NULL".equals(parseResult)) ||
                    "{}".equals(parseResult))
            {
                if (request instanceof SmsItem) {
                    SmsItem smsRequest = (SmsItem) request;
                    SmsAdjustReporter.reportSmsAdjustInfo(context2, smsRequest, queryNumber);
                }
            }
        } catch (Exception e) {
        }
        // Runs even if reporting throws, because that exception is caught above, so callbacks
        // always fire.
        super.onPostExecute(result);
    }

    @Override
    protected boolean decideResult(int flags, boolean isTrafficLoaded, boolean isBalanceLoaded,
                                   boolean isSpanLoaded_min, boolean isSpanLoaded_sms,
                                   boolean needRetry, int queryType) {
        boolean ret = false;
        // Flags of zero never count as success. Example: flags asking for traffic and balance,
        // with only the balance section loaded, give true.
        if (flags != 0) {
            if ((AdjustQueryType.isAdjustTraffic(flags) && isTrafficLoaded)
                    || (AdjustQueryType.isAdjustBalance(flags) && isBalanceLoaded)
                    || (AdjustQueryType.isAdjustCallDuration(flags) && isSpanLoaded_min)
                    || (AdjustQueryType.isAdjustSmsCount(flags) && isSpanLoaded_sms)) {
                ret = true;
            }
        }
        return ret;
    }

}
