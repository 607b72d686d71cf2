/*
 * Holds the settings for one body in the physics engine: its frame and active rectangles, shape,
 * constraint type, damping, bounds side and fling option. It also carries engine-side state such
 * as the attached Body, a linked body and a hook point. Builder creates one Mover up front and
 * applies each with-call to it through the public setters. The package-private accessors are
 * reachable only from classes in the same engine package.
 */
package com.oplus.physicsengine.engine;

import android.graphics.Rect;

import com.jalrovik.bounds.BoundsSideFormatter;
import com.jalrovik.physics.Body;
import com.oplus.physicsengine.common.Vector2D;

public class Mover {
    private Rect activeRect;
    /**
     * Null until setBody is called, and printed as null by toString in that case.
     */
    private Body body;
    private Rect frame;
    private BaseShape shape;
    private int constraintType;
    private float linearDamping;
    private boolean enableFling;

    private Vector2D constraintPosition;
    /**
     * Final and updated in place by setHookPosition, so a reference obtained from getHookPosition
     * sees later updates.
     */
    private final Vector2D hookPosition;
    private int boundsSide;

    private boolean enableOverBounds;
    /**
     * Read and written only through package-private accessors, so only classes in this package
     * manage linking.
     */
    private boolean hasLinkedToBody;
    private LinkedBody linkedBody;

    /**
     * Only stored here and printed by toString; no other shown code reads it.
     */
    private Object author;

    public Mover() {
        linkedBody = null;
        author = null;
        body = null;
        // Frame and active rectangles start as empty Rect objects rather than null, so their
        // getters return a usable Rect before any setter runs.
        frame = new Rect();
        shape = BaseShape.RECTANGLE;
        constraintType = 1;
        boundsSide = 15;
        linearDamping = -1.0F;
        activeRect = new Rect();
        enableFling = true;
        enableOverBounds = true;
        hasLinkedToBody = false;
        hookPosition = new Vector2D(0, 0);
    }

    public Rect getActiveRect() {
        return activeRect;
    }

    /**
     * Stores the caller's Rect itself, so later changes the caller makes to it also change this
     * mover's active area; setFrame behaves the same way.
     */
    public void setActiveRect(Rect activeRect) {
        this.activeRect = activeRect;
    }

    Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    int getBoundsSide() {
        return boundsSide;
    }

    public void setBoundsSide(int boundsSide) {
        this.boundsSide = boundsSide;
    }

    public int getConstraintType() {
        return constraintType;
    }

    public void setConstraintType(int constraintType) {
        this.constraintType = constraintType;
    }

    public boolean isEnableFling() {
        return enableFling;
    }

    public void setEnableFling(boolean enableFling) {
        this.enableFling = enableFling;
    }

    public Rect getFrame() {
        return frame;
    }

    public void setFrame(Rect frame) {
        this.frame = frame;
    }

    Vector2D getHookPosition() {
        return hookPosition;
    }

    void setHookPosition(float x, float y) {
        hookPosition.set(x, y);
    }

    public float getLinearDamping() {
        return linearDamping;
    }

    public void setLinearDamping(float linearDamping) {
        this.linearDamping = linearDamping;
    }

    boolean isHasLinkedToBody() {
        return hasLinkedToBody;
    }

    void setHasLinkedToBody(boolean hasLinkedToBody) {
        this.hasLinkedToBody = hasLinkedToBody;
    }

    LinkedBody getLinkedBody() {
        return linkedBody;
    }

    void setLinkedBody(LinkedBody linkedBody) {
        this.linkedBody = linkedBody;
    }

    public Vector2D getConstraintPosition() {
        return constraintPosition;
    }

    public BaseShape getShape() {
        return shape;
    }

    public void setShape(BaseShape shape) {
        this.shape = shape;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    @Override
    public String toString() {
        // Renders boundsSide through BoundsSideFormatter rather than as a raw int, and appends the
        // hash code so two movers with equal settings can be told apart in logs.
        return "Mover{" +
                "author=" + author +
                ", body=" + body +
                ", frame=" + frame +
                ", shape=" + shape +
                ", constraintType=" + constraintType +
                ", linearDamping=" + linearDamping +
                ", activeRect=" + activeRect +
                ", enableFling=" + enableFling +
                ", enableOverBounds=" + enableOverBounds +
                ", hasLinkedToBody=" + hasLinkedToBody +
                ", constraintPosition=" + constraintPosition +
                ", hookPosition=" + hookPosition +
                ", boundsSide=" + BoundsSideFormatter.format(boundsSide) +
                "}@" + hashCode();
    }

    public static final class Builder {
        /**
         * Created together with the builder and shared by every with-call and every build call.
         */
        private final Mover mover;

        public Builder() {
            mover = new Mover();
        }

        /**
         * Returns the same instance each time, so with-calls made after build still change a mover
         * already handed out.
         */
        public Mover build() {
            return mover;
        }

        public Builder withActiveRect(Rect activeRect) {
            mover.setActiveRect(activeRect);
            return this;
        }

        public Builder withAuthor(Object author) {
            mover.setAuthor(author);
            return this;
        }

        public Builder withBoundsSide(int boundsSide) {
            mover.setBoundsSide(boundsSide);
            return this;
        }

        public Builder withConstraintType(int constraintType) {
            mover.setConstraintType(constraintType);
            return this;
        }

        public Builder withEnableFling(boolean enableFling) {
            mover.setEnableFling(enableFling);
            return this;
        }

        public Builder withFrame(Rect frame) {
            mover.setFrame(frame);
            return this;
        }

        public Builder withLinearDamping(float linearDamping) {
            mover.setLinearDamping(linearDamping);
            return this;
        }

        public Builder withShape(BaseShape shape) {
            mover.setShape(shape);
            return this;
        }
    }

    /**
     * 刚体可用的形状，默认是矩形
     */
    public enum BaseShape {
        /**
         * The shape the Mover constructor assigns when none is given.
         */
        RECTANGLE,
        CIRCLE
    }
}
