/*
 * Runs an ordered list of handlers one at a time against a shared context and view model, and
 * moves on only when the current handler reports success. start runs the subclass hooks onPrepare
 * and onStart, then doHandle(0). doHandle gives each step a ProcessCallback whose onFinish feeds
 * handleStepResult, which either runs the next step or ends the chain through onChainFinish.
 * resume reruns a single step after onResume and sends its result straight to handleStepResult.
 */
package com.jalrovik.loginchain;

import com.jalrovik.log.Logger2;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewProcessChain<T, V> {
    public final List<ProcessHandler<T, V>> steps;
    public final T context;
    public final V viewModel;

    public BaseViewProcessChain(T context, V vm, ArrayList<ProcessHandler<T, V>> steps) {
        new ArrayList<>();
        this.context = context;
        this.viewModel = vm;
        this.steps = steps;
    }

    /**
     * Past the end, this only logs and calls onIndexOutOfRange and never calls onChainFinish, so
     * with an empty list start stops here with no finish callback. The chain moves on only when
     * the handler invokes the callback it is given.
     */
    public void doHandle(int index, V data) {
        List<ProcessHandler<T, V>> list = this.steps;
        int size = list.size();
        if (index >= size) {
            Logger2.error("BaseViewProcessChain", "doHandle index >= size index:" + index + ", size:" + size);
            onIndexOutOfRange(data);
            return;
        }
        ProcessHandler<T, V> processHandler = list.get(index);
        onPresenterStart(index, processHandler.getName(), data);
        long currentTimeMillis = System.currentTimeMillis();
        ProcessCallback callbackProcessCallback = new ProcessCallback(this, currentTimeMillis, processHandler, index, data);
        processHandler.execute(this.context, data, callbackProcessCallback);
    }

    /**
     * index must be the step that just finished. Example with three steps: success at 0 or 1 runs
     * the next step with viewModel, success at 2 ends with an empty name, and failure at any step
     * ends with that step's name.
     */
    public final void handleStepResult(LoginRegisterChainError chainError, int index) {
        boolean isSuccess = chainError.isSuccess();
        List<ProcessHandler<T, V>> list = this.steps;
        V vm = viewModel;
        if (isSuccess) {
            int nextIndex = index + 1;
            if (nextIndex < list.size()) {
                doHandle(nextIndex, vm);
            } else {
                onChainFinish(vm, chainError, "");
            }
        } else {
            ProcessHandler<T, V> processHandler = list.get(index);
            onChainFinish(vm, chainError, processHandler != null ? processHandler.getName() : "");
        }
    }

    public void onPresenterEnd(int index, String name, V data) {
    }

    public void onIndexOutOfRange(V data) {
    }

    public void onPresenterStart(int index, String name, V data) {
    }

    /**
     * Skips onPresenterStart, onPresenterEnd and timing, and sends the result directly to
     * handleStepResult, so a success still continues with index + 1.
     */
    public final void resume(int index) {
        V data = viewModel;
        onResume(data);

        ProcessHandler<T, V> handler = steps.get(index);
        ChainCallback chainCallback = new ChainCallback() {
            @Override
            public void onFinish(LoginRegisterChainError chainError) {
                handleStepResult(chainError, index);
            }
        };
        handler.executeWithListener(context, data, chainCallback);
    }


    public final void start(IChainStartParam startParam) {
        V data = viewModel;
        onPrepare(startParam, data);
        onStart(startParam, data);
        doHandle(0, data);
    }

    /**
     * 准备入参, 由子类实现
     */
    public abstract void onPrepare(IChainStartParam startParam, V data);

    /**
     * chain开始, 由子类实现
     */
    public abstract void onStart(IChainStartParam startParam, V data);

    /**
     * 恢复处理, 由子类实现
     */
    public abstract void onResume(V data);

    /**
     * 链式处理结束, 由子类实现
     */
    public abstract void onChainFinish(V data, LoginRegisterChainError status, String message);
}
