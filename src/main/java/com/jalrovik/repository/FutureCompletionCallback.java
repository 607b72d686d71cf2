package com.jalrovik.repository;

import com.jalrovik.account.RefreshTokenResult;
import com.jalrovik.cloudaccount.AccountInfo;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a future with the refreshed account, so a caller can wait for an asynchronous token
 * refresh (TokenExpireRetryInterceptor waits on it with a timeout). The kind tells the call sites
 * apart in logs.
 */
public final class FutureCompletionCallback implements RefreshTokenResult {

    public final int kind;
    public final CompletableFuture<Object> future;

    @SuppressWarnings("unchecked")
    public FutureCompletionCallback(int kind, CompletableFuture<?> future) {
        this.kind = kind;
        this.future = (CompletableFuture<Object>) future;
    }

    @Override
    public void onRefreshResult(AccountInfo accountInfo) {
        future.complete(accountInfo);
    }
}
