// Stand-in for the outside antivirus engine's callback interface, as ProtectionFragment implements it.
package com.qihoo.security.services;

import com.qihoo.security.services.ScanProgress;
import com.qihoo.security.services.ScanResult;

interface IScanCallback {
    void onReady();
    void onProgress(in ScanProgress progress);
    void onError(int code, String pkg, String info);
    void onFinished(in List<ScanResult> results, boolean stopped);
    void onStop();
}
