/*
 * Base screen for the sign-in and register pages: on creation it binds three view models, parses
 * the launch extras once, registers a local login-success receiver, and waits for the CTA check
 * (or a restored CTA flag) before checkLoginAndResume decides whether to finish, resume the
 * guidance chain or show the first fragment. Every exit goes through finishWithResult and the
 * overridden finish, which read the chain error stored in the global view model, set the activity
 * result, notify the caller package and any cached IPC sessions on a background executor, and only
 * really close the page in notifyIpcProcessResultBack once notifyDone gets a value. The receiver
 * closes duplicate pages when a login succeeds in another task or page.
 */
package com.platform.account.sign.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.accountflow.LoginNotifyRunnable;
import com.jalrovik.accountflow.LoginTaskRunnable;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.auth.AuthBridge;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.guidance2.GuidanceParamTask;
import com.jalrovik.ipc.IpcProcessCache;
import com.jalrovik.ipc.IpcSession;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.sign.util.AcFragmentUtils;
import com.heytap.usercenter.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.sign.chain.guidance.GuidanceManager;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.util.AcBaseUtil;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.signin.entity.AcLoginResult;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 各个验证方式渠道的登录注册页面展现的 Activity 的基类
 */
public abstract class AccountSignInBaseActivity extends AcBaseBizActivity implements ComponentCallbacks2 {
    public static final int DEFAULT_INT = 0;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the same instance must be
     * used for both calls.
     */
    public LoginSuccessReceiver loginSuccessReceiver;
    /**
     * Shared by finishWithResult, finish, initLoginExtra and the receiver: it holds the source
     * info and the chain error that decides the result code and notifications.
     */
    public LoginRegisterGlobalViewModel loginGlobalViewModel;
    public LoginRecordViewModel extraViewModel;
    /**
     * Its currentStep tells resumeGuideChain where to continue the guidance chain; -1 means there
     * is nothing to resume and the page just finishes with success.
     */
    public GuidanceViewModel resumeViewModel;
    /**
     * Becomes true once checkLoginAndResume runs, and is written to the saved state so a recreated
     * page goes straight to checkLoginAndResume without asking for CTA again.
     */
    public boolean ctaStatus;

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    /**
     * 返回首个 Fragment 的类名
     *
     * @return 首个 Fragment 的类名
     */
    public abstract Class<? extends Fragment> getFirstFragmentClass();

    /**
     * 获取当前页面名
     *
     * @return 当前页面名称
     */
    public abstract String getPageName();

    /** The broadcast handlers of this screen; may be null. */
    public abstract List<com.jalrovik.token.BroadcastHandler> getBroadcastHandlers();

