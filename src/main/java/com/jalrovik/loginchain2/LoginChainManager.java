/*
 * Builds the ordered handler chains that drive login, registration, post-login guidance and
 * verification-code sending. The constructor fills four maps from a string key to an array of
 * ProcessHandler classes. The login and register maps are keyed through buildConfigKey; the
 * guidance and third-party maps use a bare type id. Each create method looks up an array,
 * instantiates its classes in order, and wraps the resulting list in a ChainHelper or
 * GuidanceChainHandler together with a context and a listener. It then resumes that helper when
 * the view model holds a stored step other than -1.
 */
package com.jalrovik.loginchain2;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.agreement.AccountAgreementHandler;
import com.jalrovik.logincheck.LoginCheckPresenter;
import com.jalrovik.logincheck.PhoneEmailInputCheckPresenter;
import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainEventListener;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.guidance.BiometricGuidePresenter;
import com.jalrovik.guidance.CloudAppGuidePresenter;
import com.jalrovik.guidance.CommonGuidePresenter;
import com.jalrovik.guidance.PassKeyRegisterPresenter;
import com.jalrovik.guidance.CloudRegisterGuidePresenter;
import com.jalrovik.guidance.LoginSuccessGuidePresenter;
import com.jalrovik.guidance.SecurityGuidePresenter;
import com.jalrovik.guidance.QuickRegisterGuidePresenter;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.guidance2.GuidanceChainHandler;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterSendCodeViewModel;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.login.sendcode.SendValidCodePresenter;
import com.jalrovik.signin.valid.LoginValidPresenter;
import com.jalrovik.presenter.ValidIdentityPresenter;
import com.jalrovik.completion.CompleteProcessViewPresenter;
import com.jalrovik.ticket.TicketTokenProcessor;
import com.jalrovik.passkey4.PasskeyPresenter;
import com.jalrovik.login.traffic.TrafficLoginPresenter;
import com.jalrovik.biometricvalidate.BiometricValidatePresenter;
import com.jalrovik.smsdown.SmsDownCodePresenter;
import com.jalrovik.passkeylogin.GGPasskeyPresenter;
import com.jalrovik.registervalid.RegisterValidProcessPresenter;
import com.jalrovik.thirdauth.ThirdAuthPresenter;
import com.jalrovik.thirdauth.ThirdBindCheckPresenter;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginGuidanceTypeId;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.guidance.data.AcGuidanceContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only the constructor writes these maps here, and the create methods only read them. Array order
 * is the order in which handlers are placed in the list handed to the chain, so reordering an
 * array reorders the chain.
 */
public final class LoginChainManager {
    /**
     * Login chains keyed by buildConfigKey(typeId, validType, scene). An entry registered with an
     * empty valid type and no scene is found only when the caller passes exactly that empty valid
     * type and a null scene.
     */
    public final HashMap<String, Class<? extends ProcessHandler>[]> loginChainConfigs;
    /**
     * Register chains use the same key scheme as loginChainConfigs. Every entry uses
     * RegisterValidProcessPresenter where the login chains use LoginValidPresenter.
     */
    public final HashMap<String, Class<? extends ProcessHandler>[]> registerChainConfigs;

    /**
     * Keyed by the guidance type id alone, with no underscore-joined parts, because
     * createGuideChain looks ids up directly.
     */
    public final HashMap<String, Class<? extends ProcessHandler>[]> guidanceChainConfigs;

    /**
     * Keyed by the third-party type id alone. All five entries hold the same eight handlers, with
     * ThirdAuthPresenter and ThirdBindCheckPresenter between the agreement handler and
     * LoginCheckPresenter.
     */
    public final HashMap<String, Class<? extends ProcessHandler>[]> thirdPartyChainConfigs;

    /**
     * Holder-class idiom: the JVM creates the instance when this nested class is first
     * initialized. Construction, including the AgeUtils.isMinor calls, therefore happens on first
     * access rather than when LoginChainManager itself is loaded.
     */
    public static final class SingletonHolder {

        public static final LoginChainManager instance = new LoginChainManager();
    }

    /** The same single instance as {@link SingletonHolder}. */
    public static final class Holder {
        public static final LoginChainManager INSTANCE = SingletonHolder.instance;
        public static final LoginChainManager instance = SingletonHolder.instance;
    }

