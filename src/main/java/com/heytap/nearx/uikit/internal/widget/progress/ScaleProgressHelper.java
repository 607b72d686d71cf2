/*
 * Holds two mutable floats, left and right, with plain getters and setters; both start at 0 and
 * accept any value unchecked.
 */
package com.heytap.nearx.uikit.internal.widget.progress;


public final class ScaleProgressHelper {

    private float left;
    private float right;

    public final float getLeft() {
        return this.left;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final float getRight() {
        return this.right;
    }

    public final void setRight(float right) {
        this.right = right;
    }
}
