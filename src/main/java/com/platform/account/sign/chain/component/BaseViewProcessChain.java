/*
 * Runs an ordered list of presenters one at a time, each one handing control to the next through
 * its callback. start stores the start information, tells the subclass, and runs index 0. Success
 * at an index moves to index plus one; success on the last presenter, or any failure, ends the
 * chain through doChainFinish, with the failing presenter's tag on failure. resume restarts at a
 * given index through that presenter's resume method and then goes on the same way. The context
 * and view model are fixed for each chain and passed to every presenter, which is how steps share
 * data.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewProcessChain<T, V> {

    private final static String TAG = "BaseViewProcessChain";
    private final T context;
    private final V loginViewModel;
    /**
     * The empty list is always replaced by the constructor argument, which is stored as given
     * rather than copied, so later changes to that list change the steps.
     */
    private List<ChainProcessViewPresenter<T, V>> loginProcessViewPresenters = new ArrayList<>();

    protected BaseViewProcessChain(T context, V loginViewModel, List<ChainProcessViewPresenter<T, V>> loginProcessViewPresenters) {
        this.context = context;
        this.loginViewModel = loginViewModel;
        this.loginProcessViewPresenters = loginProcessViewPresenters;
    }

    protected abstract void onStart(IChainStartParam chainStartParam, V loginViewModel);

    protected abstract void onResume(V loginViewModel);

    protected abstract void setStartInfo(IChainStartParam chainStartParam, V loginViewModel);

    /**
     * The success path and other finishes without a named presenter pass an empty tag.
     */
    protected void doChainFinish(V loginViewModel, LoginRegisterChainError loginRegisterChainError) {
        doChainFinish(loginViewModel, loginRegisterChainError, "");
    }

    protected abstract void doChainFinish(V loginViewModel, LoginRegisterChainError loginRegisterChainError, String currentPresenterTag);

    /**
     * The three trace hooks do nothing here; subclasses override them to log or upload traces.
     */
    protected void presenterErrorTrace(int index, V loginViewModel, String currentPresenterTag) {

    }

    protected void presenterStartTrace(int index, V loginViewModel, String currentPresenterTag) {

    }

    protected void presenterEndTrace(int index, V loginViewModel, String currentPresenterTag) {

    }

    /**
     * Example with three presenters: success at index 2 gives nextIndex 3, which is not below size
     * 3, so the chain finishes with that success value. A failure at index 1 finishes at once with
     * presenter 1's tag, and the presenter at index 2 never runs.
     */
    private void doNext(LoginRegisterChainError loginRegisterChainError, int index) {
        if (loginRegisterChainError.isSuccess()) {
            int nextIndex = index + 1;
            if (nextIndex < loginProcessViewPresenters.size()) {
                doHandle(nextIndex, loginViewModel);
            } else {
                doChainFinish(loginViewModel, loginRegisterChainError);
            }
        } else {
            String currentPresenterTag;
            ChainProcessViewPresenter<T, V> chainProcessViewPresenter = loginProcessViewPresenters.get(index);
            // A null list entry gives an empty tag.
            if (chainProcessViewPresenter != null) {
                currentPresenterTag = chainProcessViewPresenter.getPresenterTag();
            } else {
                currentPresenterTag = "";
            }
            doChainFinish(loginViewModel, loginRegisterChainError, currentPresenterTag);
        }
    }

    /**
     * @param index 当前presenter的index
     */
    protected void doHandle(int index, V loginViewModel) {
        int size = loginProcessViewPresenters.size();
        // An index past the end only logs and traces; no presenter and no doChainFinish run, so
        // the finish callback does not fire for this call.
        if (index >= size) {
            AccountLogUtil.e(TAG, "doHandle index >= size index:" + index + ", size:" + size);
            presenterErrorTrace(size, loginViewModel, "doHandle index >= size");
        } else {
            ChainProcessViewPresenter<T, V> chainProcessViewPresenter = loginProcessViewPresenters.get(index);
            presenterStartTrace(index, loginViewModel, chainProcessViewPresenter.getPresenterTag());
            // The start time is captured by the callback, which logs how long the presenter took
            // once it calls onFinish.
            long start = System.currentTimeMillis();
            chainProcessViewPresenter.doHandle(context, loginViewModel, new ChainProcessCallBack() {
                @MainThread
                @Override
                public void onFinish(LoginRegisterChainError loginRegisterChainError) {
                    AccountLogUtil.i(TAG,"onFinish chainProcessViewPresenter cost:" + (System.currentTimeMillis() - start)+
                            ", " + chainProcessViewPresenter);
                    // The end trace and the move to the next step both happen inside the callback,
                    // so a presenter that never calls onFinish leaves the chain waiting at its
                    // index.
                    presenterEndTrace(index, loginViewModel, loginProcessViewPresenters.get(index).getPresenterTag());
                    doNext(loginRegisterChainError, index);
                }
            });
        }
    }

    /**
     * 从指定环节恢复执行
     *
     * @param resumeChainIndex 要恢复的环节index
     */
    public void resume(int resumeChainIndex) {
        // Unlike doHandle, there is no range check and no start or end trace here. The resumed
        // presenter's result goes through doNext from resumeChainIndex, so success continues at
        // resumeChainIndex plus one.
        onResume(loginViewModel);
        ChainProcessViewPresenter<T, V> chainProcessViewPresenter =
                loginProcessViewPresenters.get(resumeChainIndex);
        chainProcessViewPresenter.resume(context, loginViewModel, new ChainProcessCallBack() {
            @Override
            public void onFinish(LoginRegisterChainError loginRegisterChainError) {
                doNext(loginRegisterChainError, resumeChainIndex);
            }
        });
    }


    @MainThread
    public void start(IChainStartParam chainStartParam) {
        // setStartInfo runs before onStart and the first step, so the view model already holds the
        // start parameters they read.
        setStartInfo(chainStartParam, loginViewModel);
        onStart(chainStartParam, loginViewModel);
        doHandle(0, loginViewModel);
    }
}
