/*
 * Shows the account name and avatar of the user who scanned the QR code, and lets them cancel the
 * pending QR-code login. The name and avatar URL come from the saved instance state, or from the
 * "authorizeData" argument, which is the QRCodeErrorData JSON that QRCodeLoginContainerFragment
 * passes in. onViewCreated binds these values to the views and wires the cancel card. The cancel
 * card asks LoginViewModel to cancel the login for the qrCodeUrl held in the activity-scoped
 * QRCodeSessionViewModel and toasts any error message. Each lifecycle callback reports to
 * FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.login.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.account.QrcodeLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;

import javax.inject.Inject;

public class AuthorizeUserinfoFragment extends BaseInjectFragment {

    private LoginViewModel loginViewModel;

    /**
     * Activity-scoped, so qrCodeUrl here is the same value that the container polls with and that
     * QRCodeLoginFragment sets.
     */
    private QRCodeSessionViewModel sessionViewModel;

    private TextView accountNameView;

    private NearRoundImageView avatarView;
    private NearScaleCardView cancelButton;

    /**
     * Saved to the instance state only when non-empty, and the avatar URL is saved only together
     * with it.
     */
    private String accountName;

    private String avatarUrl;

    @Inject
    ViewModelProvider.Factory viewModelFactory;


    /**
     * Must run after onViewCreated has looked up accountNameView and avatarView, because it writes
     * to both.
     */
    private void bindUserInfo() {
        // The name passes through AccountUtil.rtlString before it is inserted into the localized
        // template, so it is formatted for right-to-left layouts as well.
        String fullName = String.format(getResources().getString(R.string.ac_userinfo_home_area_tv_account_name),
                AccountUtil.rtlString(accountName));
        accountNameView.setText(fullName);


        // Converts 50 dp to pixels for the current density and passes it to the circular image
        // load as its size.
        int px = DisplayUtils.dip2px(requireContext(), 50.0f);
        // A null or empty URL skips the network load and shows the default avatar, which is also
        // the placeholder drawable used while a URL loads.
        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideManager.getInstance().setCircularImage(avatarView, avatarUrl,
                    true, px, R.drawable.uc_default_avatar_circle, false);
        } else {
            avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login",
                "AuthorizeUserinfoFragment",
                getArguments());
        super.onCreate(savedInstanceState);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        // Uses the activity scope, not this fragment, so it gets the shared session instance
        // rather than a private one.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(QRCodeSessionViewModel.class);
        // Reported on every onCreate, so the page trace is sent again after recreation.
        TraceReporter.instance.report(QrcodeLoginTrace.scanSuccessPage("0"));
        if (savedInstanceState != null) {
            // The key exists only if a non-empty name was saved, so its absence leaves both fields
            // null.
            if (savedInstanceState.containsKey("mAccountName")) {
                accountName = savedInstanceState.getString("mAccountName");
                avatarUrl = savedInstanceState.getString("mAvatarUrl");
            }
        }

        // Runs after the saved-state restore, so argument values take precedence whenever
        // "authorizeData" is present. Fragment arguments survive recreation, so in that case the
        // restored values are simply overwritten with the same data.
        if (getArguments() != null) {
            if (getArguments().containsKey("authorizeData")) {
                final String errorJson = getArguments().getString("authorizeData");
                QRCodeErrorData errorData = JsonUtils.stringToClass(errorJson, QRCodeErrorData.class);
                accountName = errorData.getAccountName();
                avatarUrl = errorData.getAvatarUrl();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login",
                "AuthorizeUserinfoFragment");
        return inflater.inflate(R.layout.fragment_authorize_userinfo, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // With an empty name nothing is stored, and a restored fragment then relies on its
        // arguments for both values.
        if (!TextUtils.isEmpty(accountName)) {
            outState.putString("mAccountName", accountName);
            outState.putString("mAvatarUrl", avatarUrl);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onViewCreated(view, savedInstanceState);
        accountNameView = view.findViewById(R.id.tv_user_full_name);
        avatarView = view.findViewById(R.id.iv_user_avatar_img);
        cancelButton = view.findViewById(R.id.cancel);

        // Bind first, then attach the listener, so the card never acts on views that are not yet
        // populated.
        bindUserInfo();

        cancelButton.setOnClickListener(v -> {
            TraceReporter.instance.report(QrcodeLoginTrace.cancelBtn("0"));
            // Each tap sends a new cancel request and adds a new observer for it.
            observeCancelResult();
        });
    }

    private void observeCancelResult() {
        // Observed with the fragment as owner. Loading and success states are ignored, and only an
        // error status shows its message as a toast.
        loginViewModel.cancelQrCodeLogin(sessionViewModel.qrCodeUrl).observe(this, booleanResource -> {
            if (!Resource.isSuccess(booleanResource.status)) {
                if (Resource.isError(booleanResource.status)) {
                    ToastUtil.showToast(requireContext(), booleanResource.message);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login",
                "AuthorizeUserinfoFragment");
        super.onStop();
    }
}