    /**
     * Builds every chain table up front. Entries for the same type can differ in their handlers:
     * the SMS_DOWN_TIMEOUT login entry and the THIRD_BIND register entries have no
     * AccountAgreementHandler. The SMS_UP and SCAN entries start directly at LoginCheckPresenter.
     */
    public LoginChainManager() {
        this.loginChainConfigs = new HashMap<>();
        this.registerChainConfigs = new HashMap<>();
        this.guidanceChainConfigs = new HashMap<>();
        this.thirdPartyChainConfigs = new HashMap<>();
        // PHONE and EMAIL login, with either PASSWORD or VERIFICATIONCODE, map to four separate
        // but identical arrays. Editing one of these arrays changes only that type and valid-type
        // combination.
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.PASSWORD.getType(), null), new Class[]{AccountAgreementHandler.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), null), new Class[]{AccountAgreementHandler.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.PASSWORD.getType(), null), new Class[]{AccountAgreementHandler.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), null), new Class[]{AccountAgreementHandler.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        // From here on, type-specific login entries register with an empty valid type. Where a
        // type has its own handler (PasskeyPresenter, TrafficLoginPresenter,
        // BiometricValidatePresenter, GGPasskeyPresenter), that handler sits between
        // AccountAgreementHandler and LoginCheckPresenter.
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.PASSKEY.getType(), "", null), new Class[]{AccountAgreementHandler.class, PasskeyPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.TRAFFIC.getType(), "", null), new Class[]{AccountAgreementHandler.class, TrafficLoginPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.FIND_PHONE.getType(), "", null), new Class[]{AccountAgreementHandler.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.SMS_UP.getType(), "", null), new Class[]{LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.BIOMETRIC.getType(), "", null), new Class[]{AccountAgreementHandler.class, BiometricValidatePresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        // SMS_DOWN is the only login entry with handlers between LoginCheckPresenter and
        // LoginValidPresenter: SendValidCodePresenter, then SmsDownCodePresenter.
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.SMS_DOWN.getType(), "", null), new Class[]{AccountAgreementHandler.class, LoginCheckPresenter.class, SendValidCodePresenter.class, SmsDownCodePresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        // Same type and valid type as the PHONE verification-code entry above, but the scene adds
        // a third key part, so this is a separate entry with six handlers instead of seven.
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.SMS_DOWN_TIMEOUT), new Class[]{PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.SCAN.getType(), "", null), new Class[]{LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.SSOID.getType(), "", null), new Class[]{AccountAgreementHandler.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.TOKEN_CLONE.getType(), "", null), new Class[]{AccountAgreementHandler.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.loginChainConfigs.put(buildConfigKey(LoginRegisterTypeId.GOOGLE_PASSKEY.getType(), "", null), new Class[]{AccountAgreementHandler.class, GGPasskeyPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        // Register keys exist only for PHONE and EMAIL verification code, for SMS_UP, and for the
        // THIRD_BIND scene. A PASSWORD register lookup finds no entry, so createRegisterChain logs
        // the miss and builds an empty chain.
        this.registerChainConfigs.put(buildConfigKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), null), new Class[]{AccountAgreementHandler.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, RegisterValidProcessPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.registerChainConfigs.put(buildConfigKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), null), new Class[]{AccountAgreementHandler.class, PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, RegisterValidProcessPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.registerChainConfigs.put(buildConfigKey(LoginRegisterTypeId.SMS_UP.getType(), "", null), new Class[]{LoginCheckPresenter.class, RegisterValidProcessPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.registerChainConfigs.put(buildConfigKey(LoginRegisterTypeId.PHONE.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.THIRD_BIND), new Class[]{PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, RegisterValidProcessPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.registerChainConfigs.put(buildConfigKey(LoginRegisterTypeId.EMAIL.getType(), LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterSpecialScene.THIRD_BIND), new Class[]{PhoneEmailInputCheckPresenter.class, LoginCheckPresenter.class, RegisterValidProcessPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        // The raw guidance type id is the key, matching the lookup in createGuideChain, which does
        // not go through buildConfigKey.
        this.guidanceChainConfigs.put(LoginGuidanceTypeId.BOOT.getType(), new Class[]{PassKeyRegisterPresenter.class, CommonGuidePresenter.class});
        // AgeUtils.isMinor() runs once, when the constructor runs, so the choice between
        // CloudRegisterGuidePresenter and PassKeyRegisterPresenter is fixed in this array.
        // createGuideChain does not check it again.
        this.guidanceChainConfigs.put(LoginGuidanceTypeId.QUICK_REGISTER.getType(), new Class[]{AgeUtils.isMinor() ? CloudRegisterGuidePresenter.class : PassKeyRegisterPresenter.class, CommonGuidePresenter.class, QuickRegisterGuidePresenter.class});
        this.guidanceChainConfigs.put(LoginGuidanceTypeId.LOGIN_SUCCESS.getType(), new Class[]{LoginSuccessGuidePresenter.class, AgeUtils.isMinor() ? CloudRegisterGuidePresenter.class : PassKeyRegisterPresenter.class, CommonGuidePresenter.class, BiometricGuidePresenter.class, SecurityGuidePresenter.class, CloudAppGuidePresenter.class});
        this.thirdPartyChainConfigs.put(LoginRegisterTypeId.WECHAT.getType(), new Class[]{AccountAgreementHandler.class, ThirdAuthPresenter.class, ThirdBindCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.thirdPartyChainConfigs.put(LoginRegisterTypeId.KOUKOU.getType(), new Class[]{AccountAgreementHandler.class, ThirdAuthPresenter.class, ThirdBindCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.thirdPartyChainConfigs.put(LoginRegisterTypeId.GOOGLE.getType(), new Class[]{AccountAgreementHandler.class, ThirdAuthPresenter.class, ThirdBindCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.thirdPartyChainConfigs.put(LoginRegisterTypeId.LINE.getType(), new Class[]{AccountAgreementHandler.class, ThirdAuthPresenter.class, ThirdBindCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
        this.thirdPartyChainConfigs.put(LoginRegisterTypeId.W_AUTH.getType(), new Class[]{AccountAgreementHandler.class, ThirdAuthPresenter.class, ThirdBindCheckPresenter.class, LoginCheckPresenter.class, LoginValidPresenter.class, ValidIdentityPresenter.class, CompleteProcessViewPresenter.class, TicketTokenProcessor.class});
    }

    /**
     * Gets LoginRegisterGlobalViewModel from the fragment's activity with the default factory
     * (null). Every chain started from fragments of the same activity therefore reports into the
     * same view model. The activity's toString() is used only as a label in log lines, and
     * requireActivity throws if the fragment is not attached.
     */
    public static LoginRegisterChainCallback createChainCallback(Fragment fragment, String chainName) {
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel =
                (LoginRegisterGlobalViewModel) ViewModelProviders.of(fragment.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        return new LoginRegisterChainCallback(loginRegisterGlobalViewModel, fragment, chainName, fragment.requireActivity().toString());
    }

    /**
     * Builds the key from the three arguments, instantiates the listed handlers in order, and
     * wraps them in a ChainHelper whose listener is a LoginRegisterChainCallback named LoginChain.
     * For example, PHONE with VERIFICATIONCODE and SMS_DOWN_TIMEOUT selects the six-handler entry,
     * while the same call with a null scene selects the seven-handler one. An unknown key leaves
     * the list empty, but a helper is still returned.
     */
    public final ChainHelper createLoginChain(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, String loginRegisterTypeConfigId, String validType, LoginRegisterSpecialScene loginRegisterSpecialScene) {
        ArrayList arrayList = new ArrayList();
        String buildConfigKey = buildConfigKey(loginRegisterTypeConfigId, validType, loginRegisterSpecialScene);
        HashMap<String, Class<? extends ProcessHandler>[]> hashMap = this.loginChainConfigs;
        Class<? extends ProcessHandler>[] clsArr = hashMap.get(buildConfigKey);
        if (clsArr != null) {
            for (Class<? extends ProcessHandler> cls : clsArr) {
                try {
                    // Class.newInstance needs an accessible no-argument constructor. A class that
                    // fails is logged and skipped, so the chain goes on with the remaining
                    // handlers in their original order.
                    arrayList.add(cls.newInstance());
                } catch (Exception e) {
                    LogHelper.logError(e,
                            new StringBuilder().append("createLoginChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType").append(buildConfigKey).append(",chainProcessViewPresenter:").append(cls).append(",exeption "), "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            // A missing key is logged. Only when the host activity is a BaseCommonActivity is it
            // also reported as a chain-start error, carrying the activity's source info, the type
            // id, the valid type and the built key.
            Logger2.logWarning("LoginRegisterProcessChainMgr", "createLoginChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:" + buildConfigKey);
            FragmentActivity requireActivity = fragment.requireActivity();
            if (requireActivity instanceof BaseCommonActivity) {
                String statisticsKey = StatisticsTracker.KEY;
                StatisticsTracker.Holder.instance.reportEventError(((BaseCommonActivity) requireActivity).getSourceInfo(), null, AccountLogHelper.buildChainStartErrorEvent(loginRegisterTypeConfigId, validType, "",
                        "chainProcessViewPresenters is null and loginRegisterTypeConfigId_validType " + buildConfigKey));
            }
        }
        // The same fragment feeds both PasskeyContext and createChainCallback, so requireActivity
        // must succeed here even when the key was found.
        ChainHelper chainHelper = new ChainHelper(new PasskeyContext(fragment), loginRegisterViewModel, arrayList, createChainCallback(fragment, "LoginChain"));
        // A stored step other than -1 makes the new helper resume from that step. With -1, the
        // caller gets a helper that this method has not started.
        if (loginRegisterViewModel.step != -1) {
            Logger2.logInfo("LoginRegisterProcessChainMgr", "createLoginChain resume " + loginRegisterViewModel.step);
            chainHelper.resume(loginRegisterViewModel.step);
        }
        return chainHelper;
    }

    /**
     * Builds a register chain the same way as createLoginChain, but reads registerChainConfigs and
     * names its listener RegisterChain. On a missing key it only logs through
     * StringUtils2.logWithTag; unlike the login path, nothing is reported to StatisticsTracker.
     */
    public final ChainHelper createRegisterChain(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, String loginRegisterTypeConfigId, String validType, LoginRegisterSpecialScene loginRegisterSpecialScene) {
        ArrayList arrayList = new ArrayList();
        String buildConfigKey = buildConfigKey(loginRegisterTypeConfigId, validType, loginRegisterSpecialScene);
        HashMap<String, Class<? extends ProcessHandler>[]> hashMap = this.registerChainConfigs;
        Class<? extends ProcessHandler>[] clsArr = hashMap.get(buildConfigKey);
        if (clsArr != null) {
            for (Class<? extends ProcessHandler> cls : clsArr) {
                try {
                    arrayList.add(cls.newInstance());
                } catch (Exception e) {
                    LogHelper.logError(e,
                            new StringBuilder().append("createRegisterChain chainProcessViewPresenter.newInstance() loginRegisterTypeConfigId_validType").append(buildConfigKey).append(",chainProcessViewPresenter:").append(cls).append(",exeption "), "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            StringUtils2.logWithTag("createRegisterChain chainProcessViewPresenters is null loginRegisterTypeConfigId_validType:", buildConfigKey, "LoginRegisterProcessChainMgr");
        }
        ChainHelper chainHelper = new ChainHelper(new PasskeyContext(fragment), loginRegisterViewModel, arrayList, createChainCallback(fragment, "RegisterChain"));
        // Same resume rule as the login chain: any stored step other than -1 is passed to resume.
        if (loginRegisterViewModel.step != -1) {
            Logger2.logInfo("LoginRegisterProcessChainMgr", "createRegisterChain resume " + loginRegisterViewModel.step);
            chainHelper.resume(loginRegisterViewModel.step);
        }
        return chainHelper;
    }

    /**
     * Looks up the guidance array by the raw type id, without buildConfigKey, and builds a
     * GuidanceChainHandler around an AcGuidanceContext for the activity. The listener comes from
     * the caller instead of being created here. Failed instantiations are logged and skipped, and
     * an unknown id yields a handler with an empty list.
     */
    public final GuidanceChainHandler createGuideChain(FragmentActivity activity, GuidanceViewModel viewModel, String guidanceTypeId, ChainCallback chainCallBack) {
        ArrayList arrayList = new ArrayList();
        HashMap<String, Class<? extends ProcessHandler>[]> hashMap = this.guidanceChainConfigs;
        Class<? extends ProcessHandler>[] clsArr = hashMap.get(guidanceTypeId);
        if (clsArr != null) {
            for (Class<? extends ProcessHandler> cls : clsArr) {
                try {
                    arrayList.add(cls.newInstance());
                } catch (Exception e) {
                    LogHelper.logError(e, StringUtils2.builderOf("createGuideChain fail, guidanceTypeId = ", guidanceTypeId, " exception = "), "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            Logger2.logWarning("LoginRegisterProcessChainMgr", "loginSuccessGuideChainConfigListMap get " + guidanceTypeId + " is null");
        }
        GuidanceChainHandler guidanceChainHandler = new GuidanceChainHandler(new AcGuidanceContext(activity), viewModel, arrayList, chainCallBack);
        // GuidanceViewModel keeps its progress in currentStep rather than step. Any value other
        // than -1 resumes the new handler from that step.
        if (viewModel.currentStep != -1) {
            Logger2.logInfo("LoginRegisterProcessChainMgr", "createGuideChain resume " + viewModel.currentStep);
            guidanceChainHandler.resume(viewModel.currentStep);
        }
        return guidanceChainHandler;
    }


    /**
     * Builds a fixed two-step chain, LoginCheckPresenter then SendValidCodePresenter, with no
     * config lookup. Its inline listener turns chain events into updates on the send-code view
     * model's LiveData. Those updates use postValue, so the listener may be called off the main
     * thread. The listener captures the view model passed in and writes to that instance for as
     * long as the chain holds it.
     */
    public static ChainHelper createSendValidCodeChain(Fragment fragment, LoginRegisterSendCodeViewModel loginRegisterSendCodeViewModel) {
        ChainEventListener ChainEventListener = new ChainEventListener() {
            @Override
            public void onStart(ILoginRegisterStartParam iLoginRegisterStartParam) {
                LoginLogger.log("LoginRegisterProcessChainMgr", iLoginRegisterStartParam, "SendValidCodeChain onStart");
                // onStart and onResume post the same timer result, so a resumed chain puts the
                // timer in the same state as a fresh start.
                loginRegisterSendCodeViewModel.sendCodeController.timerResult.postValue(new ValidCodeTimerResult(2, 0));
            }

            @Override
            public void onFinish(LoginRegisterViewModel loginRegisterViewModel, LoginRegisterChainError loginRegisterChainError, String msg) {
                LoginLogger.log("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam, "SendValidCodeChain onFinish " + loginRegisterChainError);
                // Only an outcome that is not a success posts this second timer result; on success
                // the timer stays as onStart left it.
                if (!loginRegisterChainError.isSuccess()) {
                    loginRegisterSendCodeViewModel.sendCodeController.timerResult.postValue(new ValidCodeTimerResult(1, 0));
                }
                Context appContext = AppContextHolder.Holder.INSTANCE.context;
                SendCodeResult sendCodeResult;
                // Three outcomes. On success, the account id goes into target and the country
                // calling code into codeType, and a successful result carrying the code length is
                // posted. On failure, the server message is posted, or the default send-code
                // failure string when that message is empty. An error that is neither success nor
                // fail posts null, so observers must handle null.
                if (loginRegisterChainError.isSuccess()) {
                    ILoginRegisterStartParam startParam = loginRegisterSendCodeViewModel.startParam;
                    String accountId = startParam.getAccountId();
                    String countryCallingCode = startParam.getCountryCallingCode();
                    loginRegisterSendCodeViewModel.target = accountId;
                    loginRegisterSendCodeViewModel.codeType = countryCallingCode;
                    sendCodeResult = new SendCodeResult(true, "");
                    sendCodeResult.setCodeLength(loginRegisterChainError.getCodeLength());
                } else if (loginRegisterChainError.isFail()) {
                    if (TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg())) {
                        sendCodeResult = new SendCodeResult(false, appContext.getString(R.string.ac_string_sendcode_default_failed));
                    } else {
                        sendCodeResult = new SendCodeResult(false, loginRegisterChainError.getServerErrorMsg());
                    }
                } else {
                    sendCodeResult = null;
                }
                loginRegisterSendCodeViewModel.sendCodeLiveData.postValue(sendCodeResult);
            }

            @Override
            public void onResume(LoginRegisterViewModel loginRegisterViewModel) {
                LoginLogger.log("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam, "SendValidCodeChain onResume");
                loginRegisterSendCodeViewModel.sendCodeController.timerResult.postValue(new ValidCodeTimerResult(2, 0));
            }
        };
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LoginCheckPresenter());
        arrayList.add(new SendValidCodePresenter());
        PasskeyContext passkeyContext = new PasskeyContext(fragment);
        ChainHelper chainHelper = new ChainHelper(passkeyContext, loginRegisterSendCodeViewModel, arrayList, ChainEventListener);
        // Same resume rule as the other chains: a stored step other than -1 resumes the new helper
        // from there.
        int i = loginRegisterSendCodeViewModel.step;
        if (i != -1) {
            Logger2.logInfo("LoginRegisterProcessChainMgr", "createCommSendValidCodeChain resume " + i);
            chainHelper.resume(loginRegisterSendCodeViewModel.step);
        }
        return chainHelper;
    }

    /**
     * The constructor and every lookup build keys here, so entries and queries share one format.
     * With no scene, the key is the id, an underscore, then the second part. A scene appends
     * another underscore and getScene(). For example, id x, valid type y and scene z give x_y_z,
     * while a null scene gives x_y. A scene-specific entry therefore sits beside the default entry
     * rather than replacing it.
     */
    public static String buildConfigKey(String loginRegisterTypeConfigId, String str, LoginRegisterSpecialScene loginRegisterSpecialScene) {
        if (loginRegisterSpecialScene == null) {
            return StringUtils2.concatThree(loginRegisterTypeConfigId, "_", str);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(loginRegisterTypeConfigId);
        sb.append('_');
        sb.append(str);
        sb.append('_');
        String scene = loginRegisterSpecialScene.getScene();
        sb.append(scene);
        return sb.toString();
    }
}
