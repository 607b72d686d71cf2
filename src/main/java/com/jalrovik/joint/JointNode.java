package com.jalrovik.joint;

/**
 * A link in a body's own list of contacts: each contact owns one node per body, and the nodes of
 * one body are chained through prev and next, starting at Body.contactList.
 */
public final class JointNode {

    public JointNode prev;

    public JointNode next;
}
