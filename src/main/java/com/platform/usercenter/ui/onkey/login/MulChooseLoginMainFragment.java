/*
 * Decides how a login flow starts once two asynchronous inputs arrive: the session's register
 * state and the remote component configuration. onCreate merges both into a MediatorLiveData of
 * ShowOneKeyState. Each emission runs startOneKeyLogin, which starts an overseas auth login, flags
 * loadingState, hands off to OneKeyDispatchObserver, or finishes the activity. Navigation also
 * comes from two sources set up in registerObservers: "half_dispatch" fragment results and action
 * ids pushed through the shared OneKeyViewModel. The back key sets checkingState to true instead
 * of popping, and each lifecycle callback reports to FragmentInjector before super.
 */
package com.platform.usercenter.ui.onkey.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.jalrovik.onekey.ShowOneKeyState;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.api.IOpenOverseaOpProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.observer.OneKeyDispatchObserver;
import com.platform.usercenter.observer.OpAuthLoginObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import javax.inject.Inject;

/**
 * 更多账号
 */
public class MulChooseLoginMainFragment extends BaseInjectFragment {

    @Inject
    IAccountProvider accountProvider;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * hasSimCard, isOneKeyEnabled, isFromHalf and isDirectLogin are copied into
     * OneKeyDispatchObserver when onCreate builds it, so changes made after onCreate don't reach
     * that observer.
     */
    boolean hasSimCard;
    boolean isOneKeyEnabled;
    /**
     * Read on every state that should start login; true routes through the overseas provider
     * instead of OneKeyDispatchObserver.
     */
    boolean isOverseaOp;

    boolean isFromHalf;

    boolean isDirectLogin;

    private OneKeyViewModel oneKeyViewModel;
    /** 组件数据远端和三方开关，是否查询完毕 , true 完毕, false 未完毕*/
    private Boolean componentConfigQueried;
    /**
     * Last register state from the session, null until registerStateLiveData first emits, kept so
     * a later config result can rebuild ShowOneKeyState with it; componentConfigQueried likewise
     * stays null, not false, until a config result arrives.
     */
    private Boolean showOneKey;

    private ComponentConfigViewModel componentConfigViewModel;
    /**
     * Created in onCreate with this fragment's flags; startOneKeyLogin calls its startLogin on the
     * non-overseas path.
     */
    private OneKeyDispatchObserver oneKeyObserver;
    /**
     * Added as a lifecycle observer in onCreate and used only on the overseas path of
     * startOneKeyLogin.
     */
    private OpAuthLoginObserver opAuthObserver;
    private final static String logTag = MulChooseLoginMainFragment.class.getSimpleName();

    private void startOneKeyLogin(ShowOneKeyState result) {
        Logger2.log(logTag, "startOneKeyLogin: " + result.getShowOneKey() + ",queryComponentConfig =" + result.getConfigQueried());
        TraceReporter.TrackerHelper.track(TechnologyUiTrace.loginHalfStart("prepareRefreshAccount, showOneKey = " + result.getShowOneKey(), logTag));
        // Only two outcomes act: shouldStartLogin begins a login and shouldFinish closes the
        // activity; any other state does nothing and waits for the next emission.
        if (result.shouldStartLogin()) {
            if (isOverseaOp) {
                // The provider is resolved through ARouter on each call; if it is null, reports
                // false, or the lookup throws, control falls through to setting loadingState to
                // true.
                try {
                    Postcard postcard = ARouter.getInstance().build("/diff_open/oversea_op");
                    Object navigationResult = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "MulChooseLoginMainFragment", false);
                    IOpenOverseaOpProvider overseaOpProvider = (IOpenOverseaOpProvider) navigationResult;
                    if (null != overseaOpProvider) {
                        boolean isOverseaOpLogin = overseaOpProvider.isOverseaOpened();
                        ARouterProviderInjector.injectApiInvoke(isOverseaOpLogin, "Account", "Login", "MulChooseLoginMainFragment",
                                "IOpenOverseaOpProvider", "isOverseaOpLogin", false);
                        if (isOverseaOpLogin) {
                            // With overseas auth open, the callback decides the outcome: failure
                            // finishes the activity and a required verification sets loadingState
                            // to true; the return skips the fallback below.
                            opAuthObserver.startAuthLoginWithCallback(new OpAuthLoginObserver.AuthCallback() {
                                @Override
                                public void onFail() {
                                    requireActivity().finish();
                                }

                                @Override
                                public void onVerifyRequired() {
                                    oneKeyViewModel.loadingState.setValue(true);
                                }
                            });
                            return;
                        }
                    }
                } catch (Exception exception) {
                    // The exception is only logged, so the same loadingState fallback runs after
                    // it.
                    Logger2.log(logTag, "get IOpenOverseaOpProvider error");
                }
                oneKeyViewModel.loadingState.setValue(true);

            } else {
                oneKeyObserver.startLogin();

            }
        } else if (result.shouldFinish()) {
            requireActivity().finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "MulChooseLoginMainFragment");
        super.onAttach(context);

