package com.velravik.mobile.dentalcrush.base;

/**
 * Top-left corner of a board cell, in the board's coordinates.
 */
public class Position {
    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
