/*
 * Models a rectangular physics body with position, size, velocity, force and damping. setSize
 * derives mass, inverse mass and damping from the area. Bodies link to each other through prev and
 * next, and to their contacts through contactList.
 */
package com.jalrovik.physics;

import com.jalrovik.account5.Vec2;
import com.jalrovik.joint.JointNode;

public final class Body {

    public final int type;

    public final int property;
    public float height;
    public float width;

    public final float density;

    /**
     * Kept as 1/mass; because setSize clamps mass to at least 1, this never exceeds 1.
     */
    public float inverseMass;

    public float mass;

    public float linearDamping;

    public final Vec2 position = new Vec2();

    public final Vec2 halfSize = new Vec2();

    public final Vec2 center = new Vec2();

    public final Vec2 hookPosition = new Vec2(0.0f, 0.0f);

    public final Vec2 linearVelocity = new Vec2();

    public final Vec2 force = new Vec2();

    public boolean sleeping = false;
    public JointNode contactList;
    public boolean initialized;
    public boolean frozen;
    public String tag;
    public Body prev;
    public Body next;

    /**
     * initialized stays false during the first setSize call, so any type other than 0 gets
     * halfSize and center computed once. After that they are recomputed only when property is 1.
     */
    public Body(Vec2 vec2, int type, int property, float width, float height) {
        this.initialized = false;
        this.frozen = false;
        this.tag = "";
        this.type = type;
        this.property = property;
        this.position.set(vec2);
        this.density = 1.0f;
        setSize(width, height);
        this.initialized = true;
        this.contactList = null;
        this.prev = null;
        this.next = null;
    }

    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        // Type 0 gets fixed unit mass and no damping, and its halfSize and center are never set.
        if (this.type == 0) {
            this.mass = 1.0f;
            this.inverseMass = 1.0f;
            this.linearDamping = 0.0f;
        } else {
            // Example: width 2 and height 3 give mass 6, inverse about 0.167 and damping
            // sqrt(6)*2.86+2.2141 ≈ 9.22. A 0.5 by 0.5 body is clamped to mass 1, giving damping
            // 5.0741.
            float areaMass = width * height * this.density;
            areaMass = areaMass < 1.0f ? 1.0f : areaMass;
            this.mass = areaMass;
            this.inverseMass = 1.0f / areaMass;
            this.linearDamping = (((float) StrictMath.sqrt(areaMass)) * 2.86f) + 2.2141f;
            if (!this.initialized || this.property == 1) {
                float halfWidth = this.width * 0.5f;
                float halfHeight = this.height * 0.5f;
                this.halfSize.x = halfWidth;
                this.halfSize.y = halfHeight;
                // center is the position offset by half the width and half the height.
                this.center.set(this.position);
                this.center.add(this.halfSize);
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder q = new StringBuilder("Body{mType=");
        q.append(this.type);
        q.append(", mProperty=");
        q.append(this.property);
        q.append(", mLinearVelocity=");
        q.append(this.linearVelocity);
        q.append(", mLinearDamping=");
        q.append(this.linearDamping);
        q.append(", mPosition=");
        q.append(this.position);
        q.append(", mHookPosition=");
        q.append(this.hookPosition);
        q.append(", mOriginActiveRect=");
        q.append((Object) null);
        q.append(", mActiveRect=");
        q.append((Object) null);
        q.append(", mTag='");
        q.append(this.tag);
        q.append('\'');
        q.append('}');
        q.append('@');
        q.append(hashCode());
        return q.toString();
    }
}
