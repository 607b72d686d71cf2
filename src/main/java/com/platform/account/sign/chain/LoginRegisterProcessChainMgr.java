/*
 * Builds step-by-step login, registration, third-party sign-in, post-login guidance and
 * verification-code chains from fixed tables of presenter classes. The private constructor fills
 * four maps once. Each create method looks up an array by key, instantiates each class through its
 * no-argument constructor, adds the instances to a chain builder in array order, and builds the
 * chain with a result callback. Login, register and third-party chains share a callback that
 * publishes start and finish states to an activity-scoped global view model. The send-code chain
 * has its own callback that drives the send-code view model. When a chain's view model reports a
 * pending resume, the chain is resumed at the stored index right after it is built.
 */
package com.platform.account.sign.chain;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.agreement.AccountAgreementPresenter;
import com.platform.account.sign.chain.check.LoginRegisterCheckViewPresenter;
import com.platform.account.sign.chain.check.PhoneEmailInputCheckPresenter;
import com.platform.account.sign.chain.complete.CompleteProcessViewPresenter;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ChainResultCallBack;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.sendvalidcode.SendValidCodeViewPresenter;
import com.platform.account.sign.chain.third.ThirdAuthViewPresenter;
import com.platform.account.sign.chain.third.ThirdBindCheckViewPresenter;
import com.platform.account.sign.chain.token.LoginTicketTokenProcessViewPresenter;
import com.platform.account.sign.chain.valid.ValidIdentityViewPresenter;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.common.viewmodel.SendValidCodeViewModel;
import com.platform.account.sign.config.bean.LoginGuidanceTypeId;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.guidance.AcBiometricGuidePresenter;
import com.platform.account.sign.guidance.AcCloudAppGuidePresenter;
import com.platform.account.sign.guidance.AcCommonGuidePresenter;
import com.platform.account.sign.guidance.AcInformationPresenter;
import com.platform.account.sign.guidance.AcOverseaOnPlusGuidePresenter;
import com.platform.account.sign.guidance.AcPassKeyRegisterPresenter;
import com.platform.account.sign.guidance.AcQuickRegisterGuidePresenter;
import com.platform.account.sign.guidance.chain.AcGuidanceProcessChain;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.sign.login.biometric.presenter.BiometricValidateViewPresenter;
import com.platform.account.sign.login.chain.LoginValidProcessViewPresenter;
import com.platform.account.sign.login.passkey.AcPasskeyPresenter;
import com.platform.account.sign.login.phoneonekey.presenter.SmsDownReceiveSmsPresenter;
import com.platform.account.sign.login.traffic.presenter.TrafficFetchPhoneNumberPresenter;
import com.platform.account.sign.register.chain.RegisterValidProcessViewPresenter;
import com.platform.account.sign.third.viewmodel.ThirdAppLoginRegisterViewModel;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.base.ui.BaseCommonActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton reached through getInstance. Its four config maps are only read once the
 * constructor returns, so every chain built for a given key gets fresh presenter instances made
 * from the same class list.
 */
@MainThread
public class LoginRegisterProcessChainMgr {

    private final static String TAG = "LoginRegisterProcessChainMgr";

    /**
     * Login step lists keyed by getKey(typeId, validType[, scene]). Types with no validation
     * variant are stored under an empty validType, so callers must pass that same empty string to
     * reach them.
     */
    private final Map<String, Class<? extends ChainProcessViewPresenter>[]> loginChainConfigListMap = new HashMap<>();
    /**
     * Registration step lists, keyed the same way as the login map. Only phone, email and SMS_UP
     * are present, plus phone and email variants for the THIRD_BIND scene.
     */
    private final Map<String, Class<? extends ChainProcessViewPresenter>[]> registerChainConfigListMap = new HashMap<>();
    /**
     * Step lists for guidance shown after sign-in, keyed by the raw guidance type id rather than
     * by getKey.
     */
    private final Map<String, Class<? extends ChainProcessViewPresenter>[]> loginSuccessGuideChainConfigListMap = new HashMap<>();
    /**
     * Third-party sign-in step lists keyed by the raw type id. All five entries share one class
     * sequence: agreement, third-party auth and bind check, then the shared login tail.
     */
    private final Map<String, Class<? extends ChainProcessViewPresenter>[]> thirdLoginAccountConfigListMap = new HashMap<>();

