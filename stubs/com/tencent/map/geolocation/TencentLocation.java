// Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation), which
// can't be had: one location fix, with the members the app reads.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getProvince();

    String getCity();

    double getLatitude();

    double getLongitude();
}