        // With this fragment as owner, the callback is active only while the fragment is started,
        // by which time onCreate has assigned oneKeyViewModel; it swallows back and sets
        // checkingState to true instead of popping the back stack.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                oneKeyViewModel.checkingState.setValue(true);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "MulChooseLoginMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        Logger2.log(logTag, "onCreate");
        SessionViewModel sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // All three view models come from the activity, so this OneKeyViewModel is the same
        // instance ChooseLoginFragment writes to.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ComponentConfigViewModel.class);
        int isCotaDoubleTelephone = DoubleSimCardHelper.initIsDoubleTelephone(requireContext());
        // The last argument is the negation of the provider's onlyHalfLogin extra, and
        // isCotaDoubleTelephone is computed from the current context just above.
        oneKeyObserver = new OneKeyDispatchObserver(this, viewModelFactory, isCotaDoubleTelephone, isOneKeyEnabled, hasSimCard, isFromHalf, isDirectLogin, !accountProvider.getExtra().onlyHalfLogin);
        opAuthObserver = new OpAuthLoginObserver(this, sessionViewModel);
        getLifecycle().addObserver(opAuthObserver);
        // Must follow the oneKeyViewModel assignment, because registerObservers observes its
        // simSlotLiveData.
        registerObservers();
        MediatorLiveData<ShowOneKeyState> showOneKeyObserver = new MediatorLiveData<>();

