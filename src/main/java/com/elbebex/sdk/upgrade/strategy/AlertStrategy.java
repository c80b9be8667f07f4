/*
 * A chain step that may show an alert screen before moving on. run() reads the alert style from
 * the strategy type and either continues at once or registers its AlertHandler and opens
 * AlertActivity. The reply later reaches that handler as message type 2. prepare() picks the step
 * that comes after the alert.
 */
package com.elbebex.sdk.upgrade.strategy;

import android.content.Intent;

import com.elbebex.sdk.common.ActivityLauncher;
import com.elbebex.sdk.common.Logger;
import com.elbebex.sdk.upgrade.core.MessageHandler;
import com.elbebex.sdk.upgrade.core.UpgradeManager;
import com.elbebex.sdk.upgrade.ui.AlertActivity;

public final class AlertStrategy extends Strategy {
    /**
     * Listens only for message type 2, and is added in showAlert before the activity starts.
     */
    MessageHandler handler = new AlertHandler(this, new int[] {2});

    public AlertStrategy(int dstMask, String checkPoint) {
        super(dstMask, checkPoint);
    }

    private void showAlert() {
        Logger.debug("context " + UpgradeManager.getContext());
        UpgradeManager.addHandler(handler);
        Intent intent = new Intent(UpgradeManager.getContext(),
                AlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("checkPoint", checkPoint);
        intent.putExtra("strategyType", strategyType);
        ActivityLauncher.startActivity(UpgradeManager.getContext(), intent);

    }

    @Override
    public final void run() {
        // bits 3-5 of the strategy type select the alert style
        int alertMask = (strategyType & 0x38) >> 3;
        // Style 0 skips the alert. Styles 1 and 2 both show it and differ only in whether
        // AlertHandler unregisters afterwards. Any other style does nothing here.
        if (alertMask == 0) {
            runNext();
        } else if (alertMask == 1) {
            showAlert();
        } else if (alertMask == 2) {
            showAlert();
        }
    }

    @Override
    public final void prepare() {
        // Download type 1 puts the download after the alert; otherwise the alert came after the
        // download and installation follows. For example, 0x49 has low bits 1 and so goes to
        // DownloadStrategy.
        if ((strategyType & 7) == 1) {
            nextStrategy = new DownloadStrategy(strategyType,checkPoint);
        } else {
            nextStrategy = new ApkInstallStrategy(strategyType, checkPoint);
        }
    }
}
