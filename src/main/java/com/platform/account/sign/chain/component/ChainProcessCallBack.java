package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * 每个环节回调，只有成功到达{@code LoginRegisterErrorConstants.SUCCESS}才会往下走
 */
public interface ChainProcessCallBack {
    /**
     * 处理完成，主要是看是否成功
     *
     * @param loginRegisterChainError 错误码：
     *                                成功：{@code LoginRegisterErrorConstants.SUCCESS};
     *                                失败；其他，参考{@code LoginRegisterErrorConstants}
     */
    @MainThread
    void onFinish(LoginRegisterChainError loginRegisterChainError);
}
