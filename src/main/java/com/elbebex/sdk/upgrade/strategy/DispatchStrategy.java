/*
 * Entry step that picks the first real step from the low three bits of the strategy type and then
 * runs it at once.
 */
package com.elbebex.sdk.upgrade.strategy;

import com.elbebex.sdk.common.Logger;

public final class DispatchStrategy extends Strategy {
    public DispatchStrategy(int dstMask, String checkPoint) {
        super(dstMask, checkPoint);
    }

    @Override
    public final void run() {
        runNext();
    }

    @Override
    public final void prepare() {
        Logger.debug("strategy type = " + strategyType);
        // bits 0-2 of the strategy type select the first step
        int type = (strategyType & 7);
        Logger.debug("type =" + type);
        // Type 1 starts with the alert and anything else with the download; for example, 0x49
        // gives type 1 and AlertStrategy.
        if (type == 1) nextStrategy = new AlertStrategy(strategyType, checkPoint);
        else nextStrategy = new DownloadStrategy(strategyType, checkPoint);
    }
}
