/*
 * Drives the account security-center screen: it waits for the user profile, then either shows a
 * static wave image and a locally cached entrance grid for blocked, overseas or restricted users,
 * or runs a scan whose score counts down from 100 while tip texts rotate. Once the find-phone
 * status arrives, the score and the scan details are requested through the activity-scoped
 * SettingGuildViewModel. The details are kept as SecurityExpandItemView children that the optimize
 * button slides into view and back out. Two Timer objects post work to the main thread and are
 * cancelled on pause, so onResume can restart a scan when neither is set. Taps on entrances,
 * expanded items and dialog buttons route through ARouter destinations, link info or a password
 * check via PdObserver, and most of them also send a tracking event.
 */
package com.platform.usercenter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.NearLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SecurityCenterTrace;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.adapter.SecurityEntranceAdapter;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.observer.PdObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.view.NestedScrollView4ToolbarGradient;
import com.platform.usercenter.ui.view.ScanAnimationViewDelegate;
import com.platform.usercenter.ui.view.SecurityExpandItemView;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountActivityManager;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.SecurityItemCompareUtil;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

@PageTrack(pid = "security_center")
public class SecurityCenterFragment extends BaseUserInfoInjectFragment {


    /**
     * Score filled from the "SAFE_SCORE" route extra, defaulting to 100. Scan results overwrite
     * it, and startScoreAnimation clamps it to 100 before counting down to it.
     */
    @Autowired(name = "SAFE_SCORE")
    int mSafeScore = 100;


    private static final String TAG = "SecurityCenterFragment";
    /**
     * Each timer field is non-null only while its task is scheduled; the cancel helpers null them.
     * onResume reads both to decide whether a scan is already in progress.
     */
    public Timer tipsTimer;
    public Timer scoreTimer;
    private String[] tipTexts;
    private TextView restartScanText;
    private SecurityEntranceAdapter entrancesAdapter;
    private UserProfileInfo mUserInfo;
    /**
     * Scan details currently shown in expandableRecyclerview, one child view per entry at the same
     * index. updateExpand compares new data against this list before it is replaced.
     */
    private List<ScanDetailsResult.ScanDetail> mExpandDatas;

    // 是否被风控；
    boolean isBlocked;
    // 是否在海外；
    private boolean isOverseas;
    // 是否被限制使用；
    boolean isRestricted;

    /**
     * Injected factory used in onCreate for both view models; it must be injected before onCreate
     * reaches ViewModelProviders.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private AdapterViewModel adapterViewModel;
    private PdObserver pdObserver;
    /**
     * Passed by value into PdObserver in onCreate, so later changes to this field do not reach
     * that observer.
     */
    boolean pendingRefresh;
    /**
     * 安全动画及分数缓存
     */
    private boolean mHasCache;
    /**
     * Config string compared with "true" in startScoreDelay; onCreate defaults it to "true" when
     * the config has no value.
     */
    private String animationEnable;
    /**
     * Both handlers run on the main looper. mainHandler carries the 10 ms flash delay and handler
     * carries the 3 s delay for a perfect score, and onDestroy clears both.
     */
    private Handler mainHandler;
    private Handler handler;
    // 是否存在风险项
    private boolean mHasDanger = false;

    private ScanResult mScanResult;
    /**
     * Two comma-separated integer thresholds, high then low, read by getScoreLevel; onCreate
     * defaults it to "60,30".
     */
    public String scoreLevel;
    /**
     * Vertical distance the score text moves up when results expand. It stays 0 until
     * expandScanResults first computes it, and calcAnimMargin and collapseScanResults reuse it
     * afterwards.
     */
    private float toolbarPadding;
    private List<EntrancesResult> mEntrances;
    private NestedScrollView4ToolbarGradient scrollContent;
    /**
     * Sent as the "packageTag" extra to the logout route in exitClear.
     */
    String settingPackage;
    private View viewWave;
    private View viewWaveOne;
    private View viewWaveTwo;
    private LinearLayout operationCenter;
    private TextView scoreText;
    private NearRecyclerView securityEntranceRecyclerView;
    IAccountProvider accountProvider;
    private NearButton optimizeText;
    private TextView tipsText;
    private ImageView mainScanHolderImage;
    private Toolbar toolbar;
    private TextView safeTitle;
    /**
     * Plain LinearLayout despite its name; it holds one SecurityExpandItemView per scan detail.
     */
    public LinearLayout expandableRecyclerview;
    /**
     * isCollapsing blocks onBack while the collapse animation runs; isExpand tells onBack to
     * collapse the results instead of leaving the screen.
     */
    boolean isCollapsing;
    boolean isExpand;
    private SettingGuildViewModel settingGuildViewModel;
    private boolean mCollapsed;
    /**
     * 扫描动画
     */
    private ScanAnimationViewDelegate viewDelegate;
    /**
     * 检查用户状态
     */
    private Runnable mRunnable = () -> check();
    /**
     * 重新处理处理内容和动画
     */
    private final Runnable mFlashDelay = () -> flashDelay();

