/*
 * Sends the app's network requests through a shared OkHttp client and reports results to
 * listeners. Form-posted API calls go through RequestExecutor: it checks connectivity, merges in
 * public parameters from ApiContext, posts the form, fills the BaseRequest from the JSON reply and
 * then calls postExecute, handleException or handleRequestException depending on the return code.
 * Ad requests build a protobuf RTBRequest in getAdRequestInfo and post it. They parse the
 * RTBResponse, convert the first outer ad of each entry and store it, downloading icons or splash
 * images into cache directories when isPlainFileName accepts the file name. Configuration, events,
 * tracking URLs and the signed doGetMP call use plain GET or form POST requests, with AES
 * encryption where shown. The errorCode and errorMessage fields are shared:
 * handlerRequestException writes them and a Runnable later reads them on the main thread.
 */
package com.nortaria.sjgj.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.nortaria.sjgj.advert.splash.SplashAdInfo;
import com.nortaria.sjgj.advert.splash.SplashAdManager;
import com.nortaria.sjgj.advert.splash.SplashDC;
import com.nortaria.sjgj.advert.splash.SplashServer;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.database.RecommandADManager;
import com.nortaria.sjgj.net.lsn.OnAbstractListener;
import com.nortaria.sjgj.net.lsn.OnResponseListener;
import com.nortaria.sjgj.net.sdk.api.request.Resourcecenter_Feedback;
import com.nortaria.sjgj.net.sdk.api.request.Resourcecenter_UploadOJ1;
import com.nortaria.sjgj.net.sdk.api.request.Resourcecenter_UploadOJ2;
import com.nortaria.sjgj.net.sdk.api.resp.ADConfigsResp;
import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.api.resp.FeedbackParam;
import com.nortaria.sjgj.net.sdk.api.resp.OuterAdInfoList;
import com.nortaria.sjgj.net.sdk.api.resp.RecommandADInfo;
import com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBRequest;
import com.nortaria.sjgj.net.sdk.api.resp.RtbSimplifyPb3.RTBResponse;
import com.nortaria.sjgj.net.sdk.client.ApiContext;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;
import com.nortaria.sjgj.net.sdk.client.util.AESHelper;
import com.nortaria.sjgj.utils.ConfigManager;
import com.nortaria.sjgj.utils.DownloadUtils;
import com.nortaria.sjgj.utils.TrackUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import module.base.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Singleton reached through getInstance. Every public method is asynchronous. Success callbacks to
 * listeners run on OkHttp's worker thread, while the error helpers post their callbacks through
 * mHandler to the main thread.
 */
public class NetManager {


    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NetManager instance;

    /**
     * Fixed app id; sdkAppId starts with the same value.
     */
    private static final String appId = AppConstants.APPID;
    /**
     * Passed to ApiContext.getPublicParamMap for every RequestExecutor request, so it decides
     * which app id the public parameters carry.
     */
    private static String sdkAppId = appId;

    /**
     * Shared by every request in this class except getSplashAdList, which builds its own client
     * with default settings.
     */
    private OkHttpClient httpClient;//okhttp实例

    /**
     * Bound to the main looper, so error callbacks posted here run on the UI thread whichever
     * OkHttp thread detected the error.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Builds the shared client with 30 second connect and write timeouts and a 40 second read
     * timeout.
     */
    NetManager() {
        if (httpClient == null) {
            httpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .build();
        }
    }
    /**
     * Returns the shared instance, taking the class lock only while the field is still null, so
     * callers arriving later skip synchronization.
     */
    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Connectivity gate used before a request is built. When no network is available it returns
     * false and posts error 4101 with the network_unavailable text. A null listener is allowed;
     * the request is then simply dropped.
     */
    protected boolean checkSubmitStatus(final Context context, final OnAbstractListener listener) {

        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Posted rather than called directly, so the listener gets the error on the main
            // thread even when this runs inside an executor's prepare step.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInternError(4101, context.getString(R.string.network_unavailable));
                    }
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Hold the code and message chosen by handlerRequestException until the posted Runnable hands
     * them to the listener.
     */
    private int errorCode;
    private String errorMessage;

