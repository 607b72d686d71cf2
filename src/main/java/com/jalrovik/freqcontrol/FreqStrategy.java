/*
 * Contract for one rate-limit rule: decide blocking per key, record outcomes.
 */
package com.jalrovik.freqcontrol;

/**
 * @description: 限频规则
 **/
public interface FreqStrategy {

    boolean shouldBlock(String key);

    void recordResult(String key, boolean isSuccess);
}
