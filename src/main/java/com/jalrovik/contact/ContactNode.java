package com.jalrovik.contact;

import com.jalrovik.joint.JointNode;
import com.jalrovik.physics.Body;

/**
 * A contact between two bodies, kept in the world's doubly linked contact list (prev/next). Its
 * jointA and jointB nodes link it into the contact lists of bodyA and bodyB.
 */
public final class ContactNode {

    public ContactNode prev;

    public ContactNode next;

    public Body bodyA;

    public Body bodyB;

    public final JointNode jointA = new JointNode();

    public final JointNode jointB = new JointNode();
}