    /**
     * Blocked, overseas or restricted users get a static wave image picked by night mode instead
     * of the scan animation; all other users get the scan animation and the rotating tips from
     * initViewDelegate.
     */
    private void flashDelay() {
        if (isBlocked || isOverseas || isRestricted) {
            mainScanHolderImage.setVisibility(View.VISIBLE);
            if (NearDarkModeUtil.isNightMode(requireContext())) {
                mainScanHolderImage.setImageResource(R.drawable.exp_wave_green_night);
            } else {
                mainScanHolderImage.setImageResource(R.drawable.exp_wave_green_light);
            }
        } else {
            initViewDelegate();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SecurityCenterFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Both config reads fall back to their defaults, so the animation is enabled and the level
        // thresholds are 60 and 30 unless the config says otherwise.
        animationEnable = UcConfigManager.getInstance().getValue("safeCenterAnimationEnabled", "true", String.class);
        scoreLevel = UcConfigManager.getInstance().getValue("safeLevelPoint", "60,30", String.class);
        // SettingGuildViewModel is scoped to the activity, so it is shared with other fragments of
        // the same activity; AdapterViewModel is scoped to this fragment only.
        settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        adapterViewModel = ViewModelProviders.of(this, viewModelFactory).get(AdapterViewModel.class);
        // System back goes through onBack so that an expanded result list collapses first. The
        // callback is tied to this fragment's lifecycle.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        });
        // PdObserver receives the adapter view model's urlResult and inputEvent, so a later
        // openLinkAccount that sets inputEvent reaches the same observer.
        pdObserver = new PdObserver(this, adapterViewModel.urlResult, adapterViewModel.inputEvent, pendingRefresh, settingGuildViewModel.getVerifyResult());
        mainHandler = new Handler(Looper.getMainLooper());
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SecurityCenterFragment");
        return inflater.inflate(R.layout.fragment_security_center, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SecurityCenterFragment");
        super.onDestroy();
        // Removes the pending user-state check and every queued message on both handlers, so no
        // delayed flash or 3 s safe delay runs after the fragment is gone.
        MainThreadHandler.remove(mRunnable);
        entrancesAdapter = null;
        mainHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SecurityCenterFragment");
        super.onPause();
        // Pausing drops the scan animation delegate and stops both timers, so neither timer keeps
        // posting text updates to a paused screen.
        releaseViewDelegate();
        cancelTimers();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SecurityCenterFragment");
        super.onResume();
        // 如果不是被风控、或者海外用户，还是需要继续过程
        if (!isBlocked && !isOverseas && !isRestricted) {
            TextUtils.equals(animationEnable, "true");
            // Restarts the scan without animation only when a profile is loaded and no timer is
            // running. After onPause has cancelled the timers, returning to the screen therefore
            // rescans once.
            if (mUserInfo != null && scoreTimer == null && tipsTimer == null) {
                observeSafeScore(getScanPhone(), isBiometric(), isDeviceLock(), false);
                observeFindPhoneState(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SecurityCenterFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Applies fold-screen width padding to the scroll container; onConfigurationChanged
        // repeats this when the screen size changes.
        AcFoldScreenUtils.setViewWidthAutoPadding(this.requireContext(), scrollContent);
        observeUserInfoData();
        // Runs flashDelay after 10 ms on the main looper, after initView has bound the views it
        // uses.
        mainHandler.postDelayed(mFlashDelay, 10);
        // startTipsScanAnimation reads indexes 0 to 2 of this array, so it needs at least three
        // entries.
        tipTexts = getResources().getStringArray(R.array.security_tips);
        // 监听账号信息
        observeUserInfo();
        // 注销账号，默认结果
        observeDefaultResult();
    }

    /**
     * 处理注销账号及退出当前界面
     */
    private void observeDefaultResult() {
        // Listens on the bus key equal to the DefaultResultData class name. Only a result equal to
        // "endExitAccount", ignoring case, clears the account's other tasks and closes this
        // activity.
        LiveEventBus.get(DefaultResultData.class.getName(), DefaultResultData.class).observe(this, (dataResult) -> {
            if (dataResult != null && "endExitAccount".equalsIgnoreCase(dataResult.getResultData())) {
                AccountActivityManager.removeAccountOtherTask(requireActivity().getTaskId());
                requireActivity().finish();
            }
        });
    }

    private void observeUserInfoData() {
        // Observes with the view lifecycle, so updates stop when the view is destroyed and resume
        // with the latest value for a new view.
        settingGuildViewModel.userProfileLiveData.observe(getViewLifecycleOwner(), this::observeUserInfoData);
    }

    private void observeUserInfoData(@Nullable UserProfileInfo account) {
        // Repeated equal profiles are ignored. A null profile is still stored before returning, so
        // a later non-null profile is treated as a change.
        if (Objects.equals(mUserInfo, account)) {
            // 与上一次响应相同，则不继续处理响应
            return;
        }
        mUserInfo = account;
        if (mUserInfo == null) {
            return;
        }
        // 判断是否是境外用户；
        isOverseas = !"CN".equalsIgnoreCase(account.getCountry());
        if (isBlocked || isOverseas || isRestricted) {
            // 用户被风控/海外用户
            scoreText.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            restartScanText.setVisibility(View.GONE);
            optimizeText.setVisibility(View.GONE);
            // Restricted users only load the locally cached entrances; no score or details scan is
            // started for them.
            observeInitEntrances();
        } else {
            // 正常使用/登录用户
            scoreText.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            // 需要刷新非正常态数据
            refreshNonNormalState();
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SecurityCenterFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SecurityCenterFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SecurityCenterFragment");
        super.onStart();
    }


    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SecurityCenterFragment");
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AcFoldScreenUtils.setViewWidthAutoPadding(this.requireContext(), scrollContent);
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar's own navigation icon is removed; back is handled by the separate iv_back
        // view bound on the next line.
        toolbar.setNavigationIcon(null);
        view.findViewById(R.id.iv_back).setOnClickListener(this::onBackImageClick);
        safeTitle = view.findViewById(R.id.tv_safe_title);
        operationCenter = view.findViewById(R.id.opration);
        scrollContent = view.findViewById(R.id.scroll_content);
        mainScanHolderImage = view.findViewById(R.id.main_scan_holder_image);
        expandableRecyclerview = view.findViewById(R.id.expandable_recyclerview);
        securityEntranceRecyclerView = view.findViewById(R.id.security_entrance_recyclerview);
        securityEntranceRecyclerView.setFocusable(false);
        securityEntranceRecyclerView.setOverScrollEnable(false);
        // 4 dp of spacing is applied on every side of each entrance item.
        int itemSpacingPx = DimenUtil.dpToPx(this.requireContext(), 4);
        DimenUtil.dpToPx(this.requireContext(), 15);
        Rect rect = new Rect(itemSpacingPx, itemSpacingPx, itemSpacingPx, itemSpacingPx);
        securityEntranceRecyclerView.addItemDecoration(new SecurityEntranceAdapter.SpacesItemDecoration(rect));
        scoreText = view.findViewById(R.id.score_text);
        // The score starts at 100 because the countdown in startScoreAnimation runs from 100 down
        // to the real score.
        scoreText.setText(String.valueOf(100));
        tipsText = view.findViewById(R.id.tips_text);
        restartScanText = view.findViewById(R.id.restart_scan_text);
        viewWave = view.findViewById(R.id.wave_to_shield_safe_animation_view);
        viewWaveOne = view.findViewById(R.id.wave_to_shield_risk_animation_view);
        viewWaveTwo = view.findViewById(R.id.wave_to_shield_danger_animation_view);
        restartScanText.setOnClickListener(this::onScanAgainClick);
        optimizeText = view.findViewById(R.id.optimize_text);
        optimizeText.setOnClickListener(this::onOptimizeClick);
        // The scroll container reports a toolbar alpha while the user scrolls, and calls back when
        // its vertical move completes so that an open result list can collapse.
        scrollContent.setListener((alpha) -> updateToolbarAlpha(alpha));
        scrollContent.setMoveYCompleteListener(() -> collapseExpandIfNeed());
    }

    private void onBackImageClick(final View backView) {
        onBack();
    }

    /**
     * While collapsing, back does nothing. While expanded, it schedules a collapse after 100 ms.
     * Otherwise it finishes the whole activity when the shared view model asks for a refresh, and
     * only pops this destination when it does not.
     */
    private void onBack() {
        if (isCollapsing) {
            return;
        }
        if (isExpand) {
            MainThreadHandler.postDelayed(SecurityCenterFragment.this::collapseScanResults, 100);
        } else {
            if (settingGuildViewModel.shouldRefresh) {
                requireActivity().finish();
            } else {
                findNavController().navigateUp();
            }
        }
    }

    /**
     * Each call adds a fresh observer on the view lifecycle. The handled flag makes it react to
     * the first non-null find-phone status only, which it turns into one scan request.
     */
    private void observeSafeScore(String phone, boolean biometric, boolean deviceLock, boolean animation) {
        Transformations.distinctUntilChanged(settingGuildViewModel.getFindPhoneStatus()).observe(getViewLifecycleOwner(), new Observer<FindPhoneStatusBean>() {
            private boolean handled = false;

            @Override
            public void onChanged(FindPhoneStatusBean status) {
                if (status != null && !handled) {
                    handled = true;
                    // A status value of "1" means find-phone is open. The phone list, biometric
                    // flag and device-lock flag are all read at call time.
                    settingGuildViewModel.getScanResult(TextUtils.equals(status.getIsFindPhoneOpen(), "1"), phone, biometric, deviceLock)
                            .observe(getViewLifecycleOwner(), (result) -> {
                                if (Resource.isSuccess(result.status) && result.data != null) {
                                    mScanResult = result.data;
                                    mSafeScore = result.data.score;
                                    // A perfect score waits 3 s before showing the result. Any
                                    // other score starts the countdown at once and then either
                                    // posts startScoreDelay for the animated path or fills in the
                                    // result directly.
                                    if (mSafeScore == 100) {
                                        handler.postDelayed(() -> safeDelayFlash(animation), 3000);
                                    } else {
                                        startScoreAnimation(true);
                                        if (animation) {
                                            // This posted call normally finds scoreTimer already
                                            // set by the line above and returns, unless animation
                                            // is enabled with a cache, in which case
                                            // startScoreDelay stops earlier.
                                            MainThreadHandler.post(() -> startScoreDelay());
                                        } else {
                                            refreshScanResult(animation);
                                        }
                                    }
                                    return;
                                }
                                // On an error the message is toasted and the screen falls back to
                                // the rescan button with the "no optimize" tip, which also stops
                                // both timers.
                                if (Resource.isError(result.status)) {
                                    ToastUtil.showToast(requireContext(), result.message);
                                    showOptimized();
                                }
                            });
                }
            }
        });
    }

    /**
     * Stops both timers before changing the tip text, so the tips timer cannot overwrite the text
     * afterwards.
     */
    private void showOptimized() {
        // 已优化
        cancelTimers();
        optimizeText.setVisibility(View.GONE);
        restartScanText.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.ac_userinfo_no_optimize);
    }

    private void observeInitEntrances() {
        // Queries the locally stored entrances; onEntrancesResult falls back to the network query
        // only when this local query reports an error.
        settingGuildViewModel.querySecuritySubEntrancesLocal(isOverseas, isRestricted).observe(getViewLifecycleOwner(), this::onEntrancesResult);
    }

    private void observeEntrances() {
        // Network entrance query. Its errors are only logged, and successes and loading states go
        // through onEntrancesResult.
        settingGuildViewModel.querySecuritySubEntrances(isOverseas, isRestricted).observe(getViewLifecycleOwner(), result -> {
            if (Resource.isError(result.status)) {
                Logger2.e(TAG, "getSecuritySubEntrances is error" + result.message);
            } else {
                onEntrancesResult(result);
            }
        });
    }

    /**
     * Success renders the list and sends the page tracking event. Error switches to the network
     * query. Loading renders any cached data without tracking, so only fresh data is reported.
     */
    private void onEntrancesResult(Resource<List<EntrancesResult>> result) {
        if (Resource.isSuccess(result.status)) {
            initEntrances(result.data, true);
        } else if (Resource.isError(result.status)) {
            observeEntrances();
            Logger2.e(TAG, "getSecuritySubEntrances is error" + result.message);
        } else if (Resource.isLoading(result.status)) {
            if (result.data != null) {
                initEntrances(result.data, false);
            }
        }
    }

    /**
     * Loads the local entrances first, then waits for the first non-null find-phone status before
     * requesting the scan details with the same flags as observeSafeScore.
     */
    private void observeFindPhoneState(boolean animation) {
        observeInitEntrances();
        Transformations.distinctUntilChanged(settingGuildViewModel.getFindPhoneStatus()).observe(getViewLifecycleOwner(), new Observer<FindPhoneStatusBean>() {
            private boolean handled = false;

            @Override
            public void onChanged(FindPhoneStatusBean status) {
                if (status != null && !handled) {
                    handled = true;
                    observeScanDetails(TextUtils.equals(status.getIsFindPhoneOpen(), "1"), getScanPhone(), isBiometric(), isDeviceLock(), animation);
                }
            }
        });
    }

    private void observeScanDetails(boolean isFindPhoneOpen, String phones, boolean biometric, boolean deviceLock, boolean animation) {
        settingGuildViewModel.getSecurityDetails(isFindPhoneOpen, phones, biometric, deviceLock)
                .observe(getViewLifecycleOwner(), (result) -> onScanDetailsResult(animation, result));
    }

    /**
     * Only successful results with data are handled; errors and loading states are ignored.
     */
    private void onScanDetailsResult(boolean animation, Resource<ScanDetailsResult> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            mSafeScore = result.data.score;
            updateOptimizeText(mSafeScore);
            // The score text is set directly only for a non-animated refresh while the optimize
            // button or the expanded list is visible. Otherwise the countdown timer owns the score
            // text.
            if (!animation && (optimizeText.getVisibility() == View.VISIBLE
                    || expandableRecyclerview.getVisibility() == View.VISIBLE)) {
                scoreText.setText(String.valueOf(result.data.score));
            }
            if (expandableRecyclerview.getVisibility() == View.VISIBLE) {
                // 展开状态下无检测项时收起
                if (result.data.scanResults == null || result.data.scanResults.size() == 0) {
                    collapseScanResults();
                    return;
                }
            }
            // The first result is only stored, and its views are built later by
            // rebulidExpandDatas. Later results are diffed against the old list before the field
            // is replaced, so the two steps below must stay in this order.
            if (mExpandDatas == null) {
                mExpandDatas = result.data.scanResults;
            } else {
                updateExpand(result.data.scanResults);
                mExpandDatas = result.data.scanResults;
            }
        }
    }

    /**
     * A score of 100 or more shows the "check other suggestions" label and tracks result type "2";
     * lower scores show "optimize now" and track type "1".
     */
    private void updateOptimizeText(int score) {
        String optimizeTitle;
        String resultType;
        if (score >= 100) {
            optimizeTitle = getResources().getString(R.string.ac_userinfo_security_center_check_other_suggest);
            resultType = "2";
        } else {
            optimizeTitle = getResources().getString(R.string.ac_userinfo_optimize_now);
            resultType = "1";
        }
        optimizeText.setText(optimizeTitle);
        TrackerHelper.track(SecurityCenterTrace.exposureResult("1", resultType));
    }

    /**
     * 刷新非正常态状态
     */
    private void refreshNonNormalState() {
        // Resets the screen for an animated rescan: starts the scan animation and tips, shows 100
        // as the starting score, hides the rescan button, then requests the score and the details
        // again.
        initViewDelegate();
        scoreText.setText(String.valueOf(100));
        hideScanTextViews();
        observeSafeScore(getScanPhone(), isBiometric(), isDeviceLock(), true);
        observeFindPhoneState(true);
    }

    // 隐藏重试
    private void hideScanTextViews() {
        restartScanText.setVisibility(View.GONE);
    }

    /**
     * Runs after the 3 s delay for a perfect score. It takes the same path as the non-perfect
     * branch in observeSafeScore.
     */
    private void safeDelayFlash(boolean animation) {
        startScoreAnimation(true);
        if (animation) {
            MainThreadHandler.post(() -> startScoreDelay());
        } else {
            refreshScanResult(animation);
        }
    }

    private void refreshScanResult(boolean animation) {
        // The timers are cancelled first, so the final tip text set by updateScanResult is not
        // overwritten by the tips timer.
        cancelTimers();
        updateScanResult(animation);
        model2View(animation);
    }

    private void cancelTimers() {
        cancelTipsTimer();
        cancelScoreTimer();
    }

    private void releaseViewDelegate() {
        if (viewDelegate != null) {
            viewDelegate = null;
        }
    }

    /**
     * Reverses expandScanResults over 500 ms. It refreshes the score without animation, fades the
     * operation area back in, moves the score text down from -toolbarPadding to 0, restores the
     * wave alpha, then slides the result list down and fades it out.
     */
    private void collapseScanResults() {
        isCollapsing = true;
        observeSafeScore(getScanPhone(), isBiometric(), isDeviceLock(), false);
        animTraslAlpha(operationCenter, null, 0, 0, 0, 1);
        animTraslAlpha(scoreText, null, -toolbarPadding, 0, 1, 1);
        ((getScoreLevel() == 0) ? viewWave : (getScoreLevel() == 1) ? viewWaveOne : viewWaveTwo).setAlpha(1);
        calcAnimMargin();
        animTraslAlpha(expandableRecyclerview, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCollapsed = true;
                expandableRecyclerview.setVisibility(View.GONE);
                operationCenter.setVisibility(View.VISIBLE);
                // The score is clamped to 100 in startScoreAnimation, so scores at or below 100
                // restore the optimize button and the tips, and showOptimized covers the rest.
                if (mSafeScore <= 100) {
                    optimizeText.setVisibility(View.VISIBLE);
                    tipsText.setVisibility(View.VISIBLE);
                } else {
                    showOptimized();
                }
                restartScanText.setVisibility(View.VISIBLE);
                isExpand = false;
                isCollapsing = false;
                safeTitle.setText(R.string.ac_userinfo_safe_center);
                // Scrolls back to the top, and 500 ms later hands touch moves back to the scroll
                // container, undoing the intercept that expandScanResults turned on.
                scrollContent.scrollTo(0, 0);
                MainThreadHandler.postDelayed(() -> {
                    scrollContent.setIsIntercept(false);
                    scrollContent.setIsNeedMove(true);
                }, 500);
            }
        }, -toolbarPadding, 0, 1, 0);
    }

    private synchronized void calcAnimMargin() {
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) expandableRecyclerview.getLayoutParams();
        // Pulls the result list up with a negative bottom margin. Example: toolbarPadding 300 px
        // and 140 dp at density 3 (420 px) give a margin of -720 px.
        mLayoutParams.bottomMargin = (int) -(toolbarPadding + DimenUtil.dpToPx(requireContext(), 140));
        expandableRecyclerview.setLayoutParams(mLayoutParams);
    }

