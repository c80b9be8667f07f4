/*
 * Moves a ball toward its target on an ease-out curve, shrinking it from the maximum to the
 * minimum radius and fading it as the trip progresses.
 */
package com.nortaria.sjgj.ui;

import android.graphics.Point;

import java.util.Random;

class FlyIn extends FlyBallBase {

    public FlyIn(Point from, Point to, int quadrant) {
        super(from, to, quadrant);
    }

    @Override
    public int getRadius() {
        // With radii 10 and 30 at proportion 0.5, this gives 10 + 20 * 0.5 = 20.
        return sMinRadius + (int)( (sMaxRadius - sMinRadius) * (1 - totalDistanceProportion));
    }

    @Override
    public int getAlpha(int minAlpha, int maxAlpha) {
        // Random mode picks from minAlpha up to maxAlpha - 1 and needs maxAlpha above minAlpha.
        return isRandomAlpha ? new Random().nextInt(maxAlpha - minAlpha) + minAlpha : (int)Math.max(minAlpha , maxAlpha * (1 - totalDistanceProportion));
    }

    @Override
    public void next() {
        super.next();
        // The ball snaps to the target within 80 horizontally and 50 vertically, because 0.95^n
        // never reaches zero and the curve alone never arrives.
        if (Math.abs(to.x - pos.x) <= 80  && Math.abs(to.y - pos.y) <= 50) {
            pos.x = to.x;
            pos.y = to.y;
        }else {
            double proportion = 1 - Math.pow(0.95,  frameCount) ; // ease-out share of the total distance covered so far

            // Frame 1 covers 5%, so an offset of 400 moves 20; frame 10 covers about 40%.
            int movedX = (int)(totalDistanceX * proportion);
            int movedY = (int)(totalDistanceY * proportion);
            pos.x = movedX + from.x;
            pos.y = movedY + from.y;
        }
    }
}
