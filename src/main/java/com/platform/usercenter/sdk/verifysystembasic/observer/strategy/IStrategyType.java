/*
 * Contract that the strategy factory returns; implementations receive their work through
 * doVerifySysWork with a params string.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy;

public interface IStrategyType {
    void doVerifySysWork(String params);
}
