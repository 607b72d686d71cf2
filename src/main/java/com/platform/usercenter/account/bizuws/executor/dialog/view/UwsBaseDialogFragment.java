/*
 * Base dialog fragment that reports the user's choice to the listener registered for its request
 * key. returnBtnClickEvent puts the click value under "clickEvent" in a result Bundle, sets it on
 * the parent fragment manager under the key from its arguments, and dismisses the dialog. When the
 * fragment is destroyed while mIsClickDismiss is false, it sends btnCancel the same way. Each
 * lifecycle callback first reports to FragmentInjector with fixed labels.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 描述：基础DialogFragment
 */
public class UwsBaseDialogFragment extends DialogFragment {

    /**
     * Click values sent as clickEvent; package-private so other classes in this package can send
     * them.
     */
    static final String JSON_BTN_NEUTRAL_VALUE = "btnNeutral";
    static final String JSON_BTN_NEGATIVE_VALUE = "btnNegative";
    static final String JSON_BTN_CANCEL_VALUE = "btnCancel";
    static final String JSON_BTN_POSITIVE_VALUE = "btnPositive";
    private static final String TAG = "UwsBaseDialogFragment";
    /**
     * This class only reads it: while it is false, onDestroy sends btnCancel even if a click was
     * already returned.
     */
    protected boolean mIsClickDismiss;

    /**
     * 执行Dialog关闭的方法
     */
    protected void dismissDialog() {
        // getDialog can be null, for example before the dialog exists or after it is gone, and
        // requireDialog throws IllegalStateException in that case, hence the check.
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    /**
     * 当被销毁时，执行回调返回取消事件
     */
    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsBaseDialogFragment");
        super.onDestroy();
        // The cancel event is sent after super.onDestroy, and dismissDialog then runs again after
        // returnBtnClickEvent has already called it.
        if (!mIsClickDismiss) {
            returnBtnClickEvent(JSON_BTN_CANCEL_VALUE);
        }
        dismissDialog();
    }

    /**
     * 给父容器分发fragment点击事件
     *
     * @param clickEvent fragment事件
     */
    protected void returnBtnClickEvent(String clickEvent) {
        Logger2.info(TAG, "clickEvent:" + clickEvent);
        Bundle result = new Bundle();
        result.putString(ShowDialogExecutor.JSON_CLICK_EVENT_KEY, clickEvent);
        // The request key given in the arguments (the fixed one when none is given) matches the
        // listener that ShowDialogExecutor registered for this dialog.
        Bundle arguments = getArguments();
        // With no arguments the fixed base key is used, which matches none of the listeners
        // ShowDialogExecutor registers, since its keys always end with the generated id.
        getParentFragmentManager().setFragmentResult(arguments == null ? ShowDialogExecutor.FRAGMENT_CORRESPOND_REQUEST_KEY
                : arguments.getString(ShowDialogExecutor.FRAGMENT_CORRESPOND_REQUEST_KEY,
                ShowDialogExecutor.FRAGMENT_CORRESPOND_REQUEST_KEY), result);
        dismissDialog();
    }

    /**
     * Like the other overrides below, this reports the lifecycle step to FragmentInjector under
     * "Account", "Common" and this class name before calling super.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsBaseDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only onCreate also hands the arguments to the injector.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsBaseDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsBaseDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsBaseDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsBaseDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsBaseDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsBaseDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsBaseDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsBaseDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
