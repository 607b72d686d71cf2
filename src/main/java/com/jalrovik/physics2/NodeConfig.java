/*
 * Settings for building a node: origin at (0,0), stiffness 6, damping 0.8, and start and end
 * bodies left null until assigned.
 */
package com.jalrovik.physics2;

import com.jalrovik.account5.Vec2;
import com.jalrovik.physics.Body;

public final class NodeConfig {
    public final Vec2 origin = new Vec2();
    public Body start;
    public Body end;
    public float stiffness;
    public float damping;

    public NodeConfig() {
        this.origin.x = 0.0F;
        this.origin.y = 0.0F;
        this.stiffness = 6.0F;
        this.damping = 0.8F;
    }
}
