/*
 * Moves a ball along the same ease-out curve as FlyIn, growing its radius from zero to the shared
 * maximum while fading its alpha toward minAlpha.
 */
package com.nortaria.sjgj.ui;

import android.graphics.Point;

class FlyOut extends FlyBallBase {

    public FlyOut(Point from, Point to, int quadrant) {
        super(from, to, quadrant);
    }

    @Override
    public int getRadius() {
        // With a maximum of 30 at proportion 0.5, this gives 15.
        return (int) (sMaxRadius * totalDistanceProportion);
    }

    @Override
    public int getAlpha(int minAlpha, int maxAlpha) {
        return (int)Math.max(minAlpha , maxAlpha * (1 - totalDistanceProportion));
    }


    @Override
    public void next() {
        super.next();
        // The snap bounds here are tighter than FlyIn's: 40 horizontally and 20 vertically.
        if (Math.abs(to.x - pos.x) <= 40 && Math.abs(to.y - pos.y) <=20) {
            pos.x = to.x;
            pos.y = to.y;
        } else {
            double proportion = 1 - Math.pow(0.95, frameCount); // ease-out share of the total distance covered so far

            // Casting truncates toward zero, so each axis can trail the exact curve by up to one
            // unit.
            int movedX = (int) (totalDistanceX * proportion);
            int movedY = (int) (totalDistanceY * proportion);
            pos.x = movedX + from.x;
            pos.y = movedY + from.y;
        }
    }
}
