/*
 * Carries four public boolean flags, set together by the four-argument constructor or left false
 * by the empty one, and prints all four in toString.
 */
package com.jalrovik.config2;

public final class BitMapConfig {
    public boolean newSendToAI;
    public boolean newSendToDcc;
    public boolean sendToAI;
    public boolean sendToDcc;

    @Override
    public final String toString() {
        return "BitMapConfig{sendToDcc=" + this.sendToDcc + ", sendToAI=" + this.sendToAI + ", newSendToDcc=" + this.newSendToDcc + ", newSendToAI=" + this.newSendToAI + '}';
    }

    public BitMapConfig() {
    }

    /**
     * Arguments come in the order sendToDcc, sendToAI, newSendToDcc, newSendToAI, which differs
     * from the field order; swapped arguments would silently misassign flags.
     */
    public BitMapConfig(boolean sendToDcc, boolean sendToAI, boolean newSendToDcc, boolean newSendToAI) {
        this.sendToDcc = sendToDcc;
        this.sendToAI = sendToAI;
        this.newSendToDcc = newSendToDcc;
        this.newSendToAI = newSendToAI;
    }
}