        // Every register-state change emits a new ShowOneKeyState that pairs it with whatever
        // componentConfigQueried holds at that moment.
        showOneKeyObserver.addSource(sessionViewModel.registerStateLiveData,
                newValue -> onShowOneKeyChanged(showOneKeyObserver, newValue));
        // fetchConfig is called once per onCreate; the mediator subscribes to its sources only
        // while it has an active observer, so nothing is combined before the fragment starts.
        LiveData<Resource<ComponentConfigData.Response>> configResource = componentConfigViewModel.fetchConfig();
        showOneKeyObserver.addSource(configResource,
                result -> onComponentConfigResult(showOneKeyObserver, result));
        // Both sources feed this one observer, so startOneKeyLogin can run several times, for
        // example once when the register state arrives with componentConfigQueried still null and
        // again when the config result sets it to true.
        showOneKeyObserver.observe(this, (v) -> startOneKeyLogin(v));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "MulChooseLoginMainFragment");
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "MulChooseLoginMainFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "MulChooseLoginMainFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "MulChooseLoginMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "MulChooseLoginMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "MulChooseLoginMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "MulChooseLoginMainFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "MulChooseLoginMainFragment");
        super.onViewCreated(view, savedInstanceState);

    }



    private void registerObservers() {
        // Listens for the "half_dispatch" result on the parent manager; with this fragment as
        // lifecycle owner, a result is delivered only once it is started, and the listener goes
        // away on destroy.
        getParentFragmentManager().setFragmentResultListener("half_dispatch", this, (requestKey, result) -> onHalfDispatchResult(requestKey, result));

        // Each Integer posted to simSlotLiveData is taken as a navigation action id and navigated
        // to directly.
        oneKeyViewModel.simSlotLiveData
                .observe(this, actionId -> navigateToActionId(actionId));
    }



    /**
     * top half change trigger
     */
    private void onHalfDispatchResult(String requestKey, Bundle result) {
        // A missing is_new_half counts as false and leads to action_fragment_choose_login.
        if ((result.getBoolean("is_new_half", false))) {
            // The default keeps type non-null, since getString with a default returns it for a
            // missing or null value, so the equals calls below can't throw on type.
            String type = result.getString("ui_type", "");
            //生物识别登录新半屏
            if (TextUtils.equals(type, "biometric_login")) {
                findNavController().navigate(R.id.action_fragment_mul_login_main_to_fragment_biometric_login);
            } else {
                // An unknown ui_type leaves navDirections null, and then no navigation happens.
                NavDirections navDirections = null;
                // Each known type is passed on as its direction's argument: traffic_login_register
                // to the traffic half screen, one_key_login_register to the one-key half screen,
                // and one_key_login to actionFragmentHalfSmsup.
                if (type.equals("traffic_login_register")) {
                    navDirections = MulChooseLoginMainFragmentDirections.actionFragmentHalfTraffic(type);
                } else if (type.equals("one_key_login_register")) {
                    navDirections = MulChooseLoginMainFragmentDirections.actionFragmentHalfOnekey(type);
                } else if (type.equals("one_key_login")) {
                    navDirections = MulChooseLoginMainFragmentDirections.actionFragmentHalfSmsup(type);
                }
                if (navDirections != null) {
                    findNavController().navigate(navDirections);
                }
            }
        } else {
            findNavController().navigate(R.id.action_fragment_choose_login);
        }
    }


    /**
     * Navigate to the given action id
     */
    private void navigateToActionId(Integer actionId) {
        findNavController().navigate(actionId);
    }

    /**
     * 是否显示一键登录页面 true:显示
     * @param showOneKeyObserver just a mediator
     * @param showOneKey value of show one key
     */
    private void onShowOneKeyChanged(MediatorLiveData<ShowOneKeyState> showOneKeyObserver, @Nullable Boolean showOneKey) {
        // Stored first so that a later config result reuses it; the emitted state carries
        // componentConfigQueried as it is, which may still be null.
        this.showOneKey = showOneKey;
        showOneKeyObserver.setValue(new ShowOneKeyState(componentConfigQueried, showOneKey));
    }


    /**
     * 初始化开关
     * @param showOneKeyObserver just a mediator
     * @param configResource 远端请求结果
     */
    private void onComponentConfigResult(MediatorLiveData<ShowOneKeyState> showOneKeyObserver, Resource<ComponentConfigData.Response> configResource) {
        // Success and error both end with componentConfigQueried true and a state emitted with
        // true. Success with data applies that data, while success without data or an error falls
        // back to loadLocalConfig. Any other status emits nothing.
        if (Resource.isSuccess(configResource.status)) {

            Logger2.log(logTag, "queryComponentConfig success");
            if (configResource.data == null) {
                Logger2.log(logTag, "queryComponentConfig success data null");
                componentConfigViewModel.loadLocalConfig();
                //兜底处理
                componentConfigQueried = true;
                showOneKeyObserver.setValue(new ShowOneKeyState(true, showOneKey));
                return;
            }
            // setValue dispatches to the active observer synchronously, so applying the response
            // first means startOneKeyLogin runs after the configuration is in place.
            componentConfigViewModel.applyResponse(configResource.data);
            componentConfigQueried = true;
            showOneKeyObserver.setValue(new ShowOneKeyState(true, showOneKey));
        } else if (Resource.isError(configResource.status)) {
            Logger2.log(logTag, "queryComponentConfig error = " + configResource.code + ",message=" + configResource.message);
            componentConfigViewModel.loadLocalConfig();

            //兜底处理
            componentConfigQueried = true;
            showOneKeyObserver.setValue(new ShowOneKeyState(true, showOneKey));
        }
        //挂起状态，等待开关

    }
}
