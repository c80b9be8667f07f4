// Stand-in for the outside antivirus engine's AIDL interface, as ProtectionFragment calls it.
package com.qihoo.security.services;

import com.qihoo.security.services.IScanCallback;

interface IDeepScan {
    boolean registerCallback(IScanCallback callback);
    boolean unregisterCallback(IScanCallback callback);
    int init();
    int setOption(String key, String value);
    /** type: DeepScanService.SCAN_PACKAGES, SCAN_INSTALLED or SCAN_ALL; targets: package names */
    int scan(int type, in List<String> targets);
    int pause();
    int resume();
    int stop();
    int reset();
}
