/*
 * Moves a ball with the same ease-out curve as FlyIn, growing from zero to the maximum radius and
 * fading toward the alpha floor as its path fraction grows.
 */
package com.qihoo.cleandroid.sdk.main.view;

import android.graphics.Point;

class FlyOut extends FlyBallBase {

	public FlyOut(Point from_, Point to_, int quadrant_) {
		super(from_, to_, quadrant_);
	}

	@Override
	public int getRadius() {
		return (int) (sMaxRadius * totalDistanceProportion);
	}

	@Override
	public int getAlpha(int start, int end) {
		return (int) Math.max(start, (end * (1 - totalDistanceProportion)));
	}

	@Override
	public void next() {
		super.next();
		
		// Uses a tighter snap window than FlyIn, 40 px by 20 px. At frameCount 20, p is 1 -
		// 0.95^20, about 0.64, so on a 1000 px path pos sits about 641 px from the start.
		if(Math.abs(to.x - pos.x) <= 40 && Math.abs(to.y - pos.y) <= 20) {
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