    /**
     * When animation is enabled and a cache exists, the score state is left as it is; otherwise
     * the countdown is started, and it is skipped if it is already running.
     */
    private void startScoreDelay() {
        // 开启动画且有缓存时，不做状态变更
        if (TextUtils.equals(animationEnable, "true") && mHasCache) {
            return;
        }
        startScoreAnimation(true);
    }

    /**
     * Ignored while a countdown is active. A negative score shows the "optimized" state instead,
     * and a score above 100 is clamped. Every 100 ms the shown value steps down from 100; when it
     * drops below the target and flash is set, refreshScanResult runs and cancels this timer.
     */
    private void startScoreAnimation(boolean flash) {
        Logger2.d(TAG, "startScoreAnimation---" + flash);
        if (scoreTimer != null) {
            return;
        }
        if (mSafeScore < 0) {
            // 显示已优化
            showOptimized();
            return;
        }
        if (mSafeScore > 100) {
            mSafeScore = 100;
        }
        scoreTimer = new Timer();
        scoreTimer.schedule(new TimerTask() {
            int score = 100;

            @Override
            public void run() {
                // The timer thread only posts; the counter and the view updates change on the main
                // thread. Example: target 97 shows 100, 99, 98, 97, and the next tick finds 96
                // below 97 and refreshes the result.
                MainThreadHandler.post(() -> {
                    // 数据执行变更
                    if (score >= mSafeScore) {
                        scoreText.setText(String.valueOf(score));
                        score--;
                    } else {
                        // 执行到最后时，再主线程更新内容
                        if (flash && isAdded()) {
                            refreshScanResult(true);
                        }
                    }
                });
            }
        }, 0, 100);
    }

