/*
 * IDataHandle that encrypts with MyCoder.encryptPwd, keyed by the device serial, which is fetched
 * on the first encrypt and cached. decrypt never returns data: it always yields a DecryptResult
 * with a message and null TransformData, which AbstractOtaDataSource.restore treats as failure.
 */
package com.platform.usercenter.account.storage.datahandle;

import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.BACK_UP_TAG;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.jalrovik.thread.ThreadChecker;
import com.jalrovik.device.DeviceUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.security.MyCoder;

/**
 * mycode加密实现
 */
public final class MyCodeDataHandle implements IDataHandle {
    /**
     * Cached key, null until the first encrypt and never refreshed afterwards.
     */
    private String mSerialNum;

    @Override
    @WorkerThread
    public String encrypt(String data) {
        ThreadChecker.checkWorkerThread();
        String newData = null;
        try {
            if (mSerialNum == null) {
                mSerialNum = getSerialEncryptKey();
            }
            newData = MyCoder.encryptPwd(mSerialNum, data);
        } catch (Exception ex) {
            // On any failure the error is logged and null is returned instead of throwing.
            Logger2.error(BACK_UP_TAG, "backup " + ex.getLocalizedMessage());
        }
        return newData;
    }

    /**
     * Uses Build.getSerial() when DeviceUtils allows it, otherwise Build.SERIAL. A null from
     * getSerial, or any exception such as a denied permission, also falls back to Build.SERIAL.
     */
    public final String getSerialEncryptKey() {
        String serialNum = "";
        try {
            if (TextUtils.isEmpty(serialNum)) {
                if (DeviceUtils.canGetSerial()) {
                    serialNum = Build.getSerial();
                } else {
                    serialNum = Build.SERIAL;
                }
            }
            serialNum = serialNum == null ? Build.SERIAL : serialNum;
        } catch (Exception e) {
            Logger2.logException("UCDeviceInfoUtil", e);
            serialNum = Build.SERIAL;
        }
        return serialNum;
    }

    @Override
    @WorkerThread
    public DecryptResult decrypt(String data) {
        ThreadChecker.checkWorkerThread();
        return new DecryptResult("MyCodeDataHandle use new key decrypt ", null);

    }

    @Override
    public String algorithm() {
        return "MyCodeDataHandle";
    }
}
