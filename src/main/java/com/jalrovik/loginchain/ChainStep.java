package com.jalrovik.loginchain;

/**
 * A step of a login or guidance chain. Steps that are resumed get a {@link ChainStepListener}
 * to report their result on.
 */
public interface ChainStep {

    /**
     * Listener handed to a resumed guidance step; reporting to it finishes the step.
     */
    interface ChainStepListener extends com.jalrovik.loginchain.ChainStepListener {
    }
}
