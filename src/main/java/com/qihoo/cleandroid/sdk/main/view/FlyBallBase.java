/*
 * Holds the shared motion state for a ball moving in a straight line from a start point to a
 * target. Each subclass calls this next first and then moves pos itself, so the progress measured
 * here is the distance from the start before that frame's move. It is stored as a fraction of the
 * full path and of the static sMaxDistance. Subclasses size and fade the ball from the path
 * fraction. The radius limits and the maximum distance are static, so they apply to all balls
 * together.
 */
package com.qihoo.cleandroid.sdk.main.view;

import android.graphics.Point;

abstract class FlyBallBase implements Ball {
	
	protected Point from;
	protected Point to;
	protected Point pos;
	protected int quadrant;
	protected int distanceX;
	protected int distanceY;
	protected int distance;
	protected int totalDistanceX;
	protected int totalDistanceY;
	protected int totalDistance;
	protected double maxDistanceProportion;
	protected double totalDistanceProportion;
	protected int frameCount = 0;
	
	protected static int sMinRadius;
	protected static int sMaxRadius;
	protected static int sMaxDistance;

	
	public static void setBallRadius(int min, int max){
		sMinRadius = min;
		sMaxRadius = max;
	}
	
	public static void setMaxDistance(int max){
		sMaxDistance = max;
	}
	
	/**
	 * Builds new Points from the arguments, so the ball does not share them with the caller.
	 * totalDistance is the truncated straight-line length: from (0, 0) to (3, 4) it is 5.
	 */
	public FlyBallBase(Point from_, Point to_, int quadrant_) {
		from = new Point(from_);
		to = new Point(to_);
		pos = new Point(from_);
		quadrant = quadrant_;
		distanceX = distanceY = distance = 0;
		totalDistanceX = to_.x - from_.x;
		totalDistanceY = to_.y - from_.y;
		totalDistance = (int)Math.sqrt(Math.pow(totalDistanceX, 2) + Math.pow(totalDistanceY, 2));
		maxDistanceProportion = totalDistanceProportion = 0;
	}
	
	@Override
	public int getQuadrant() {
		return quadrant;
	}

	@Override
	public Point getPosition() {
		return pos;
	}

	@Override
	public int getDistance() {
		return distance;
	}
	
	@Override
	public double getPercentage(){
		return totalDistanceProportion;
	}


	@Override
	public void next() {
		distanceX = pos.x - from.x;
		distanceY = pos.y - from.y;
		distance = (int)Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
		totalDistanceProportion = (double)distance / (double)(totalDistance);
		maxDistanceProportion = (double)distance / (double)sMaxDistance;
		// frameCount drives the easing curve in the subclasses' next.
		++frameCount;
	}
	
	@Override
	public boolean isFinished() {
		return pos.x == to.x && pos.y == to.y;
	}
}
