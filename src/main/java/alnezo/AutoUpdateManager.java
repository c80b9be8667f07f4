/*
 * Process-wide singleton implementing the SDK's update contract. doUpdate starts an update through
 * UpdateCommand with the SDK's product, cid and version name, then maps the returned status onto
 * the SDK's own codes. The three preference fields are only stored and returned here, for other
 * code to read.
 */
package alnezo;

import com.qihoo.antivirus.update.UpdateCommand;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.IUpdate;

import java.util.HashMap;

public class AutoUpdateManager implements IUpdate {
    private static volatile AutoUpdateManager instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads once the inner null check has created it.
     */
    public static AutoUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AutoUpdateManager.class) {
                if (instance == null) {
                    instance = new AutoUpdateManager();
                }
            }
        }

        return instance;
    }

    private boolean autoUpdate = true;
    /**
     * 8 * 60 * 60 * 1000 = 28,800,000 ms; the product is computed in int arithmetic and fits
     * before it is widened to long.
     */
    private long autoUpdateInterval = 8 * 60 * 60 * 1000; // 8h
    private boolean updateOnlyByWifi = true;

    @Override
    public int doUpdate() {
        HashMap<String, String> ext = new HashMap<String, String>();
        ext.put("product", QHSDKContext.getProduct());
        ext.put("permission", "com.qihoo.antivirus.update.permission.block_sdk_" + QHSDKContext.getCid());
        ext.put("cid", QHSDKContext.getCid());
        int statusCode = UpdateCommand.startUpdate(QHSDKContext.getContext(), 3, QHSDKContext.getSDKVersionName(), ext);
        // Status 0 becomes 1 and -2 becomes 2; every other status, positive or negative, collapses
        // to -1.
        if (statusCode == 0) return 1;
        if (statusCode == -2) return 2;
        return -1;
    }
    
    @Override
    public void stopUpdate(){
        UpdateCommand.stopUpdate(QHSDKContext.getContext(), QHSDKContext.getProduct(), 1);
    }

    @Override
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    @Override
    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    @Override
    public void setAutoUpdateInterval(long autoUpdateInterval) {
        this.autoUpdateInterval = autoUpdateInterval;
    }

    @Override
    public long getAutoUpdateInterval() {
        return autoUpdateInterval;
    }

    @Override
    public void setUpdateOnlyByWifi(boolean updateOnlyByWifi) {
        this.updateOnlyByWifi = updateOnlyByWifi;
    }

    @Override
    public boolean isUpdateOnlyByWifi() {
        return updateOnlyByWifi;
    }

}
