/*
 * Moves a ball with an ease-out curve from its start to its target, shrinking from the maximum to
 * the minimum radius and fading toward the alpha floor as its path fraction grows.
 */
package com.qihoo.cleandroid.sdk.main.view;

import android.graphics.Point;

class FlyIn extends FlyBallBase {

	public FlyIn(Point from_, Point to_, int quadrant_) {
		super(from_, to_, quadrant_);
	}

	@Override
	public int getRadius() {
		return sMinRadius + (int)((sMaxRadius - sMinRadius) * (1 - totalDistanceProportion));
	}

	@Override
	public int getAlpha(int start, int end) {
		return (int) Math.max(start, end * (1 - totalDistanceProportion));
	}

	@Override
	public void next() {
		super.next();
		
		// Snaps to the target once it is within 80 px horizontally and 50 px vertically, because
		// the easing only approaches the target and never lands on it exactly. Otherwise pos is
		// placed at the fraction 1 - 0.95^frameCount of the path: 5% after one frame and about 51%
		// after 14 frames.
		if(Math.abs(to.x - pos.x) <= 80 && Math.abs(to.y - pos.y) <= 50) {
			pos.x = to.x;
			pos.y = to.y;
			return;
		}
		
		double p = (1 - Math.pow(0.95, frameCount));
		int x = (int)(totalDistanceX * p);
		int y = (int)(totalDistanceY * p);
		
		pos.x = x + from.x;
		pos.y = y + from.y;
	}
}
