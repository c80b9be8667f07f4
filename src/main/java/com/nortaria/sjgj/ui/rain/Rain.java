/*
 * Immutable record of one drop's start point, end point, speed and starting alpha, read only
 * through getters.
 */
package com.nortaria.sjgj.ui.rain;

/**
 * One falling drop: where it starts and ends, how long it falls (ms) and its starting alpha.
 */
public class Rain {
    private int initX;
    private int initY;
    private int lastX;
    private int lastY;
    private int speed;
    private float alpha;

    /**
     * Values are stored as given with no checks, so keeping coordinates, speed and alpha in range
     * is the caller's job.
     */
    public Rain(int initX, int initY, int lastX, int lastY, int speed, float alpha) {
        this.initX = initX;
        this.initY = initY;
        this.lastX = lastX;
        this.lastY = lastY;
        this.speed = speed;
        this.alpha = alpha;
    }

    public int getInitX() {
        return initX;
    }

    public int getInitY() {
        return initY;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

    public int getSpeed() {
        return speed;
    }

    public float getAlpha() {
        return alpha;
    }
}
