/*
 * Runs two requests in sequence on a background thread. requestArea builds the post data, and
 * queryCode sends it together with the same card identifiers. The resulting CodeQueryResult
 * reaches the listener on the main thread through onPostExecute.
 */
package com.qihoo360.nettraffic.adjust3.requestcode;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Fetches the query codes of one card: area first (the server is asked only when province or city
 * is unknown), then the codes. Parameters: imsi, iccid, imei.
 */
public class CodeQueryTask extends AsyncTask<String, Void, CodeQueryResult> {
    private final Context context;
    private final int slot;
    private final ICodeQueryResultListener listener;

    public CodeQueryTask(Context context, int slot, ICodeQueryResultListener listener) {
        this.context = context.getApplicationContext();
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    protected CodeQueryResult doInBackground(String... params) {
        // Expects exactly three params, in the order imsi, iccid, imei. Passing fewer throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        String imsi = params[0];
        String iccid = params[1];
        String imei = params[2];
        JSONObject postData = QueryCodeRequest.requestArea(context, slot, imsi, iccid, imei);
        return QueryCodeRequest.queryCode(context, imsi, iccid, slot, imei, postData);
    }

    @Override
    protected void onPostExecute(CodeQueryResult result) {
        // A null listener is allowed; the result is then dropped.
        if (listener != null) {
            listener.onCodeResultCallback(result);
        }
    }
}