    /**
     * Maps any request exception to one of two local codes, chosen only by external storage state:
     * 4107 with sdcard_unavailable when storage is not mounted, otherwise 4099 with
     * local_error_network_access_failed. The exception itself is not inspected.
     */
    protected void handlerRequestException(Context context, Exception e, final OnAbstractListener listener){
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            errorCode = 4107;
            errorMessage = context.getString(R.string.sdcard_unavailable);
        } else {
            errorCode = 4099;
            errorMessage = context.getString(R.string.local_error_network_access_failed);
        }
        // The Runnable reads the fields when it runs on the main thread, not when it is posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInternError(errorCode, errorMessage);
                }
            }
        });
    }


    /**
     * Passes a server return code and message to the listener on the main thread without changing
     * them.
     */
    protected void handlerException(Context context, final int code, final String message, final OnAbstractListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInternError(code, message);
                }
            }
        });
    }

    /**
     * Template for form-posted API calls. Each anonymous subclass supplies the prepare gate and
     * three outcome hooks. Being an inner class, it uses the enclosing httpClient and sdkAppId.
     */
    protected abstract class RequestExecutor {

        /**
         * Called on the OkHttp worker thread when the reply's return code is 0.
         */
        protected abstract void postExecute(BaseRequest<?> request);

        /**
         * Returning false stops execute before any request is built or sent.
         */
        protected abstract boolean prepare();

        /**
         * Called when the reply parsed but carried a nonzero return code.
         */
        protected abstract void handleException(Context context, BaseRequest<?> request);

        /**
         * Called for transport failures, unparseable replies and errors while building the
         * request.
         */
        protected abstract void handleRequestException(Context context, Exception e);

        /**
         * Builds a URL-encoded form from the request parameters plus the public parameters, posts
         * it asynchronously, and passes the parsed outcome to exactly one hook. Nothing is sent if
         * prepare returns false.
         */
        public void execute(String url, final Context context, final BaseRequest<?> request, final OnResponseListener listener) {
            if (prepare()) {
                FormBody.Builder builder = new FormBody.Builder();
                try{
                    // Each key and value is cast to String. A non-String entry throws
                    // ClassCastException, which the outer catch reports through
                    // handleRequestException.
                    Map<String, String> tparams = ApiContext.getPublicParamMap(request.getParams(), context, sdkAppId);
                    for (Map.Entry<?, ?> entry : tparams.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        builder.add((String) key, (String) value);
                    }
                    FormBody body = builder.build();

                    Request okRequest = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    //new call
                    httpClient.newCall(okRequest).enqueue(new Callback() {
                        // Connection failures, timeouts and cancellations arrive here on an OkHttp
                        // thread. The hook then posts the listener callback to the main thread.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            //失败
                            handleRequestException(context, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            //成功
                            String responseText = response.body().string();
                            // The raw reply is logged in full before parsing.
                            HarwkinLogUtil.info("response#"+responseText);
                            try {
                                // fillResponse parses the JSON into the request object. A body
                                // that is not valid JSON throws here and is reported as a local
                                // error (4099 or 4107), not as a server error.
                                request.fillResponse(new JSONObject(responseText));
                                // Return code 0 means success. For example, a reply whose code
                                // parses to 1001 goes to handleException, and the listener
                                // receives 1001 with the server's message.
                                if (request.getReturnCode() == 0) {
                                    postExecute(request);
                                }else {
                                    handleException(context, request);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                                handleRequestException(context, e);
                            }
                        }
                    });

                }catch (Exception e){
                    // Errors while building the form or request, such as an invalid URL, are
                    // reported the same way but on the caller's thread.
                    handleRequestException(context, e);
                }
            }
        }
    }

    /**
     * Posts user feedback and reports the server's boolean result.
     */
    public void sendFeedbackReq(final Context context, FeedbackParam params, final OnResponseListener<Boolean> listener) {
        // Checked before building the request; prepare repeats the check just before sending.
        if (!checkSubmitStatus(context, listener))
            return;

        final Resourcecenter_Feedback feedback = new Resourcecenter_Feedback(params);
        RequestExecutor executor = new RequestExecutor() {
            @Override
            protected void postExecute(BaseRequest<?> request) {
                if (listener != null) {
                    // The parsed response is cast to BoolResult. Its value is passed with code 0
                    // and the server's message.
                    listener.onComplete(true, ((BoolResult) feedback.getResponse()).value,
                            0, feedback.getReturnMessage());
                }
            }

            @Override
            protected boolean prepare() {

                return checkSubmitStatus(context, listener);
            }

            @Override
            protected void handleException(Context context, BaseRequest<?> request) {
                handlerException(context, request.getReturnCode(), request.getReturnMessage(), listener);
            }

            @Override
            protected void handleRequestException(Context context, Exception e) {

                handlerRequestException(context, e, listener);
            }

        };
        executor.execute(HttpUrl.URL_FEEDBACK, context, feedback, listener);

    }

    /**
     * Fetches the encrypted ad configuration, stores it, and pre-downloads images for the
     * inner-version upgrade prompt. The listener is called only on the success path; failures are
     * only logged.
     */
    public void getADConfigs(final Context context, final OnResponseListener<ADConfigsResp> listener) {
        // The app's version code is substituted into the URL template, so each app version fetches
        // its own configuration.
        String url = String.format(HttpUrl.URL_APP_CONFIG,
                String.valueOf(LocalUtils.getVersionCode(context)));

        // Appends a random number from 0 to 99999 as the query, for example "?4821", so repeated
        // calls use different URLs.
        url += "?"+(int)(Math.random()*100000);

        Request request = new Request.Builder().url(url).build();
        HarwkinLogUtil.info("getADConfigs#"+url);

        // Plain GET through the shared client; no connectivity check is made first.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                HarwkinLogUtil.info("fail#"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String responseText = response.body().string();
                HarwkinLogUtil.info("response#"+responseText);
                try{
                    // The body is AES-decrypted with the app key and IV. A decryption error falls
                    // into the catch below and is only printed.
                    String realConfigStr = AESHelper.decryptAES(responseText, AppConstants.AES_KEY, AppConstants.AES_IV);
                    HarwkinLogUtil.info("realConfigStr#"+realConfigStr);
                    if(!StringUtil.isEmpty(realConfigStr)) {

                        ADConfigsResp configResp = ADConfigsResp.deserialize(realConfigStr);
                        // Only a configuration whose retCd equals "1" is saved and reported. The
                        // decrypted JSON string is stored as-is through ConfigManager.
                        if(configResp!=null && "1".equals(configResp.retCd)) {
                            ConfigManager.getInstance().saveAdConfig(context, realConfigStr);

                            //版本管理提示的配置信息缓存
                            if(configResp.vipUserVersionConfigInfo!=null
                                    && LocalUtils.needInnerVersionUpgrade(context, configResp.vipUserVersionConfigInfo)) {
                                if(!StringUtil.isEmpty(configResp.vipUserVersionConfigInfo.url_icon)) {
                                    // The icon is cached under this app's own package name, which
                                    // is the key downloadAppIcon uses for its file name.
                                    downloadAppIcon(configResp.vipUserVersionConfigInfo.url_icon, context.getPackageName());
                                }
                                if(!StringUtil.isEmpty(configResp.vipUserVersionConfigInfo.dlg_bg)) {
                                    downloadManagerImage(configResp.vipUserVersionConfigInfo.dlg_bg);
                                }
                            }
                            // Runs on the OkHttp worker thread, with code 0 and a null message.
                            if (listener != null) {
                                listener.onComplete(true, configResp, 0, null);
                            }
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts dataInfo through Resourcecenter_UploadOJ1. Unlike sendFeedbackReq, it has no early
     * connectivity check, so prepare is the only gate.
     */
    public void uploadOJ1(final Context context, String dataInfo, final OnResponseListener<Boolean> listener){

        final Resourcecenter_UploadOJ1 upload = new Resourcecenter_UploadOJ1(dataInfo);
        HarwkinLogUtil.info("uploadOJ1#http://dc.api-host.example/dc/fa.sec");

        RequestExecutor executor = new RequestExecutor() {

            @Override
            protected boolean prepare() {
                return checkSubmitStatus(context, listener);
            }

            @Override
            protected void postExecute(BaseRequest<?> request) {
                // The response is read from the outer upload object, which is the same instance
                // execute filled.
                BoolResult response = null;
                if (upload.getResponse() != null) {
                    response = (BoolResult) upload.getResponse();
                }
                if (listener != null) {
                    listener.onComplete(true, response.value, 0, upload.getReturnMessage());
                }
            }

            @Override
            protected void handleException(Context context, BaseRequest<?> request) {
                handlerException(context, request.getReturnCode(), request.getReturnMessage(), listener);
            }

            @Override
            protected void handleRequestException(Context context, Exception e) {
                handlerRequestException(context, e, listener);
            }
        };
        // Same endpoint as uploadOJ2; the two methods differ only in the request class that wraps
        // dataInfo.
        executor.execute("http://dc.api-host.example/dc/fa.sec", context, upload, listener);
    }

    /**
     * Same flow as uploadOJ1, with Resourcecenter_UploadOJ2 building the request.
     */
    public void uploadOJ2(final Context context, String dataInfo, final OnResponseListener<Boolean> listener){

        final Resourcecenter_UploadOJ2 upload = new Resourcecenter_UploadOJ2(dataInfo);
        HarwkinLogUtil.info("uploadOJ2#http://dc.api-host.example/dc/fa.sec");

        RequestExecutor executor = new RequestExecutor() {

            @Override
            protected boolean prepare() {
                return checkSubmitStatus(context, listener);
            }

            @Override
            protected void postExecute(BaseRequest<?> request) {
                BoolResult response = null;
                if (upload.getResponse() != null) {
                    response = (BoolResult) upload.getResponse();
                }
                if (listener != null) {
                    listener.onComplete(true, response.value, 0, upload.getReturnMessage());
                }
            }

            @Override
            protected void handleException(Context context, BaseRequest<?> request) {
                handlerException(context, request.getReturnCode(), request.getReturnMessage(), listener);
            }

            @Override
            protected void handleRequestException(Context context, Exception e) {
                handlerRequestException(context, e, listener);
            }
        };
        executor.execute("http://dc.api-host.example/dc/fa.sec", context, upload, listener);
    }

    /**
     * Reports a named event by GET. The device query is AES-encrypted with fixed key and IV
     * strings and carried in the URL with the package name. The result is only logged.
     */
    public void sendEvent(Context context, String event){
        String params = buildDeviceQuery(context);
        String encryptedParams = AESHelper.encryptAES(params, "EVENT_AES_KEY_PLACEHOLDER", "EVENT_AES_IV_PLACEHOLDER");

        // Nothing is sent when encryption yields null, including when buildDeviceQuery returned
        // null.
        if(encryptedParams!=null) {
            // The package, the event name and the encrypted text are substituted into the URL as
            // given.
            String url = String.format("http://o.ad-host.example/athena?pkg=%s&t=%s&extdata=%s","com.nortaria.sjgj", event, encryptedParams);
            HarwkinLogUtil.info(url);
            try{

                Request request = new Request.Builder().url(url).build();
                //new call
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //失败
                        HarwkinLogUtil.info(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //成功
                        HarwkinLogUtil.info(response.body().string());
                    }
                });

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an ampersand-joined key=value string of device identifiers, channel and IP, with user
     * always empty and androidid empty when the system returns none. It returns null for a null
     * context or when any lookup throws.
     */
    private String buildDeviceQuery(Context context){
        String queryData = null;
        if(context!=null) {
            try {
                // Read from the system settings; it may be null, which the format below replaces
                // with an empty string.
                String androidId = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.ANDROID_ID);
                queryData = String.format("imei=%s&mac=%s&androidid=%s&source=%s&user=%s&cip=%s",
                        NetworkUtil.getIMEI(context), NetworkUtil.getMacAddress(context), StringUtil.isEmpty(androidId)?"":androidId,
                        LocalUtils.getChannel(context), "", NetworkUtil.getIpAddress(context));
                HarwkinLogUtil.info("source = "+queryData);

            }catch (Exception e){
            }
        }
        return queryData;
    }


    /**
     * Requests up to 3 splash ads for slot cont_60 from the splash host. It caches each ad's image
     * and stores its info, reporting load and cache events to SplashDC.
     */
    public void getSplashAdList(final Context context) {
        try{

            // Marks the start of a load for 3 ads before the request is built, so SplashDC sees
            // the attempt even when building fails.
            SplashDC.getInstance().onLoadAd(3);
            MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
            // The body is the serialized protobuf from getAdRequestInfo, sent with a text/plain
            // content type.
            RequestBody requestBody = RequestBody.create(mediaType, getAdRequestInfo(context, "cont_60", 3));
            Request request = new Request.Builder()
                    .url(SplashServer.getSplashHost())
                    .post(requestBody)
                    .build();

            // A separate client with OkHttp defaults is created for each call, so the shared
            // client's timeouts do not apply here.
            OkHttpClient httpClient = new OkHttpClient();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SplashDC.getInstance().onLoadAdFailed();
                    Log.d("SplashAd","get splash ad failed");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read before the status code is checked.
                    byte[] bytes = readStreamBytes(response.body().byteStream());
                    // Only HTTP 200 is parsed. Other statuses reach neither onLoadAdSuccess nor
                    // onLoadAdFailed.
                    if (response.code() == 200 && bytes != null) {
                        try {
                            RTBResponse resp = RTBResponse.parseFrom(bytes);
                            Log.d("SplashAd", "get splash ad count " + resp.getAdInfosCount());
                            // Reports the number of entries received, counting entries that are
                            // skipped below.
                            SplashDC.getInstance().onLoadAdSuccess(resp.getAdInfosCount());
                            for (int i = 0; i < resp.getAdInfosCount(); i++) {
                                RTBResponse.AdInfo adInfo = resp.getAdInfos(i);
                                // Entries with empty JSON are skipped. Of a non-empty list, only
                                // the first outer ad is converted.
                                if (!StringUtil.isEmpty(adInfo.getJson())) {
                                    OuterAdInfoList adInfoList = OuterAdInfoList.deserialize(adInfo.getJson());
                                    if (adInfoList != null && adInfoList.outerAdInfos != null && adInfoList.outerAdInfos.size() > 0) {
                                        SplashAdInfo splashAdInfo = SplashAdInfo.convertAdInfo(context, adInfoList.outerAdInfos.get(0));
                                        splashAdInfo.printObject();

                                        // The image is cached only when a URL is present, but the
                                        // ad info is saved in either case.
                                        if (!StringUtil.isEmpty(splashAdInfo.imageUrl)) {
                                            cacheSplashAd(splashAdInfo);
                                        }
                                        SplashAdManager.getInstance().saveOrUpdateRecommandInfo(splashAdInfo);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests up to 10 recommended ads for slot cont_49. It stores each one through
     * RecommandADManager and pre-downloads icons for apps that are not installed.
     */
    public void getAdList(final Context context){
        try {
            HarwkinLogUtil.info("http://obs.ad-host.example/content");

            MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, getAdRequestInfo(context, "cont_49", 10));
            Request request = new Request.Builder()
                    .url("http://obs.ad-host.example/content")
                    .post(requestBody)
                    .build();

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HarwkinLogUtil.info(e.getMessage());
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // The body is read fully before the status is logged and checked.
                    byte[] bytes = readStreamBytes(response.body().byteStream());
                    HarwkinLogUtil.info("onResponse#"+response.code());
                    if(response.code()==200 && bytes!=null) {
                        try {
                            RTBResponse resp = RTBResponse.parseFrom(bytes);
                            HarwkinLogUtil.info("adsize#"+resp.getAdInfosCount());
                            for(int i=0;i<resp.getAdInfosCount();i++){
                                RTBResponse.AdInfo  adInfo = resp.getAdInfos(i);
                                if(!StringUtil.isEmpty(adInfo.getJson())){
                                    OuterAdInfoList adInfoList = OuterAdInfoList.deserialize(adInfo.getJson());
                                    // Only the first outer ad of each entry is used, as in
                                    // getSplashAdList.
                                    if(adInfoList!=null && adInfoList.outerAdInfos!=null && adInfoList.outerAdInfos.size()>0){
                                        RecommandADInfo recommandADInfo = RecommandADInfo.convertAdInfo(context, adInfoList.outerAdInfos.get(0));

                                        // An icon is fetched only when both the icon URL and the
                                        // package name are present and that package is not
                                        // installed on the device.
                                        if(!StringUtil.isEmpty(recommandADInfo.appIconUrl)
                                                && !StringUtil.isEmpty(recommandADInfo.appPkgName)
                                                && !LocalUtils.isAppInstalled(context, recommandADInfo.appPkgName)){
                                            downloadAppIcon(recommandADInfo.appIconUrl, recommandADInfo.appPkgName);
                                        }
                                        // Saved whether or not an icon download was started.
                                        RecommandADManager.getInstance(context).saveOrUpdateRecommandInfo(recommandADInfo);
                                    }
                                }
                            }
                            // Receives the entry count only after the loop finishes. It is skipped
                            // when an entry throws.
                            TrackUtil._TP_AD_API_REQUEST(resp.getAdInfosCount());
                        }catch (Throwable e){
                            e.printStackTrace();
                        }

                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Caches an icon as the package name plus ".jpg" in the icon directory; for example
     * "com.example.app" becomes "com.example.app.jpg". An existing file is never downloaded again.
     */
    private void downloadAppIcon(String appIconUrl, String pkgName){
        // Rejects names that could leave the cache directory, such as ones containing a slash or
        // equal to "..".
        if(!isPlainFileName(pkgName)){
            return;
        }
        String path = DirConstant.DIR_ICON_APP_CACHE+pkgName+".jpg";
        File file = new File(path);
        if(!file.exists()){
            HarwkinLogUtil.info(pkgName+"#"+appIconUrl);
            DownloadUtils.DownLoadFile(appIconUrl, path, new DownloadUtils.DownloadCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onDownloaded((File) o);
                }
                // Only forwards to the base callback's onSuccess; nothing further is recorded for
                // icons.
                public void onDownloaded(File file) {
                    super.onSuccess(file);
                }
                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    super.onError(throwable, isOnCallback);
                }
            });
        }
    }

    /**
     * Downloads a splash image into the splash directory under the file name taken from its URL.
     * It reports the outcome to SplashDC, and a file that is already present counts as an
     * immediate success.
     */
    private void cacheSplashAd(final SplashAdInfo splashAdInfo){
        String fileName = FileUtil.getFileName(splashAdInfo.imageUrl);
        // An unusable file name counts as a cache failure, so SplashDC still gets an outcome for
        // this ad.
        if(!isPlainFileName(fileName)){
            SplashDC.getInstance().onCacheAdFailed(splashAdInfo);
            return;
        }
        String path = DirConstant.PATH_DOWNLOAD_SPLASH+ fileName;
        File file = new File(path);
        if(!file.exists()){
            DownloadUtils.DownLoadFile(splashAdInfo.imageUrl, path, new DownloadUtils.DownloadCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onDownloaded((File) o);
                }
                // Success is reported only after the base callback handles the file.
                public void onDownloaded(File file) {
                    super.onSuccess(file);
                    SplashDC.getInstance().onCacheAdSuccess(splashAdInfo);
                }
                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    super.onError(throwable, isOnCallback);
                    SplashDC.getInstance().onCacheAdFailed(splashAdInfo);
                }
            });
        }else{
            // An already-downloaded image counts as cached without a network call.
            SplashDC.getInstance().onCacheAdSuccess(splashAdInfo);
        }
    }

    /**
     * Caches the upgrade dialog background in the manager directory under the file name taken from
     * its URL, skipping the download when the file exists.
     */
    private void downloadManagerImage(String managerImgUrl){
        String fileName = FileUtil.getFileName(managerImgUrl);
        if(!isPlainFileName(fileName)){
            return;
        }
        String path = DirConstant.PATH_DOWNLOAD_MANAGER+fileName;
        File file = new File(path);
        if(!file.exists()){
            DownloadUtils.DownLoadFile(managerImgUrl, path, new DownloadUtils.DownloadCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onDownloaded((File) o);
                }
                public void onDownloaded(File file) {
                    super.onSuccess(file);
                }
                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    super.onError(throwable, isOnCallback);
                }
            });
        }
    }

    /**
     * Accepts a name only when it is non-null, contains neither '/' nor '\\', and is not "." or
     * "..". For example, "a.png" passes, while "img/a.png" and ".." fail.
     */
    private static boolean isPlainFileName(String name) {
        return name != null
                && name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1. An empty body
     * yields an empty array.
     */
    private byte[] readStreamBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int len = is.read(buffer, 0, 4096);
            if (len == -1) {
                break;
            }
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }


    /**
     * Serializes one RTB protobuf request for a single ad slot asking for reqNum ads, with app,
     * device, ID, network, OS, session and user data. Optional fields are set only when a value is
     * available.
     */
    public byte[] getAdRequestInfo(Context context, String sloId , int reqNum){

        RTBRequest.Builder request = RTBRequest.newBuilder();    //构造顶层请求 json 对象

        RTBRequest.AdSlotInfo.Builder madslot = RTBRequest.AdSlotInfo.newBuilder();

        madslot.setId(sloId); // 广告位ID
        madslot.setReqNum(reqNum); // 填充数目

        request.addAdSlots(madslot.build()); // 加入广告位请求结构

        RTBRequest.AppInfo.Builder app = RTBRequest.AppInfo.newBuilder();   // 构造AppInfo数据
        app.setAppId(AppConstants.APPID); // 媒体ID

        // 应用版本
        {
            PackageInfo packageInfo;
            // If the package lookup throws NameNotFoundException, the version is left unset rather
            // than set to an empty string.
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null && packageInfo.versionName != null) {
                    app.setAppVersion(packageInfo.versionName);
                } else {
                    app.setAppVersion(""); // 有可能获取到packageInfo的信息为空
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // 渠道信息
        {
            // An empty channel falls back to "SJGJ".
            String marketInfo = LocalUtils.getChannel(context);
            if (!StringUtil.isEmpty(marketInfo)) {
                app.setMkt(marketInfo);
            } else {
                app.setMkt("SJGJ"); // 默认设置为SJGJ
            }
        }

        String pkgName = context.getPackageName();
        app.setPkgName(pkgName); // 应用包名

        request.setAppInfo(app.build());    // 初始化appinfo

        // 客户端 ip
        {
            // The client IP is omitted when NetworkUtil returns none.
            String ip = NetworkUtil.getIpAddress(context);
            if (!StringUtil.isEmpty(ip)) {
                request.setClientIp(ip); // 设备ip
            }
        }

        // 设备信息
        {
            RTBRequest.DeviceInfo.Builder deviceBuilder = RTBRequest.DeviceInfo.newBuilder();
            // Always marked horizontal; only model and vendor come from the device.
            deviceBuilder.setHorizontal(true); // 是否为横屏
            deviceBuilder.setModel(android.os.Build.MODEL);
            deviceBuilder.setVendor(android.os.Build.MANUFACTURER);

            request.setDeviceInfo(deviceBuilder);
        }

        // 设备id信息
        {
            RTBRequest.IdInfo.Builder idInfo = RTBRequest.IdInfo.newBuilder();
            {
                // Holds the Android ID despite the variable name.
                String idfa = LocalUtils.getAndroidId(context);
                if (!StringUtil.isEmpty(idfa)) {
                    idInfo.setAndroidId(idfa);
                }
            }
            {
                String dhid = NetworkUtil.getIMEI(context);
                if (!StringUtil.isEmpty(dhid)) {
                    idInfo.setImei(dhid);
                }
            }
            {
                // Each identifier is added only when non-empty, so the ID block can be sent empty.
                String mac = NetworkUtil.getMacAddress(context);

                if (!StringUtil.isEmpty(mac)) {
                    idInfo.setMac(mac);
                }
            }

            request.setIdInfo(idInfo.build());
        }

        // 语言
        {
            String lang = Locale.getDefault().getLanguage();
            request.setLanguage(lang);
        }

        // 联网方式
        {

            // Maps "w" to Wi-Fi and "g" to cellular. Any other value, including null, becomes
            // unknown.
            String netType = NetworkUtil.getNetworkType(context);
            if("w".equals(netType)){
                request.setNetType(RTBRequest.NetType.NT_Wifi);
            }else if("g".equals(netType)) {
                request.setNetType(RTBRequest.NetType.NT_Cellular);
            }else {
                request.setNetType(RTBRequest.NetType.NT_UnKnown);
            }
        }

        // 操作系统
        request.setOs("android");

        // 操作系统版本
        {
            // Uses the deprecated string form of the SDK level.
            request.setOsVersion(android.os.Build.VERSION.SDK);
        }

        // session id
        {
            // A fresh random 64-bit session id in hex for each request. For example, a draw of -1
            // gives "ffffffffffffffff", and 255 gives "ff".
            request.setSid(String.valueOf(Long.toHexString(new Random().nextLong())));
        }


        // 用户数据
        {
            RTBRequest.UserData.Builder userBuilder  = RTBRequest.UserData.newBuilder();
            // The API level is sent as a string, for example "29".
            userBuilder.setApiLevel(Build.VERSION.SDK_INT+"");
            String dhid = LocalUtils.getDHID(context);
            if(!StringUtil.isEmpty(dhid)) {
                userBuilder.setDhid(dhid);
            }
            try{
                // Coordinates come from stored preferences. A parse failure is caught, and a
                // latitude that already parsed stays set when only the longitude fails.
                String latitude = BaseSPUtils.getString(context, "key_gps_lat");
                String longitude = BaseSPUtils.getString(context, "key_gps_lng");
                if(!StringUtil.isEmpty(latitude)){
                    userBuilder.setLatitude(Double.parseDouble(latitude));
                }
                if(!StringUtil.isEmpty(longitude)){
                    userBuilder.setLongitude(Double.parseDouble(longitude));
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

            request.setUser(userBuilder);
        }

        RTBRequest  req = request.build();
        return req.toByteArray();
    }


    /**
     * Fires a tracking GET. The listener gets onComplete(true, true, -1, null) for any HTTP
     * response, error statuses included, and nothing when the request fails.
     */
    public void trackAdPoint(String trackUrl , final OnResponseListener<Boolean> listener){
        try{
            if(!StringUtil.isEmpty(trackUrl)) {
                HarwkinLogUtil.info(trackUrl);

                Request request = new Request.Builder().url(trackUrl).build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        HarwkinLogUtil.info(e.getMessage());
                    }
                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        try{
                            // Reading the body inside the try means a read error only skips the
                            // listener call.
                            HarwkinLogUtil.info(response.body().string());
                            if(listener!=null)
                                listener.onComplete(true, true, -1, null);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only http and https URLs are requested; anything else is ignored without notice.
     */
    public void trackAdPoint(String trackUrl){
        if(!StringUtil.isEmpty(trackUrl)
                && (trackUrl.startsWith("http://")
                || trackUrl.startsWith("https://"))) {
            trackAdPoint(trackUrl, null);
        }
    }

    /**
     * Sends device identifiers and an access code with an AES sign. The listener reports success
     * only for a 2xx status, and a transport failure goes to handlerRequestException on the main
     * thread.
     */
    public void doGetMP(final Context context, final String accessCode, final OnResponseListener<Boolean> listener){

        String dhid = LocalUtils.getDHID(context);
        String imei = NetworkUtil.getIMEI(context);
        String mac = NetworkUtil.getMacAddress(context);
        String appId = AppConstants.APPID;

        // The sign is the AES encryption of buildSignSource's lowercase concatenation. It is
        // lowercased again below before being sent.
        String sign = AESHelper.encryptAES(buildSignSource(context, accessCode), AppConstants.AES_KEY, AppConstants.AES_IV);

        // Nothing is sent and the listener is never called when encryption returns null.
        if(sign!=null) {
            sign = sign.toLowerCase();
            FormBody.Builder builder = new FormBody.Builder();
            // Each field is added only when non-empty, matching which values buildSignSource
            // concatenated.
            if (!StringUtil.isEmpty(dhid)) builder.add("dhid", dhid);
            if (!StringUtil.isEmpty(imei)) builder.add("imei", imei);
            if (!StringUtil.isEmpty(mac)) builder.add("mac", mac);
            if (!StringUtil.isEmpty(appId)) builder.add("appid", appId);

            if (!StringUtil.isEmpty(accessCode)) builder.add("accessCode", accessCode);
            // The sign is always sent, even when every identifier and the access code are empty.
            builder.add("sign", sign);

            String url = HttpUrl.URL_GET_MP;
            HarwkinLogUtil.info(url);
            try{

                Request okRequest = new Request.Builder()
                        .post(builder.build())
                        .url(url)
                        .build();
                httpClient.newCall(okRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        HarwkinLogUtil.info(e.getMessage());
                        handlerRequestException(context, e, listener);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        HarwkinLogUtil.info(response.body().string());
                        // Both the success flag and the value are response.isSuccessful(), and the
                        // code is -1.
                        if(listener!=null)
                            listener.onComplete(response.isSuccessful(), response.isSuccessful(), -1, null);
                    }
                });

            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Concatenates dhid, IMEI, MAC, app id and access code in that order, skipping empty ones, and
     * lowercases the result. For example, "AB", an empty IMEI, "0C", "7" and "X1" give "ab0c7x1".
     */
    private String buildSignSource(Context context, String accessCode){
        // (dhid+imei+mac+appid+accesscode)
        String dhid = LocalUtils.getDHID(context);
        String imei = NetworkUtil.getIMEI(context);
        String mac = NetworkUtil.getMacAddress(context);
        String appId = AppConstants.APPID;
        StringBuffer buffer = new StringBuffer();
        if (!StringUtil.isEmpty(dhid))
            buffer.append(dhid);
        if (!StringUtil.isEmpty(imei))
            buffer.append(imei);
        if (!StringUtil.isEmpty(mac))
            buffer.append(mac);
        if (!StringUtil.isEmpty(appId))
            buffer.append(appId);
        if (!StringUtil.isEmpty(accessCode))
            buffer.append(accessCode);

        String lowerValue = buffer.toString().toLowerCase();

        return lowerValue;
    }

}
