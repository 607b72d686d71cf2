/*
 * Panel form of the disabled-account notice, used as the main panel of the bottom sheet that
 * AccountDisableContainerActivity builds. It extends NearPanelFragment, injects its own
 * dependencies in onAttach, and adds its layout to the panel's content view in initView. Confirm
 * follows the same logout-or-fail branch as AccountDisableFragment, traces with "0", broadcasts a
 * close notice and finishes without a transition animation. Destroying this fragment also finishes
 * the host activity. Unlike the full-screen form, it registers no back-press callback.
 */
package com.platform.usercenter.ui.disable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.diff.ApkInjectManager;
import com.jalrovik.io.FoldUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.account.apk.AccountOfflineTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import javax.inject.Inject;

/**
 * 账户不可用panel
 */
@PageTrack(pid = "AccountDisablePanelFragment")
public class AccountDisablePanelFragment extends NearPanelFragment implements View.OnClickListener {
    /**
     * The container shows the sheet under this tag.
     */
    public static final String TAG = AccountDisablePanelFragment.class.getSimpleName();
    /**
     * Used as both the fragment-result request key and the bundle entry read from it.
     */
    private static final String HOME_RESULT = "home_result";
    /**
     * Filled by ApkInjectManager in onAttach, which runs before onCreate reads it.
     */
    @Inject
    public ViewModelProvider.Factory mFactory;
    private LogoutViewModel mLogoutViewModel;

    public static AccountDisablePanelFragment newInstance() {
        return new AccountDisablePanelFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "AccountDisablePanelFragment");
        // The manager is initialised before its instance is asked to inject, and injection
        // finishes before super.onAttach so mFactory is set by onCreate.
        ApkInjectManager.init();
        ApkInjectManager.getInstance().inject(this);
        super.onAttach(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView(View view) {
        // Inflated with no parent, which the lint suppression covers, so the root's own XML layout
        // attributes are not applied; the view is attached by hand below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_account_disable_panel, null, false);

        // Wires the only button the panel listens to; onClick checks this id.
        rootView.findViewById(R.id.nbtn_confirm).setOnClickListener(this);

        // If the panel's content view is not a ViewGroup, the layout is never attached and the
        // confirm button is unreachable.
        if (getContentView() instanceof ViewGroup)
            ((ViewGroup) (getContentView())).addView(rootView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "AccountDisablePanelFragment", getArguments());
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment, so it lives only as long as the panel.
        mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);
        // 点击home键回到桌面的监听
        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
        // A true flag finishes the whole activity, closing the sheet with it; a false or missing
        // flag does nothing.
        getParentFragmentManager()
                .setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
                    if (result.getBoolean(HOME_RESULT)) {
                        requireActivity().finish();
                    }
                });
        // "0" marks the panel form in the page trace; the full-screen fragment passes "1".
        TraceReporter.INSTANCE.report(AccountOfflineTrace.page("0", FoldUtils.getTraceId()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nbtn_confirm) {
            IAccountCoreProvider accountCoreProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            boolean isLoginState = accountCoreProvider.checkHasAccount();
            // Reports the account check to the injector before branching, as the full-screen form
            // does.
            ARouterProviderInjector.injectApiInvoke(isLoginState, "Account", "Diff_Ui", "AccountDisablePanelFragment", "IAccountCoreProvider", "checkHasAccount", false);
            if (isLoginState) {
                String ssoid = accountCoreProvider.getSSOID();
                ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Diff_Ui", "AccountDisablePanelFragment", "IAccountCoreProvider", "getSSOID", false);
                mLogoutViewModel.deleteAccount(ssoid);
                LogoutResultHelper.logoutAndClear(requireContext(), false);
            } else {
                // With no account, it sends the same login-failure broadcast as the full-screen
                // form, code 30001004 with "cancel", to the recorded requesting package.
                SendBroadCastHelper.sendLoginFailBroadcast(requireContext(),
                        GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004,
                        "cancel");
                GlobalReqPackageManager.getInstance().removeAppInfoByTaskId(getActivity().getTaskId());
            }
            // Runs after either branch, with "0" as the button-trace tag.
            TraceReporter.INSTANCE.report(AccountOfflineTrace.btn("0", FoldUtils.getTraceId()));
            // 发送close页面的通知
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent(Constants.BROADCAST_APP_CLOSE));
            requireActivity().finish();
            // Called right after finish so the closing activity leaves without a transition
            // animation.
            requireActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * This override and the lifecycle overrides below it report to FragmentInjector before
     * delegating to super. The view itself comes from NearPanelFragment; this fragment's own
     * layout is added in initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "AccountDisablePanelFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "AccountDisablePanelFragment");
        super.onDestroy();
        // Finishes the host activity whenever the panel is destroyed, so the container never stays
        // open with nothing showing.
        requireActivity().finish();
    }
}
