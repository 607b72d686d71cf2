/*
 * Runs a third-party login during the boot guide and reports every outcome on the
 * "thirdEventLoginResult" LiveEventBus channel. A "thirdEventStartLogin" event starts
 * startThirdLogin with ThirdType.GG, which logs out of and then logs in to the routed provider. A
 * successful authorization is exchanged through the view model, and the returned result is saved
 * as JSON through IAccountProvider before success is posted. A 1111018 failure triggers a bind
 * login, and a 1111012 bind error opens ThirdActivity for request 10001, whose returned JSON is
 * saved in onActivityResult. onCreate must run first, because it sets the view model, the provider
 * and the event subscription.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.co.LoginTraceState;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.tracker.TrackerHelper;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ThirdLoginData;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

/**
 * 开机引导的外销三方登录页面
 */
@Route(path = "/third_login/boot_third_fragment", name = "开机引导外销三方流程")
public class BootOverseaAuthFragment extends Fragment {
    private static final String TAG = BootOverseaAuthFragment.class.getSimpleName();

    /**
     * logout监听,无需处理
     */
    private final Observer<Resource<ThirdPartyBean>> logoutObserver = resource -> {
    };
    /**
     * Scoped to this fragment in onCreate; it serves the third-account exchange, the bind login
     * and the clearing of process tokens.
     */
    private ThirdLoginViewModel loginViewModel;
    /**
     * Looked up through ARouter in onCreate and null before then; startThirdLogin depends on it.
     */
    private IThirdPartyLoginProvider loginProvider;


    /**
     * 三方登录监听
     */
    private final Observer<Resource<ThirdPartyBean>> loginObserver = new Observer<Resource<ThirdPartyBean>>() {
        // Success passes the authorized bean on to the account exchange. Error and cancel both
        // broadcast a login failure with code 30001004 and message "cancel" to the package held by
        // GlobalReqPackageManager. Any other status is ignored.
        @Override
        public void onChanged(Resource<ThirdPartyBean> resource) {
            if (Resource.isSuccess(resource.status)) {
                authorizeLogin(resource.data.getAuthorizedBean());
            } else if (Resource.isError(resource.status)) {
                Logger2.error(TAG, "auth error");
                SendBroadCastHelper.sendLoginFailBroadcast(AppContext.context, GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004, "cancel");
            } else if (Resource.isCancel(resource.status)) {
                Logger2.error(TAG, "auth cancel");
                Logger2.printMessage("loginFail==================");
                SendBroadCastHelper.sendLoginFailBroadcast(AppContext.context, GlobalReqPackageManager.getInstance().getPackageName(),
                        30001004, "cancel");
            }
        }
    };

    /**
     * Serializes the result to JSON and asks the account provider to save it, observing with the
     * view lifecycle owner. Success is posted only once the save reports true. If the provider
     * cannot be obtained, the ComponentException is logged and no event is posted.
     */
    private void saveLoginResult(LoginResult loginResult) {
        if (loginResult == null) {
            Logger2.info(TAG, "loginResult is null return");
            return;
        }
        try {
            String thirdLoginDataJson = JsonUtils.toJson(loginResult);
            HtClient.get()
                    .getComponentService()
                    .getProvider(IAccountProvider.class)
                    .saveLoginInfo(thirdLoginDataJson)
                    .observe(getViewLifecycleOwner(), saved -> onLoginResultSaved(thirdLoginDataJson, saved));
        } catch (ComponentException e) {
            Logger2.printException(e);
        }
    }

    /**
     * Every login outcome from this fragment, whether success, error or loading, is delivered to
     * listeners through this single channel.
     */
    private void postLoginEvent(Resource<ThirdLoginData> thirdLoginResult) {
        LiveEventBus.get("thirdEventLoginResult", Resource.class).post(thirdLoginResult);
    }

    /**
     * Observed with the fragment itself as owner, so the result still arrives while no view
     * exists.
     */
    private void authorizeLogin(AuthorizedBean authorizedBean) {
        loginViewModel.loginWithThirdAccount(authorizedBean).observe(this, resource -> handleAuthResult(resource));
    }

