/*
 * Drives sign-in through an external account provider and then the account server. setThirdType
 * maps a provider name to a workflow code, and performThirdLogin asks loginProvider to log out and
 * then log in. When authorization succeeds, the grant goes to ThirdLoginViewModel. A successful
 * server login is saved through IAccountProvider and then written into SessionViewModel by
 * saveLoginResult. Server error codes branch to bind, register or change-bind screens:
 * ThirdActivity through activityLauncher, or a "third_result" fragment result in half-login mode.
 * An upgrade code opens a web page whose verification ticket comes back through onUserVerifyEvent.
 * Progress goes to the optional EventListener as numbered EventData, and onCreate must run before
 * any login because it resolves loginProvider and registers activityLauncher.
 */
package com.platform.usercenter.observer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.jalrovik.co.ThirdPartyConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdLoginObserver implements DefaultLifecycleObserver {
    private final SessionViewModel sessionViewModel;

    private ThirdLoginViewModel thirdLoginViewModel;
    private ComponentConfigViewModel componentConfigViewModel;
    private final Fragment fragment;

    /**
     * Chooses between posting a fragment result and launching ThirdActivity on bind errors, and
     * turns off the progress dialog in showLoading.
     */
    private boolean isHalfLogin;
    IThirdPartyLoginProvider loginProvider;
    /**
     * Set only by the 1112019 upgrade branch; onUserVerifyEvent ignores events while it is false.
     */
    boolean isUpgradeFlow;

    /**
     * Event types used by this class: 1 auth cancelled, 2 auth failed, 3 auth succeeded, 4 server
     * login started, 5 login saved with ssoid text, 6 unhandled server error, 7 error without
     * response data, 8 error summary text, 9 bind-login error, 10 null login result, 12 loading.
     */
    public static class EventData<T> {
        int eventType;
        int code;
        String message;
        T data;

        public EventData(int eventType) {
            this.eventType = eventType;
        }

        public static EventData of(int eventType) {
            return new EventData<>(eventType);
        }

        /**
         * Gives an empty string for null data, so callers never get null text.
         */
        public String getDataText() {
            return data == null ? "" : data.toString();
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }

        /**
         * Never returns null; a null or empty message becomes "".
         */
        public String getMessage() {
            return TextUtils.isEmpty(message) ? "" : message;
        }

        public int getEventType() {
            return eventType;
        }

        public boolean isEventType(int eventType) {
            return eventType == this.eventType;
        }

        @NonNull
        @Override
        public String toString() {
            return "eventType:" + eventType;
        }

        public EventData(int eventType, T data) {
            this.eventType = eventType;
            this.data = data;
        }

        public EventData(int eventType, int code, String message, T data) {
            this.eventType = eventType;
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public interface EventListener {
        void onEvent(EventData eventData);
    }

    private EventListener listener;

    /**
     * Leaves thirdLoginViewModel, componentConfigViewModel and listener null, so only the members
     * that use sessionViewModel and fragment can work with this constructor.
     */
    public ThirdLoginObserver(Fragment fragment, SessionViewModel sessionViewModel) {
        this.fragment = fragment;
        this.sessionViewModel = sessionViewModel;
    }

    public ThirdLoginObserver(Fragment fragment, ViewModelProvider.Factory factory, boolean isHalfLogin, EventListener listener) {
        this.fragment = fragment;
        // All three view models are scoped to the host activity, so other fragments of that
        // activity asking for the same classes get the same instances.
        this.thirdLoginViewModel = ViewModelProviders.of(fragment.requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        this.isHalfLogin = isHalfLogin;
        this.listener = listener;
        sessionViewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(SessionViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(ComponentConfigViewModel.class);
    }

    /**
     * Opens ThirdActivity; its results come back through onSyncResult.
     */
    ActivityResultLauncher<Intent> activityLauncher;

    private void observeBindLogin(BindLoginParam param, Intent intent) {
        // Observed with the fragment as owner, so updates stop when the fragment's lifecycle ends.
        thirdLoginViewModel.bindLogin(param).observe(fragment, resource -> handleBindResult(intent, resource));
    }

    private void showLoading() {
        // The loading event always goes out, but the progress dialog is shown only in full-screen
        // login.
        dispatchEvent(EventData.of(12));
        if (!isHalfLogin) {
            sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true));
        }
    }

    private void handleBindResult(Intent intent, Resource resource) {
        // Success with data saves the login; loading shows progress and stops. Error 1111012
        // reopens ThirdActivity at ThirdChangeBindFragment with the error payload; any other error
        // sends event 9. Success with null data does nothing.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            //登录成功
            completeLogin((LoginResult) resource.data);
        } else {
            if (Resource.isLoading(resource.status)) {
                showLoading();
                return;
            }
            if (Resource.isError(resource.status)) {
                if (resource.code == 1111012) {
                    // 直接换绑
                    intent.putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("change_bind_error_data", resource.data != null ? ((ThirdBindLoginResp) resource.data).errorData : null);
                    intent.putExtras(bundle);
                    activityLauncher.launch(intent);
                } else {
                    dispatchEvent(new EventData<>(9, resource.code, resource.message, null));
                }
            }
        }
    }

    private void onDataSaved(LoginResult loginResult, Boolean aBoolean) {
        // Second half of completeLogin: the session is updated only when the account provider
        // reports the save succeeded.
        if (aBoolean) {
            saveLoginResult(loginResult);
        } else {
            Logger2.error("ThirdLoginObserver", "third data is save fail");
        }
    }


    private void onSyncResult(ActivityResult result) {
        // Routes the launcher result into onActivityResult under 10001, the only request code that
        // method acts on.
        onActivityResult(10001, result.getResultCode(), result.getData());
    }

    private void onUpgradeLoginResult(Resource resource) {
        // A null payload is ignored silently unless the status is an error, whose message is
        // still shown.
        if (resource.data == null && !Resource.isError(resource.status)) {
            Logger2.trace("ThirdLoginObserver", "upgradeLogin data null");
            return;
        }
        if (Resource.isSuccess(resource.status)) {
            //登录成功
            Logger2.trace("ThirdLoginObserver", "upgrade login pass loginComplete");
            completeLogin((LoginResult) resource.data);
        } else {
            ToastUtil.showToast(fragment.requireContext(), resource.message);
        }
    }

    @SuppressWarnings("unchecked")
    private void onThirdLoginResult(Resource response) {
        // Loading statuses are ignored here. A success without data reaches completeLogin as null,
        // which sends event 10.
        if (Resource.isSuccess(response.status)) {
            //登录成功
            completeLogin(response.data != null ? ((ThirdLoginResp) response.data).copy() : null);
        } else if (Resource.isError(response.status)) {
            handleLoginError(response);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Lookup errors are swallowed, and loginProvider then stays null.
        try {
            loginProvider = ARouter.getInstance()
                    .navigation(IThirdPartyLoginProvider.class);
        } catch (Exception ignored) {

        }
        // Registered in onCreate, as the Activity Result API requires before the fragment starts.
        activityLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSyncResult);

        ThirdPartyConfig.init();
    }

    /**
     * Serializes the result to JSON for IAccountProvider.saveLoginInfo and waits for its boolean
     * before onDataSaved continues. A ComponentException is only logged.
     */
    private void completeLogin(LoginResult loginResult) {
        if (loginResult != null) {
            try {
                HtClient.get().getComponentService().getProvider(IAccountProvider.class)
                        .saveLoginInfo(JsonUtils.toJson(loginResult)).observe(fragment, (it) -> onDataSaved(loginResult, it));
            } catch (ComponentException e) {
                Logger2.logException("ThirdLoginObserver", e);
            }
        } else {
            dispatchEvent(EventData.of(10));
        }
    }

    /**
     * EventBus delivers this on the main thread. It acts only during the upgrade flow, for the
     * "thirdUpgradeLogin" method, and with a non-empty ticket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent result) {
        if (isUpgradeFlow &&
                !TextUtils.isEmpty(result.operateValidationMethodType) &&
                "thirdUpgradeLogin".equals(result.operateValidationMethodType) &&
                !TextUtils.isEmpty(result.ticketNo)) {
            Logger2.trace("ThirdLoginObserver", "result.operateValidationMethodType=" + result.operateValidationMethodType);
            thirdLoginViewModel.upgradeLogin(result.ticketNo).observe(fragment, this::onUpgradeLoginResult);
        }
    }

    /**
     * The logout result is observed but not acted on.
     */
    private final Observer<Resource<ThirdPartyBean>> logoutObserver = res -> {

    };

    private final Observer<Resource<ThirdPartyBean>> loginObserver = thirdPartyBeanResource -> {
        // Success sends 3 and then, through loginWithAuthorized, 4. An error sends 2, a cancel
        // sends 1, and a loading status sends nothing.
        if (Resource.isSuccess(thirdPartyBeanResource.status)) {
            //第三方登录成功
            dispatchEvent(EventData.of(3));
            AuthorizedBean authorizedInfo = thirdPartyBeanResource.data.getAuthorizedBean();
            //第三方授权成功，后台登录
            loginWithAuthorized(authorizedInfo);
        } else if (Resource.isError(thirdPartyBeanResource.status)) {
            dispatchEvent(EventData.of(2));
        } else if (Resource.isCancel(thirdPartyBeanResource.status)) {
            dispatchEvent(EventData.of(1));
            Logger2.debug("ThirdLoginObserver", "auth cancel");
        }
    };

    /**
     * Stores the workflow code in shared static config before anything else. Does nothing if the
     * fragment is not added. Logout and login are requested back to back, and only the login
     * observer drives the flow.
     */
    public void performThirdLogin(int currentWorkflow, ThirdType type) {
        ThirdPartyConfig.currentWorkflow = currentWorkflow;
        if (fragment.isAdded()) {
            loginProvider.logout(fragment.requireActivity(), type)
                    .observe(fragment, logoutObserver);
            loginProvider.login(fragment.requireActivity(), type)
                    .observe(fragment, loginObserver);
        }

    }

    /**
     * Names match case-insensitively: for example WEI_XIN gives workflow 1004, and FB and LN both
     * give 64206. An unknown name still becomes currentType but starts no login.
     */
    public void setThirdType(String currentType) {
        ThirdPartyConfig.currentType = currentType;
        if (ThirdPartyConfig.KOU_KOU.equalsIgnoreCase(currentType)) {
            performThirdLogin(11101, ThirdType.KOU_KOU);
        } else if (ThirdPartyConfig.WEI_XIN.equalsIgnoreCase(currentType)) {
            performThirdLogin(1004, ThirdType.WEI_XIN);
        } else if (ThirdPartyConfig.GG.equalsIgnoreCase(currentType)) {
            performThirdLogin(1003, ThirdType.GG);
        } else if (ThirdPartyConfig.FB.equalsIgnoreCase(currentType)) {
            performThirdLogin(64206, ThirdType.FB);
        } else if (ThirdPartyConfig.LN.equalsIgnoreCase(currentType)) {
            performThirdLogin(64206, ThirdType.LN);
        }
    }


    public void setHalfLogin(boolean halfLogin) {
        isHalfLogin = halfLogin;
    }


    private void dispatchEvent(EventData eventData) {
        if (listener != null) {
            listener.onEvent(eventData);
        }
    }

    private void loginWithAuthorized(final AuthorizedBean authorizedInfo) {
        // Event 4 marks the start of the server login that uses the provider's authorization.
        dispatchEvent(EventData.of(4));
        thirdLoginViewModel.loginWithThirdAccount(authorizedInfo).observe(fragment, this::onThirdLoginResult);
    }


    private void handleLoginError(Resource<ThirdLoginResp> responseData) {
        // Process tokens held by the view model are cleared first; a token needed by the next
        // screen travels in the bundle instead.
        thirdLoginViewModel.clearProcessTokens();
        if (responseData != null && responseData.data != null) {
            ThirdLoginResp thirdLoginResp = responseData.data;
            final String errorCode = responseData.code + "";
            Intent intent = new Intent(fragment.requireContext(), ThirdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_isHalfLogin", isHalfLogin);
            if (thirdLoginResp.errorData != null && thirdLoginResp.errorData.getProcessToken() != null) {
                bundle.putString("process_token_key", thirdLoginResp.errorData.getProcessToken());
            }
            // 1111011 in half-login posts "third_result" with workflow 100 and
            // ThirdAccountBindFragment; otherwise ThirdActivity opens at
            // ThirdCountryRegionFragment.
            if ("1111011".equals(errorCode)) {
                if (isHalfLogin) {
                    bundle.putInt("ThirdCurWorkflow", 100);
                    bundle.putString("ThirdType", ThirdPartyConfig.currentType);
                    bundle.putString("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    if (fragment.isAdded()) {
                        fragment.requireActivity().getSupportFragmentManager().setFragmentResult("third_result", bundle);
                    }
                } else {
                    intent.putExtras(bundle);
                    intent.putExtra("FIRST_FRAGMENT", "ThirdCountryRegionFragment");
                    activityLauncher.launch(intent);
                }
            }
            //绑定
            else if ("1111010".equals(errorCode)) {
                // 1111010 adds the configured primary-bind option for the current type and follows
                // the same half or full split, using workflow 200.
                bundle.putString("primaryBind", componentConfigViewModel.getOptionForAuthorize(ThirdPartyConfig.currentType));
                if (isHalfLogin) {
                    bundle.putInt("ThirdCurWorkflow", 200);
                    bundle.putString("ThirdType", ThirdPartyConfig.currentType);
                    bundle.putString("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    if (fragment.isAdded()) {
                        fragment.requireActivity().getSupportFragmentManager().setFragmentResult("third_result", bundle);
                    }
                } else {
                    intent.putExtra("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    // This branch puts the token only when errorData is present, like the optional
                    // put above.
                    if (thirdLoginResp.errorData != null) {
                        bundle.putString("process_token_key", thirdLoginResp.errorData.getProcessToken());
                    }
                    intent.putExtras(bundle);
                    activityLauncher.launch(intent);
                }
            }
            //直接绑定
            else if ("1111018".equals(errorCode) && thirdLoginResp.errorData != null) {
                // 1111018 with error data binds at once with the process token; the prepared
                // intent is kept for the change-bind case in handleBindResult.
                BindLoginParam param = new BindLoginParam(thirdLoginResp.errorData.getProcessToken(), false);
                intent.putExtras(bundle);
                observeBindLogin(param, intent);
            }
            //登录升级
            else if ("1112019".equals(errorCode)) {
                // Sets the flag before opening the in-app browser at the redirect URL, so the
                // verification event that follows is handled.
                isUpgradeFlow = true;
                Postcard postcard = ARouter.getInstance()
                        .build("/webloading/innerbrowser");
                postcard.withString("extra_url", thirdLoginResp.errorData.getRedirectUrl()).navigation(fragment.requireContext());
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ThirdLoginObserver", false);
            } else {
                // Any other code is passed to the listener with its error payload as event 6.
                dispatchEvent(new EventData<>(6, responseData.code, responseData.message, thirdLoginResp.errorData));
            }

            // Sent after every branch above; for code 1111011 and message "x" the text is
            // "code:1111011,msgx".
            dispatchEvent(new EventData<>(8, "code:" + errorCode + ",msg" + responseData.message));
        } else {
            // responseData or ThirdLoginResp null or empty
            dispatchEvent(new EventData<>(7, responseData.code, responseData.message, null));
        }
    }

    /**
     * Acts only on request 10001 with result code 10000, parsing the "loginResult" JSON extra; a
     * parse failure or missing data is logged and dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            Logger2.info("三方登陆态同步");
            if (resultCode == 10000) {
                try {
                    completeLogin(JsonUtils.stringToClass(data.getStringExtra("loginResult"), LoginResult.class));
                } catch (Exception e) {
                    Logger2.logException("ThirdLoginObserver", e);
                }
            }
        }
    }

    /**
     * Sends event 5 with the ssoid or "", stores the converted user as a "third_party_login"
     * registration, and sets verifyStateLiveData to true.
     */
    public void saveLoginResult(LoginResult res) {
        try {
            dispatchEvent(new EventData<>(5, TextUtils.isEmpty(res.ssoid) ? "" : res.ssoid));
            UserInfo userInfo = sessionViewModel.toUserInfo(res);
            sessionViewModel.loginRegisterInfo = new LoginRegisterBean("third_party_login", userInfo);
            sessionViewModel.verifyStateLiveData.setValue(Boolean.TRUE);
        } catch (Exception e) {
            Logger2.error("ThirdLoginObserver", e.getMessage());
        } finally {
            // Runs even when the steps above throw, so the progress dialog is always dismissed.
            sessionViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }
}
