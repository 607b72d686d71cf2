/*
 * Base fragment for the login and register pages that can report a page exit by back press. A
 * subclass that returns true from needTraceOnBackPressed gets a back callback. The callback
 * uploads a page-out trace with the calling activity, the subclass's own class name and its
 * loading flag, then passes the press on to the activity.
 */
package com.platform.account.sign.common.fragment;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 登录注册相关Activity的所有Fragment的基类
 */
public abstract class AccountBaseTraceFragment extends BaseFragment {

    private static final String TAG = "AccountBaseTraceFragment";

    /**
     * 是否需要在点击Toolbar的返回按钮或手机的返回键时上报埋点
     */
    protected boolean needTraceOnBackPressed() {
        return false;
    }

    /**
     * 当前页面是否正在Loading的状态
     */
    protected boolean isLoading(){
        return false;
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked only once, during onCreate, so an override must not rely on state a subclass
        // sets later. The callback is bound to this fragment's lifecycle.
        if (needTraceOnBackPressed()) {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    AccountLogUtil.i(TAG, AccountBaseTraceFragment.this.getClass().getSimpleName() + "——handleOnBackPressed");
                    traceOnBackPressed();
                    // Disabled before re-dispatching, otherwise onBackPressed would route the
                    // press back into this same callback.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            });
        }
    }

    private void traceOnBackPressed(){
        AcTraceManager.getInstance().upload(getSourceInfo(), LoginRegisterCoreTrace.pageOut(
                ActivityManager.getCallingActivity(requireActivity()), getClass().getSimpleName(), isLoading() + ""));
    }
}