    /**
     * Returns 0 for a score at or above the first threshold, 1 for a score at or above the second,
     * and 2 otherwise. With "60,30", a score of 75 gives 0, 45 gives 1 and 20 gives 2. A value
     * that is not two integers makes parseInt or the array index throw.
     */
    public int getScoreLevel() {
        String[] points = scoreLevel.split(",");
        int level = 2;
        if (mSafeScore >= Integer.parseInt(points[0])) {
            level = 0;
        } else if (mSafeScore >= Integer.parseInt(points[1])) {
            level = 1;
        }
        return level;
    }

    private void updateToolbarAlpha(final float toolbarAlpha) {
        toolbar.setAlpha(toolbarAlpha);
    }

    private void onScanAgainClick(final View scanAgainView) {
        // Tracks the rescan with the current score. Without a profile it reloads user info, and
        // the profile observer then starts the scan.
        stAgainTrack(mSafeScore);
        if (mUserInfo != null) {
            refreshNonNormalState();
        } else {
            observeUserInfo();
        }
    }

    private void collapseExpandIfNeed() {
        if (expandableRecyclerview.getVisibility() == View.VISIBLE) {
            collapseScanResults();
        }
    }

    private void handleCheckClickAction(final ScanDetailsResult.SecurityScanBody body) {
        TrackerHelper.track(SecurityCenterTrace.informationSecurityBtn(body.title, body.buttonText));
        jump2DefectSettings(body);
    }

    private void handleCheckClickActionSub(final ScanDetailsResult.SecurityScanBody body) {
        TrackerHelper.track(SecurityCenterTrace.actionSecurityClick(body.title + "," + body.subTitle));
        jump2DefectSettings(body);
    }

    private void handleFindNotSelfAction() {
        TrackerHelper.track(SecurityCenterTrace.findNotselfBtn());
        handleSafeTips();
    }

    private void onOptimizeClick(final View optimizeView) {
        // Tracks count type 2 for a perfect score and 1 otherwise, then opens the result list.
        int countTips = mSafeScore >= 100 ? 2 : 1;
        TrackerHelper.track(SecurityCenterTrace.optimizeBtn(String.valueOf(mSafeScore), String.valueOf(countTips)));
        expandScanResults();
    }

    /**
     * Body of mRunnable. It reads mUserInfo without a null check, so it needs a loaded profile.
     */
    private void check() {
        observeUserState();
    }

