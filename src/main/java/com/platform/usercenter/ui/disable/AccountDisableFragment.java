/*
 * Full-screen page for a disabled account with a single confirm button. onCreate builds a
 * LogoutViewModel from the injected factory and watches for home presses. It also finishes the
 * activity when the parent fragment manager delivers a true "home_result", swallows back presses
 * and reports a page trace tagged "1". Confirm either deletes the current account and logs out,
 * or, when no account exists, broadcasts a login failure and drops the task's app info. Either way
 * it then traces the click, broadcasts a close notice and finishes the activity.
 */
package com.platform.usercenter.ui.disable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.io.FoldUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.platform.usercenter.account.apk.AccountOfflineTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseApkInjectFragment;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import javax.inject.Inject;

/**
 * 账户不可用
 */
@PageTrack(pid = "AccountDisableFragment")
public class AccountDisableFragment extends BaseApkInjectFragment implements View.OnClickListener {
    /**
     * Must be set before onCreate runs, since onCreate passes it straight to ViewModelProviders.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private LogoutViewModel logoutViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "AccountDisableFragment", getArguments());
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the view model lives only as long as this page.
        logoutViewModel = ViewModelProviders.of(this, viewModelFactory).get(LogoutViewModel.class);
        // 点击home键回到桌面的监听
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));


        // The request key and the bundle entry are the same "home_result" string. A result whose
        // flag is false or missing leaves the page open, because getBoolean defaults to false. The
        // listener is bound to this fragment's lifecycle.
        getParentFragmentManager()
                .setFragmentResultListener("home_result", this, (requestKey, result) -> {
                    if (result.getBoolean("home_result")) {
                        requireActivity().finish();
                    }
                });
        // An enabled callback with an empty body consumes every back press, so back never leaves
        // this page and the user has to confirm or press home.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
        // This full-screen form passes "1" to the page trace, where AccountDisablePanelFragment
        // passes "0" for the same event.
        TraceReporter.INSTANCE.report(AccountOfflineTrace.page("1", FoldUtils.getTraceId()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "AccountDisableFragment");
        return inflater.inflate(R.layout.fragment_account_disablel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "AccountDisableFragment");
        super.onViewCreated(view, savedInstanceState);
        // Only the confirm button is wired here; onClick checks its id before acting.
        view.findViewById(R.id.nbtn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nbtn_confirm) {
            // Looks the provider up on each click instead of caching it.
            IAccountCoreProvider accountCoreProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            boolean isLoginState = accountCoreProvider.checkHasAccount();
            // Reports the checkHasAccount result to the injector before branching on it.
            ARouterProviderInjector.injectApiInvoke(isLoginState, "Account", "Diff_Ui", "AccountDisableFragment", "IAccountCoreProvider", "checkHasAccount", false);
            if (isLoginState) {
                String ssoid = accountCoreProvider.getSSOID();
                ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Diff_Ui", "AccountDisableFragment", "IAccountCoreProvider", "getSSOID", false);
                // Deletes the account by SSOID through the view model, then clears login state via
                // LogoutResultHelper.
                logoutViewModel.deleteAccount(ssoid);
                LogoutResultHelper.logoutAndClear(requireContext(), false);
            } else {
                // With no account, it tells the package recorded in GlobalReqPackageManager that
                // login failed, passing code 30001004 and the message "cancel".
                SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
                        GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004,
                        "cancel");
                // Drops the requesting app's record keyed by this activity's task id, so the entry
                // does not outlive the page.
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getActivity().getTaskId());
            }

            // Reported after either branch, so every confirm click is traced once.
            TraceReporter.INSTANCE.report(AccountOfflineTrace.btn("1", FoldUtils.getTraceId()));

            // 发送close页面的通知
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent(Constants.BROADCAST_APP_CLOSE));
            // Finishes only after the close broadcast has been sent, for both branches.
            requireActivity().finish();
        }
    }

    /**
     * This override and the lifecycle overrides below it only report the event to FragmentInjector
     * before calling super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "AccountDisableFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "AccountDisableFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "AccountDisableFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "AccountDisableFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "AccountDisableFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "AccountDisableFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "AccountDisableFragment");
        super.onStop();
    }
}
