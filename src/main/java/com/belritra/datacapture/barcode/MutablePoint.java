/*
 * Holds a float x/y pair that callers can update in place, one coordinate at a time, with no range
 * checks; anyone sharing one instance sees those changes.
 */
package com.belritra.datacapture.barcode;

public final class MutablePoint {
    private float pointX;
    private float pointY;

    public MutablePoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public final float getPointX() {
        return this.pointX;
    }

    public final float getPointY() {
        return this.pointY;
    }

    public final void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public final void setPointY(float pointY) {
        this.pointY = pointY;
    }
}
