/*
 * One step of the chain; doHandle calls execute and resume calls executeWithListener.
 */
package com.jalrovik.loginchain;

public interface ProcessHandler<T, V> {

    /**
     * 执行
     */
    void execute(T context, V data, ChainCallback callback);

    /**
     * 获取实例名称
     */
    String getName();

    void executeWithListener(T context, V data, ChainCallback chainCallback);
}
