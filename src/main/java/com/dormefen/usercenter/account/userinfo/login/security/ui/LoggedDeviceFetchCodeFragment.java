/*
 * Shows a screen with a toolbar and one button that asks the activity-scoped
 * LoginSecurityViewModel for a trusted-device code. It then opens the
 * "/apk/userverificationdialog" route. Each click observes getTrustedDeviceCode on the view
 * lifecycle. Loading shows progress, while success or error hides it and navigates. Code extras
 * are attached only when a non-empty validate code arrives. Every lifecycle callback first reports
 * itself to FragmentInjector with the same module, page and class names, then calls super.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import javax.inject.Inject;

/**
 * 描述： 验证码已登录设备
 */

public class LoggedDeviceFetchCodeFragment extends BaseLoginSecurityInjectFragment {


    //DI
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Scoped to the activity in onCreate, so it is shared with other fragments of the same
     * activity, and its progressData drives their progress UI.
     */
    private LoginSecurityViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "LoggedDeviceFetchCodeFragment", getArguments());
            super.onCreate(savedInstanceState);
        // viewModelFactory must already be injected here, because it is read right after
        // super.onCreate.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "LoggedDeviceFetchCodeFragment");
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            return inflater.inflate(R.layout.fragment_logged_device_fectch_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_uc_validate_online_device_verify);
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        // The back arrow finishes the whole activity rather than popping only this fragment.
        toolbar.setNavigationOnClickListener(view1 -> {
            requireActivity().finish();
        });

        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.textView));

        UcNavigationUtils.activityContainMultiFragmentPage(
                null,
                view.findViewById(R.id.parent_container));

        // Each click calls getTrustedDeviceCode again and adds a new observer to the LiveData that
        // call returns.
        view.findViewById(R.id.btn_fetch_online_device_code).setOnClickListener(new NoDoubleClickListener() {

            // Maps the fetch status to UI. Success and error both end in the verification dialog,
            // and only a success with a usable code carries extras.
            private void onFetchCodeResult(Resource<TrustedDeviceCode> result) {

                if (Resource.isSuccess(result.status)) {

                    viewModel.progressData.setValue(
                            ProgressBean.create(R.string.ac_ui_loading, false));

                    TrustedDeviceCode code = result.data;

                    // For example, a null code or a validate code of "" falls to the else branch
                    // and opens the dialog with no extras.
                    if (code != null && !TextUtils.isEmpty(code.getValidateCode())) {
                        Postcard urlPostcard = ARouter.getInstance()
                                .build("/apk/userverificationdialog");
                        // The device name and business type are passed as they are, even when
                        // null.
                        urlPostcard.withString("EXTRA_VALIDATECODE", code.getValidateCode())
                                .withString("EXTRA_DEVICENAME", code.getDeviceName())
                                .withString("EXTRA_VALEDATE_TYPE", code.getValidateBusinessType())
                                .navigation(requireContext());
                        // Reports the navigation with the same module and page names as the
                        // lifecycle calls.
                        ARouterProviderInjector.injectNavigationInvoke(urlPostcard, "Account", "Security", "LoggedDeviceFetchCodeFragment$1", false);

                    } else {

                        Postcard urlPostcard = ARouter.getInstance()
                                .build("/apk/userverificationdialog");
                        urlPostcard.navigation(requireContext());
                        ARouterProviderInjector.injectNavigationInvoke(urlPostcard, "Account", "Security", "LoggedDeviceFetchCodeFragment$1", false);
                    }
                } else if (Resource.isError(result.status)) {

                    // An error hides the progress and opens the dialog without extras, the same as
                    // an empty code.
                    viewModel.progressData.setValue(
                            ProgressBean.create(R.string.ac_ui_loading, false));
                    Postcard urlPostcard = ARouter.getInstance()
                            .build("/apk/userverificationdialog");
                    urlPostcard.navigation(requireContext());
                    ARouterProviderInjector.injectNavigationInvoke(urlPostcard, "Account", "Security", "LoggedDeviceFetchCodeFragment$1", false);
                } else if (Resource.isLoading(result.status)) {

                    // Loading uses the three-argument create, unlike the two-argument calls that
                    // hide progress.
                    viewModel.progressData.setValue(
                            ProgressBean.create(R.string.ac_ui_loading, true, false));
                }

            }

            @Override
            public void onNoDoubleClick(View v) {
                // Observing on the view lifecycle owner ends the observation when the view is
                // destroyed, not when the fragment is.
                viewModel.getTrustedDeviceCode()
                        .observe(getViewLifecycleOwner(), this::onFetchCodeResult);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Once super.onDestroyView runs, the view lifecycle is destroyed and the fetch-code
        // observers are removed.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "LoggedDeviceFetchCodeFragment");
            super.onStop();
    }
}