    /**
     * Expands only when there are stored details and their child views have been built. Otherwise
     * it re-requests the details without animation and toasts a no-connection message.
     */
    private void expandScanResults() {
        if (mExpandDatas != null && mExpandDatas.size() > 0 && expandableRecyclerview.getChildCount() > 0) {
            if (toolbarPadding == 0) {
                // Computed once: the score text's Y position minus 60 dp. Example: Y 480 px at
                // density 3 gives 480 - 180 = 300 px.
                toolbarPadding = (int) (scoreText.getY() - DimenUtil.dpToPx(requireContext(), 60));
            }
            // Reset before the loop below so that checkRiskTracker reports danger only for this
            // expansion.
            mHasDanger = false;
            isExpand = true;
            safeTitle.setText(R.string.ac_userinfo_safe_check);
            animTraslAlpha(scoreText, null, 0, -toolbarPadding, 1, 1);
            operationCenter.setVisibility(View.GONE);
            ((getScoreLevel() == 0) ? viewWave : (getScoreLevel() == 1) ? viewWaveOne : viewWaveTwo).setAlpha(0.5f);
            expandableRecyclerview.setVisibility(View.VISIBLE);
            calcAnimMargin();
            // Slides the list from 0 up to -(toolbarPadding + 160 dp) while fading it in. Example:
            // 300 px plus 480 px at density 3 gives -780 px. 500 ms after the end, the scroll
            // container intercepts touches and stops its own move handling.
            animTraslAlpha(expandableRecyclerview, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    MainThreadHandler.postDelayed(() -> {
                        scrollContent.setIsIntercept(true);
                        scrollContent.setIsNeedMove(false);
                    }, 500);
                }
            }, 0, -(toolbarPadding + DimenUtil.dpToPx(requireContext(), 160)), 0, 1);
            for (ScanDetailsResult.ScanDetail detail : mExpandDatas) {
                checkRiskTracker(detail.body);
            }
            // Sent after every detail has been checked, so the danger flag covers all of them.
            TrackerHelper.track(SecurityCenterTrace.pageSecond(String.valueOf(mSafeScore), String.valueOf(mHasDanger)));
        } else {
            // 重试
            observeScanDetails(isFindPhoneOpen(), getScanPhone(), isBiometric(), isDeviceLock(), false);
            ToastUtil.showToast(requireContext(), R.string.ac_userinfo_user_tips_no_connect);
        }
    }

    /**
     * Joins all check titles with commas. It then walks the checks in order: the first
     * ONLINE_DEVICE check tracks a device event and stops, the first SECURITY_ITEM check tracks
     * the joined titles and stops, and any other type seen before those sets mHasDanger. Example:
     * types [X, SECURITY_ITEM] set the flag, then track "t1,t2".
     */
    private void checkRiskTracker(List<ScanDetailsResult.SecurityScanBody> checks) {
        if (checks == null || checks.size() == 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        for (ScanDetailsResult.SecurityScanBody check : checks) {
            sb.append(check.title);
            sb.append(",");
        }
        // Drops the trailing comma left by the loop above.
        if (sb.length() > 1) {
            sb.setLength(sb.length() - 1);
        }
        for (ScanDetailsResult.SecurityScanBody check : checks) {
            String type = check.type;
            if (TextUtils.equals(type, "ONLINE_DEVICE")) {
                TrackerHelper.track(SecurityCenterTrace.myDevice());
                break;
            } else if (TextUtils.equals(type, "SECURITY_ITEM")) {
                TrackerHelper.track(SecurityCenterTrace.informationSecurity(sb.toString()));
                break;
            } else {
                mHasDanger = true;
            }
        }
    }

    /**
     * Reads the current find-phone status without observing; a missing status counts as closed.
     */
    private boolean isFindPhoneOpen() {
        FindPhoneStatusBean status = settingGuildViewModel.getFindPhoneStatus().getValue();
        return status != null && TextUtils.equals(status.getIsFindPhoneOpen(), "1");
    }

    private void jump2DefectSettings(final ScanDetailsResult.SecurityScanBody body) {
        openLinkAccount(body.linkInfo, body.shouldSetPass);
    }

    /**
     * TRUST_DEVICE opens its link without a password check. FIND_PHONE starts an explicit intent
     * to a fixed package, and a failure to start it is only logged. Other switch types open
     * nothing but still send the click event with an empty title.
     */
    private void jumpFindMyPhone(final ScanDetailsResult.SecurityScanBody body, final ScanDetailsResult.SecurityScanSwitch mSwitch) {
        String scanTitle = "";
        if (TextUtils.equals(mSwitch.type, "TRUST_DEVICE")) {
            scanTitle = "信任设备校验";
            openLinkAccount(mSwitch.linkInfo, false);
        } else if (TextUtils.equals(mSwitch.type, "FIND_PHONE")) {
            scanTitle = "查找手机";
            Intent intent = new Intent(CommonUrlConstants.getFindMyPhone());
            intent.setPackage("com.coloros.findmyphone");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                IPCInjector.injectStartActivity(SecurityCenterFragment.this, intent, "Account", "Info", "SecurityCenterFragment", "startActivity", false);
            } catch (Exception e) {
                Logger2.e(TAG, "open FindPhone fail:" + e.getMessage());
            }
        }
        TrackerHelper.track(SecurityCenterTrace.switchClick(scanTitle, body.title, String.valueOf(body.currentDevice)));
    }

    /**
     * Asks the user to change the password. Both buttons track their own label, and the positive
     * button starts the password check.
     */
    private void handleSafeTips() {
        TrackerHelper.track(SecurityCenterTrace.safeDialog());
        final String setPsd = (String) getResources().getText(R.string.ac_userinfo_activity_set_loginpwd_title);
        final String cancel = (String) getResources().getText(R.string.ac_userinfo_cancel);
        final DialogInterface.OnClickListener cancelListener = (dialog, which) -> onSafeCancel(cancel, dialog, which);
        final DialogInterface.OnClickListener resetListener = (dialog, which) -> onSafeSure(setPsd, dialog, which);

        new NearAlertDialogBuilder(requireActivity())
                .setTitle(getResources().getString(R.string.ac_userinfo_safe_tip))
                .setMessage(getResources().getString(R.string.ac_userinfo_sefe_update_psd_tips))
                .setPositiveButton(setPsd, resetListener)
                .setNegativeButton(cancel, cancelListener)
                .create()
                .show();


    }

    private static void onSafeCancel(final String text, final DialogInterface dialog, final int which) {
        TrackerHelper.track(SecurityCenterTrace.safeDialogBtn(text));
        dialog.dismiss();
    }

    private void onSafeSure(final String text, final DialogInterface dialog, final int which) {
        TrackerHelper.track(SecurityCenterTrace.safeDialogBtn(text));
        // Starts verification with the literal "native" status.
        pwdCheck("native");
        dialog.dismiss();
    }

    /**
     * 获取sims卡手机号
     */
    private String getScanPhone() {
        // Joins the non-blank SIM phone numbers with commas, and returns an empty string when
        // there are none. Example: numbers A and B build "A,B," and then return "A,B".
        StringBuilder strBuilder = new StringBuilder();
        List<LocalSimCardBean> cardList = PhoneNumberUtil.getSimInfo(requireContext());
        for (LocalSimCardBean simCardBean : cardList) {
            // A null mPhone on a card makes trim() throw, so each card must carry a non-null phone
            // string.
            if (simCardBean != null && !TextUtils.isEmpty(simCardBean.mPhone.trim())) {
                strBuilder.append(simCardBean.mPhone).append(",");
            }
        }
        String phones = strBuilder.toString();
        // 去掉最后一个","
        phones = phones.length() > 1 ? phones.substring(0, phones.length() - 1) : phones;
        return phones;

    }

    /**
     * Needs a loaded profile for the ssoid. On Android 8.0 (API 26) and later it is true unless
     * the biometric check returns -1007; earlier versions always report false.
     */
    private boolean isBiometric() {
        String ssoid = mUserInfo.getSsoid();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BiometricFragmentObserver observer = new BiometricFragmentObserver(this, "account_biometric");
            int localBiometricState = observer.checkBiometricChange(ssoid, 15);
            return localBiometricState != -1007;
        }
        return false;
    }

    private boolean isDeviceLock() {
        KeyguardManager manager = (KeyguardManager) requireContext().getSystemService(requireContext().KEYGUARD_SERVICE);
        // Returns true when the device has no secure keyguard (no PIN, pattern or password), the
        // opposite of what the name suggests.
        return !manager.isKeyguardSecure();
    }

    private void initViewDelegate() {
        Logger2.d(TAG, "initViewDelegate");
        // Does nothing once the view is gone, because the delegate and the tips timer both touch
        // views.
        if (getView() == null) {
            return;
        }
        startTipsScanAnimation();
        // 初始化
        viewDelegate = new ScanAnimationViewDelegate(this);
        viewDelegate.applyAnimationResources();
        viewDelegate.enterScanning();
    }

    /**
     * Entrances without any link detail are ignored. Tapping an entrance that has a red-dot node
     * refreshes its effective time and redraws that item. Only the first link detail's URL is
     * used.
     */
    private void securityEntranceItemClick(final EntrancesResult mEntrance, int position) {
        if (mEntrance == null || mEntrance.linkInfo == null || mEntrance.linkInfo.linkDetail == null
                || mEntrance.linkInfo.linkDetail.size() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(mEntrance.nodeId)) {
            AcRedDotUtil.setRedDotEffectiveTime(mEntrance.nodeId);
            entrancesAdapter.notifyItemChanged(position);
        }
        LinkDataAccount linkDataAccount = mEntrance.linkInfo;
        String url = linkDataAccount.linkDetail.get(0).linkUrl;

        // Login-record and device-validation entrances open the login-security home. The URL is
        // passed encrypted as dl_name, together with a password-setup flag for "FREE_PWD" accounts
        // and the stored timestamp of the latest login record.
        if (TextUtils.equals(mEntrance.type, "LOGIN_RECORD") || TextUtils.equals(mEntrance.type, "ONLINE_DEVICE_VALIDATE")) {
            String dlName = UCXor8Util.encrypt(url);
            Postcard postcard = ARouter.getInstance()
                    .build("/login_security/home");
            postcard.withString("dl_name", dlName)
                    .withBoolean("isNeedSetPwd", TextUtils.equals("FREE_PWD", mUserInfo.getStatus())) // 免密身份
                    .withLong("extra_key_latest_login_record_stamp", UCSPHelper.getLatestLoginRecordStamp(requireContext(), mUserInfo.getAccountName()))
                    .withBoolean("extra_key_is_show_red_dot", false).navigation(requireActivity());
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
        } else if (TextUtils.equals(mEntrance.type, "SELF_FREEZE") || TextUtils.equals(mEntrance.type, "SELF_UNFREEZE")
                || TextUtils.equals(mEntrance.type, "WEB_EXT")) {
            // 网页
            try {
                Postcard postcard = ARouter.getInstance()
                        .build("/account_core/account_base_main");
                Object object = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
                IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) object;
                if (accountCoreProvider != null) {
                    accountCoreProvider.startWebExtActivity(requireContext(), url);
                    ARouterProviderInjector.injectApiInvoke(null,"Account", "Info", "SecurityCenterFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                }
            } catch (Exception e) {
                Logger2.e(TAG, "open web entrance fail:" + e.getMessage());
            }
        } else if (TextUtils.equals(mEntrance.type, "SET_PASS")) {
            // 观察验证SDK
            settingGuildViewModel.getVerifyResult().observe(getViewLifecycleOwner(), this::checkPwd);
        } else {
            // MODIFY_PASS entrances go through the password check in openLinkAccount; all other
            // types open their link directly.
            openLinkAccount(linkDataAccount, TextUtils.equals(mEntrance.type, "MODIFY_PASS"));
        }
        // The red-dot node is looked up after the tap has updated it. The event carries node id
        // plus user scope and "1" when a red-dot item exists, or the raw node id and "0" when none
        // does.
        RedDotTreeBean.RedPointNodeData item = AcRedDotUtil.getShowRedDotItem(mEntrance.nodeId);
        TrackerHelper.track(SecurityCenterTrace.abilityBtn(mEntrance.serviceName, item != null ? (item.getNodeId() + item.getUserScope()) : mEntrance.nodeId, item != null ? "1" : "0"));
    }

    /**
     * Acts only on a successful verify result that carries data; other states are ignored.
     */
    private void checkPwd(Resource<VerifySDKBean.Response> sdkBeanResponse) {
        if (Resource.isSuccess(sdkBeanResponse.status)) {
            if (sdkBeanResponse.data != null) {
                checkPassWord(sdkBeanResponse);
            }
        }
    }

    /**
     * Gets a secondary token from the core provider found through the route. Without a token
     * nothing happens; with one, the verify SDK result is handled under the "SET-PASSWORD"
     * operation.
     */
    private void checkPassWord(Resource<VerifySDKBean.Response> sdkBeanResponse) {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object object = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
        IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) object;
        String token = accountCoreProvider.getSecondaryToken(requireContext());
        ARouterProviderInjector.injectApiInvoke(token,"Account", "Info", "SecurityCenterFragment","IAccountCoreProvider", "getSecondaryToken", false);
        if (token != null) {
            VerifySDKObserver sdkObserve = new VerifySDKObserver(this, new VerifyCallback<UserLoginVerityEvent>() {
                @Override
                public void onResult(UserLoginVerityEvent event) {
                }

                @Override
                public void onChecked(final boolean result) {
                    VerifyCallback.super.onChecked(result);
                }
            });
            sdkObserve.handleOperateInfo(token, sdkBeanResponse, "SET-PASSWORD");
        }
    }

    /**
     * tips文案轮询
     */
    private void startTipsScanAnimation() {
        // An existing tips timer is cancelled first, so only one task updates the tips.
        cancelTipsTimer();
        // Every 400 ms the tip text moves to the next of the first three array entries. The index
        // is incremented before use, so the order is 1, 2, 0, 1 and so on.
        tipsTimer = new Timer();
        tipsTimer.schedule(new TimerTask() {
            int index = 0;

            @Override
            public void run() {
                MainThreadHandler.post(() -> {
                    index++;
                    if (index > 2) {
                        index = 0;
                    }
                    tipsText.setText(tipTexts[index]);
                });
            }
        }, 0, 400);
    }

    private void cancelScoreTimer() {
        if (scoreTimer != null) {
            scoreTimer.cancel();
            scoreTimer = null;
        }
    }

    private void cancelTipsTimer() {
        if (tipsTimer != null) {
            tipsTimer.cancel();
            tipsTimer = null;
        }
    }

    /**
     * CN users with a masked mobile, or non-CN users with a masked email or mobile, go on to
     * account exit. Users without contact details are sent to the safety-tip dialog instead.
     */
    private void observeUserState() {
        boolean isContry = "CN".equalsIgnoreCase(mUserInfo.getCountry());
        String phone = mUserInfo.getMaskedMobile();
        String email = mUserInfo.getMaskedEmail();
        if (isContry && !TextUtils.isEmpty(phone)) {
            exitClear();
        } else if (!isContry && !(TextUtils.isEmpty(email) && TextUtils.isEmpty(phone))) {
            exitClear();
        } else {
            findNavController().navigate(R.id.dialog_safe_tip);
        }
    }

    /**
     * Only the exact value "NATIVE" is lowered to "native"; other link types pass through
     * unchanged to the password verify under the "modifyPassword" scene.
     */
    private void pwdCheck(String status) {
        String dialogTitle = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
        if (TextUtils.equals(status, "NATIVE")) {
            status = "native";
        }
        pdObserver.startPdVerify(dialogTitle, status, "modifyPassword");
    }

    /**
     * 注销
     */
    private void exitClear() {
        // When the cloud service is available, exit is signalled through the shared flagLiveData
        // and the logout screen is not opened.
        if (settingGuildViewModel.isCloudAvailable()) {
            settingGuildViewModel.flagLiveData.setValue(true);
            return;
        }
        // Opens the logout screen with request code 1280, keeping local data and passing
        // settingPackage as the package tag.
        Postcard postcard = ARouter.getInstance().build("/apk/logout");
        postcard.withBoolean("activity_extra_key_flag_clean_data", false).withString("packageTag",
                settingPackage).navigation(requireActivity(), 1280);
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
    }

    /**
     * The first call creates the list and the adapter. Later calls refill the same list in place
     * and notify the adapter, or build a new adapter if onDestroy cleared it. A null input leaves
     * an empty list.
     */
    private void initEntrances(final List<EntrancesResult> securitySubEntrances, boolean isResponse) {
        if (mEntrances == null) {
            mEntrances = new ArrayList<>();
            if (securitySubEntrances != null) {
                mEntrances.addAll(securitySubEntrances);
            }
            initAdapter();
        } else {
            mEntrances.clear();
            if (securitySubEntrances != null) {
                mEntrances.addAll(securitySubEntrances);
            }
            if (entrancesAdapter == null) {
                initAdapter();
            } else {
                entrancesAdapter.notifyDataSetChanged();
            }
        }
        // 只取实时数据来进行检测红点
        if (isResponse) {
            // Only results marked as a response send the page event; cached renders do not.
            checkEntrancesTracker();
        }
    }

    /**
     * Sends the comma-joined service names together with the red-dot node ids of the security
     * center, or an empty name list when there are no entrances.
     */
    private void checkEntrancesTracker() {
        if (mEntrances == null || mEntrances.size() <= 0) {
            TrackerHelper.track(SecurityCenterTrace.page("", AcRedDotUtil.getNodeIds("id_reddot_security_center")));
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (EntrancesResult entrance : mEntrances) {
            sb.append(entrance.serviceName);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        TrackerHelper.track(SecurityCenterTrace.page(sb.toString(), AcRedDotUtil.getNodeIds("id_reddot_security_center")));
    }

    private void initAdapter() {
        if (mEntrances == null) {
            return;
        }
        int securityItemId;
        // Two or more entrances use a two-column grid; zero or one entrance uses a vertical list
        // with the expanded item layout.
        if (mEntrances.size() > 1) {
            securityItemId = R.layout.layout_item_security_entrance;
            securityEntranceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            securityItemId = R.layout.layout_item_security_entrance_exp;
            securityEntranceRecyclerView.setLayoutManager(new NearLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        }
        securityEntranceRecyclerView.setVisibility(View.VISIBLE);
        entrancesAdapter = new SecurityEntranceAdapter(requireContext(), securityItemId, mEntrances);
        entrancesAdapter.setOnItemClickListener((entrances, position) -> securityEntranceItemClick(entrances, position));
        securityEntranceRecyclerView.setAdapter(entrancesAdapter);
    }

    /**
     * Plays a translationY and an alpha animation together for 500 ms. The listener, when given,
     * sees the end of the whole set.
     */
    private void animTraslAlpha(final View traslView, final AnimatorListenerAdapter mAnimation,
                                float startTransl, float endTransl, float startAlpha, float endAlpha) {
        ObjectAnimator traslAnimation = ObjectAnimator.ofFloat(traslView, View.TRANSLATION_Y, startTransl, endTransl);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(traslView, View.ALPHA, startAlpha, endAlpha);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(traslAnimation, alphaAnimation);
        animatorSet.setDuration(500);
        if (mAnimation != null) {
            animatorSet.addListener(mAnimation);
        }
        animatorSet.start();
    }

    private void observeUserInfo() {
        // Both cached data during loading and fresh data on success go into userProfileLiveData,
        // where observeUserInfoData drops duplicates. Errors and empty results are ignored.
        settingGuildViewModel.getUserInfo(true).observe(getViewLifecycleOwner(), result -> {
            if (Resource.isLoading(result.status) && result.data != null) {
                settingGuildViewModel.userProfileLiveData.setValue(result.data);
                return;
            }
            if (Resource.isSuccess(result.status) && result.data != null) {
                settingGuildViewModel.userProfileLiveData.setValue(result.data);
            }
        });
    }

    private void rebulidExpandDatas() {
        // 重新添加到View列表中
        if (mExpandDatas != null && mExpandDatas.size() != 0 && isAdded()) {
            expandableRecyclerview.setVisibility(View.INVISIBLE);
            for (ScanDetailsResult.ScanDetail detail : mExpandDatas) {
                expandableRecyclerview.addView(createExpand(detail));
            }
            expandableRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Diffs the new details against mExpandDatas, which must still hold the old list. An empty
     * result clears both the data and the views. A hidden container is made INVISIBLE during the
     * update and returned to GONE afterwards.
     */
    private void updateExpand(final List<ScanDetailsResult.ScanDetail> expandData) {
        if (expandableRecyclerview == null) {
            return;
        }
        if (expandData == null || expandData.size() == 0) {
            mExpandDatas = expandData;
            expandableRecyclerview.removeAllViews();
            return;
        }
        int expandableRecyclerviewVisibility = expandableRecyclerview.getVisibility();
        if (expandableRecyclerviewVisibility == View.GONE) {
            expandableRecyclerview.setVisibility(View.INVISIBLE);
        }
        // When the new list is at least as long, the existing positions are updated in place and
        // the extra entries are appended as new views; a shorter list goes through updateScanList.
        if (expandData.size() >= mExpandDatas.size()) {
            for (int i = 0; i < expandData.size(); i++) {
                if (i < mExpandDatas.size()) {
                    updateExpand(i, expandData);
                } else {
                    expandableRecyclerview.addView(createExpand(expandData.get(i)));
                }
            }
        } else {
            updateScanList(expandData);
        }
        // 再恢复
        if (expandableRecyclerviewVisibility == View.GONE) {
            expandableRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * 检测结果显示到页面上
     */
    private void model2View(boolean animation) {
        // Without a scan result, the plain score and the rescan button are shown and the result
        // list is hidden.
        if (mScanResult != null) {
            if (expandableRecyclerview.getVisibility() == View.VISIBLE) {
                hideScanTextViews();
                optimizeText.setVisibility(View.GONE);
                updateScanResult(animation);
            } else {
                Context context = getContext();
                // Without animation, or when detached or without a context, only the two buttons
                // are shown.
                if (!animation || !isAdded() || context == null) {
                    safeOp();
                    return;
                }
                safeOp();
                Animation restartAnimation = AnimationUtils.loadAnimation(context, R.anim.ac_userinfo_security_anim_scale_in);
                Animation scanAgainAnimation = AnimationUtils.loadAnimation(context, R.anim.ac_userinfo_security_anim_scale_in);
                restartScanText.setVisibility(View.VISIBLE);
                restartScanText.startAnimation(scanAgainAnimation);
                if (optimizeText.getVisibility() == View.VISIBLE) {
                    optimizeText.startAnimation(restartAnimation);
                }
                // Slides the entrance list down from -80 dp into place. 100 ms after it ends, the
                // result views are rebuilt if the container has no children.
                animTraslAlpha(securityEntranceRecyclerView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        MainThreadHandler.postDelayed(() -> {
                            // 重新添加子View
                            if (expandableRecyclerview.getChildCount() == 0) {
                                rebulidExpandDatas();
                            }
                        }, 100);
                    }
                }, -DimenUtil.dpToPx(context, 80), 0, 1, 1);
            }
        } else {
            expandableRecyclerview.setVisibility(View.GONE);
            scoreText.setText(String.valueOf(mSafeScore));
            optimizeText.setVisibility(View.GONE);
            restartScanText.setVisibility(View.VISIBLE);
        }
    }

    private void safeOp() {
        restartScanText.setVisibility(View.VISIBLE);
        optimizeText.setVisibility(View.VISIBLE);
    }

    private void updateScanResult(boolean animation) {
        updateOptimizeText(mSafeScore);
        // The scan-complete text is rendered as HTML.
        tipsText.setText(Html.fromHtml(mScanResult.scanCompleteInfo));
    }

    /**
     * 重新检测埋点
     */
    private void stAgainTrack(int scan) {
        TrackerHelper.track(SecurityCenterTrace.recheckBtn(String.valueOf(scan)));
    }

    /**
     * Walks the old entries from position onward, comparing each old header with the new header at
     * position. A match updates only the body of the child at position and stops. Each mismatch
     * rebinds that child's header and body and continues. Example: old headers [A, B] and new
     * header B at 0 mismatch A, then match B.
     */
    private void updateExpand(int position, final List<ScanDetailsResult.ScanDetail> expandData) {
        int index = position;
        while (index < mExpandDatas.size()) {
            ScanDetailsResult.SecurityScanHeader sourceHeader = mExpandDatas.get(index).header;
            ScanDetailsResult.SecurityScanHeader destHeader = expandData.get(position).header;
            if (SecurityItemCompareUtil.compareHeader(sourceHeader, destHeader)) {
                // 更新对应的body数据
                View child = expandableRecyclerview.getChildAt(position);
                if (child instanceof SecurityExpandItemView) {
                    ((SecurityExpandItemView) child).setData(expandData.get(position));
                }
                return;
            } else {
                // 两个位置不相同；
                // 对不相同的位置进行header和body的更新
                View child = expandableRecyclerview.getChildAt(position);
                if (child instanceof SecurityExpandItemView) {
                    ((SecurityExpandItemView) child).bindHeader(destHeader);
                    ((SecurityExpandItemView) child).setData(expandData.get(position));
                }
            }
            index++;
        }
    }

    /**
     * Used when the new list is shorter: the first expandData.size() children are updated, then
     * the surplus children are removed from the end so the remaining indexes stay valid. Example:
     * 4 old and 2 new remove index 3, then index 2.
     */
    private void updateScanList(final List<ScanDetailsResult.ScanDetail> expandData) {
        // 先刷新已有的View
        for (int i = 0; i < expandData.size(); i++) {
            updateExpand(i, expandData);
        }
        // 再删除多余的View
        for (int j = mExpandDatas.size() - 1; j >= expandData.size(); j--) {
            if (expandableRecyclerview != null && expandableRecyclerview.getChildCount() > 0
                    && expandableRecyclerview.getChildAt(j) != null) {
                expandableRecyclerview.removeViewAt(j);
            }
        }
    }

    /**
     * Routes the item's four callbacks to the defect-open, subtitle, not-me footer and
     * device-switch handlers before binding the detail data.
     */
    private SecurityExpandItemView createExpand(final ScanDetailsResult.ScanDetail detail) {
        SecurityExpandItemView spaceItem = new SecurityExpandItemView(requireContext());
        spaceItem.setOnDefectItemOpenListener((bodyMode) -> handleCheckClickAction(bodyMode));
        spaceItem.setOnSubTitleItemClickListener((bodyMode) -> handleCheckClickActionSub(bodyMode));
        spaceItem.setOnFootItemClickListener(() -> handleFindNotSelfAction());
        spaceItem.setOnDeviceClickListener((body, bodySwitch) -> jumpFindMyPhone(body, bodySwitch));
        spaceItem.setData(detail);
        return spaceItem;
    }

    /**
     * Uses only the first link detail and stops with a log line when it or its type is missing.
     * With shouldSetPass set, the link type goes to the password check instead of opening the
     * link, and an empty URL is only rejected on the open path.
     */
    private void openLinkAccount(final LinkDataAccount linkDataAccount, boolean shouldSetPass) {
        if (linkDataAccount == null || linkDataAccount.linkDetail == null || linkDataAccount.linkDetail.size() <= 0) {
            Logger2.e(TAG, "linkDataAccount is null or linkDetail is null");
            return;
        }
        final String linkType = linkDataAccount.linkDetail.get(0).linkType;
        if (TextUtils.isEmpty(linkType)) {
            Logger2.e(TAG, "linkType is null");
            return;
        }
        if (shouldSetPass) {
            // 执行验证
            pwdCheck(linkType);
        } else {
            final String linkUrl = linkDataAccount.linkDetail.get(0).linkUrl;
            if (TextUtils.isEmpty(linkUrl)) {
                Logger2.e(TAG, "linkUrl is null");
                return;
            }

            LinkInfo info = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), linkDataAccount);
            if (info == null) {
                return;
            }
            final String destType = info.linkType;
            final String destUrl = info.linkUrl;

            // A URL containing this fixed string, passed through UCXor8Util.encrypt, opens the
            // login-security home with dl_name "biometric" instead of the link itself.
            if (!TextUtils.isEmpty(destUrl) && destUrl.contains(UCXor8Util.encrypt("af|mf|2+Af|mf|3ik|agf5kge&xdingze&}{mzkmf|mz&ikkg}f|&}{mzafng&dgoaf&{mk}za|q&}a&Dgoaf[mk}za|qIk|a~a|q3mfl"))) {
                Postcard postcard = ARouter.getInstance()
                        .build("/login_security/home");
                postcard.withString("dl_name", "biometric").navigation(requireActivity());
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
            } else if ("custom_webview".equals(destType)) {
                // Custom web links are posted to inputEvent, which PdObserver received in
                // onCreate.
                adapterViewModel.inputEvent.setValue(destUrl);
            } else if ("verify_webview".equals(info.linkType)) {
                // 网页
                try {
                    Postcard postcard = ARouter.getInstance()
                            .build("/account_core/account_base_main");
                    Object object = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "SecurityCenterFragment", false);
                    IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) object;
                    if (accountCoreProvider != null) {
                        accountCoreProvider.startWebExtActivity(requireActivity(), info.linkUrl);
                        ARouterProviderInjector.injectApiInvoke(null,"Account", "Info", "SecurityCenterFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception ignored) {
                }
            } else {
                // Any other link type is opened by the resolved LinkInfo itself.
                info.open(requireActivity());
            }
        }
    }

}
