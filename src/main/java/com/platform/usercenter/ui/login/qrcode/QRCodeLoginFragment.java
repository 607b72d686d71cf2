/*
 * Shows the QR code the user scans and handles fetching and refreshing it. refreshQrcode requests
 * a new code, stores the returned qid in qrCodeUrl and the image URL in sessionId of the shared
 * QRCodeSessionViewModel, and loads the image. It then sets loginSuccessEvent so the container
 * starts polling; if the request fails, it shows a tappable error layout instead. The errorEvent
 * observer either refreshes or resumes polling, depending on whether a qid exists. Final poll
 * results arrive from the container through the "errorData" fragment result, which clears the
 * session and shows the error layout for a manual refresh.
 */
package com.platform.usercenter.ui.login.qrcode;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.trace.TraceReporter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.facebook.rebound.ui.Util;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.platform.usercenter.account.QrcodeLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;

import java.lang.reflect.Type;

import javax.inject.Inject;

public class QRCodeLoginFragment extends BaseInjectFragment implements View.OnClickListener {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Activity-scoped and shared with the container. Here qrCodeUrl holds the qid and sessionId
     * holds the image URL.
     */
    private QRCodeSessionViewModel sessionViewModel;

    private RelativeLayout errorLayout;
    private ImageView qrcodeImage;
    private NearCircleProgressBar loadingView;
    private RelativeLayout qrcodeLayout;
    private TextView tipsView;
    private LinearLayout errorTipsLayout;
    private LoginViewModel loginViewModel;

    /**
     * Supplies the order string used to build the trace page id.
     */
    private ComponentConfigViewModel componentConfigViewModel;


    /**
     * Hides the spinner and shows the tip layout in its place, but only when the spinner is
     * visible, so repeated calls do nothing.
     */
    private void showErrorTips() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            errorTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadQrcodeImage(String url) {
        GlideManager.getInstance().loadView(requireActivity(), url, qrcodeImage);
    }

