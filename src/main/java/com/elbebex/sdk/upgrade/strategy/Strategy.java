/*
 * Base of the upgrade chain: each step holds its type and check point, and when it is done it
 * hands control to the next step through runNext.
 */
package com.elbebex.sdk.upgrade.strategy;

/**
 * One step of the upgrade flow. The strategy type's bits choose the chain: bits 0-2 the order,
 * 3-5 the alert style, 6-8 the download style; prepare() picks the next step, run() does this one.
 */
public abstract class Strategy {
    protected int strategyType;
    protected String checkPoint;
    protected Strategy nextStrategy;

    public Strategy(int strategyType, String checkPoint) {
        this.strategyType = strategyType;
        this.checkPoint = checkPoint;
    }

    public abstract void run();

    public abstract void prepare();

    /**
     * Calls prepare before run so the next step can choose its own successor first. With no next
     * step, the chain ends here.
     */
    protected void runNext() {
        if (nextStrategy != null) {
            nextStrategy.prepare();
            nextStrategy.run();
        }
    }
}
