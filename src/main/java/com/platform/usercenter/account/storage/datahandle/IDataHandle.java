/*
 * Contract for encrypting and decrypting serialized account data, with algorithm() giving a label
 * for the handle. DefaultImpls.encrypt returns null for any input.
 */
package com.platform.usercenter.account.storage.datahandle;

import androidx.annotation.WorkerThread;

public interface IDataHandle {

    /**
     * 加密
     *
     * @param data
     * @return String
     */
    @WorkerThread
    String encrypt(String data);

    /**
     * 解密
     *
     * @return DecryptResult
     */
    @WorkerThread
    DecryptResult decrypt(String data);

    String algorithm();

    final class DefaultImpls {
        @WorkerThread
        public static String encrypt(IDataHandle handle, String data) {
            return null;
        }
    }
}