    /**
     * Process tokens are cleared before any branch runs. The branches then choose between a plain
     * error, an error carrying a process token, and the conflict path that attempts a bind login.
     */
    private void handleLoginFailure(Resource<ThirdLoginResp> resource) {
        Logger2.info(TAG, "thirdLoginFail");
        loginViewModel.clearProcessTokens();
        if (resource == null || resource.data == null) {
            Logger2.info(TAG, "thirdLoginFail resource == null");
            postLoginEvent(Resource.error(resource.code, resource.message, null));
            return;
        }
        ThirdLoginResp loginResp = resource.data;
        // The numeric code is compared as a string; for example, code 1111018 becomes "1111018"
        // and takes the conflict branch.
        String stringCode = String.valueOf(resource.code);
        // If errorData or its process token is null in this branch, no event is posted at all.
        if ("1111011".equals(stringCode)) {
            Logger2.info(TAG, "thirdLoginFail THIRD_ERROR_CODE_1111011");
            if (loginResp.errorData != null && loginResp.errorData.getProcessToken() != null) {
                postLoginEvent(Resource.error(resource.code, resource.message, ThirdLoginData.error(loginResp.errorData.getProcessToken())));
            }
        } else if ("1111018".equals(stringCode)) {
            Logger2.info(TAG, "thirdLoginFail THIRD_ERROR_CODE_1111018");
            // Without error data there is no process token to bind with, so the error is posted.
            if (loginResp.errorData == null) {
                postLoginEvent(Resource.error(resource.code, resource.message, null));
                return;
            }
            // The intent to ThirdActivity is only prepared here. It is launched only if the bind
            // login later fails with 1111012.
            TrackerHelper.INSTANCE.upload(GooglePowerOnLoginTrace.googleLoginConflictPage());
            Intent intent = new Intent(getActivity(), ThirdActivity.class);
            Bundle conflictBundle = new Bundle();
            if (loginResp.errorData.getProcessToken() != null) {
                conflictBundle.putString("process_token_key", loginResp.errorData.getProcessToken());
            }
            intent.putExtras(conflictBundle);
            // Binds with the conflict's process token and false as the second argument.
            bindLogin(new BindLoginParam(loginResp.errorData.getProcessToken(), false), intent);
        } else {
            postLoginEvent(Resource.error(resource.code, resource.message, null));
        }

    }

    private void bindLogin(BindLoginParam param, Intent intent) {
        Logger2.info(TAG, "bindLogin");
        loginViewModel.bindLogin(param).observe(this, resource -> handleBindResult(intent, resource));
    }