    /**
     * Builds the fixed two-step send-code chain, a check step followed by the send step, without
     * any table lookup. The callback comes from the caller rather than from
     * createLoginRegisterCallBack. When needResumeProcessChain reports true, resume is called with
     * the view model's stored index before the chain is returned.
     */
    @MainThread
    private LoginRegisterProcessChain createCommSendValidCodeChain(Fragment fragment, LoginRegisterCommViewModel sendValidCodeViewModel, ChainResultCallBack callBack) {
        LoginRegisterProcessChain.Build build = new LoginRegisterProcessChain.Build(fragment, sendValidCodeViewModel);
        build.add(new LoginRegisterCheckViewPresenter());
        build.add(new SendValidCodeViewPresenter());
        LoginRegisterProcessChain processChain = build.build(callBack);
        if (sendValidCodeViewModel.needResumeProcessChain()) {
            AccountLogUtil.i(TAG, "createCommSendValidCodeChain resume " + sendValidCodeViewModel.getResumeProcessChainIndex());
            processChain.resume(sendValidCodeViewModel.getResumeProcessChainIndex());
        }
        return processChain;
    }

    /**
     * Creates the callback shared by login, register and third-party chains; type only labels log
     * lines. The global view model is fetched once, at creation, from the fragment's activity
     * scope, so every chain built for fragments of one activity publishes into the same instance.
     * requireActivity throws if the fragment is not attached here.
     */
    @NonNull
    private static ChainResultCallBack createLoginRegisterCallBack(String type, Fragment fragment) {
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(fragment.requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // The activity's toString is captured once and reused in every log line of this callback.
        String activity = fragment.requireActivity().toString();
        return new ChainResultCallBack() {
            // Start time in epoch milliseconds, set by onStart and read by onFinish to log elapsed
            // time. Each callback instance has its own value, and it stays 0 until onStart runs.
            long startTs;

            private LoginRegisterGlobalViewModel getLoginRegisterResultViewModel() {
                return loginRegisterGlobalViewModel;
            }

            @Override
            public void onStart(@NonNull ILoginRegisterStartParam param, @NonNull LoginRegisterCommViewModel viewModel) {
                startTs = System.currentTimeMillis();

                // The trace receives the second-level type list from a config view model chosen by
                // param.isLogin(). Login starts use the login config and all others use the
                // register config, both created against the fragment's activity, which must still
                // be attached.
                AcLoginRegisterCommonTrace.clickLoginRegisterBtn(param, (param.isLogin()
                        ? LoginRegisterConfigViewModel.createByLogin(fragment.requireActivity())
                        : LoginRegisterConfigViewModel.createByRegister(fragment.requireActivity()))
                        .getSecondLoginRegisterTypes());

                AcLGLogger.i(TAG, param, type + " onStart Activity:" + activity);
                // Publishes state 1 with no result. onResume publishes the same state, so
                // observers of the global view model cannot tell a fresh start from a resume by
                // this value alone.
                getLoginRegisterResultViewModel().setLoginRegisterStateValue(new AccountLoginRegisterState(1));
            }

            @Override
            public void onFinish(@NonNull LoginRegisterCommViewModel model, @NonNull LoginRegisterChainError error, String traceInfoMsg) {
                // Example: onStart at 1000 ms and onFinish at 3500 ms logs a cost of 2500.
                long costTs = System.currentTimeMillis() - startTs;
                AcLGLogger.i(TAG, model.getStartParam(), traceInfoMsg + " onFinish LoginRegister cost:" + costTs + ", Activity:" + activity + ", " + error);
                // The result bundles the chain error, whether the flow was a real login, the toast
                // text the view model derives from that error, the start parameters and the trace
                // message. It is published as state 2, so observers get the outcome through the
                // global view model rather than through a return value.
                AccountLoginRegisterResult loginRegisterResult = new AccountLoginRegisterResult(error, model.isRealLoginFlow(), model.getLoginRegisterToastTip(error), model.getStartParam(), traceInfoMsg);
                getLoginRegisterResultViewModel().setLoginRegisterStateValue(new AccountLoginRegisterState(2, loginRegisterResult));
            }

            @Override
            public void onResume(@NonNull LoginRegisterCommViewModel model) {
                // onResume does not reset startTs, so a later onFinish measures cost from this
                // instance's last onStart, if any.
                AcLGLogger.i(TAG, model.getStartParam(), type + " onResume Activity:" + activity);
                getLoginRegisterResultViewModel().setLoginRegisterStateValue(new AccountLoginRegisterState(1));
            }
        };
    }


    /**
     * Private so that only Holder constructs it. The four init calls fill the maps before any
     * create method can read them, and nothing else in this class writes to the maps afterwards.
     */
    private LoginRegisterProcessChainMgr() {
        initLoginChainConfig();
        initRegisterChainConfig();
        initLoginSuccessGuideChainConfig();
        initThirdBindAccountChainConfig();
    }

    /**
     * Returns the single instance. The JVM initializes Holder on the first call here, which runs
     * the constructor exactly once, lazily.
     */
    public static LoginRegisterProcessChainMgr getInstance() {
        return Holder.loginRegisterProcessChainMgr;
    }

    private static class Holder {
        private static final LoginRegisterProcessChainMgr loginRegisterProcessChainMgr = new LoginRegisterProcessChainMgr();
    }

    /**
     * Two-part key for entries without a special scene; delegates with a null scene.
     */
    private String getKey(String loginRegisterTypeConfigId, String validType) {
        return getKey(loginRegisterTypeConfigId, validType, null);
    }

    /**
     * Joins the parts with underscores: type id A and valid type B give A_B, and a scene whose
     * getScene() returns S gives A_B_S. An empty validType leaves a trailing underscore, A_, which
     * is how the single-mode entries are stored. Null type or valid type parts are concatenated as
     * the text null rather than rejected.
     */
    private String getKey(String loginRegisterTypeConfigId, String validType, @Nullable LoginRegisterSpecialScene scene) {
        String key = null;
        if (scene == null) {
            key = loginRegisterTypeConfigId + "_" + validType;
        } else {
            key = loginRegisterTypeConfigId + "_" + validType + "_" + scene.getScene();
        }
        return key;
    }

    /**
     * Every login list ends with login validation, identity validation, completion and
     * ticket/token steps, in that order. All lists except SMS_DOWN have the check step directly
     * before them. A second put with an existing key would replace the earlier array, so each key
     * here must stay unique.
     */
    private void initLoginChainConfig() {
        // Phone and email, with either password or verification code, all use the same seven
        // steps. Each entry gets its own array, so editing one list leaves the others unchanged.
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.PASSWORD.getType()), new Class[]{AccountAgreementPresenter.class, PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{AccountAgreementPresenter.class, PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.PASSWORD.getType()), new Class[]{AccountAgreementPresenter.class, PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{AccountAgreementPresenter.class, PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        // Passkey, traffic and biometric insert their own acquisition presenter between agreement
        // and check. They are keyed with an empty validType.
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.PASSKEY.getType(), ""), new Class[]{AccountAgreementPresenter.class, AcPasskeyPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.TRAFFIC.getType(), ""), new Class[]{AccountAgreementPresenter.class, TrafficFetchPhoneNumberPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        // FIND_PHONE, SSOID and TOKEN_CLONE keep the agreement step but have no input or
        // acquisition step of their own.
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.FIND_PHONE.getType(), ""), new Class[]{AccountAgreementPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class, ValidIdentityViewPresenter.class,
                CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        // SMS_UP starts directly at the check step, with no agreement step; SCAN below does the
        // same.
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.SMS_UP.getType(), ""), new Class[]{LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.BIOMETRIC.getType(), ""), new Class[]{AccountAgreementPresenter.class, BiometricValidateViewPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        // SMS_DOWN is the only login list with the send-code step. Send-code runs after check and
        // before the step that receives the SMS, and both come ahead of login validation.
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.SMS_DOWN.getType(), ""), new Class[]{AccountAgreementPresenter.class, LoginRegisterCheckViewPresenter.class, SendValidCodeViewPresenter.class,
                SmsDownReceiveSmsPresenter.class, LoginValidProcessViewPresenter.class, ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        // Phone verification-code login in the SMS_DOWN_TIMEOUT scene drops the agreement step
        // that the plain phone verification-code list has. It is reached only when that scene is
        // passed to createLoginChain; the two-part key maps to the plain list.
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT),
                new Class[]{PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class, ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.SCAN.getType(), ""), new Class[]{LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class, ValidIdentityViewPresenter.class,
                CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.SSOID.getType(), ""), new Class[]{AccountAgreementPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        loginChainConfigListMap.put(getKey(LoginRegisterTypeId.TOKEN_CLONE.getType(), ""), new Class[]{AccountAgreementPresenter.class, LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
    }

    /**
     * BOOT and QUICK_REGISTER start with passkey registration and then common guidance, and
     * QUICK_REGISTER adds quick-register guidance. LOGIN_SUCCESS puts the information presenter
     * before those two and appends biometric, overseas and cloud-app guidance.
     */
    private void initLoginSuccessGuideChainConfig() {
        loginSuccessGuideChainConfigListMap.put(LoginGuidanceTypeId.BOOT.getType(),
                new Class[]{AcPassKeyRegisterPresenter.class, AcCommonGuidePresenter.class}
        );
        loginSuccessGuideChainConfigListMap.put(LoginGuidanceTypeId.QUICK_REGISTER.getType(),
                new Class[]{AcPassKeyRegisterPresenter.class, AcCommonGuidePresenter.class, AcQuickRegisterGuidePresenter.class}
        );
        loginSuccessGuideChainConfigListMap.put(LoginGuidanceTypeId.LOGIN_SUCCESS.getType(),
                new Class[]{
                        AcInformationPresenter.class,AcPassKeyRegisterPresenter.class,
                        AcCommonGuidePresenter.class, AcBiometricGuidePresenter.class,
                        AcOverseaOnPlusGuidePresenter.class,AcCloudAppGuidePresenter.class}
        );
    }

    /**
     * Registration lists mirror the login ones but use the register validation step in place of
     * login validation. Only verification-code keys exist, so a register lookup with a password
     * valid type finds nothing.
     */
    private void initRegisterChainConfig() {
        registerChainConfigListMap.put(getKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{AccountAgreementPresenter.class, PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, RegisterValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});

        registerChainConfigListMap.put(getKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType()), new Class[]{AccountAgreementPresenter.class, PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, RegisterValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});

        // SMS_UP registration, like SMS_UP login, has no agreement or input check step.
        registerChainConfigListMap.put(getKey(LoginRegisterTypeId.SMS_UP.getType(), ""), new Class[]{LoginRegisterCheckViewPresenter.class, RegisterValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});

        // The THIRD_BIND variants for phone and email drop the agreement step. They are reached
        // only by passing that scene to createRegisterChain.
        registerChainConfigListMap.put(getKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.THIRD_BIND),
                new Class[]{PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, RegisterValidProcessViewPresenter.class, ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});

        registerChainConfigListMap.put(getKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.THIRD_BIND),
                new Class[]{PhoneEmailInputCheckPresenter.class, LoginRegisterCheckViewPresenter.class, RegisterValidProcessViewPresenter.class, ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
    }

    /**
     * Each third-party type gets an identical eight-step list. Adding a type means a new put here
     * with the type id that createLoginThirdChain will receive.
     */
    private void initThirdBindAccountChainConfig() {
        thirdLoginAccountConfigListMap.put(LoginRegisterTypeId.WECHAT.getType(), new Class[]{AccountAgreementPresenter.class, ThirdAuthViewPresenter.class, ThirdBindCheckViewPresenter.class,
                LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        thirdLoginAccountConfigListMap.put(LoginRegisterTypeId.KOUKOU.getType(), new Class[]{AccountAgreementPresenter.class, ThirdAuthViewPresenter.class, ThirdBindCheckViewPresenter.class,
                LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        thirdLoginAccountConfigListMap.put(LoginRegisterTypeId.FACKBOOK.getType(), new Class[]{AccountAgreementPresenter.class, ThirdAuthViewPresenter.class, ThirdBindCheckViewPresenter.class,
                LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        thirdLoginAccountConfigListMap.put(LoginRegisterTypeId.GOOGLE.getType(), new Class[]{AccountAgreementPresenter.class, ThirdAuthViewPresenter.class, ThirdBindCheckViewPresenter.class,
                LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
        thirdLoginAccountConfigListMap.put(LoginRegisterTypeId.LINE.getType(), new Class[]{AccountAgreementPresenter.class, ThirdAuthViewPresenter.class, ThirdBindCheckViewPresenter.class,
                LoginRegisterCheckViewPresenter.class, LoginValidProcessViewPresenter.class,
                ValidIdentityViewPresenter.class, CompleteProcessViewPresenter.class, LoginTicketTokenProcessViewPresenter.class});
    }

    /**
     * Builds a guidance chain for a guidance type id with the caller's callback. An unknown id is
     * logged, the builder receives no steps, and a chain is still built and returned. No resume is
     * attempted here, unlike the login-side chains.
     */
    public AcGuidanceProcessChain createGuideChain(FragmentActivity fragmentActivity, AcGuidanceViewModel viewModel, String typeId, ChainProcessCallBack callBack) {
        AcGuidanceProcessChain.Build build = new AcGuidanceProcessChain.Build(fragmentActivity, viewModel);
        Class<? extends ChainProcessViewPresenter>[] chainProcessViewPresenters = loginSuccessGuideChainConfigListMap.get(typeId);
        if (chainProcessViewPresenters != null) {
            for (Class<? extends ChainProcessViewPresenter> chainProcessViewPresenter : chainProcessViewPresenters) {
                try {
                    // Class.newInstance needs an accessible no-argument constructor, so every
                    // presenter class in these tables must provide one. If it throws, that
                    // presenter is logged and left out, and the rest are still added in order.
                    build.add(chainProcessViewPresenter.newInstance());
                } catch (Exception exception) {
                    AccountLogUtil.e(TAG, "createGuideChain fail, guidanceTypeId = " + typeId + " exception = " + exception.getMessage());
                }
            }
        } else {
            AccountLogUtil.e(TAG, "loginSuccessGuideChainConfigListMap get " + typeId + " is null");
        }
        return build.build(callBack);
    }

    /**
     * Login chain without a special scene, looked up by the two-part key.
     */
    @MainThread
    public LoginRegisterProcessChain createLoginChain(Fragment fragment, LoginRegisterCommViewModel commViewModel, String typeId, String validType) {
        return createLoginChain(fragment, commViewModel, typeId, validType, null);
    }

    /**
     * Looks up the login list by getKey(typeId, validType, scene), instantiates each class in
     * array order and builds with a fresh shared callback labelled LoginChain. On a missing key it
     * logs, and it uploads a chain start error trace when the host activity is a
     * BaseCommonActivity. The chain is still built, with no steps, and returned.
     */
    @MainThread
    public LoginRegisterProcessChain createLoginChain(Fragment fragment, LoginRegisterCommViewModel commViewModel, String typeId, String validType, @Nullable LoginRegisterSpecialScene scene) {
        LoginRegisterProcessChain.Build build = new LoginRegisterProcessChain.Build(fragment, commViewModel);
        Class<? extends ChainProcessViewPresenter>[] chainProcessViewPresenters = loginChainConfigListMap.get(getKey(typeId, validType, scene));
        if (chainProcessViewPresenters != null) {
            for (Class<? extends ChainProcessViewPresenter> chainProcessViewPresenter : chainProcessViewPresenters) {
                try {
                    // A class that fails to instantiate is logged with its key and class name and
                    // skipped. The chain is then built from the remaining steps in their original
                    // order.
                    build.add(chainProcessViewPresenter.newInstance());
                } catch (Exception exception) {
                    AccountLogUtil.e(TAG, "createLoginChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType" + getKey(typeId, validType, scene) + ",chainProcessViewPresenter:" + chainProcessViewPresenter + ",exeption " + exception.getMessage());
                }
            }
        } else {
            AccountLogUtil.e(TAG, "createLoginChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:" + getKey(typeId, validType, scene));
            if (fragment.requireActivity() instanceof BaseCommonActivity) {
                BaseCommonActivity baseCommonActivity = (BaseCommonActivity) fragment.requireActivity();
                // The error trace gets the type id, the valid type, an empty third argument, a
                // message containing the computed key, and a fixed code string taken from the code
                // as written. Activities of other types get only the log line.
                AcTraceManager.getInstance().upload(baseCommonActivity.getSourceInfo(), LoginRegisterCoreTrace.chainStartError(typeId, validType, "", "chainProcessViewPresenters is null and loginRegisterTypeConfigId_validType " + getKey(typeId, validType, scene), "-318076"));
            }
        }
        // A new callback is made for each chain, so its startTs and captured activity string
        // belong to this chain alone.
        LoginRegisterProcessChain processChain = build.build(createLoginRegisterCallBack("LoginChain", fragment));
        // When the view model reports a pending resume, resume is called with its stored index
        // before the chain is returned to the caller.
        if (commViewModel.needResumeProcessChain()) {
            AccountLogUtil.i(TAG, "createLoginChain resume " + commViewModel.getResumeProcessChainIndex());
            processChain.resume(commViewModel.getResumeProcessChainIndex());
        }
        return processChain;
    }

    /**
     * Third-party sign-in chain keyed by the raw type id, built against the third-party view model
     * with the shared callback labelled ThirdChain. A missing type is only logged, with no trace
     * upload, and the returned chain has no steps. Resume follows the same rule as
     * createLoginChain.
     */
    @MainThread
    public LoginRegisterProcessChain createLoginThirdChain(Fragment fragment, String typeId, ThirdAppLoginRegisterViewModel thirdAppLoginRegisterViewModel) {
        LoginRegisterProcessChain.Build build = new LoginRegisterProcessChain.Build(fragment, thirdAppLoginRegisterViewModel);
        Class<? extends ChainProcessViewPresenter>[] chainProcessViewPresenters = thirdLoginAccountConfigListMap.get(typeId);
        if (chainProcessViewPresenters != null) {
            for (Class<? extends ChainProcessViewPresenter> chainProcessViewPresenter : chainProcessViewPresenters) {
                try {
                    build.add(chainProcessViewPresenter.newInstance());
                } catch (Exception exception) {
                    AccountLogUtil.e(TAG, "createLoginThirdChain chainProcessViewPresenter.newInstance() type=" + typeId + ",chainProcessViewPresenter:" + chainProcessViewPresenter + ",exeption " + exception.getMessage());
                }
            }
        } else {
            AccountLogUtil.e(TAG, "createLoginThirdChain chainProcessViewPresenters is null type:" + typeId);
        }
        LoginRegisterProcessChain processChain = build.build(createLoginRegisterCallBack("ThirdChain", fragment));
        if (thirdAppLoginRegisterViewModel.needResumeProcessChain()) {
            AccountLogUtil.i(TAG, "createLoginThirdChain resume " + thirdAppLoginRegisterViewModel.getResumeProcessChainIndex());
            processChain.resume(thirdAppLoginRegisterViewModel.getResumeProcessChainIndex());
        }
        return processChain;
    }

    /**
     * Registration chain without a special scene.
     */
    @MainThread
    public LoginRegisterProcessChain createRegisterChain(Fragment fragment, LoginRegisterCommViewModel commViewModel, String typeId, String validType) {
        return createRegisterChain(fragment, commViewModel, typeId, validType, null);
    }

    /**
     * Same lookup, build and resume sequence as createLoginChain, but against the registration map
     * and with the callback labelled RegisterChain. A missing key is only logged, not uploaded as
     * a trace.
     */
    @MainThread
    public LoginRegisterProcessChain createRegisterChain(Fragment fragment, LoginRegisterCommViewModel commViewModel, String typeId, String validType, @Nullable LoginRegisterSpecialScene scene) {
        LoginRegisterProcessChain.Build build = new LoginRegisterProcessChain.Build(fragment, commViewModel);
        Class<? extends ChainProcessViewPresenter>[] chainProcessViewPresenters = registerChainConfigListMap.get(getKey(typeId, validType, scene));
        if (chainProcessViewPresenters != null) {
            for (Class<? extends ChainProcessViewPresenter> chainProcessViewPresenter : chainProcessViewPresenters) {
                try {
                    build.add(chainProcessViewPresenter.newInstance());
                } catch (Exception exception) {
                    AccountLogUtil.e(TAG, "createRegisterChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType" + getKey(typeId, validType, scene) + ",chainProcessViewPresenter:" + chainProcessViewPresenter + ",exeption " + exception.getMessage());
                }
            }
        } else {
            AccountLogUtil.e(TAG, "createRegisterChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:" + getKey(typeId, validType, scene));
        }
        LoginRegisterProcessChain processChain = build.build(createLoginRegisterCallBack("RegisterChain", fragment));
        if (commViewModel.needResumeProcessChain()) {
            AccountLogUtil.i(TAG, "createRegisterChain resume " + commViewModel.getResumeProcessChainIndex());
            processChain.resume(commViewModel.getResumeProcessChainIndex());
        }
        return processChain;
    }

    /**
     * 发送验证码处理链
     */
    @MainThread
    public LoginRegisterProcessChain createSendValidCodeChain(Fragment fragment, SendValidCodeViewModel sendValidCodeViewModel) {
        // Wraps the two-step send-code chain in a callback that drives the send-code view model
        // instead of the global login state. onStart and onResume post the sending state, and
        // onFinish reports the result.
        return createCommSendValidCodeChain(fragment, sendValidCodeViewModel, new ChainResultCallBack() {

            @Override
            public void onStart(@NonNull ILoginRegisterStartParam param, @NonNull LoginRegisterCommViewModel viewModel) {
                AcLGLogger.i(TAG, param, "SendValidCodeChain onStart");
                sendValidCodeViewModel.postSendingCodeState();
            }

            @Override
            public void onFinish(@NonNull LoginRegisterCommViewModel model, @NonNull LoginRegisterChainError error, String traceInfoMsg) {
                AcLGLogger.i(TAG, model.getStartParam(), "SendValidCodeChain onFinish " + error);
                // On failure the not-sent state is posted first, then the result is set using the
                // application context from BizAgent. On success no state is posted here; only the
                // result is set.
                if (!error.isSuccess()) {
                    sendValidCodeViewModel.postNotSendState();
                }
                sendValidCodeViewModel.setSendValidCodeResult(BizAgent.getInstance().getAppContext(), error);
            }

            @Override
            public void onResume(@NonNull LoginRegisterCommViewModel model) {
                AcLGLogger.i(TAG, model.getStartParam(), "SendValidCodeChain onResume");
                sendValidCodeViewModel.postSendingCodeState();
            }
        });
    }

}