    private void showErrorLayout() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of showErrorTips: shows the spinner and hides the tip layout, but only when the
     * spinner is gone.
     */
    private void showLoading() {
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            errorTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The tip text formats the device name into a string resource. The image is loaded right away
     * when a URL is kept in sessionId, for example after a restore on a pad.
     */
    private void initView(View view) {
        errorLayout = view.findViewById(R.id.rl_error_layout);
        qrcodeImage = view.findViewById(R.id.iv_qrcode);
        loadingView = view.findViewById(R.id.loading_view);
        qrcodeLayout = view.findViewById(R.id.rl_qrcode_layout);
        tipsView = view.findViewById(R.id.tv_tips);
        errorTipsLayout = view.findViewById(R.id.ll_error_tips_layout);
        final String deviceName = FoldUtils.getDeviceName();
        String tip = String.format(getResources().getString(R.string.ac_account_qrcode_tips), deviceName);
        tipsView.setText(tip);
        qrcodeLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the QR layout corners with a 14 dp radius, and clipping to the outline
                // makes the image inside follow the rounded shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Util.dpToPx(14.0f, getResources()));
                view.setClipToOutline(true);
            }
        });

        if (!TextUtils.isEmpty(sessionViewModel.sessionId)) {
            loadQrcodeImage(sessionViewModel.sessionId);
        }
        errorLayout.setOnClickListener(this);

    }


    /**
     * For example, an order string "A" gives "SCAN/A".
     */
    private String getScanPageId() {
        return "SCAN/" + componentConfigViewModel.getOrderString();
    }

    /**
     * Clearing qrCodeUrl matters because the errorEvent observer treats an empty qid as a need to
     * fetch a new code.
     */
    private void clearSessionState() {
        sessionViewModel.qrCodeUrl = null;
        sessionViewModel.sessionId = null;
    }

    private void hideErrorLayout() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Refreshes only when connected, with the spinner hidden and the error layout shown, so a
        // tap during a refresh already in progress does nothing.
        if (v.getId() == R.id.rl_error_layout) {
            if (!NoNetworkUtil.isConnectNet(requireContext())) {
                ToastUtil.showToast(requireContext(), R.string.ac_ui_dialog_net_error_title);
                return;
            }

            if (loadingView.getVisibility() == View.GONE && errorLayout.getVisibility() == View.VISIBLE) {
                TraceReporter.instance.report(QrcodeLoginTrace.refreshCode("0", getScanPageId()));
                showLoading();
                refreshQrcode();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to FragmentInjector with fixed module, page and class names
        // before calling super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login",
                "QRCodeLoginFragment",
                getArguments());
        super.onCreate(savedInstanceState);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(QRCodeSessionViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ComponentConfigViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        // Restores the image URL only when it was saved, which happens only on pads.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("mQRCodeUrl")) {
                sessionViewModel.sessionId = savedInstanceState.getString("mQRCodeUrl");
            }
        }

        // true with no qid fetches a new code, true with a qid resumes polling in the container,
        // and false stops polling.
        sessionViewModel.errorEvent.observe(QRCodeLoginFragment.this, aBoolean -> {
            Logger2.log("QRCodeLoginFragment", "getQrcodeUrl  aBoolean = " + aBoolean);
            if (aBoolean) {
                if (TextUtils.isEmpty(sessionViewModel.qrCodeUrl)) {
                    refreshQrcode();
                } else {
                    sessionViewModel.loginSuccessEvent.setValue(true);
                }
            } else {
                sessionViewModel.loginSuccessEvent.setValue(false);
            }
        });

        // Registered on the parent manager, which is the container's child manager where the
        // result is published. The listener is tied to this fragment's lifecycle.
        getParentFragmentManager().setFragmentResultListener("errorData", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (result != null) {
                    String errorData = result.getString("errorData");
                    Type type = new TypeToken<Resource<UserInfo>>() {
                    }.getType();
                    // The payload is the whole Resource serialized by the container, so code and
                    // message come back as sent.
                    Resource<UserInfo> userInfoResource = new Gson().fromJson(errorData, type);
                    // Final login states reset the QR code and show the refresh layout
                    if (userInfoResource.code == 2310503
                            || userInfoResource.code == 2310509
                            || userInfoResource.code == 2310510) {
                        // Clearing the qid means the next errorEvent of true fetches a fresh code
                        // instead of polling a finished one.
                        clearSessionState();
                        showErrorLayout();
                        ToastUtil.showToast(requireContext(), userInfoResource.message);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login",
                "QRCodeLoginFragment");
        return inflater.inflate(R.layout.fragment_q_r_code_login, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the container, which saves the qid; here the image URL is kept under
        // "mQRCodeUrl".
        if (DeviceTypeUtils.isPad(requireContext())) {
            if (!TextUtils.isEmpty(sessionViewModel.sessionId)) {
                outState.putString("mQRCodeUrl", sessionViewModel.sessionId);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login",
                "QRCodeLoginFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Setting loginSuccessEvent to false first makes the container cancel any queued poll before
     * the session is cleared. It is set to true only after a new qid is stored, which restarts
     * polling. Each call adds a new observer for its own request.
     */
    public void refreshQrcode() {
        sessionViewModel.loginSuccessEvent.setValue(false);
        clearSessionState();
        // The string "usercenter-PAD" is passed as is for every request.
        loginViewModel.getQrCodeUrl("usercenter-PAD").observe(this, qrCodeUrlBeanResource -> {
            if (Resource.isSuccess(qrCodeUrlBeanResource.status)) {
                TraceReporter.instance.report(QrcodeLoginTrace.loginPage("0", "1", getScanPageId()));
                // Stored before loginSuccessEvent becomes true, since the container polls with
                // this qid.
                sessionViewModel.qrCodeUrl = qrCodeUrlBeanResource.data.getQid();
                sessionViewModel.sessionId = qrCodeUrlBeanResource.data.getQrcodeUrl();
                hideErrorLayout();
                // The spinner is hidden on success as well as on failure.
                showErrorTips();
                loadQrcodeImage(qrCodeUrlBeanResource.data.getQrcodeUrl());
                sessionViewModel.loginSuccessEvent.setValue(true);
            } else if (Resource.isError(qrCodeUrlBeanResource.status)) {
                TraceReporter.instance.report(QrcodeLoginTrace.loginPage("0", "0", getScanPageId()));
                // On error the session stays cleared and the error layout stays tappable for
                // another try.
                showErrorLayout();
                showErrorTips();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login",
                "QRCodeLoginFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login",
                "QRCodeLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login",
                "QRCodeLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login",
                "QRCodeLoginFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login",
                "QRCodeLoginFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login",
                "QRCodeLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login",
                "QRCodeLoginFragment");
        super.onStop();
    }
}
