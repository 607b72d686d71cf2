/*
 * Node holding position, velocity, force and acceleration vectors, parent and child links, and
 * per-axis history buffers, with its state seeded once from a NodeConfig.
 */
package com.jalrovik.physics2;

import com.jalrovik.account5.Vec2;
import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.history.HistoryBuffer;
import com.jalrovik.physics.Body;

public final class PhysicsNode {
    public final Vec2 acceleration;
    public boolean fixed;
    public final Body startPoint;
    public final Body endPoint;
    public final Vec2 restLength;
    public PhysicsNode parent = null;
    public PhysicsNode child = null;
    public float targetX;
    public float targetY;
    public float x = 0.0F;
    public float y = 0.0F;
    public final Vec2 position;
    public final Vec2 velocity;
    public final Vec2 force;
    public final AuthPresenter pool = new AuthPresenter(11);
    public final HistoryBuffer historyX;
    public final HistoryBuffer historyY;
    public float mass;

    /**
     * The config's start and end bodies are captured here, so later edits to those config fields
     * do not reach this node; restLength is kept by reference.
     */
    public PhysicsNode(Vec2 restLength, NodeConfig config) {
        position = new Vec2();
        acceleration = new Vec2();
        velocity = new Vec2();
        force = new Vec2();
        this.restLength = restLength;
        this.startPoint = config.start;
        this.endPoint = config.end;
        this.fixed = false;
        this.historyX = new HistoryBuffer(3);
        this.historyY = new HistoryBuffer(3);
        // The vectors and targets are seeded only when stiffness and damping are both
        // non-negative, and that case needs a non-null end body. With the defaults, targetX is 6
        // and targetY is 0.8; otherwise both stay 0.
        if (!(config.stiffness < 0.0F) && !(config.damping < 0.0F)) {
            this.velocity.set(config.origin);
            this.position.x = this.velocity.x;
            this.position.y = this.velocity.y;
            this.position.subtract(this.endPoint.position);
            this.targetX = config.stiffness;
            this.targetY = config.damping;
        }
    }
}
