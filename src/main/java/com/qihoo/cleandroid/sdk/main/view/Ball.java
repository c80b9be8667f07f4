/*
 * Package-private contract for one animated ball: next advances it, isFinished ends it, and its
 * position, radius and alpha are read for drawing.
 */
package com.qihoo.cleandroid.sdk.main.view;

import android.graphics.Point;

/**
 * One ball of BallAnimView: where it is, how big and how opaque it is drawn, and its step.
 */
interface Ball {

    int getQuadrant();

    Point getPosition();

    int getDistance();

    double getPercentage();

    void next();

    boolean isFinished();

    int getRadius();

    int getAlpha(int start, int end);
}
