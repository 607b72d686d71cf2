package com.jalrovik.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.log.LogUtil;
import com.platform.account.support.newnet.utils.AcNetRequestSpManager;

/**
 * The RSA public key (hex of the X.509 encoding) that wraps the AES key of the account request
 * envelope. The server sends a new key with a 222 answer; RsaKeyInterceptor stores it in
 * AcNetRequestSpManager and clears {@link #rsaKeyLoaded}, so the next read takes it from storage.
 */
public final class KeyUtils {

    private static final String TAG = "AcIntercept.Rsa";

    /** False until the stored key has been read; reset when a new key is stored. */
    public static volatile boolean rsaKeyLoaded;

    /** The account SDK's built-in key is not in the tree, so until the server sends one it is "". */
    private static volatile String rsaPublicKey = "";

    private KeyUtils() {
    }

    public static synchronized String getRsaPublicKey(Context context) {
        if (rsaKeyLoaded) {
            LogUtil.logDebug(TAG, "getNetRequestRsaPublicKey from memory:" + Thread.currentThread());
            return rsaPublicKey;
        }
        String key = AcNetRequestSpManager.getInstance(context).getRsaPublicKey();
        if (!TextUtils.isEmpty(key)) {
            LogUtil.logDebug(TAG, "refresh rsa public key:" + Thread.currentThread());
            rsaPublicKey = key;
        }
        rsaKeyLoaded = true;
        return rsaPublicKey;
    }
}
