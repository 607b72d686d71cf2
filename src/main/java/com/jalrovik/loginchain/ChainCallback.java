/*
 * Receives a step's outcome; the chain advances or ends only when one of these is invoked.
 */
package com.jalrovik.loginchain;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

public interface ChainCallback {

    void onFinish(LoginRegisterChainError status);

    /** Same as {@link #onFinish}. */
    default void complete(LoginRegisterChainError status) {
        onFinish(status);
    }

}
