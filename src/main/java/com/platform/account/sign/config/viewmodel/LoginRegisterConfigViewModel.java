/*
 * Holds the configuration for a login or register screen as LiveData scoped to a FragmentActivity,
 * with a factory that injects either a login or a register repository. loadConfig fetches the
 * screen configuration on the network thread and, when a login ticket is present, also fetches the
 * matching user info. It then publishes the title, the main login type and the secondary list on
 * the main thread, and a mediator pairs the main type with the user info. Later user actions swap
 * entries between main and secondary, or reorder the main type's verification types, all through
 * main-thread setValue calls. Brand logo URLs from the fetched title are cached in preferences and
 * restored by loadLocalTitleInfoConfig.
 */
package com.platform.account.sign.config.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.repository.ILoginRegisterConfigRepo;
import com.platform.account.sign.config.repository.LoginConfigRepo;
import com.platform.account.sign.config.repository.RegisterConfigRepo;
import com.platform.account.sign.login.record.AcLoginRecordHelper;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 登录注册页相关 的所有配置的数据
 */
public class LoginRegisterConfigViewModel extends AndroidViewModel {
    private static final String TAG = "LoginRegisterConfigViewModel";

    /**
     * 标题相关配置
     */
    private final MutableLiveData<AcLoginRegisterTitleInfo> mLoginRegisterTitleLiveData = new MutableLiveData<>();

    /**
     * 主要显示的登录方式配置
     */
    private final MutableLiveData<LoginRegisterTypeConfig> mMainLoginRegisterTypeLiveData = new MutableLiveData<>();

    /**
     * 第二列表展示的登录方式配置
     */
    private final MutableLiveData<List<LoginRegisterTypeConfig>> mSecondLoginRegisterTypeLiveData
            = new MutableLiveData<>();
    /**
     * 默认展示的登录区号
     */
    private final MutableLiveData<String> mCountryCodeLiveData = new MutableLiveData<>();
    /**
     * ticket 获取用户数据的回调
     */
    private final MutableLiveData<LoginUserInfoResponse> mLoginUserInfoResponseMutableLiveData
            = new MutableLiveData<>();
    /**
     * 数据加载成功的回调
     */
    private final MediatorLiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>>
            mLoadingFinishLiveData = new MediatorLiveData<>();


    /**
     * Injected through the factory and never reassigned. isLogin, loadConfig and
     * loadLocalTitleInfoConfig each guard against it being null.
     */
    private final ILoginRegisterConfigRepo mLoginRegisterConfigRepo;

    public LoginRegisterConfigViewModel(@NonNull Application application,
                                        ILoginRegisterConfigRepo loginRegisterConfigRepo) {
        super(application);
        mLoginRegisterConfigRepo = loginRegisterConfigRepo;
    }

    /**
     * ViewModelProviders returns the instance already stored for this activity if one exists, so
     * the repository passed here only takes effect on the first call for that activity; a later
     * call with another repository gets the existing instance back.
     */
    private static LoginRegisterConfigViewModel create(FragmentActivity activity,
                                                       ILoginRegisterConfigRepo loginRegisterConfigRepo) {
        LoginRegisterConfigViewModel viewModel =
                ViewModelProviders.of(
                        activity,
                        new LoginRegisterConfigViewModelFactory(activity.getApplication(),
                                loginRegisterConfigRepo)).get(LoginRegisterConfigViewModel.class);
        return viewModel;
    }

    public static LoginRegisterConfigViewModel createByLogin(FragmentActivity activity) {
        return LoginRegisterConfigViewModel.create(activity, new LoginConfigRepo());
    }

    public static LoginRegisterConfigViewModel createByRegister(FragmentActivity activity) {
        return LoginRegisterConfigViewModel.create(activity, new RegisterConfigRepo());
    }

