/*
 * Hosts the QR code login flow and polls the login status of a scanned code. It reacts to
 * loginSuccessEvent on the activity-scoped QRCodeSessionViewModel, which the child QR fragment
 * sets: true starts polling with the qid kept in qrCodeUrl, and false cancels any scheduled poll.
 * Each poll result is sorted by its error code into one of three paths: poll again after 1.5
 * seconds, switch to the authorization child, or stop and return to the QR child. When polling
 * stops, the serialized result goes back to the child through the fragment result key "errorData".
 * A successful poll stores the login info in the activity-scoped SessionViewModel and sets the
 * verification flag.
 */
package com.platform.usercenter.ui.login.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.handler.HandlerFactory;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.QrcodeLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

public class QRCodeLoginContainerFragment extends BaseInjectFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Activity-scoped, so it is shared with QRCodeLoginFragment. Its qrCodeUrl holds the qid used
     * for polling, and its loginSuccessEvent starts and stops polling.
     */
    private QRCodeSessionViewModel sessionViewModel;
    private LoginViewModel loginViewModel;
    /**
     * Activity-scoped session that receives the login result on success.
     */
    private SessionViewModel globalSessionViewModel;

    /**
     * JSON of the authorization data last shown. While it is non-empty, later results with code
     * 2310502 do not show the authorization child again, and it is cleared on any other error
     * code.
     */
    private String errorData;

    /**
     * Created in onCreate and used here to delay and cancel pollRunnable.
     */
    private WeakHandler<QRCodeLoginContainerFragment> pollHandler;

    private static void handleMessage(Message msg, QRCodeLoginContainerFragment reference) {

    }

    /**
     * Posted with a 1500 ms delay to send the next status request.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            startPolling();
        }
    };


    /**
     * Reuses the child found under the tag "tagQrcodeLogin" or creates a new one. If that child is
     * already added, nothing changes; otherwise it replaces whatever occupies the container.
     * commitAllowingStateLoss lets this run from a result callback even after state has been
     * saved.
     */
    private void showQrcodeFragment() {
        QRCodeLoginFragment fragment;

        if (getChildFragmentManager().findFragmentByTag("tagQrcodeLogin") == null) {
            fragment = new QRCodeLoginFragment();
        } else {
            fragment = (QRCodeLoginFragment) getChildFragmentManager().findFragmentByTag("tagQrcodeLogin");
        }
        if (fragment.isAdded()) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.account_qrcode_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each call requests one status for the current qid and observes it with this fragment as
     * lifecycle owner. The next request comes only from pollRunnable being posted again in
     * handleLoginResult.
     */
    private void startPolling() {
        loginViewModel.getQrCodeStatus(sessionViewModel.qrCodeUrl).observe(this, userInfoBeanResource -> {
            handleLoginResult(userInfoBeanResource);
        });
    }

    /**
     * Routes one status result. Success reports the trace and ends polling by not rescheduling.
     * Error 2310501, and any code not listed here, polls again after 1500 ms. 2310502 polls again
     * and, the first time it carries error data, switches to the authorization child. 2310503,
     * 2310509 and 2310510 cancel pending polls, return to the QR child (for 2310503 only when
     * sessionToken equals the authorization type) and publish the result. Statuses that are
     * neither success nor error are ignored.
     */
    private void handleLoginResult(Resource<UserInfo> userInfoBeanResource) {
        if (Resource.isSuccess(userInfoBeanResource.status)) {
            TraceReporter.instance.report(QrcodeLoginTrace.scanLoginResult("success"));
            notifyLoginSuccess(userInfoBeanResource.data);
        } else {
            if (Resource.isError(userInfoBeanResource.status)) {
                // The whole resource is serialized so the receiver can read its code and message
                // back. This local shadows the field of the same name.
                String errorData = JsonUtils.toJson(userInfoBeanResource);
                // Codes that are not final poll the status again after a short delay
                if (userInfoBeanResource.code == 2310501) {
                    pollHandler.postDelayed(pollRunnable, 1500);
                } else if (userInfoBeanResource.code == 2310502) {
                    pollHandler.postDelayed(pollRunnable, 1500);
                    // The poll is already rescheduled above, so the early returns below skip only
                    // the switch to authorization, not polling.
                    QRCodeErrorData mQRCodeErrorData = userInfoBeanResource.data.mQRCodeErrorData;
                    if (mQRCodeErrorData == null) {
                        return;
                    }
                    // Keeps the authorization child from being replaced on every repeated 2310502
                    // result.
                    if (!TextUtils.isEmpty(this.errorData)) {
                        return;
                    }
                    final String authData = JsonUtils.toJson(mQRCodeErrorData);
                    showAuthorizeFragment(authData);
                    sessionViewModel.qrCodeLiveData.setValue(AccountContainerFragment.LoginTabType.INSTANCE.getAuthorizeType());
                    // Stored after switching so the guard above holds for the next result.
                    this.errorData = authData;

                } else {
                    // Clearing lets a later 2310502 result show authorization again.
                    this.errorData = null;
                    if (userInfoBeanResource.code == 2310503) {
                        // Removing the callback before switching back keeps an already queued poll
                        // from running after a final state.
                        pollHandler.removeCallbacks(pollRunnable);
                        if (TextUtils.equals(sessionViewModel.sessionToken, AccountContainerFragment.LoginTabType.INSTANCE.getAuthorizeType())) {
                            sessionViewModel.qrCodeLiveData.setValue(AccountContainerFragment.LoginTabType.INSTANCE.getQrCodeType());
                            showQrcodeFragment();
                        }
                        TraceReporter.instance.report(QrcodeLoginTrace.scanLoginResult(userInfoBeanResource.message));
                        // Passes the local JSON of the whole result, not the field that was just
                        // cleared.
                        publishErrorData(errorData);
                    } else if (userInfoBeanResource.code == 2310509
                            || userInfoBeanResource.code == 2310510) {

                        pollHandler.removeCallbacks(pollRunnable);
                        sessionViewModel.qrCodeLiveData.setValue(AccountContainerFragment.LoginTabType.INSTANCE.getQrCodeType());
                        showQrcodeFragment();
                        TraceReporter.instance.report(QrcodeLoginTrace.scanLoginResult(userInfoBeanResource.message));
                        publishErrorData(errorData);
                    } else {
                        pollHandler.postDelayed(pollRunnable, 1500);
                    }

                }
            }
        }
    }

    /**
     * The "qrcode_login" tag and user info are stored before the flag is set, so an observer of
     * verifyStateLiveData can read them when it fires.
     */
    private void notifyLoginSuccess(UserInfo userInfo) {
        globalSessionViewModel.loginRegisterInfo = new LoginRegisterBean("qrcode_login", userInfo);
        globalSessionViewModel.verifyStateLiveData.setValue(true);
    }

    /**
     * Published on this fragment's child manager, which is the parent manager that
     * QRCodeLoginFragment listens on under the same "errorData" key.
     */
    private void publishErrorData(String errorData) {
        Bundle result = new Bundle();
        result.putString("errorData", errorData);
        getChildFragmentManager().setFragmentResult("errorData", result);
    }

    /**
     * Reuses the child under "tagAuthorize" or creates one. Arguments are replaced only for
     * non-empty data, so an empty string keeps whatever arguments a reused child already had. The
     * replace call registers the tag, which is how a later call finds the child.
     */
    private void showAuthorizeFragment(String errorData) {

        AuthorizeUserinfoFragment authorizeFragment;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentByTag("tagAuthorize") != null) {
            authorizeFragment = (AuthorizeUserinfoFragment) getChildFragmentManager().findFragmentByTag("tagAuthorize");
        } else {
            authorizeFragment = new AuthorizeUserinfoFragment();
        }

        if (!TextUtils.isEmpty(errorData)) {
            Bundle data = new Bundle();
            data.putString("authorizeData", errorData);
            authorizeFragment.setArguments(data);
        }

        transaction.replace(R.id.account_qrcode_container, authorizeFragment, "tagAuthorize").commitAllowingStateLoss();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to FragmentInjector with fixed module, page and class names
        // before calling super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login",
                "QRCodeLoginContainerFragment",
                getArguments());
        super.onCreate(savedInstanceState);
        // Both session view models are scoped to the activity so sibling fragments share them.
        // LoginViewModel is scoped to this fragment.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(QRCodeSessionViewModel.class);
        globalSessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        // The qid is restored only when it was saved, and onSaveInstanceState saves it only on
        // pads.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("mQid")) {
                sessionViewModel.qrCodeUrl = savedInstanceState.getString("mQid");
            }
        }

        // LiveData delivers to this observer only once the fragment is started, which is after
        // onCreate has assigned pollHandler below.
        sessionViewModel.loginSuccessEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if (isSuccess) {
                    startPolling();
                } else {
                    pollHandler.removeCallbacks(pollRunnable);
                }
            }
        });

        pollHandler = HandlerFactory.create(this, (msg, fragment) -> handleMessage(msg, fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login",
                "QRCodeLoginContainerFragment");
        return inflater.inflate(R.layout.fragment_q_r_code_login_container, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login",
                "QRCodeLoginContainerFragment");
        // Cancels a queued poll so it does not fire after the view is gone.
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only pads keep the qid across recreation; on other devices it lives only in the shared
        // view model.
        if (DeviceTypeUtils.isPad(requireContext())) {
            if (!TextUtils.isEmpty(sessionViewModel.qrCodeUrl)) {
                outState.putString("mQid", sessionViewModel.qrCodeUrl);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login",
                "QRCodeLoginContainerFragment");
        super.onViewCreated(view, savedInstanceState);
        // When the session is already in the authorization state, the authorization child is shown
        // again and polling resumes at once instead of waiting for loginSuccessEvent.
        if (TextUtils.equals(AccountContainerFragment.LoginTabType.INSTANCE.getAuthorizeType(), sessionViewModel.sessionToken)) {
            showAuthorizeFragment("");
            startPolling();
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login",
                "QRCodeLoginContainerFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login",
                "QRCodeLoginContainerFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login",
                "QRCodeLoginContainerFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login",
                "QRCodeLoginContainerFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login",
                "QRCodeLoginContainerFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login",
                "QRCodeLoginContainerFragment");
        super.onStop();
    }
}