  /**
   * The view models are fetched first because initLoginExtra, the lifecycle observer and the CTA
   * callback all read them through getSourceInfo and loginGlobalViewModel.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A null factory makes the provider fall back to its default factory, so the models stay
    // scoped to this activity and survive recreation.
    ViewModelProvider viewModelProvider = ViewModelProviders.of(this, null);
    loginGlobalViewModel = viewModelProvider.get(LoginRegisterGlobalViewModel.class);
    extraViewModel = viewModelProvider.get(LoginRecordViewModel.class);
    resumeViewModel = viewModelProvider.get(GuidanceViewModel.class);
    // A LoginExtra already present means the view model outlived a configuration change, so the
    // intent is not parsed or reported a second time.
    if (loginGlobalViewModel.sourceInfo.getLoginExtra() == null) {
      // 第一次启动此页面，检查并初始化 LoginExtra
      initLoginExtra();
      // The com.platform sign-in pages read the source from their own global view model.
      viewModelProvider.get(com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel.class).initIntent(this);
    } else {
      Logger2.logInfo("AccountSignInBaseActivity", "recreate ");
    }

    // Devices below Android R get the alternate login theme.
    if (BuildInfo.getSdkInt() < Build.VERSION_CODES.R) {
      setTheme(R.style.AcThemeLogin_os13);
    }

    // Registered before the CTA check so a success broadcast from another page is handled even
    // while this page is still waiting for the check.
    registerLoginSuccessBroadcastReceiver();

    loginGlobalViewModel.stateLiveData.observe(this, new CallbackDispatcher(7, this));

    // Captured once so every log line and page event names the concrete subclass rather than this
    // base class.
    String simpleName = this.getClass().getSimpleName();
    // Each lifecycle callback logs and reports one page event through the statistics tracker; none
    // of them change the flow.
    getLifecycle().addObserver(new DefaultLifecycleObserver() {

      @Override
      public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        Logger2.logInfo("AccountSignInBaseActivity", simpleName + "_onStart");
        //页面事件上报
        StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null,
            AccountLogHelper.buildPageLifeEvent(simpleName, "onStart"));
      }

      @Override
      public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Logger2.logInfo("AccountSignInBaseActivity", simpleName + "_onResume");
        //页面事件上报
        StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null,
            AccountLogHelper.buildPageLifeEvent(simpleName, "onResume"));
      }

      @Override
      public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        Logger2.logInfo("AccountSignInBaseActivity", simpleName + "_onPause");
        //页面事件上报
        StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null,
            AccountLogHelper.buildPageLifeEvent(simpleName, "onPause"));
      }

      @Override
      public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        Logger2.logInfo("AccountSignInBaseActivity", simpleName + "_onStop");
        //页面事件上报
        StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null,
            AccountLogHelper.buildPageLifeEvent(simpleName, "onStop"));
      }

      @Override
      public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger2.logInfo("AccountSignInBaseActivity", simpleName + "_onDestroy");
        //页面事件上报
        StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null,
            AccountLogHelper.buildPageLifeEvent(simpleName, "onDestroy"));
      }
    });

    // A restored state with the CTA flag set skips the check; otherwise the provider's CTA
    // LiveData is observed and checkLoginAndResume runs on each emitted value, whatever that value
    // is.
    if (savedInstanceState != null && savedInstanceState.getBoolean("account_cta_status",false)){
      checkLoginAndResume(savedInstanceState);
    }else {
      try {
        IProvider signInProvider = ARouter.getInstance().navigation(
            IAcSignInProvider.class);
        if (signInProvider != null) {
          ((IAcSignInProvider) signInProvider).checkCta(this).observe(this,
              result -> checkLoginAndResume(savedInstanceState));
        } else {
          // A missing provider is only logged, so in that case checkLoginAndResume is not reached
          // from this method and no first fragment is placed here.
          throw new ComponentException(IAcSignInProvider.class.getSimpleName() + "is not express");
        }
      } catch (ComponentException e) {
        Logger2.logError("AccountSignInBaseActivity", e);
      }
    }
    // Enter animation pair; finish and notifyIpcProcessResultBack play the matching exit pair.
    overridePendingTransition(R.anim.coui_bottom_dialog_enter, R.anim.ac_anim_res_in_mask);
  }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process with this action
     * reach the receiver.
     */
    private void registerLoginSuccessBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter("LOGIN_SUCCESS_BROADCAST_ACTION");
        loginSuccessReceiver = new LoginSuccessReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginSuccessReceiver, intentFilter);
    }

    /**
     * Only logs and reports; no memory is released here, and the method is final so subclasses
     * cannot change it.
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:
                Logger2.logInfo("AccountSignInBaseActivity", "onTrimMemory: 应用运行中，内存紧张");
                //事件上报
                StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null, AccountLogHelper.buildPageReasonEvent("", "memory"));
                break;
            // Records whether ADB is enabled along with the UI-hidden event; any failure reading
            // the setting leaves enableAdb false, so the event then carries "false".
            case TRIM_MEMORY_UI_HIDDEN: //账号所有 UI 不再可见
                boolean enableAdb = false;
                try {
                    enableAdb = Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
                } catch (Exception e) {
                    Logger2.logInfo("AccountSignInBaseActivity", "enableAdb:" + e.getMessage());
                }
                AuthBridge.logInfoWithFlag("onTrimMemory: 账号所有 UI 不再可见 enableAdb:", "AccountSignInBaseActivity", enableAdb);
                //事件上报
                StatisticsTracker.Holder.INSTANCE.trackEvent(getSourceInfo(), null, AccountLogHelper.buildPageReasonEvent(enableAdb + "", "ui"));
                break;
            // Background levels are only logged, with no event reported.
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_COMPLETE:
                Logger2.logInfo("AccountSignInBaseActivity", "onTrimMemory: 应用在后台");
                break;
        }
    }

    /**
     * 检查当前是否登录，已登录时结束页面或恢复后续流程。
     */
    public final void checkLoginAndResume(@Nullable Bundle savedInstanceState) {
        // Set first so that a state save after this point records the CTA as passed, even if the
        // page then finishes.
        ctaStatus = true;
        ICoreProvider coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        boolean isLogin = coreProvider.isLogin();
        boolean isTokenExpired = coreProvider.getInValidInfo().isTokenInvalid();
        boolean showFirstFragment = true;
        // Only a logged-in user with a valid token leads to finishing or resuming; otherwise the
        // flow skips to placing the first fragment.
        if (isLogin && !isTokenExpired) {
            final Intent intent = getIntent();
            boolean fromPush;
            try {
                // The page counts as opened from a push if the source info says so or the intent
                // carries the push action; any exception here, such as a missing intent, counts as
                // not from push.
                fromPush = loginGlobalViewModel.sourceInfo.isFromPush()
                    || "com.usercenter.action.activity.FROM_PUSH".equals(intent.getAction());
            } catch (Exception e) {
                //ignore
                fromPush = false;
            }
            if (fromPush) {
                //登录成功，从推送打开
                int versionCode = AppInfoUtil2.getVersionCode(this, getPackageName());
                // For example a version code of 300 or more opens the main screen and finishes;
                // 299 falls through to the savedInstanceState check below.
                boolean isHighRCode = versionCode >= 300;
                if (isHighRCode) {
                    Intent startIntent = new Intent();
                    startIntent.setAction("com.usercenter.action.activity.vip_main");
                    startIntent.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
                    // CLEAR_TOP brings an existing instance of that screen forward instead of
                    // stacking a new one above it.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Logger2.logInfo("AccountSignInBaseActivity", "dealWithPush from push");
                    try {
                        startActivity(startIntent);
                    } catch (Exception e) {
                        Logger2.logInfo("AccountSignInBaseActivity", "dealWithPush Exception " + e.getMessage());
                    }
                    // In the push case the page finishes here, and the savedInstanceState check
                    // below is skipped.
                    finishWithResult(LoginRegisterErrors.success);
                    return;
                }
            }

            // A fresh launch with a valid login has nothing to do and finishes with success; a
            // restored page instead resumes the guidance chain, and showFirstFragment stays true
            // so an empty container still gets its first fragment.
            if (savedInstanceState == null) {
                Logger2.logInfo("AccountSignInBaseActivity", "checkNeedLogin savedInstanceState is null");
                finishWithResult(LoginRegisterErrors.success);
                showFirstFragment = false;
            } else {
                resumeGuideChain();
            }
        }

        if (showFirstFragment) {
            FragmentManager fm = getSupportFragmentManager();
            int containerResId = getContainerResId();
            Fragment fragment = fm.findFragmentById(containerResId);
            Class<? extends Fragment> firstFragmentClass = getFirstFragmentClass();

            // Only when the container is empty, so a fragment restored by the FragmentManager is
            // never replaced; a null class from the subclass skips placement.
            if (fragment == null && firstFragmentClass != null) {
                AcFragmentUtils.replaceFragment(fm, containerResId, firstFragmentClass, null, false);
            }
        }

        // The passkey provider is looked up and attached on every path that reaches here,
        // including right after finishWithResult; a failed lookup is logged and the method simply
        // ends.
        IPasskeyProvider passkeyProvider = null;
        try {
            passkeyProvider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception exception) {
            AnalyticsTracker.logException(exception, new StringBuilder("Get IPasskeyProvider failed:"), "AccountSignInBaseActivity");
        }
        if (passkeyProvider == null) {
            Logger2.logWarn("AccountSignInBaseActivity", "passkey provider == null.");
        } else {
            passkeyProvider.attachActivity(this);
        }
    }

    /**
     * 进行从游标前往的后续流程
     */
    private void resumeGuideChain() {
        if (loginGlobalViewModel.stateLiveData.getValue() == null) {
            Logger2.logInfo("AccountSignInBaseActivity", "resumeGuideChain getLoginRegisterStateLiveData is null");
            finishWithResult(LoginRegisterErrors.success);
            return;
        }
        if (resumeViewModel.currentStep == -1) {
            Logger2.logInfo("AccountSignInBaseActivity", "resumeGuideChain not needResumeProcessChain");
            finishWithResult(LoginRegisterErrors.success);
            return;
        }
        AccountLoginRegisterResult loginRegisterResult = loginGlobalViewModel.stateLiveData.getValue().getLoginRegisterResult();
        if (loginRegisterResult == null) {
            Logger2.logInfo("AccountSignInBaseActivity", "resumeGuideChain  loginRegisterResult is null");
            finishWithResult(LoginRegisterErrors.success);
            return;
        }

        LoginRegisterSourceInfo sourceInfo = loginGlobalViewModel.sourceInfo;
        String loginRegisterTypeId = loginRegisterResult.getLoginRegisterTypeId();
        boolean loginResult = loginRegisterResult.isLoginResult();
        // Two stages: the param task produces guidance parameters, then each emitted value
        // launches a GuidanceManager that starts from resumeViewModel.currentStep instead of the
        // beginning.
        new GuidanceParamTask(loginResult, sourceInfo, loginRegisterTypeId)
            .getLiveData().observe(this, param -> {
                new GuidanceManager(loginRegisterResult.isLoginResult(),
                    loginGlobalViewModel.sourceInfo,
                    loginRegisterResult.getLoginRegisterTypeId(),
                    resumeViewModel.currentStep).launch(this, param, guidanceError -> {
                        // This error leaves the page open and sets no result, because a later
                        // callback from the jump target ends the flow.
                        if (LoginRegisterErrors.loginSuccessButGuidanceCancelByJumping.equals(guidanceError)) {
                            //重复点击 内跳 的后续返回
                            Logger2.logInfo("AccountSignInBaseActivity", "GuidanceManager callback snitch: return");
                            return;
                        }

                        // Every other guidance outcome, success or failure, is mapped to a chain
                        // result and ends the page with it.
                        LoginRegisterChainError result = AcBaseUtil.chainError2Result(guidanceError);
                        Logger2.logInfo("AccountSignInBaseActivity", "GuidanceManager callback snitch: " + result);
                        finishWithResult(result);
                    });
            });
    }

    /**
     * 尝试结束当前登录注册
     */
    public final void finishWithResult(@NonNull LoginRegisterChainError result) {
        loginGlobalViewModel.updateChainError(result);
        Logger2.logInfo("AccountSignInBaseActivity", "finish by result: " + result.toString());
        finish();
    }

    /**
     * finish之前通知业务登录注册结果，并处理返回内容结果
     */
    @Override
    public final void finish() {
        LoginRegisterChainError result = loginGlobalViewModel.chainError;
        if (result == null) {
            result = LoginRegisterErrors.unknownReason;
            Logger2.logNotice("AccountSignInBaseActivity", "notifyBusiness, but no result");
        }
        // For these inner error codes the business side and the IPC sessions are not notified, no
        // result code is set, and the page closes right away with the exit animation.
        if ((result.isCancel() && result.getInnerErrorCode() == -318028)
                || result.getInnerErrorCode() == -318059
                || result.getInnerErrorCode() == -318060) {
            Logger2.logNotice("AccountSignInBaseActivity", "notifyBusinessAndFinish, don't notify business");
            super.finish();
            overridePendingTransition(R.anim.ac_anim_res_out_mask, R.anim.coui_bottom_dialog_exit);
        } else {
            // Result codes: success gives RESULT_OK, a cancel gives -10000 and any other failure
            // -10001.
            if (result.isSuccess()) {
                setResult(RESULT_OK);
            } else if (result.isCancel()) {
                setResult(-10000);
            } else {
                setResult(-10001);
            }
            String pkg = getSourceInfo().getPackageName();
            Logger2.logInfo("AccountSignInBaseActivity", "notifyBiz pkg " + pkg + ", appId " + getSourceInfo().getBizAppId());
            LoginRegisterSourceInfo sourceInfo = loginGlobalViewModel.sourceInfo;
            Context applicationContext = getApplicationContext();
            // Runs on the push registry's executor with the application context, so this call
            // returns before the business notification is done.
            AcPushRegistry.Holder.INSTANCE.executor.execute(new LoginTaskRunnable(applicationContext, result, pkg, sourceInfo, 0));
            List<String> sourceList = loginGlobalViewModel.sourceInfo.getSourceList();
            MutableLiveData<Boolean> notifyDone = new MutableLiveData<>();
            // With no recorded request ids there is nothing to wait for, so notifyDone is set at
            // once and the observer below finishes right away.
            if (CollectionUtils.isEmpty(sourceList)) {
                Logger2.logWarn("AcLoginNotifyHelper", "notifyIpcProcessResult but no traceId is recorded");
                notifyDone.setValue(Boolean.TRUE);
            } else {
                Context ipcContext = getApplicationContext();
                Iterator<String> iterator = sourceList.iterator();
                boolean notified = false;
                // Each request id is looked up in the IPC session cache; for every session found a
                // LoginNotifyRunnable is queued with notifyDone, which is expected to set the
                // value when it completes.
                while (iterator.hasNext()) {
                    String requestId = iterator.next();
                    IpcSession process;
                    if (TextUtils.isEmpty(requestId)) {
                        process = null;
                    } else {
                        process = (IpcSession) IpcProcessCache.sessions.get(requestId);
                        Logger2.logInfo("AcIpcProcessCache",
                                StringUtils2.newBuilder("getProcess by ", requestId, " , isEmpty = ").append(process == null)
                                .toString());
                    }
                    if (process == null) {
                        Logger2.logInfo("AcLoginNotifyHelper", "notifyIpcProcessResult none requestId:" + requestId);
                        // no cached process was found for any request id
                        if (!iterator.hasNext() && !notified) {
                            Logger2.logInfo("AcLoginNotifyHelper", "notifyIpcProcessResult none process");
                            notifyDone.setValue(Boolean.TRUE);
                        }
                        continue;
                    }
                    AcPushRegistry.Holder.INSTANCE.executor
                            .execute(new LoginNotifyRunnable(ipcContext, result, pkg, process, notifyDone, this));
                    notified = true;
                }
            }
            final LoginRegisterChainError finalResult = result;
            // The real finish happens here, after notifyDone gets a value. It is observed without
            // a lifecycle owner, so it also runs while the activity is stopped.
            notifyDone.observeForever(done -> notifyIpcProcessResultBack(this, finalResult));
        }
    }

    /**
     * 发送登录结果并结束页面
     */
    public static void notifyIpcProcessResultBack(AccountSignInBaseActivity activity, LoginRegisterChainError temp) {
        //返回登录结果，结束页面
        AcLoginResult loginResultData = new AcLoginResult(temp.isSuccess(), temp.getBizErrorCode(), temp.getInnerErrorCode(), temp.getServerErrorCode());
        EventDispatcher.Holder.INSTANCE.channel("LOGIN_EVENT_BUS_KEY").post(loginResultData);
        Logger2.logInfo("AccountSignInBaseActivity", "IpcProcess complete, finish activity");
        // Calls Activity.finish directly; calling activity.finish() would go back through the
        // override and start the notifications again.
        activity.superFinish();
        activity.overridePendingTransition(R.anim.ac_anim_res_out_mask, R.anim.coui_bottom_dialog_exit);
    }

    /**
     * 初始化 LoginExtra
     */
    public final void initLoginExtra() {
        Intent intent = getIntent();
        LoginRegisterSourceInfo sourceInfo = loginGlobalViewModel.sourceInfo;
        if (intent == null) {
            Logger2.logWarn("LoginRegisterGlobalViewModel", "no intent");
            AcSourceInfo info = LoginRegisterGlobalViewModel.getErrorEntrySource(this);
            sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(info.getBizAppInfo())));
            StatisticsTracker.Holder.INSTANCE.trackEvent(info, null,
                    AccountLogHelper.buildIntentErrorEvent("no intent", ActivityStackManager.getCallingActivityName(this), ""));
        } else {
            try {
                AcLoginExtra extra = AcLoginExtra.fromIntent(intent);
                if (extra == null) {
                    Logger2.logWarn("LoginRegisterGlobalViewModel", "initIntent get loginExtra null");
                    AcSourceInfo info = LoginRegisterGlobalViewModel.getErrorEntrySource(this);
                    sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(info.getBizAppInfo())));
                    String stackInfo = ActivityStackManager.getCallingActivityName(this);
                    Bundle extras = intent.getExtras();
                    StatisticsTracker.Holder.INSTANCE.trackEvent(info, null,
                            AccountLogHelper.buildIntentErrorEvent("parse extra fail", stackInfo,
                            extras != null && !extras.isEmpty() ? extras.toString() : ""));
                } else {
                    Logger2.logInfo("LoginRegisterGlobalViewModel", "initIntent success");
                    // Keeps any source list already held by the view model, for example from an
                    // earlier intent handled in onNewIntent, before the page adds its own source.
                    if (sourceInfo.getSourceList() != null && !sourceInfo.getSourceList().isEmpty()) {
                        extra.getSourceExtra().setSourceList(sourceInfo.getSourceList());
                    }
                    extra.getSourceExtra().addSelfSource();
                    sourceInfo.setLoginExtra(extra);
                }
            } catch (Exception e) {
                Logger2.logWarn("LoginRegisterGlobalViewModel", "initIntent error:" + e);
                AcSourceInfo info = LoginRegisterGlobalViewModel.getErrorEntrySource(this);
                sourceInfo.setLoginExtra(new AcLoginExtra(new AcLoginExtra.SourceExtra(info.getBizAppInfo())));
                String stackInfo = ActivityStackManager.getCallingActivityName(this);
                Bundle extras = intent.getExtras();
                StatisticsTracker.Holder.INSTANCE.trackEvent(info, e,
                        AccountLogHelper.buildIntentErrorEvent("initIntent error", stackInfo,
                        extras != null && !extras.isEmpty() ? extras.toString() : ""));
            }
        }
        // setSourceInfo is only called with the caller extra when a caller package name is known.
        if (!TextUtils.isEmpty(loginGlobalViewModel.sourceInfo.getPackageName())) {
            // getLoginExtra is non-null here because every branch above sets an extra.
            final AcLoginExtra loginExtra = loginGlobalViewModel.sourceInfo.getLoginExtra();
            setSourceInfo(loginExtra.getSourceExtra());
        }
        // Reported on every call, so each new intent delivered through onNewIntent counts as
        // another entrance.
        StatisticsTracker.Holder.INSTANCE.trackEntrance(getSourceInfo(), getPageName());
    }

    /**
     * Same as {@link #replaceFragment}.
     */
    public final void replaceContentFragment(@NonNull Class<? extends Fragment> clazz, boolean addToBackStack, @Nullable Bundle extra) {
        replaceFragment(clazz, addToBackStack, extra);
    }

    /**
     * replaces the content fragment, optionally adding the transaction to the back stack
     */
    public final void replaceFragment(@NonNull Class<? extends Fragment> clazz, boolean addToBackStack, @Nullable Bundle extra) {
        FragmentManager fm = getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.ac_anim_res_push_left_in, R.anim.ac_anim_res_push_left_out, R.anim.ac_anim_res_push_right_in, R.anim.ac_anim_res_push_right_out);
        transaction.replace(getContainerResId(), clazz, extra, null);
        if (addToBackStack) {
            transaction.addToBackStack(clazz.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * setIntent must come before initLoginExtra because it reads getIntent; the extra is parsed
     * again, unlike in onCreate where a recreated page skips parsing.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initLoginExtra();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key to decide whether the CTA check can be skipped.
        outState.putBoolean("account_cta_status", ctaStatus);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState, @NonNull PersistableBundle outPersistentState) {
        // The persistable variant writes the same flag so both save paths restore the same way.
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        Logger2.logInfo("AccountSignInBaseActivity", "onSaveInstanceState");
        savedInstanceState.putBoolean("account_cta_status", ctaStatus);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginSuccessReceiver);
    }

    /**
     * Reacts to a login success reported by another page: a different task closes this task's
     * pages down to this page's class, and another page in the same task closes this one.
     */
    public final class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("LOGIN_SUCCESS_BROADCAST_ACTION".equals(intent.getAction())) {
                // -1 is the default for a missing extra; a missing task id is only logged, while a
                // missing page id keeps the same-task branch from firing.
                int loginSuccessTaskId = intent.getIntExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", -1);
                int loginSuccessPageId = intent.getIntExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", -1);
                if (loginSuccessTaskId == -1) {
                    Logger2.logWarn("AccountSignInBaseActivity", "receive login success, but no taskId!");
                } else if (loginSuccessTaskId != getTaskId()) {
                    loginGlobalViewModel.updateChainError(LoginRegisterErrors.success);
                    Activity activity;
                    for (int i = 0; i < ActivityStackManager.taskRefs.size(); i++) {
                        int key = ActivityStackManager.taskRefs.keyAt(i);
                        if (getTaskId() == key) {
                            List<Reference<Activity>> taskIdRef = ActivityStackManager.taskRefs.get(key);
                            ArrayList<Activity> needRemove = new ArrayList<>();
                            // Walks this task's list from the top down, collecting activities
                            // until a cleared reference or the first activity of this page's
                            // class, which is included. Example: [X, Self, A, B] with B on top
                            // collects B, A and Self, leaving X open.
                            for (int j = taskIdRef.size() - 1; j >= 0; j--) {
                                if (taskIdRef.get(j) == null || taskIdRef.get(j).get() == null) {
                                    break;
                                }
                                activity = taskIdRef.get(j).get();
                                Logger2.logInfo("ActivityManager", "===> need finish Activity " + activity.getClass().getSimpleName());
                                needRemove.add(activity);
                                if (activity.getClass().equals(AccountSignInBaseActivity.this.getClass())) {
                                    Logger2.logInfo("ActivityManager", "===> find finish Activity return");
                                    break;
                                }
                            }
                            // Each collected activity is finished and its references removed, and
                            // the task entry is dropped once its list is empty.
                            if (!needRemove.isEmpty()) {
                                for (Activity removeActivity : needRemove) {
                                    removeActivity.finish();
                                    Logger2.logInfo("ActivityManager", "===> finish Activity " + removeActivity.getClass().getSimpleName());
                                    ActivityStackManager.removeMatchingRefs(taskIdRef, removeActivity);
                                }
                                needRemove.clear();
                            }
                            if (taskIdRef.isEmpty()) {
                                ActivityStackManager.taskRefs.remove(key);
                            }
                        }
                    }
                } else if (AccountSignInBaseActivity.this.hashCode() != loginSuccessPageId && loginSuccessPageId != -1) {
                    loginGlobalViewModel.updateChainError(LoginRegisterErrors.success);
                    finish();
                }
            }
        }
    }

    /**
     * Lets the static notifyIpcProcessResultBack reach Activity.finish without going through the
     * override.
     */
    private void superFinish() {
        super.finish();
    }
}
