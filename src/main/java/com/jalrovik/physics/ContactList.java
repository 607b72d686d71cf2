/*
 * Keeps the head of a body list, the head of a doubly linked contact list, their counts and a
 * gravity vector. destroyContact unlinks a contact node from the contact list. It also removes the
 * node's two JointNodes from the contact chains of body A and body B, advancing each head when
 * needed, then lowers contactCount.
 */
package com.jalrovik.physics;

import com.jalrovik.account5.Vec2;
import com.jalrovik.contact.ContactNode;
import com.jalrovik.joint.JointNode;

public final class ContactList {

    public Body bodyList;

    public ContactNode contacts;
    public int bodyCount;
    public int contactCount;

    public final Vec2 gravity;

    public ContactList() {
        this.bodyList = null;
        this.contacts = null;
        this.bodyCount = 0;
        this.contactCount = 0;
        this.gravity = new Vec2();
    }

    /**
     * Does nothing when contactCount is 0. Otherwise it assumes the node is currently linked in
     * this list, since membership is not checked.
     */
    public final void destroyContact(ContactNode contactNode) {
        if (this.contactCount > 0) {
            ContactNode prevContact = contactNode.prev;
            if (prevContact != null) {
                prevContact.next = contactNode.next;
            }
            ContactNode nextContact = contactNode.next;
            if (nextContact != null) {
                nextContact.prev = prevContact;
            }
            // Removing the head moves the head to the following node, or to null if it was the
            // only one.
            if (contactNode == this.contacts) {
                this.contacts = nextContact;
            }
            JointNode jointNode = contactNode.jointA;
            // jointA is unlinked from bodyA's chain the same way: bridge its neighbours, then
            // advance the body's head if it pointed here.
            if (jointNode.prev != null) {
                JointNode nextA = (JointNode) jointNode.next;
                JointNode prevA = (JointNode) jointNode.prev;
                prevA.next = nextA;
            }
            if (((JointNode) jointNode.next) != null) {
                ((JointNode) jointNode.next).prev = jointNode.prev;
            }
            if (jointNode == contactNode.bodyA.contactList) {
                contactNode.bodyA.contactList = (JointNode) jointNode.next;
            }
            // The joint's own links are cleared so the detached joint keeps no neighbours from the
            // old chain.
            jointNode.prev = null;
            jointNode.next = null;
            // jointB goes through the same three steps against bodyB's contactList.
            JointNode jointB = contactNode.jointB;
            if (jointB.prev != null) {
                JointNode nextB = (JointNode) jointB.next;
                JointNode prevB = (JointNode) jointB.prev;
                prevB.next = nextB;
            }
            if (((JointNode) jointB.next) != null) {
                ((JointNode) jointB.next).prev = jointB.prev;
            }
            if (jointB == contactNode.bodyB.contactList) {
                contactNode.bodyB.contactList = (JointNode) jointB.next;
            }
            jointB.prev = null;
            jointB.next = null;
            this.contactCount--;
        }
    }
}
