/*
 * Entry screen of the boot login graph: it chooses the first real screen in onCreate and navigates
 * there at once. An account already stored on the device goes to the login success page. On
 * oversea devices, a Google account on the device leads to the oversea main page. Otherwise, a
 * device with a SIM goes to one-key login and one without goes to verify login, and the matching
 * token and isLoggingIn flag are written on the activity-scoped view model. Non-oversea devices
 * always go to verify login.
 */
package com.platform.usercenter.boot.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.PhoneNumberUtil;
import javax.inject.Inject;

public class BootMainFragment extends BaseInjectFragment {
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Read once at construction; it selects between the oversea branch and the direct verify-login
     * branch in onCreate.
     */
    boolean isExp = DeviceUtil.isExp();

    private BootAccountSessionViewModel sessionViewModel;

    /**
     * Scans every account known to AccountManager and returns true on the first whose type is
     * "com.google", compared without regard to case. An empty account list returns false.
     */
    private boolean isLoggedInGoogle() {
        AccountManager accountManager = AccountManager.get(getContext().getApplicationContext());
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if ("com.google".equalsIgnoreCase(account.type)) {
                Logger2.info("BootMainFragment", "com.google is logged");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the token and isLoggingIn values written below land on the
        // same instance the activity and later screens share.
        sessionViewModel =  ViewModelProviders
                .of(requireActivity(), viewModelFactory)
                .get(BootAccountSessionViewModel.class);
        // 已登录过，去登陆成功页
        AccountAndSecondaryToken accountAndSecondaryToken;
        // If the provider cannot be obtained, this is treated as "no stored account" and the
        // method goes on to the login choices.
        try {
            accountAndSecondaryToken = HtClient.get()
                    .getComponentService()
                    .getProvider(IAccountCoreProvider.class)
                    .account();
        } catch (ComponentException e) {
            e.printStackTrace();
            accountAndSecondaryToken = null;
        }
       if (accountAndSecondaryToken != null && accountAndSecondaryToken.getAccountInfo() != null) {
            Logger2.info("BootMainFragment", "account logged return");
            findNavController().navigate(R.id.action_to_fragment_boot_login_success);
            return;
        }
        if (isExp) {
            // This is set before the Google check, so it is true on all three oversea paths. The
            // Google path returns before any token is written.
            sessionViewModel.isLoggingIn = true;
            if (isLoggedInGoogle()) {
                Logger2.info("BootMainFragment", "isExp isLoggedInGoogle return");
                findNavController().navigate(R.id.action_to_fragment_boot_oversea_main);
                return;
            }
            // For example, a device reporting one SIM (size 1) goes to one-key login with token
            // "self_login", and a device reporting none goes to verify login with token "verify".
            if (PhoneNumberUtil.getSimInfo(requireContext()).size()>0) {
                sessionViewModel.token = "self_login";
                Logger2.info("BootMainFragment", "isExp enter action_to_fragment_boot_one_key");
                findNavController().navigate(R.id.action_to_fragment_boot_one_key);
            } else {
                sessionViewModel.token = "verify";
                Logger2.info("BootMainFragment", "isExp enter action_to_fragment_boot_verify_main_login");
                findNavController().navigate(R.id.action_to_fragment_boot_verify_main_login);
            }
        } else {
            // The non-oversea path skips the Google and SIM checks and leaves both token and
            // isLoggingIn untouched.
            Logger2.info("BootMainFragment", "china enter action_to_fragment_boot_verify_main_login");
            findNavController().navigate(R.id.action_to_fragment_boot_verify_main_login);
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootMainFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootMainFragment");
        // No layout of its own is inflated here; the view comes from BaseInjectFragment, since
        // this fragment only routes to another screen.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootMainFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootMainFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootMainFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootMainFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
