package com.jalrovik.crash2;

/**
 * 某个审计点模块对应的异常拦截器
 */
public interface CrashFilter {
    /**
     * 拦截异常处理
     * @param thread 异常抛出的线程
     * @param throwable 抛出的异常
     * @return true-拦截成功，false-未拦截成功
     */
    boolean filter(Thread thread, Throwable throwable);

    /**
     * @return 返回模块的版本号
     */
    String getModuleVersion();
}
