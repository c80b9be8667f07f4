/*
 * Fetches a remote control document for the app, parses its compact JSON into nested config
 * objects, and pushes the values into SdkConfig and ReportFacade. requestControl is the entry
 * point: shouldUpdateControl gates it on elapsed time through TimeCache, markControlUpdated stamps
 * the time, then an HTTP GET is made and a 2xx body goes through parseControl. parseControl builds
 * a ControlConfig whose general, sample and event-time sections stay null when their key is
 * absent, and requestControl applies each section only when it is present. Once the body parses as
 * JSON, FeatureFlags is filled from key "l", with -1 when that key is missing.
 */
package alnezo;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlConfig {

    private String appKey;
    private SampleConfig sampleConfig;
    private GeneralConfig generalConfig;
    private FeatureFlags featureFlags;
    private EventTimeConfig eventTimeConfig;

    public ControlConfig(){

    }

    public EventTimeConfig getEventTimeConfig() {
		return eventTimeConfig;
	}

	public void setEventTimeConfig(EventTimeConfig eventTimeConfig) {
		this.eventTimeConfig = eventTimeConfig;
	}

	public void setAppKey(String appKey){
        this.appKey = appKey;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public void setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }

    public SampleConfig getSampleConfig() {
        return sampleConfig;
    }

    public void setSampleConfig(SampleConfig sampleConfig) {
        this.sampleConfig = sampleConfig;
    }

    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    public void setFeatureFlags(FeatureFlags featureFlags) {
        this.featureFlags = featureFlags;
    }

    /**
     * Never returns null. An empty source, or the literal "e" or "{}" in any letter case, yields a
     * ControlConfig with every field null. Keys are read in order: "a" app key, "l" flag bits,
     * then the optional objects "s", "g" and "t". A JSONException stops parsing at the failing
     * step and returns whatever was set so far, e.g. a malformed "g" object leaves the sample
     * config set but general and event-time config null.
     */
    public static ControlConfig parseControl(String source) {
        ControlConfig result = new ControlConfig();

        try {
            if (!TextUtils.isEmpty(source)) {
                if (!source.equalsIgnoreCase("e") && !source.equalsIgnoreCase("{}")){
                    JSONObject jsonObject = new JSONObject(source);
                    result.setAppKey(JsonUtils.optString(jsonObject, "a", ""));
                    // A missing "l" gives -1, which FeatureFlags treats as unrestricted, so
                    // requestControl then skips the whole limiting block.
                    result.setFeatureFlags(new FeatureFlags(JsonUtils.optLong(jsonObject, "l", -1l)));
                    if (jsonObject.has("s")) {
                    	SampleConfig sampleConfig = SampleConfig.parse(jsonObject.getJSONObject("s"));
                        result.setSampleConfig(sampleConfig);
                    }
                    if (jsonObject.has("g")) {
                        GeneralConfig generalConfig = GeneralConfig.parse(jsonObject.getJSONObject("g"));
                        result.setGeneralConfig(generalConfig);
                    }
                    if (jsonObject.has("t")) {
                        EventTimeConfig eventTimeConfig = EventTimeConfig.parse(jsonObject.getJSONObject("t"));
                        result.setEventTimeConfig(eventTimeConfig);
                    }
                }
            }
        } catch (JSONException e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Performs a blocking HTTP request on the calling thread. Every Exception, from the network,
     * parsing or any setter, is caught and printed only in debug mode, so a failure part way
     * leaves the settings applied before it in place and the rest unchanged.
     */
    public static void requestControl(Context context) {
        try {
            boolean actualUpdate = shouldUpdateControl(context);

            if (actualUpdate){
                // The timestamp is stored before the request is sent, so a failed or non-2xx fetch
                // still waits out the full interval before shouldUpdateControl allows the next
                // attempt.
                markControlUpdated(context);

                HttpGet httpGet = null;
                boolean reportOn = SdkState.isReportOn(context);
                String appVersion = CommonUtil.getAppVersion(context);
                String tmpVer;
                // When reporting is on the version path segment gets "_beta" appended, e.g.
                // version 2.3 requests SdkConfig.sdkUrl + "2.3_beta.html?m2=" followed by the app
                // id; otherwise "2.3.html?m2=" and the id.
                if(reportOn){
                    tmpVer = appVersion + "_beta";
                }else{
                    tmpVer = appVersion;
                }

                String url = SdkConfig.sdkUrl + tmpVer + ".html?m2=" + CommonUtil.getAppId(context);

                httpGet = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(httpGet);

                int statusCode = response.getStatusLine().getStatusCode();
                CommonUtil.logMessage("Control", url + " : " + statusCode);
                // Only 2xx responses have their body read and applied; any other status is logged
                // and the method ends with nothing changed.
                boolean respondSuccess = (statusCode >= 200 && statusCode < 300);

                if (respondSuccess) {
                    String control = EntityUtils.toString(response.getEntity());
                    CommonUtil.logMessage("Control", control);
                    ControlConfig controlConfig = parseControl(control);
                    if (controlConfig != null) {
                        if (controlConfig.getGeneralConfig() != null) {

                            // Each GeneralConfig field goes to a setter whose name differs from
                            // it. timeToLive, for instance, goes to setTimeIntervalConfig, and
                            // shouldUpdateControl reads that value back as the refresh interval:
                            // the default 24 becomes 24 * 3600 = 86400 seconds between fetches.
                            // retryTimes is cast to int here, so only its low 32 bits reach
                            // setReportPolicy.
                            StatAgent.setReportPolicy(context, (int)controlConfig.getGeneralConfig().retryTimes);
                            SdkConfig.setTimeIntervalBg(context, controlConfig.getGeneralConfig().backgroundInterval);
                            SdkConfig.setTimeIntervalConfig(context, controlConfig.getGeneralConfig().timeToLive);
                            SdkConfig.setReportToSleepTimes(context, controlConfig.getGeneralConfig().retryTimesLimit);
                            SdkConfig.setContinueSessionMillis(context, controlConfig.getGeneralConfig().sessionTimeout);
                            SdkConfig.setPackageMaxSize(context, controlConfig.getGeneralConfig().packetSize);
                            SdkConfig.setMaxBackupSize(context, controlConfig.getGeneralConfig().bufferSize);
                            SdkConfig.setMinStorageSize(context, controlConfig.getGeneralConfig().maxStorage);
                            SdkConfig.setReportProtocol(context, controlConfig.getGeneralConfig().retryPeriod);

                            SdkConfig.setFeedback(context, controlConfig.getGeneralConfig().fallbackBytes);

                            SdkConfig.setMaxExceptionCount(context, controlConfig.getGeneralConfig().maxEvents);
                            SdkConfig.setReportTimerMaxTime(context, controlConfig.getGeneralConfig().timeoutMillis);
                        }

                        if (controlConfig.getSampleConfig() != null) {
                            // The "activity" rate comes from "a" (0 when missing), and report
                            // sources A and B come from "ea" and "eb" (100 when missing). Once the
                            // rates are stored, stored activity events are removed when isSampled
                            // says activity is not sampled.
                            SdkConfig.setSampling(context, "activity", controlConfig.getSampleConfig().getSampleRate());
                            SdkConfig.setSampling(context, StatAgent.ReportSource.A.name(), controlConfig.getSampleConfig().getEventSampleA());
                            SdkConfig.setSampling(context, StatAgent.ReportSource.B.name(), controlConfig.getSampleConfig().getEventSampleB());
                            if (!SdkConfig.isSampled(context, "activity")) {
                                ReportFacade.removeEvent(context, "activity");
                            }
                        }

                        // Limits apply only when the mask is not -1: the raw bits are stored,
                        // headers are filtered by the mask, and each event kind whose bit is clear
                        // is removed, namely bit 12 terminate, 11 activity, 16 event and 17
                        // social.
                        if (!controlConfig.getFeatureFlags().isEnabled()) {
                            SdkConfig.setLimitItems(context, controlConfig.getFeatureFlags().getFlagBits());
                            ReportFacade.filterHeader(context, controlConfig.getFeatureFlags());
                            if (!controlConfig.getFeatureFlags().isFlagSet(12)) {
                                ReportFacade.removeEvent(context, "terminate");
                            }
                            if (!controlConfig.getFeatureFlags().isFlagSet(11)) {
                                ReportFacade.removeEvent(context, "activity");
                            }
                            if (!controlConfig.getFeatureFlags().isFlagSet(16)) {
                                ReportFacade.removeEvent(context, "event");
                            }
                            if (!controlConfig.getFeatureFlags().isFlagSet(17)) {
                                ReportFacade.removeEvent(context, "social");
                            }
                        }
                        if(controlConfig.getEventTimeConfig() != null){
                          	// Each event name from the "t" object is stored with its own time
                          	// limit, so names absent from the object keep whatever limit they
                          	// already had.
                          	HashMap<String, Long> eventTimes = controlConfig.getEventTimeConfig().getEventTimes();
    						 for(String name: eventTimes.keySet())
                              {
    							 SdkConfig.setTimeLimit(context, name, eventTimes.get(name));
                              }
                        }

                        CommonUtil.logMessage("Control", "over");
                    }
                }
            }
        } catch (Exception e) {
            if (StatAgent.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Holds the per-event-name values from the "t" object. parse maps every key to its long value;
     * a key whose value can't be read as a long is skipped and the remaining keys are still
     * parsed, e.g. {"x":5,"y":"n"} yields only x mapped to 5.
     */
    public static class EventTimeConfig {
    	private HashMap<String, Long> eventTimes;
		public HashMap<String, Long> getEventTimes() {
			return eventTimes;
		}
        
		public static EventTimeConfig parse(JSONObject jsonObject) {
			EventTimeConfig config = new EventTimeConfig();
			config.eventTimes = new HashMap<String, Long>();
			Iterator<String> its = jsonObject.keys();
			while(its.hasNext()){
				String skey = its.next();
				try {
					config.eventTimes.put(skey, jsonObject.getLong(skey));
				} catch (JSONException e) {
					if(StatAgent.isDebugEnabled()){
						e.printStackTrace();
					}
				}
			}
			
            return config;
        }
    }

    /**
     * Holds three sampling values. parse uses 0 for a missing "a" and 100 for a missing "ea" or
     * "eb".
     */
    public static class SampleConfig {

        private long sampleRate;
        private long eventSampleA;
        private long eventSampleB;

        public SampleConfig() {

        }

        public long getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(long sampleRate) {
            this.sampleRate = sampleRate;
        }

        public long getEventSampleA() {
            return eventSampleA;
        }

        public void setEventSampleA(long eventSampleA) {
            this.eventSampleA = eventSampleA;
        }

        public long getEventSampleB() {
            return eventSampleB;
        }

        public void setEventSampleB(long eventSampleB) {
            this.eventSampleB = eventSampleB;
        }

        public static SampleConfig parse(JSONObject jsonObject) {
            SampleConfig config = new SampleConfig();
            config.setSampleRate(JsonUtils.optLong(jsonObject, "a", 0l));
            config.setEventSampleA(JsonUtils.optLong(jsonObject, "ea", 100l));
            config.setEventSampleB(JsonUtils.optLong(jsonObject, "eb", 100l));
            return config;
        }
    }

    /**
     * Has setters but no getters; requestControl reads the private fields directly, which Java
     * allows from the enclosing class. parse fills every field from a short key and falls back to
     * the literal default written beside it when that key is missing.
     */
    public static class GeneralConfig {
        private long retryTimes;
        private long g2Interval;
        private long g3Interval;
        private long g4Interval;
        private long backgroundInterval;
        private long windowSize;
        private long sessionTimeout;
        private long packetSize;
        private long bufferSize;
        private long maxStorage;
        private long retryTimesLimit;
        private long retryPeriod;
        private long timeToLive;
        private long fallbackBytes;
        private long maxEvents;
        private long timeoutMillis;

        public GeneralConfig() {

        }

        public void setRetryTimes(long retryTimes) {
            this.retryTimes = retryTimes;
        }

        public void setG2Interval(long g2Interval) {
            this.g2Interval = g2Interval;
        }

        public void setG3Interval(long g3Interval) {
            this.g3Interval = g3Interval;
        }

        public void setG4Interval(long g4Interval) {
            this.g4Interval = g4Interval;
        }

        public void setBackgroundInterval(long backgroundInterval) {
            this.backgroundInterval = backgroundInterval;
        }

        public void setWindowSize(long windowSize) {
            this.windowSize = windowSize;
        }

        public void setSessionTimeout(long sessionTimeout) {
            this.sessionTimeout = sessionTimeout;
        }

        public void setPacketSize(long packetSize) {
            this.packetSize = packetSize;
        }

        public void setBufferSize(long bufferSize) {
            this.bufferSize = bufferSize;
        }

        public void setMaxStorage(long maxStorage) {
            this.maxStorage = maxStorage;
        }

        public void setRetryTimesLimit(long retryTimesLimit) {
            this.retryTimesLimit = retryTimesLimit;
        }

        public void setRetryPeriod(long retryPeriod) {
            this.retryPeriod = retryPeriod;
        }

        public void setTimeToLive(long timeToLive) {
            this.timeToLive = timeToLive;
        }

        public void setFallbackBytes(long fallbackBytes) {
            this.fallbackBytes = fallbackBytes;
        }

        public void setMaxEvents(long maxEvents) {
            this.maxEvents = maxEvents;
        }

        public void setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        public static GeneralConfig parse(JSONObject jsonObject) {
            GeneralConfig config = new GeneralConfig();

            config.setRetryTimes(JsonUtils.optLong(jsonObject, "r", 1l));
            config.setG2Interval(JsonUtils.optLong(jsonObject, "G2", 600l));
            config.setG3Interval(JsonUtils.optLong(jsonObject, "G3", 300l));
            config.setG4Interval(JsonUtils.optLong(jsonObject, "G4", 180l));
            config.setBackgroundInterval(JsonUtils.optLong(jsonObject, "BG", 28800l));
            config.setWindowSize(JsonUtils.optLong(jsonObject, "W", 60l));
            config.setTimeToLive(JsonUtils.optLong(jsonObject, "t", 24l));
            config.setSessionTimeout(JsonUtils.optLong(jsonObject, "s", 30000l));
            config.setPacketSize(JsonUtils.optLong(jsonObject, "p", 5120l));
            config.setBufferSize(JsonUtils.optLong(jsonObject, "b", 2097152l));
            config.setMaxStorage(JsonUtils.optLong(jsonObject, "ms", 52428800l));
            config.setRetryTimesLimit(JsonUtils.optLong(jsonObject, "rt", 1l));
            config.setRetryPeriod(JsonUtils.optLong(jsonObject, "rp", 1234l));
            config.setFallbackBytes(JsonUtils.optLong(jsonObject, "fb", 0l));
            config.setMaxEvents(JsonUtils.optLong(jsonObject, "me", 100l));
            config.setTimeoutMillis(JsonUtils.optLong(jsonObject, "tm", 30l));
            return config;
        }


    }

    /**
     * The stored interval is in hours when below 3600 and in seconds otherwise: e.g. 24 becomes
     * 86400 seconds, while 7200 stays 7200 seconds. The result is compared against the seconds
     * elapsed since markControlUpdated last ran, and a key never recorded always passes.
     */
    private static boolean shouldUpdateControl(Context context) {
        long interval = SdkConfig.getTimeIntervalConfig(context);
        if (interval < 3600){
            interval = interval * 3600l;
        }
        return TimeCache.checkInterval(context, TimeCache.TimeCacheKey.ControlUpdateTime.name(), interval);
    }

    /**
     * Stores the current epoch milliseconds under the ControlUpdateTime key, which is the value
     * shouldUpdateControl measures elapsed time from.
     */
    private static void markControlUpdated(Context context) {
        TimeCache.recordTime(context, TimeCache.TimeCacheKey.ControlUpdateTime.name());
    }
}
