/*
 * Holds the shared motion state for a ball that travels between two points over successive frames.
 * The constructor copies the endpoints and precomputes the whole offset. Each next() call measures
 * how far pos has moved from the start, leaving subclasses to move pos itself. Radius bounds and
 * maximum distance are static and shared by every ball, so they should be set before radii or
 * proportions are read.
 */
package com.nortaria.sjgj.ui;

import android.graphics.Point;

abstract class FlyBallBase implements Ball {

    protected Point from;
    protected Point to;
    protected Point pos;
    protected int quadrant;
    protected int distanceY;
    protected int distanceX;
    protected int distance;
    protected int totalDistanceX;
    protected int totalDistanceY;
    protected int totalDistance;
    protected int  frameCount = 0 ;
    /**
     * Distance covered divided by sMaxDistance, so it can exceed 1 when a trip is longer than that
     * maximum.
     */
    protected double maxDistanceProportion;
    /**
     * Distance covered divided by totalDistance; getPercentage and the subclasses' radius and
     * alpha read it.
     */
    protected double totalDistanceProportion;
    protected boolean isRandomAlpha = false;
    protected static int sMaxDistance ;
    protected static int sMaxRadius ;
    protected static int sMinRadius ;

    public boolean isRandomAlpha() {
        return isRandomAlpha;
    }

    @Override
    public void setRandomAlpha(boolean isRandomAlpha) {
        this.isRandomAlpha = isRandomAlpha;
    }

    public static void setBallRadius(int minRadius, int maxRadius){
        sMinRadius  = minRadius ;
        sMaxRadius = maxRadius ;
    }

    public static void setMaxDistance(int maxDistance){
        sMaxDistance  = maxDistance ;
    }

    public FlyBallBase(Point from, Point to, int quadrant) {
        // Copies are taken so that moving pos never changes the caller's Point objects.
        this.from = new Point(from);
        this.to = new Point(to);
        this.pos = new Point(from);
        this.quadrant = quadrant;
        this.distanceY = 0;
        this.distanceX = 0;
        this.distance = 0;
        totalDistanceX = to.x - from.x;
        totalDistanceY = to.y - from.y;
        // The length is truncated to int; an offset of (3, 4) gives 5.
        totalDistance = (int)Math.sqrt(Math.pow(totalDistanceX, 2)+Math.pow(totalDistanceY, 2));
        maxDistanceProportion = 0;
        totalDistanceProportion = 0;
    }

    @Override
    public int getQuadrant() {
        return this.quadrant;
    }

    @Override
    public Point getPosition() {
        return this.pos;
    }

    @Override
    public int getDistance() {
        return this.distance;
    }

    @Override
    public double getPercentage() {
        return this.totalDistanceProportion;
    }

    @Override
    public void next() {
        // This measures the position left by the previous frame, because subclasses call this
        // before moving pos, so the proportions lag one step behind.
        distanceX = pos.x - from.x;
        distanceY = pos.y - from.y;
        distance = (int) Math.sqrt(Math.pow(distanceX, 2)+Math.pow(distanceY, 2));
        totalDistanceProportion = (double)distance / (double)totalDistance;
        maxDistanceProportion = (double)distance / (double)sMaxDistance;

        frameCount ++ ;
    }

    @Override
    public boolean isFinished() {
        // An exact match is reached because subclasses snap pos to the target once it is close
        // enough.
        return (pos.x == to.x && pos.y == to.y);
    }

}
