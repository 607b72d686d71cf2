/*
 * Callbacks from ChainHelper: onStart after the chain prepares its parameter, onResume when a step
 * is resumed, and onChainFinish with the failing step's name or an empty string.
 */
package com.jalrovik.loginchain;

import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

public interface ChainListener {

    void onChainFinish(LoginRegisterViewModel viewModel, LoginRegisterChainError error, String str);

    void onResume(LoginRegisterViewModel viewModel);

    void onStart(ILoginRegisterStartParam startParam);

}
