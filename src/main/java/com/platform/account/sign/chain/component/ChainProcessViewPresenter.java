package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;

/**
 * 链路环节抽象
 * 每个环节最终都需要回调到{@code ChainProcessCallBack}
 * @param <T> context
 * @param <V> viewModel
 */
public interface ChainProcessViewPresenter<T, V> {

    /**
     * 处理
     * @param presenterContext 上下文
     * @param loginViewModel 共享的viewModel
     * @param chainProcessCallBack 环节结束回调
     */
    @MainThread
    void doHandle(T presenterContext, V loginViewModel, ChainProcessCallBack chainProcessCallBack);

    /**
     * 环节需要用户输入，或者有一些弹框后，应用进程切到后台；关页面，再重新进
     * @param presenterContext
     * @param loginViewModel
     * @param chainProcessCallBack
     */
    void resume(T presenterContext, V loginViewModel, ChainProcessCallBack chainProcessCallBack);

    /**
     * Tag used in traces and passed to the finish callback to identify a failing step.
     */
    String getPresenterTag();
}
