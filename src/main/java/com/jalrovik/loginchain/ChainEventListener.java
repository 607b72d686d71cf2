package com.jalrovik.loginchain;

import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * A {@link ChainListener} for callers that handle the end of the chain in {@link #onFinish};
 * the chain's finish event is forwarded there. Resuming is optional to handle.
 */
public interface ChainEventListener extends ChainListener {

    /**
     * The chain ended; the name is that of the step that failed, or empty on success.
     */
    void onFinish(LoginRegisterViewModel viewModel, LoginRegisterChainError error, String name);

    @Override
    default void onChainFinish(LoginRegisterViewModel viewModel, LoginRegisterChainError error, String str) {
        onFinish(viewModel, error, str);
    }

    /**
     * Listeners that only care about start and finish leave this as it is: a resumed chain just
     * goes on and reports its finish through {@link #onFinish}.
     */
    @Override
    default void onResume(LoginRegisterViewModel viewModel) {
        // Resuming needs no handling by default.
    }
}
