/*
 * Forwards account calls to a delegate agent held by a single shared instance. Until the agent is
 * set, refreshToken and getSignInAccount log and return without calling back, and getAccountInfo
 * returns an empty AccountInfo. logout waits on agentReady before giving up, then retries
 * retryable failures. getAccountInfo turns the callback-based sign-in lookup into a blocking call
 * with a ten-second limit.
 */
package com.jalrovik.cloudaccount;

import android.util.Log;

import com.jalrovik.account.RefreshTokenResult;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.account.FindPhoneCallbacks;
import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 账户管理
 */
public final class CloudAccountManager implements CloudAccountAgent {

    /**
     * With a count of one, a single countDown releases every thread waiting in logout, and later
     * waits return at once.
     */
    public final CountDownLatch agentReady = new CountDownLatch(1);
    /**
     * Volatile, so an agent assigned on one thread is seen by the threads that call these methods.
     */
    public volatile CloudAccountAgent agent;

    public static final class Holder {
        /**
         * Built once, when Holder is first loaded, through the JVM's class initialization.
         */
        public static final CloudAccountManager INSTANCE = new CloudAccountManager();
    }

    /**
     * 刷新 Token
     *
     * @param callback 回调接口
     */
    @Override
    public void refreshToken(final RefreshTokenResult callback) {
        // Without an agent the callback is never invoked, so the caller gets no result at all.
        if (agent == null) {
            CloudKitLogUtil.debug(
                    "CloudAccountManager",
                    "refreshTokenWhenTokenExpire mAccountAgent is not init"
            );
            return;
        }
        agent.refreshToken(callback);
    }

    /**
     * 获取登陆账户信息
     */
    @Override
    public void getSignInAccount(final BootGuideLoader loader) {
        if (agent == null) {
            CloudKitLogUtil.debug(
                    "CloudAccountManager",
                    "getSignInAccount mAccountAgent is not init"
            );
            return;
        }
        agent.getSignInAccount(loader);
    }

    /**
     * 登出删除数据返回
     *
     * @param removeData 是否需要清除本地数据
     * @return Delete data result
     */
    @Override
    public LogoutDeleteDataResult logout(final boolean removeData) {
        try {
            if (agent == null) {
                Log.w(
                        "CloudAccountManager",
                        "onLogout mAccountAgent is not init"
                );
                // Waits with no timeout, so logout blocks until agentReady reaches zero; if the
                // wait is interrupted before an agent is set, null is returned.
                agentReady.await();
            }
        } catch (Exception e) {
            StringBuilder _builder = new StringBuilder("onLogout mAccountAgent is not init e: ");
            FindPhoneCallbacks.logErrorFromException(e, _builder, "CloudAccountManager");
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        if (agent == null) {
            return null;
        }
        CloudKitLogUtil.warn("CloudAccountManager", "onLogout deleteData:" + removeData);
        LogoutDeleteDataResult result = null;
        int retryCount = 0;
        // The first call always runs; a failed result that allows retry triggers another call, up
        // to three calls in all (count 0, 1, 2 before each call), after which the last result is
        // returned whatever it says.
        while (result == null || (!result.isSuccess() && result.isCanRetry() && retryCount < 3)) {
            long beforeTime = System.currentTimeMillis();
            result = agent.logout(removeData);
            long afterTime = System.currentTimeMillis();
            CloudKitLogUtil.warn("CloudAccountManager", "onLogout deleteData waste time:"
                    + (afterTime - beforeTime));
            retryCount++;
        }
        return result;
    }

    /**
     * 获取账户信息
     *
     * @return 账户信息
     */
    public AccountInfo getAccountInfo() {
        if (null == agent) {
            return new AccountInfo();
        }

        // Read once into a local, so this call keeps using the same agent even if the field
        // changes meanwhile.
        final CloudAccountAgent agent = CloudAccountManager.this.agent;
        SignInResult result = new SignInResult();
        result.accountInfo = null;
        result.done = new CountDownLatch(1);
        agent.getSignInAccount(
                new BootGuideLoader(
                        3,
                        result
                )
        );
        try {
            // await returns false after ten seconds without a result, and that outcome is logged;
            // on a timeout or an interrupt, accountInfo may still be null.
            SignInResult.log("await result " + result.done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            SignInResult.log("getSignInAccount error " + e.toString());
        }

        AccountInfo info = result.accountInfo;
        // Callers always get a non-null AccountInfo, even when the lookup produced nothing.
        if (info == null) {
            info = new AccountInfo();
        }

        return info;
    }
}
