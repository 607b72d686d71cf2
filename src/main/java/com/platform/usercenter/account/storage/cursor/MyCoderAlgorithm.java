/*
 * Adapts the string IAlgorithm contract so that decryption is delegated to RoomAlgorithm with a
 * key derived from the ssoid given at construction, while encryption falls back to the interface's
 * default helper.
 */
package com.platform.usercenter.account.storage.cursor;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.storage.algorithm.IAlgorithm;
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm;

/**
 * 内部元信息编码算法
 */
public final class MyCoderAlgorithm implements IAlgorithm<String, String> {
    private final String ssoid;

    public MyCoderAlgorithm(@NonNull String ssoid) {
        this.ssoid = ssoid;
    }

    @Override
    public String encrypt(String str) {
        return IAlgorithm.DefaultImpls.encrypt(this, str);
    }

    @Override
    public String decrypt(String str) {
        // The key is the decimal text of ssoid.hashCode(); for example an ssoid of "12" hashes to
        // 49*31+50 = 1569, so RoomAlgorithm receives the key "1569".
        return RoomAlgorithm.INSTANCE.decrypt(String.valueOf(ssoid.hashCode()), str);
    }
}
