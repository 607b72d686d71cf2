/*
 * Mutable pair of floats whose operations change this instance in place instead of returning new
 * objects; toString prints "(x,y)".
 */
package com.jalrovik.account5;

public final class Vec2 {
    public float x;
    public float y;


    public Vec2() {
        this(0.0f, 0.0f);
    }

    /**
     * Only the argument's components are read; the receiver accumulates the sum.
     */
    public final void add(Vec2 borderRadii) {
        this.x += borderRadii.x;
        this.y += borderRadii.y;
    }

    public final void scale(float s) {
        this.x *= s;
        this.y *= s;
    }

    public final void set(Vec2 vector) {
        this.x = vector.x;
        this.y = vector.y;
    }

    public final void subtract(Vec2 vector) {
        this.x -= vector.x;
        this.y -= vector.y;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
