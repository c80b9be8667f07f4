// Stand-in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation):
// holds the options the app sets.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private boolean allowGPS;
    private boolean allowCache;
    private long interval;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