    /**
     * Success with data saves the LoginResult, just as a direct login does. Error 1111012 opens
     * the change-bind screen and also posts the error. Other errors only post the error, and any
     * other status is ignored.
     */
    private void handleBindResult(Intent intent, Resource resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            Logger2.info(TAG, "bindLogin success");
            saveLoginResult((LoginResult) resource.data);

        } else if (Resource.isError(resource.status)) {
            Logger2.info(TAG, "bindLogin error");
            if (resource.code == 1111012) {
                Logger2.info(TAG, "bindLogin error ERROR_ACCOUNT_BOUND");
                intent.putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragment");
                Bundle bindBundle = new Bundle();
                bindBundle.putSerializable("change_bind_error_data", resource.data != null ? ((ThirdBindLoginResp) resource.data).errorData : null);
                intent.putExtras(bindBundle);
                // Request code 10001 is the only one that onActivityResult handles.
                IPCInjector.injectStartActivityForResult(this, intent,  10001, "Account", "Login", "BootOverseaAuthFragment", "startActivityForResult",false);
                postLoginEvent(Resource.error(resource.code, resource.message, null));

            } else {
                postLoginEvent(Resource.error(resource.code, resource.message, null));
            }
        }
    }


    /**
     * Called after the save of a direct or bind login result. Only a true result posts success,
     * with the same JSON wrapped by ThirdLoginData.success; false just logs.
     */
    private void onLoginResultSaved(String thirdLoginDataJson, Boolean saved) {
        if (saved) {
            Logger2.debug(TAG, "third data is save success notifyResult ");
            notifyLoginSuccess(thirdLoginDataJson);
        } else {
            Logger2.debug(TAG, "third data is save fail");
        }
    }


    /**
     * Used for JSON returned from ThirdActivity. On a successful save, the JSON is parsed back
     * into ThirdLoginData and posted as is, rather than wrapped the way onLoginResultSaved wraps
     * it.
     */
    private void onThirdDataSaved(String thirdLoginDataJson, Boolean saved) {
        if (saved) {
            ThirdLoginData thirdLoginData = JsonUtils.stringToClass(thirdLoginDataJson, ThirdLoginData.class);
            postLoginEvent(Resource.success(thirdLoginData));
        } else {
            Logger2.debug(TAG, "third data is save fail");
        }
    }

    /**
     * 开机引导跳转google登陆
     */
    private void onStartLogin(String s) {
        // The string payload of the start event is ignored. Trace state is reset so each start
        // records a fresh trace.
        Logger2.info(TAG, "onCreate get THIRD_EVENT_START_LOGIN");
        LoginTraceState.reset();
        startThirdLogin(ThirdType.GG);
    }

    /**
     * Success saves a copy of the ThirdLoginResp, and error goes to the failure handling. Any
     * other status posts a loading event.
     */
    private void handleAuthResult(Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            // Null data passes null on, and saveLoginResult then logs and returns without posting.
            saveLoginResult(((ThirdLoginResp) resource.data) != null ? ((ThirdLoginResp) resource.data).copy() : null);
        } else if (Resource.isError(resource.status)) {
            handleLoginFailure(resource);
        } else {
            postLoginEvent(Resource.loading(null));
        }

    }

    private void notifyLoginSuccess(String thirdLoginDataJson) {
        postLoginEvent(Resource.success(ThirdLoginData.success(thirdLoginDataJson)));
    }


    /**
     * Uploads a start trace stamped with the current time in milliseconds and marks the trace
     * state as a third login with action code 1003. Both calls observe with the view lifecycle
     * owner, so this needs the fragment's view to exist.
     */
    void startThirdLogin(ThirdType thirdType) {
        TrackerHelper.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStart", "ThirdLogin", "ThirdLogin", "ThirdLogin", System.currentTimeMillis() + ""));
        LoginTraceState.loginType = LoginTraceState.thirdLoginType;
        LoginTraceState.actionCode = 1003;
        // The logout result is observed by a no-op observer and otherwise discarded.
        loginProvider.logout(requireActivity(), thirdType).observe(getViewLifecycleOwner(), logoutObserver);
        loginProvider.login(requireActivity(), thirdType).observe(getViewLifecycleOwner(), loginObserver);
    }

    /**
     * Only request 10001 with result 10000 is handled. A null intent makes getStringExtra throw;
     * the exception is caught and leaves the JSON as "", so that case only logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //换绑登陆返回
        if (requestCode == 10001) {
            Logger2.logMessage("三方登陆态同步");
            switch (resultCode) {
                case 10000:
                    String thirdLoginDataJson = "";
                    try {
                        thirdLoginDataJson = data.getStringExtra("loginResult");
                    } catch (Exception e) {
                        Logger2.logException(TAG, e);
                    }
                    if (TextUtils.isEmpty(thirdLoginDataJson)) {
                        Logger2.debug(TAG, "third loginResult is null");
                    } else {
                        // A copy is needed because the lambda needs an effectively final variable,
                        // and thirdLoginDataJson is reassigned inside the try block.
                        String finalThirdLoginDataJson = thirdLoginDataJson;
                        try {
                            HtClient.get()
                                    .getComponentService()
                                    .getProvider(IAccountProvider.class)
                                    .saveLoginInfo(thirdLoginDataJson)
                                    .observe(getViewLifecycleOwner(), saved -> onThirdDataSaved(finalThirdLoginDataJson, saved));
                        } catch (ComponentException e) {
                            Logger2.logException(TAG, e);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The injector call comes before super. The start-event subscription uses the fragment as
     * owner, so events can arrive before the view is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootOverseaAuthFragment", getArguments());
        super.onCreate(savedInstanceState);
        ViewModelProvider.Factory factory = new ThirdAccountViewModel.Factory();
        loginViewModel = ViewModelProviders.of(this, factory).get(ThirdLoginViewModel.class);
        loginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        LoginTraceState.reset();
        LiveEventBus.get("thirdEventStartLogin", String.class).observe(this, this::onStartLogin);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootOverseaAuthFragment");
        // Only the layout is inflated; no views are wired up, since login starts from the bus
        // event.
        return inflater.inflate(R.layout.fragment_account_login_oversea, container, false);
    }

    /**
     * Each of these lifecycle overrides reports the callback to FragmentInjector with the module,
     * page and class name before calling super.
     */
    @Override public void onAttach(Context context) {//侵入代码
FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootOverseaAuthFragment"); super.onAttach(context);}
    @Override public void onDestroy() {//侵入代码
FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootOverseaAuthFragment"); super.onDestroy();}
    @Override public void onDestroyView() {//侵入代码
FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootOverseaAuthFragment"); super.onDestroyView();}
    @Override public void onPause() {//侵入代码
FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootOverseaAuthFragment"); super.onPause();}
    @Override public void onResume() {//侵入代码
FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootOverseaAuthFragment"); super.onResume();}
    @Override public void onStart() {//侵入代码
FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootOverseaAuthFragment"); super.onStart();}
    @Override public void onStop() {//侵入代码
FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootOverseaAuthFragment"); super.onStop();}
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {//侵入代码
FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootOverseaAuthFragment"); super.onViewCreated(view, savedInstanceState);}
}
