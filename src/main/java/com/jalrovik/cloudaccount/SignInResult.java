/*
 * Pairs an AccountInfo slot with a latch so an asynchronous sign-in callback can hand data to a
 * waiting caller, and logs debug messages tagged with the current thread.
 */
package com.jalrovik.cloudaccount;

import com.jalrovik.cloudlog.CloudKitLogUtil;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * 登陆信息实体
 */
public final class SignInResult {

    private static final String TAG = "CloudAccountAgentDelegate";

    /**
     * 账户信息实例
     */
    public AccountInfo accountInfo;

    /**
     * CountDownLatch对象，登录失败和登录成功是异步回调，
     * 为了得到登录信息，需要同步操作，
     * 使用CountDownLatch来完成。
     */
    public CountDownLatch done;

    /**
     * Example: on a thread named main with id 2, message x is logged as [main : 2]-x.
     */
    public static void log(final String message) {
        CloudKitLogUtil.debug(
                TAG,
                String.format(
                        Locale.getDefault(),
                        "[%s : %d]-%s",
                        Thread.currentThread().getName(),
                        Thread.currentThread().getId(),
                        message
                )
        );
    }
}