    /**
     * Runs a blocking Retrofit call, so it must stay off the main thread; loadConfig submits it to
     * the network executor. It always posts exactly one value, either the real user info or an
     * empty response on failure, so the user-info half of the loading pair is filled either way.
     */
    @WorkerThread
    private void requestTicketLoginUserInfo(LoginRegisterSourceInfo info) {
        Call<AcNetResponse<LoginUserInfoResponse, Object>> call =
                AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class)
                        .requestUserInfo(new LoginUserInfoRequest(info.getLoginTicket()));
        final long requestStartTime = System.currentTimeMillis();
        AcNetResponse<LoginUserInfoResponse, Object> response =
                AcAppNetManager.getInstance().retrofitCallSync(call, info.getSourceInfo());
        // Prefers the error message and falls back to the network message when the error message
        // is empty, so the trace carries whichever text the response has.
        String callResultMessage = !TextUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : response.getNetMessage();
        // The last trace argument is the elapsed request time in milliseconds as a string, for
        // example a start at 1000 and an end at 1350 gives "350".
        AcTraceManager.getInstance().upload(info.getSourceInfo(),
                LoginRegisterCoreTrace.loadingTicketToUserinfoResult("" + response.getCode(), callResultMessage, "" + (System.currentTimeMillis() - requestStartTime)));
        // A successful response alone is not enough: the data must be non-null and report itself
        // available, otherwise the empty response below is posted.
        if (response.isSuccess() && (response.getData() != null) && response.getData().isAvailable()) {
            mLoginUserInfoResponseMutableLiveData.postValue(response.getData());
        } else {
            AcLGLogger.e(TAG, "requestUserInfo fail , code :" + response.getCode() + " msg:" + response.getErrorMessage());
            mLoginUserInfoResponseMutableLiveData.postValue(new LoginUserInfoResponse());
        }

    }


    /**
     * 是否登录，没有配置仓库时视为登录
     */
    public boolean isLogin() {
        if (mLoginRegisterConfigRepo == null) {
            return true;
        }
        return mLoginRegisterConfigRepo.isLogin();
    }

    /**
     * 异步加载接口配置
     * 指定了loginTicket时同时获取对应的用户信息
     */
    @MainThread
    public void loadConfig(LoginRegisterSourceInfo info) {
        // addSource throws if the same source is added again with a different observer, and each
        // call creates new lambdas, so the old registrations are removed first to allow loadConfig
        // to run more than once.
        mLoadingFinishLiveData.removeSource(mMainLoginRegisterTypeLiveData);
        mLoadingFinishLiveData.removeSource(mLoginUserInfoResponseMutableLiveData);

        // Each source callback keeps the other half of the current pair and replaces only its own
        // half. For example, if the config arrives first the pair becomes (config, null); once the
        // user info arrives it becomes (config, info). The pair is complete only when both halves
        // are non-null.
        mLoadingFinishLiveData.addSource(mMainLoginRegisterTypeLiveData, loginRegisterTypeConfig -> {
            final Pair<LoginRegisterTypeConfig, LoginUserInfoResponse> loadThenResult =
                    new Pair<>(loginRegisterTypeConfig,
                            (mLoadingFinishLiveData.getValue() == null) ? null : mLoadingFinishLiveData.getValue().second);
            mLoadingFinishLiveData.setValue(loadThenResult);
        });

        mLoadingFinishLiveData.addSource(mLoginUserInfoResponseMutableLiveData, loginUserInfoResponse -> {
            final Pair<LoginRegisterTypeConfig, LoginUserInfoResponse> loadThenResult =
                    new Pair<>((mLoadingFinishLiveData.getValue() == null) ? null : mLoadingFinishLiveData.getValue().first,
                            loginUserInfoResponse);
            mLoadingFinishLiveData.setValue(loadThenResult);
        });
        AcTraceManager.getInstance().upload(info.getSourceInfo(), LoginRegisterCoreTrace.loadConfigStart());
        // With no repository, the mediator sources are registered but nothing is ever loaded, so
        // neither half of the pair is set by this call.
        if (mLoginRegisterConfigRepo == null) {
            AcLGLogger.e(TAG, info, "loadConfig loginRegisterConfigRepo == null");
            AcTraceManager.getInstance().upload(info.getSourceInfo(),
                    LoginRegisterCoreTrace.loadConfigResult("fail", "false", "repo_null", "", "", "0"));
            return;
        }

        // A main type already present means config was loaded earlier in this instance, so the
        // network request is skipped. No ticket request is made either on this path.
        if (mMainLoginRegisterTypeLiveData.getValue() != null) {
            AcLGLogger.i(TAG, info, "mMainLoginRegisterTypeLiveData exist, no need request config");
            AcTraceManager.getInstance().upload(info.getSourceInfo(),
                    LoginRegisterCoreTrace.loadConfigResult("success", "true", "", "", "", "0"));
            return;
        }

        // Without a ticket, an empty response is set synchronously so the user-info half of the
        // pair is non-null at once and the pair can complete as soon as the config arrives.
        if (!TextUtils.isEmpty(info.getLoginTicket())) {
            //使用Ticket获取用户信息
            AccountAppExecutors.get().networkThread().execute(() -> {
                requestTicketLoginUserInfo(info);
            });
        } else {
            mLoginUserInfoResponseMutableLiveData.setValue(new LoginUserInfoResponse());
        }

        // The repository load runs on the network thread. Its result is applied on the main thread
        // because set and the title update use setValue, which must be called on the main thread.
        AccountAppExecutors.get().networkThread().execute(() -> {
            final GetLoginRegisterConfigData loginConfigResult =
                    mLoginRegisterConfigRepo.loadLoginConfig(getApplication(), info);
            // A null result returns without touching any LiveData, so the main type stays unset
            // and the first half of the loading pair stays null.
            if (loginConfigResult == null) {
                AcLGLogger.e(TAG, info, "loginConfigResult is null");
                return;
            }
            AcLGLogger.i(TAG, info, "loadConfig start");
            AccountAppExecutors.get().mainThread().execute(() -> {
                AcLGLogger.i(TAG, info, "loadConfig end");
                // The fetched title is published before caching so observers see it right away.
                // The cache then keeps its logo URLs for the next loadLocalTitleInfoConfig.
                mLoginRegisterTitleLiveData.setValue(loginConfigResult.getLoginTitleInfo());
                updateLocalTitleInfoConfig(loginConfigResult.getLoginTitleInfo());
                set(loginConfigResult.getMainLoginTypeConfig(), loginConfigResult.getSecondLoginTypeConfigs());
            });
        });
    }

    /**
     * 本地相关存储的标题配置
     */
    @MainThread
    public void loadLocalTitleInfoConfig() {
        if (mLoginRegisterConfigRepo == null) {
            return;
        }
        final AcLoginRegisterTitleInfo loginRegisterTitleInfo = new AcLoginRegisterTitleInfo();
        //设置标题描述相关文案
        mLoginRegisterConfigRepo.setLocalTitleDescText(loginRegisterTitleInfo);
        AccountAppExecutors.get().networkThread().execute(() -> {
            //设置白天模式的图标
            final String getBrandUrl = SPreferenceCommonHelper.get((Application) getApplication(),
                    "key_sigin_brand_logo_url", "");
            loginRegisterTitleInfo.setBrandUrl(getBrandUrl);
            //设置夜间模式的图标
            final String getBlankBrandUrl =
                    SPreferenceCommonHelper.get((Application) getApplication(), "key_sigin_brand_night_logo_url", "");
            loginRegisterTitleInfo.setBlankBrandUrl(getBlankBrandUrl);
            AcLGLogger.i(TAG, "loadLocalTitleInfo brandUrl=" + getBrandUrl +
                    ",blankBrandUrl=" + getBlankBrandUrl);
            //切换到主线程，更新 显示的图标
            mLoginRegisterTitleLiveData.postValue(loginRegisterTitleInfo);
        });
    }

    /**
     * 更新缓存
     */
    @WorkerThread
    private void updateLocalTitleInfoConfig(AcLoginRegisterTitleInfo loginRegisterTitleInfo) {
        //本地标题相关配置
        final String teamBrandUrl = loginRegisterTitleInfo.getBrandUrl();
        if (!TextUtils.isEmpty(teamBrandUrl)) {
            SPreferenceCommonHelper.put((Application) getApplication(), "key_sigin_brand_logo_url",
                    teamBrandUrl);
        }
        //夜间模式图标
        final String blankBrandUrl = loginRegisterTitleInfo.getBlankBrandUrl();
        if (!TextUtils.isEmpty(blankBrandUrl)) {
            SPreferenceCommonHelper.put((Application) getApplication(), "key_sigin_brand_night_logo_url",
                    blankBrandUrl);
        }
        AcLGLogger.i(TAG, "updateLocalTitleInfoConfig brandUrl=" + teamBrandUrl
                + ",blankBrandUrl=" + blankBrandUrl);

    }

    /**
     * 获取显示的注册类型
     *
     * @return LoginTypeId
     */
    @MainThread
    public String getShowLoginRegisterValidType() {
        final LoginRegisterTypeConfig loginRegisterTypeConfig = mMainLoginRegisterTypeLiveData.getValue();
        if (loginRegisterTypeConfig == null) {
            AcLGLogger.e(TAG, "getShowLoginRegisterValidType is null");
            return "";
        }
        final List<String> loginList = loginRegisterTypeConfig.getValidTypes();
        if (loginList == null || loginList.isEmpty()) {
            return "";
        }
        return loginList.get(0);
    }

    /**
     * 获取区号，未获取到时使用默认区号
     *
     * @return 区号 +1 +86 ...
     */
    public String getCountryCode() {
        // An empty or null LiveData value falls back to the default country's mobile prefix, so
        // callers always get a code even before loadCountryCode delivers one.
        final String code = mCountryCodeLiveData.getValue();
        return TextUtils.isEmpty(code) ? AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY.mobilePrefix : code;
    }

    /**
     * 获取主要登录方式的 id
     *
     * @return 主要登录方式的 id，没有时为空串
     */
    @NonNull
    public String getShowMainLoginRegisterTypeId() {
        // Never returns null: a missing main config yields an empty string.
        final LoginRegisterTypeConfig loginRegisterTypeConfig = mMainLoginRegisterTypeLiveData.getValue();
        return (loginRegisterTypeConfig != null) ? loginRegisterTypeConfig.getId() : "";
    }

    @MainThread
    @Nullable
    public LoginRegisterTypeConfig getShowMainLoginRegisterType() {
        // Returns the current value directly, so it is null until loadConfig's result has been
        // applied on the main thread.
        return mMainLoginRegisterTypeLiveData.getValue();
    }

    @MainThread
    @Nullable
    public List<LoginRegisterTypeConfig> getSecondLoginRegisterTypes() {
        return mSecondLoginRegisterTypeLiveData.getValue();
    }

    /**
     * 获取标题的
     *
     * @return 标题
     */
    public LiveData<AcLoginRegisterTitleInfo> getLoginRegisterTitleLiveData() {
        return mLoginRegisterTitleLiveData;
    }

    /**
     * 获取区号的 LiveData
     *
     * @return 区号的 LiveData
     */
    public MutableLiveData<String> getCountryCodeLiveData() {
        return mCountryCodeLiveData;
    }

    public LiveData<LoginUserInfoResponse> getLoginUserInfoResponseLiveData() {
        return mLoginUserInfoResponseMutableLiveData;
    }

    public LiveData<LoginRegisterTypeConfig> getMainLoginRegisterTypeLiveData() {
        return mMainLoginRegisterTypeLiveData;
    }

    /**
     * 从第二列中找到可作为主要登录方式的配置，并与当前主要登录方式进行替换
     */
    @MainThread
    public void replaceMainFromSecondConfig(LoginRegisterSourceInfo info, boolean isRemoveBiometric) {
        AcSourceInfo acSourceInfo = info.getSourceInfo();
        final List<LoginRegisterTypeConfig> loginRegisterTypeConfigs =
                mSecondLoginRegisterTypeLiveData.getValue();
        // The empty check comes before the biometric removal, so a list holding only the biometric
        // entry passes here and then fails in the search below as empty.
        if ((loginRegisterTypeConfigs == null || loginRegisterTypeConfigs.isEmpty())) {
            AcLGLogger.e(TAG, info, "removeMainLogin currentSecondLoginRegisterTypeConfigList is empty");
            AcTraceManager.getInstance().upload(acSourceInfo,
                    LoginRegisterCoreTrace.chooseOtherFail("removeMainLogin currentSecondLoginRegisterTypeConfigList is empty"));
            return;
        }
        // The biometric entry is removed in place from the same list held by the LiveData.
        // setValue is used to re-notify observers right away, before the synchronous steps below.
        if (isRemoveBiometric) {
            final LoginRegisterTypeConfig biometricConfig =
                    AcLoginRecordHelper.findConfigByLoginType(loginRegisterTypeConfigs,
                            LoginRegisterTypeId.BIOMETRIC.getType());
            //去掉 指纹 第二列中
            loginRegisterTypeConfigs.remove(biometricConfig);
            mSecondLoginRegisterTypeLiveData.setValue(loginRegisterTypeConfigs);
        }
        //踢出一个 主要的登录方式，然后进行切换
        final LoginRegisterTypeConfig firstSecondConfig =
                getSupportMainFromSecondConfig(info, loginRegisterTypeConfigs);
        if (firstSecondConfig == null) {
            AcLGLogger.e(TAG, info, "removeMainLogin firstSecondConfig == null");
            AcTraceManager.getInstance().upload(acSourceInfo,
                    LoginRegisterCoreTrace.chooseOtherFail("removeMainLogin firstSecondConfig == null"));
            return;
        }
        replaceMainLoginFromSecond(info, firstSecondConfig);
    }

    /**
     * Swaps rather than drops: the old main takes the exact position of the chosen entry, so the
     * secondary list keeps its length and order. Because a new list is built, the LiveData holds a
     * fresh instance after set.
     */
    @MainThread
    public void replaceMainLoginFromSecond(LoginRegisterSourceInfo info, LoginRegisterTypeConfig replaceConfig) {
        final AcSourceInfo acSourceInfo = info.getSourceInfo();
        // Checked before any state is read, so an entry that cannot be main leaves both main and
        // secondary unchanged.
        if (!replaceConfig.isSupportMain()) {
            //配置不支持作为主要登录方式时不能进行替换
            final String failMessage = "replaceMainLoginFromSecond not support replace secondLoginType:" + replaceConfig.getId();
            AcLGLogger.e(TAG, info, failMessage);
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseOtherFail(failMessage));
            return;
        }
        final LoginRegisterTypeConfig currentMainLoginType = getShowMainLoginRegisterType();
        if (currentMainLoginType == null) {
            AcLGLogger.e(TAG, info, "replaceMainLoginFromSecond currentMainLoginType is null");
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseOtherFail("replaceMainLoginFromSecond currentMainLoginType is null"));
            return;
        }
        final List<LoginRegisterTypeConfig> secondLoginTypeConfigList =
                getSecondLoginRegisterTypes();
        if (secondLoginTypeConfigList == null) {
            AcLGLogger.e(TAG, info, "replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null");
            AcTraceManager.getInstance().upload(acSourceInfo,
                    LoginRegisterCoreTrace.chooseOtherFail("replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null"));
            return;
        }
        final List<LoginRegisterTypeConfig> newSecondLoginTypeConfigList = new ArrayList<>();
        for (LoginRegisterTypeConfig oldSecondLoginRegisterTypeConfig : secondLoginTypeConfigList) {
            //置换，把当前主要的Config 放入第二列中被替换的位置
            if (replaceConfig.getId().equals(oldSecondLoginRegisterTypeConfig.getId())) {
                newSecondLoginTypeConfigList.add(currentMainLoginType);
            } else {
                newSecondLoginTypeConfigList.add(oldSecondLoginRegisterTypeConfig);
            }
        }
        set(replaceConfig, newSecondLoginTypeConfigList);
    }


    /**
     * Requires exactly two verification types on the current main config and swaps their order,
     * for example [x, y] becomes [y, x]. Any other size leaves the config unchanged and only
     * records a failure trace.
     */
    @MainThread
    public void replaceLoginValidRegisterType(LoginRegisterSourceInfo info) {
        final AcSourceInfo acSourceInfo = info.getSourceInfo();
        final LoginRegisterTypeConfig currentMainLoginRegisterType =
                mMainLoginRegisterTypeLiveData.getValue();
        if (currentMainLoginRegisterType == null) {
            AcLGLogger.e(TAG, info, "replaceLoginValidRegisterType currentMainLoginRegisterType is null");
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseVerifyTypeFail("currentMainLoginRegisterType is null"));
            return;
        }
        final List<String> currentValidLoginList = currentMainLoginRegisterType.getValidTypes();
        if (currentValidLoginList == null || currentValidLoginList.size() != 2) {
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseVerifyTypeFail("currentValidLoginList size > 2"));
            AcLGLogger.e(TAG, info, "replaceLoginValidRegisterType currentValidLoginList error, currentValidLoginList:" + currentValidLoginList);
            return;
        }
        // The trace records the type that was first before the swap, together with the main config
        // and the current secondary list.
        AcLoginRegisterCommonTrace.chooseLoginRegisterValidType(acSourceInfo, currentValidLoginList.get(0), currentMainLoginRegisterType, getSecondLoginRegisterTypes());
        final List<String> newValidLoginTypeList = new ArrayList<>();
        //将后台配置好的校验方式，做一个交换
        newValidLoginTypeList.add(currentValidLoginList.get(1));
        newValidLoginTypeList.add(currentValidLoginList.get(0));
        // The existing config object is changed in place, so setValue with the same instance is
        // what makes observers see the new order.
        currentMainLoginRegisterType.setLoginValidTypes(newValidLoginTypeList);
        mMainLoginRegisterTypeLiveData.setValue(currentMainLoginRegisterType);
    }

    /**
     * 从第二列中找出一个可作为主要登录方式的配置
     *
     * @param loginRegisterTypeConfigs 第二列的登录方式配置
     * @return 寻找到的配置，没有时为 null
     */
    @MainThread
    private LoginRegisterTypeConfig getSupportMainFromSecondConfig(LoginRegisterSourceInfo info,
                                                                   List<LoginRegisterTypeConfig> loginRegisterTypeConfigs) {
        final AcSourceInfo acSourceInfo = info.getSourceInfo();
        if ((loginRegisterTypeConfigs == null || loginRegisterTypeConfigs.isEmpty())) {
            AcLGLogger.e(TAG, info, "getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty");
            AcTraceManager.getInstance().upload(acSourceInfo,
                    LoginRegisterCoreTrace.chooseOtherFail("getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty"));
            return null;
        }
        for (int index = 0; index < loginRegisterTypeConfigs.size(); index++) {
            //踢出一个 主要的登录方式 如果无可以替换
            LoginRegisterTypeConfig firstSecondConfig = loginRegisterTypeConfigs.get(index);
            if (firstSecondConfig == null) {
                AcLGLogger.e(TAG, info, "removeMainLogin firstSecondConfig is null");
                continue;
            }
            if (!firstSecondConfig.isSupportMain()) {
                AcLGLogger.e(TAG, info, "removeMainLogin firstSecondConfig.Id:" + firstSecondConfig.getId() + ", not support");
                continue;
            }
            return firstSecondConfig;
        }
        AcLGLogger.e(TAG, info, "not find");
        AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseOtherFail("not find"));
        return null;
    }

    /**
     * 更新主要与第二列的登录方式配置
     */
    @MainThread
    private void set(LoginRegisterTypeConfig loginRegisterTypeConfig,
                     List<LoginRegisterTypeConfig> loginRegisterTypeConfigs) {
        mMainLoginRegisterTypeLiveData.setValue(loginRegisterTypeConfig);
        mSecondLoginRegisterTypeLiveData.setValue(loginRegisterTypeConfigs);
    }

    public LiveData<List<LoginRegisterTypeConfig>> getSecondLoginTypeLiveData() {
        return mSecondLoginRegisterTypeLiveData;
    }

    /**
     * Unlike replaceMainFromSecondConfig, the current main is dropped instead of being moved into
     * the secondary list. For example, main A with secondary [B, C], where B can be main, yields
     * main B and secondary [C]; A no longer appears in either.
     */
    @MainThread
    public void removeMainLogin(LoginRegisterSourceInfo info) {
        final LoginRegisterTypeConfig mainTypeConfig = mMainLoginRegisterTypeLiveData.getValue();
        final AcSourceInfo acSourceInfo = info.getSourceInfo();
        // Both the main and the secondary list must exist before anything changes, so on any
        // failure here the state is left as it was.
        if (mainTypeConfig == null) {
            AcLGLogger.e(TAG, info, "removeMainLogin mainTypeConfig == null");
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseOtherFail("removeMainLogin mainTypeConfig == null"));
            return;
        }
        final List<LoginRegisterTypeConfig> loginRegisterTypeConfigs =
                mSecondLoginRegisterTypeLiveData.getValue();
        if ((loginRegisterTypeConfigs == null || loginRegisterTypeConfigs.isEmpty())) {
            AcLGLogger.e(TAG, info, "removeMainLogin currentSecondLoginRegisterTypeConfigList is empty");
            AcTraceManager.getInstance().upload(acSourceInfo,
                    LoginRegisterCoreTrace.chooseOtherFail("removeMainLogin currentSecondLoginRegisterTypeConfigList is empty"));
            return;
        }
        //踢出一个 主要的登录方式 如果无可以替换
        final LoginRegisterTypeConfig firstSecondConfig =
                getSupportMainFromSecondConfig(info, loginRegisterTypeConfigs);
        if (firstSecondConfig == null) {
            AcLGLogger.e(TAG, info, "removeMainLogin firstSecondConfig == null");
            AcTraceManager.getInstance().upload(acSourceInfo, LoginRegisterCoreTrace.chooseOtherFail("removeMainLogin firstSecondConfig == null"));
            return;
        }
        //将Second中找到的配置给到main
        mMainLoginRegisterTypeLiveData.setValue(firstSecondConfig);
        //从第二个列表队列中，移除Main配置重新赋值，因为先移除再赋值，liveData不会被调用，无法回调更新
        loginRegisterTypeConfigs.remove(firstSecondConfig);
        mSecondLoginRegisterTypeLiveData.setValue(loginRegisterTypeConfigs);
    }

    /**
     * Removes the entry that findConfigByLoginType matches for the given id from the secondary
     * list, leaving the main config alone. A missing list, an empty list or no match leaves the
     * state unchanged.
     */
    @MainThread
    public void onlyRemoveConfigFromSecond(LoginRegisterSourceInfo info,
                                           String configId) {
        final AcSourceInfo acSourceInfo = info.getSourceInfo();
        final List<LoginRegisterTypeConfig> loginRegisterTypeConfigs =
                mSecondLoginRegisterTypeLiveData.getValue();
        if ((loginRegisterTypeConfigs == null || loginRegisterTypeConfigs.isEmpty())) {
            AcLGLogger.e(TAG, info, "removeMainLogin currentSecondLoginRegisterTypeConfigList is empty");
            AcTraceManager.getInstance().upload(acSourceInfo,
                    LoginRegisterCoreTrace.chooseOtherFail("removeMainLogin currentSecondLoginRegisterTypeConfigList is empty"));
            return;
        }
        final LoginRegisterTypeConfig removeConfig =
                AcLoginRecordHelper.findConfigByLoginType(loginRegisterTypeConfigs, configId);
        if (removeConfig == null) {
            AccountLogUtil.i(TAG, "not found config from second , target :" + configId);
            return;
        }
        //从第二个列表队列中移除目标配置后重新赋值，以便通知更新
        loginRegisterTypeConfigs.remove(removeConfig);
        // postValue delivers on the main thread at a later point, unlike the setValue calls
        // elsewhere, so observers are not notified before this method returns.
        mSecondLoginRegisterTypeLiveData.postValue(loginRegisterTypeConfigs);

    }

    /**
     * Fetches only while no country code is held, so repeated calls after a code arrives do
     * nothing. The callback posts the result, so it may run on any thread.
     */
    public void loadCountryCode(AcSourceInfo info) {
        if (mCountryCodeLiveData != null &&
                TextUtils.isEmpty(mCountryCodeLiveData.getValue())) {
            new AcGetCountryCallingCodeDelegate().fetchCountryCallingCode(new AccountCardSingleInputView.CountryCodeCallBack() {
                @Override
                public void getCountryCode(String s) {
                    AccountLogUtil.i(TAG, "AcGetCountryCallingCodeDelegate().fetchCountryCallingCode()~~~");
                    mCountryCodeLiveData.postValue(s);
                }
            }, info);
        }
    }


    /**
     * Carries the application and repository into the view model's constructor. create ignores the
     * requested class and always builds this view model.
     */
    private static class LoginRegisterConfigViewModelFactory implements ViewModelProvider.Factory {
        private final Application mApplication;
        private final ILoginRegisterConfigRepo mLoginRegisterConfigRepo;

        public LoginRegisterConfigViewModelFactory(Application application,
                                                   ILoginRegisterConfigRepo loginRegisterConfigRepo) {
            mApplication = application;
            mLoginRegisterConfigRepo = loginRegisterConfigRepo;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new LoginRegisterConfigViewModel(mApplication, mLoginRegisterConfigRepo);
        }
    }

    /**
     * Emits (main config, user info) pairs whose sources are wired by loadConfig; it emits nothing
     * before loadConfig has run at least once.
     */
    public LiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>> getLoadingFinishLiveData() {
        return mLoadingFinishLiveData;
    }


}
