/*
 * Implements IDataHandle by handing each call to MyCoder, with one string computed in the
 * constructor and shared by both directions, so text from encrypt is read back by decrypt with the
 * same value. Both methods first check that they run on a worker thread. decrypt turns every
 * failure into a DecryptResult that has a message and no data. encrypt logs failures and returns
 * null.
 */
package com.platform.usercenter.account.storage.datahandle;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import kotlin.ResultKt;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.thread.ThreadChecker;
import com.platform.usercenter.account.support.security.MyCoder;

import kotlin.Result;

/**
 * 新密钥持有方式
 */
public final class NewMyCodeDataHandle implements IDataHandle {

    /**
     * First argument to every MyCoder call, fixed for the lifetime of the instance.
     */
    private final String mNum;

    public NewMyCodeDataHandle() {
        String rand8 = UCXor8Util.encrypt("");
        mNum = rand8;
    }

    @WorkerThread
    @Override
    public DecryptResult decrypt(@Nullable String encrypt) {
        ThreadChecker.checkWorkerThread();
        Object result;
        if (encrypt != null) {
            try {
                Result.Companion companion = Result.Companion;
                String data = MyCoder.decrypt(mNum, encrypt);
                result = Transforms.INSTANCE.transform2DecryptResult(data);
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                result = ResultKt.createFailure(th);
            }
            // Unwraps the failure case so that a thrown exception becomes a message-only
            // DecryptResult on the next line.
            Throwable throwable = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            result = throwable == null ? result : new DecryptResult("throwable is " + throwable.getMessage() + " "
                    + "NewMyCodeDataHandle num " + mNum + ", data is " + encrypt, null);
            if (result != null) {
                return (DecryptResult) result;
            }
        }
        // Reached for null input, and also when the transform returned null.
        return new DecryptResult("NewMyCodeDataHandle encrypt data is null", null);
    }

    @Nullable
    @WorkerThread
    @Override
    public String encrypt(@Nullable String decrypt) {
        ThreadChecker.checkWorkerThread();
        String encryptPwd = null;
        try {
            // A failure is only logged and leaves the result null, so callers must treat null as
            // failure.
            encryptPwd = MyCoder.encryptPwd(mNum, decrypt);
        } catch (Exception e) {
            Logger2.error("dispatch_backup", "backup " + e.getLocalizedMessage());
        }
        return encryptPwd;
    }

    @Override
    @Nullable
    public String algorithm() {
        return "NewMyCodeDataHandle";
    }
}
