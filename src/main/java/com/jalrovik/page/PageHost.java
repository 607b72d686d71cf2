package com.jalrovik.page;

/**
 * One step of the half-screen login chain (biometric, SIM / SMS-up, full login): process() tries
 * the step, and a step that cannot log in hands over to the next one.
 */
public interface PageHost {

    void process();
}
