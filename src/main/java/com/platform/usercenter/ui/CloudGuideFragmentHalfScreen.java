/*
 * Shows a half-screen panel that offers to turn on cloud sync and phone finding, then runs the
 * follow-up flow once the user confirms. initView builds a holder view for the guide type and
 * wires its cancel, skip and turn-on callbacks. Turn-on is debounced and passes a security check,
 * then may open find-phone and goes through openCloud, cloudGoon, an optional warning dialog,
 * cloudQuery and an optional permission activity. It ends in the device list dialog or in
 * setShowError on the view model shared across the activity. Observers set up in onViewCreated
 * fill the bind, warning and device flags that cloudQuery reads. mDeviceListLoaded and
 * mPendingDeviceResult let the device list observer finish a decision that was asked for before
 * the list arrived.
 */
package com.platform.usercenter.ui;

import com.platform.usercenter.account.dialog.RotatingFragment;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.guide.GuideHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.inject.InjectManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.halfscreen.HalfScreenHolderFactory;
import com.jalrovik.holder.IHalfScreenHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.SystemUtil;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.DeviceInfo;
import com.platform.usercenter.service.CheckSecurityManager;
import com.platform.usercenter.ui.widget.MyNearBottomSheetBehavior;
import com.platform.usercenter.utils.CloudGuideFlowReportUtil;
import com.platform.usercenter.utils.FindMyPhoneHelper;
import com.platform.usercenter.utils.StatisticsHelper;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 开启云服务流程
 */
public class CloudGuideFragmentHalfScreen extends NearPanelFragment implements MyNearBottomSheetBehavior.NestedPreScrollListener {

    /**
     * Bundle key for the guide type. initView reads it and falls back to 6 when it is absent.
     */
    public static final String ARGUMENT_GUIDE_TYPE = "argument_guide_type";

    private static final String TAG = "CloudGuideFragmentHalfScreen";

    /**
     * Request code for the permission activity that cloudQuery starts. onActivityResult matches on
     * it.
     */
    protected static final int REQUEST_CODE_SHOW_PROTTROL_ACTIVITY = 1000;

    /**
     * Set by the injection in onAttach. onViewCreated uses it to build the activity-scoped
     * CloudFindPhoneViewModel.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Passed as the second argument to FindMyPhoneHelper.openFindPhone.
     */
    boolean hasFindPhone = false;
    protected CloudFindPhoneViewModel mViewModel;
    protected AlertDialog mDialog;
    /**
     * Mirrors the view model's refreshing LiveData. cloudQuery goes past its first check only when
     * this is true.
     */
    protected boolean mIsBoundCloudSuccess = false;// 是否绑定成功
    /**
     * Filled from the cloud switch status query. When true, cloudGoon shows the warning dialog
     * before querying.
     */
    protected boolean mShowWarning = false;
    /**
     * True only after the device list query succeeded with a non-empty list. It is false after an
     * error or an empty result.
     */
    protected boolean mShowDeviceDialog = false;
    /**
     * Becomes true once the device list query delivers success or error, and it is never reset to
     * false.
     */
    private boolean mDeviceListLoaded = false;
    /**
     * Set when cloudQuery or onActivityResult needs the device list before it has loaded. The list
     * observer clears it and then picks the branch.
     */
    private boolean mPendingDeviceResult = false;
    /**
     * Start time in milliseconds. onDestroy subtracts it to report stay_time.
     */
    private long pageInTime;    //进入页面时间
    /**
     * Starts false. It is set to true on cancel, on skip and when the device list dialog opens.
     * dismiss() exposes it.
     */
    private MutableLiveData<Boolean> dismiss = new MutableLiveData<>(false);
    private IHalfScreenHolder mHolder;
    /**
     * Guide type used when the arguments carry none, and passed to HalfScreenHolderFactory.
     */
    private int mGuideType = 6;
    private MyNearBottomSheetDialogFragment mBottomSheetDialogFragment;
    /**
     * Last non-empty device list. It is handed to MultiDeviceCloseCloudFragment.
     */
    private List<DeviceInfo> deviceInfos;
    private IAccountProvider mAccountProvider;
    /**
     * Kept so that the previous token LiveData can be unobserved on the next onResume.
     */
    private LiveData<String> mSecondaryToken;
    private RotatingFragment mRotatingFragment;
    /**
     * Turns false once showDeviceListDialog hands over to the bottom sheet, and isCanCloseActivity
     * reports it.
     */
    private boolean canCloseActivity = true;

    public static CloudGuideFragmentHalfScreen newInstance(int type) {
        CloudGuideFragmentHalfScreen fragment = new CloudGuideFragmentHalfScreen();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_GUIDE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Time of the last accepted turn-on click. It starts at 0, so the first click always passes
     * isFastClick.
     */
    private long mLastClickTime;

    /**
     * Reports whether less than 800 ms have passed since lastClickTime. For example, a last click
     * at 10,000 ms and now 10,500 ms gives 500, which returns true and drops the click.
     */
    private boolean isFastClick(long lastClickTime) {
        long nowTime = System.currentTimeMillis();
        long timeD = nowTime - lastClickTime;
        return timeD < 800;   //800毫秒内按钮无效，这样可以控制快速点击
    }

    /**
     * @param in       true:page_in    false:page_out
     * @param duration 进入和退出页面之间耗时
     */
    private void onExposureStatistics(boolean in, long duration) {
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("exposure_type", in ? "page_in" : "page_out");
        // Only the page_out event carries stay_time, as a decimal string of milliseconds.
        if (!in) reportMap.put("stay_time", duration + "");
        StatisticsHelper.onStatistics("guide_page", "half_screen_guide_page", "view", "", "", "", "", "", reportMap);
    }

    private void onSkipStatistics() {
        StatisticsHelper.onStatistics("guide_page", "half_screen_skip", "click", "", "", "", "", "", null);
    }

    private void onTurnOnStatistics(boolean cloudService, boolean service) {
        Map<String, String> reportMap = new HashMap<>();
        String typeId = cloudService ? "sync" : "";
        // Builds type_id from the two flags. Both true gives "sync-find", cloud only gives "sync",
        // find only gives "find", and neither gives an empty string.
        typeId = service ? typeId + (cloudService ? "-" : "") + "find" : typeId;
        reportMap.put("type_id", typeId);
        StatisticsHelper.onStatistics("guide_page", "half_screen_turn_on_btn", "click", "", "", "", "", "", reportMap);
    }

    /**
     * 开启云服务和查找执行
     *
     * @param cloudService 是否开启云服务 true:开启云服务service
     * @param service      是否开启查找手机 true：开启查找手机
     */
    private void openCloudAndFind(boolean cloudService, boolean service) {
        // Nothing happens when the security check fails. On success, find-phone opens before the
        // cloud step, and without the cloud step the flow ends in setShowError.
        CheckSecurityManager.getInstance().checkSecurityWithNet(getActivity(), (isSuccess) -> {
            if (isSuccess) {
                if (service) openFind();
                if (cloudService) {
                    openCloud();
                } else {
                    mViewModel.setShowError();
                }

            }
        });
    }

    private void openFind() {
        Logger2.debug(TAG, "open find phone");
        FindMyPhoneHelper.openFindPhone(AppContext.context, hasFindPhone, true);
    }

    private void openCloud() {
        Logger2.debug(TAG, "open cloud");
        HashMap<String, String> param = new HashMap<>(2);
        // The report carries the guide style, the current bind flag and the warning flag, taken
        // just before cloudGoon branches.
        param.put("style", String.valueOf(GuideHelper.getStyle(CloudProvider.guideType)));
        param.put("bind_status", String.valueOf(mIsBoundCloudSuccess));
        param.put("show_warning", String.valueOf(mShowWarning));
        CloudGuideFlowReportUtil.reportGoNext(this, param);
        cloudGoon();
    }

    protected void cloudGoon() {
        // Marks a refresh as pending before choosing between the warning dialog and a direct
        // query.
        CloudProvider.setRefreshPending(true);
        CloudGuideFlowReportUtil.printLogIsShowMixCloudWarningDialog(this, mShowWarning);
        if (mShowWarning) {
            showWarningDialog();
        } else {
            cloudQuery();
        }
    }

    /**
     * Builds an intent for a fixed package and action. It returns the intent only when some
     * activity resolves it with MATCH_DEFAULT_ONLY, and otherwise returns null so that cloudQuery
     * skips the permission step.
     */
    protected Intent cloudPrivacyPolicy() {
        Intent intent = new Intent();
        intent.setPackage("com.heytap.cloud");
        intent.setAction("com.heytap.cloud.action.ACCOUNT_GUIDE_REQUEST_PERMISSION");
        intent.putExtra("has_show_agreement", true);
        PackageManager packageManager = requireContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return intent;
        }
        return null;
    }

    protected void cloudQuery() {
        // Without a successful bind, the flow ends at once in setShowError.
        if (mIsBoundCloudSuccess) {
            boolean agreement = true;
            // The permission activity is tried only when SystemUtil asks for it and an activity
            // can handle the intent. Otherwise agreement stays true and the device step runs here.
            if (SystemUtil.shouldRequestCloudPermission()) {
                Intent privacyPolicyIntent = cloudPrivacyPolicy();
                CloudGuideFlowReportUtil.reportQueryPermission(this, privacyPolicyIntent != null);
                if (privacyPolicyIntent != null) {
                    agreement = false;
                    // The device step then moves to onActivityResult once the activity returns.
                    startActivityForResult(privacyPolicyIntent, REQUEST_CODE_SHOW_PROTTROL_ACTIVITY);
                }
            }
            if (agreement) {
                CloudGuideFlowReportUtil.reportQueryContact(this, CloudGuideFlowReportUtil.QueryContactType.Direct);
                // mShowDeviceDialog comes from the device list query started with the view; until
                // that query has delivered, its observer decides the branch.
                mViewModel.fetchDevices();
                // If the list has not arrived yet, the branch is deferred to the device list
                // observer. Otherwise the cached flag decides between the dialog and setShowError.
                if (!mDeviceListLoaded) {
                    mPendingDeviceResult = true;
                } else if (mShowDeviceDialog) {
                    showDeviceListDialog();
                } else {
                    mViewModel.setShowError();
                }
            }
        } else {
            mViewModel.setShowError();
        }

    }

    public LiveData<Boolean> dismiss() {
        return dismiss;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getToolbar().setVisibility(View.GONE);
        // Without an activity, or with a root that is not a ViewGroup, no holder is created, so
        // the listeners and the scroll delegation stay inactive.
        if (getActivity() == null || !(view instanceof ViewGroup)) return;
        if (getArguments() != null)
            mGuideType = getArguments().getInt(CloudGuideFragmentHalfScreen.ARGUMENT_GUIDE_TYPE, 6);
        if (getDragView() != null) getDragView().setVisibility(View.GONE);
        // The holder supplies the panel content for this guide type and is bound to the view
        // lifecycle.
        mHolder = HalfScreenHolderFactory.createHolder(getActivity(), getViewLifecycleOwner(), mGuideType);
        if (mHolder == null) {
            Logger2.error(TAG, "not find IHalfScreenHolder: guideType = " + mGuideType);
            // Uses mViewModel, which onViewCreated assigns only after super.onViewCreated, so it
            // relies on the base class calling initView from that point.
            mViewModel.setShowError();
            return;
        }
        mHolder.setOnCancelListener(() -> dismiss.setValue(true));
        mHolder.setOnSkipListener(() -> {
            onSkipStatistics();
            dismiss.setValue(true);
        });
        mHolder.setOnTurnOnListener((cloudService, service) -> {
            // Fast clicks are dropped before any statistics are sent. The timestamp is updated
            // only for clicks that pass.
            if (isFastClick(mLastClickTime)) return;
            onTurnOnStatistics(cloudService, service);
            mLastClickTime = System.currentTimeMillis();
            openCloudAndFind(cloudService, service);
        });

        // The holder view fills the width and wraps its height inside the panel's root.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) view).addView(mHolder.getView(), layoutParams);
    }


    public boolean isCanCloseActivity() {
        return canCloseActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SHOW_PROTTROL_ACTIVITY) {
            HashMap<String, String> reportParams = new HashMap<>(1);
            if (resultCode == Activity.RESULT_OK) {
                Logger2.debug(TAG, "onActivityResult: --RESULT_OK--");
                reportParams.put("is_ok", "1");
                // Same decision as in cloudQuery. It fetches devices, then shows the dialog, shows
                // the error, or defers to the list observer.
                mViewModel.fetchDevices();
                if (!mDeviceListLoaded) {
                    mPendingDeviceResult = true;
                } else if (mShowDeviceDialog) {
                    showDeviceListDialog();
                } else {
                    mViewModel.setShowError();
                }
                CloudGuideFlowReportUtil.reportQueryContact(this, CloudGuideFlowReportUtil.QueryContactType.AfterPermission);
            } else {
                // A declined permission disables the switch in the view model and ends in
                // setShowError.
                reportParams.put("is_ok", "0");
                mViewModel.setSwitchEnabled(false);
                mViewModel.setShowError();
            }
            CloudGuideFlowReportUtil.reportPermissionResult(this, reportParams);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so mFactory is set before onViewCreated reads it.
        InjectManager.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to this fragment's lifecycle. Back does not pop anything and instead reports
        // setShowError to the view model.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger2.verbose("CloudGuideFragmentHalfScreen" + "back");
                mViewModel.setShowError();
            }
        });
        pageInTime = System.currentTimeMillis();
        // The page_in event is sent once per fragment creation and is paired with page_out in
        // onDestroy.
        onExposureStatistics(true, 0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onExposureStatistics(false, System.currentTimeMillis() - pageInTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The warning dialog and the holder are released with the view, because both are tied to
        // it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mHolder != null) {
            mHolder.onDestroy();
        }
    }

    @Override
    public boolean onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                     @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Lets the bottom sheet behavior ask the holder to consume nested pre-scroll. It returns
        // false when there is no holder.
        if (mHolder != null) {
            return mHolder.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The account provider is looked up once through ARouter and then reused on later
            // resumes.
            if (mAccountProvider == null) {
                mAccountProvider = ARouter.getInstance().navigation(IAccountProvider.class);
            }
            // Each call gives a new LiveData, so the one observed at an earlier resume is dropped
            // before observing again against the view lifecycle owner. An empty or null token
            // closes the host activity.
            if (mSecondaryToken != null) {
                mSecondaryToken.removeObservers(getViewLifecycleOwner());
            }
            mSecondaryToken = mAccountProvider.getSecondaryToken();
            // Any empty or null token closes the host activity.
            mSecondaryToken.observe(getViewLifecycleOwner(), s -> {
                if (TextUtils.isEmpty(s)) {
                    //token为空时结束页面
                    Logger2.error(TAG, "token is empty:" + s);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.printException(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity share this view model
        // and its state.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(CloudFindPhoneViewModel.class);
        mViewModel.refreshing.observe(getViewLifecycleOwner(), isBind -> mIsBoundCloudSuccess = isBind);
        CloudGuideFlowReportUtil.reportGetMixCloudSwitchStatus(this);
        mViewModel.queryCloudSwitchStatus().observe(getViewLifecycleOwner(), cloudConfigResource -> {
            CloudGuideFlowReportUtil.reportGetMixCloudSwitchStatusResult(this, cloudConfigResource);
            if (Resource.isSuccess(cloudConfigResource.status)) {
                if (cloudConfigResource.data == null) {
                    Logger2.error(TAG, "get cloud switch data is null");
                } else {
                    // mShowWarning changes only on a successful result with data. Otherwise it
                    // keeps its previous value, which is false at first.
                    mShowWarning = cloudConfigResource.data.getStatus();
                    Logger2.info(TAG, "switch statue = " + mShowWarning);
                }
            } else {
                Logger2.error(TAG, "get cloud switch error = " + cloudConfigResource.code + ", status = " + cloudConfigResource.status);
            }
        });
        // Results that are neither success nor error leave every flag untouched.
        mViewModel.queryDeviceList().observe(getViewLifecycleOwner(), listResource -> {
            if (Resource.isSuccess(listResource.status)) {
                Logger2.debug(TAG, "data:" + listResource.data);
                if (listResource.data == null || listResource.data.size() == 0) {
                    mShowDeviceDialog = false;
                    Logger2.info(TAG, "get account active device data is empty");
                } else {
                    mShowDeviceDialog = true;
                    deviceInfos = listResource.data;
                }
            } else if (Resource.isError(listResource.status)) {
                mShowDeviceDialog = false;
                Logger2.error(TAG, "get account active device error = " + listResource.code + ", message = " + listResource.message);
            }
            // Only a final result marks the list as loaded and resolves a deferred request, so a
            // request made while loading waits for it.
            if (Resource.isSuccess(listResource.status) || Resource.isError(listResource.status)) {
                mDeviceListLoaded = true;
                if (mPendingDeviceResult) {
                    mPendingDeviceResult = false;
                    if (mShowDeviceDialog) {
                        showDeviceListDialog();
                    } else {
                        mViewModel.setShowError();
                    }
                }
            }
        });
        mViewModel.loading.observe(getViewLifecycleOwner(), isLoading -> {
            // One RotatingFragment is created lazily and reused for every loading cycle.
            if (mRotatingFragment == null) {
                mRotatingFragment = RotatingFragment.newInstance(R.string.loading, false);
            }
            if (isLoading) {
                // It is added only when not already attached. executePendingTransactions applies
                // the add at once, so the next emission sees isAdded as true.
                if (!mRotatingFragment.isAdded() && !mRotatingFragment.isVisible() && !mRotatingFragment.isRemoving()) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(mRotatingFragment, RotatingFragment.TAG);
                    transaction.commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                }
            } else {
                // Dismissal is skipped when the spinner was never added, for example when the
                // first emission is false.
                if (mRotatingFragment.isAdded()) {
                    mRotatingFragment.dismissAllowingStateLoss();
                }
            }
        });
        mViewModel.contactQueryResult.observe(getViewLifecycleOwner(), b -> {
            // Every contact query result navigates to the merge screen and passes the result as
            // the argument.
            NavController controller = NavHostFragment.findNavController(this);
            controller.navigate(CloudedFragmentDirections.actionFragmentCloudToMerge(b));
        });
        mViewModel.stopFinding();

    }

    protected void showDeviceListDialog() {
        if (getActivity() == null) {
            return;
        }
        //关闭已显示的弹窗
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mBottomSheetDialogFragment != null) {
            mBottomSheetDialogFragment.dismiss();
        }
        // Blocks closing the activity and signals dismiss before the new sheet takes over.
        canCloseActivity = false;
        dismiss.setValue(true);
        mBottomSheetDialogFragment = new MyNearBottomSheetDialogFragment();
        MultiDeviceCloseCloudFragment closeCloudFragment = new MultiDeviceCloseCloudFragment();
        closeCloudFragment.setIsCloseActivity(true);
        closeCloudFragment.setDeviceInfos(deviceInfos);
        // The child's dismiss signal closes the sheet, which then triggers the dismiss listener
        // below.
        closeCloudFragment.dismiss().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                mBottomSheetDialogFragment.dismiss();
            }
        });
        mBottomSheetDialogFragment.setMainPanelFragment(closeCloudFragment);
        // Every way the sheet can close ends in setShowError.
        mBottomSheetDialogFragment.setOnDismissListener(dialog -> mViewModel.setShowError());
        mBottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "MultiDeviceCloseCloudFragment");
    }

    protected void showWarningDialog() {
        // Guards against stacking a second warning dialog while one is open.
        if (mDialog != null && mDialog.isShowing()) {
            Logger2.warn(TAG, "showWarningDialog mDialog is Showing");
            return;
        }
        mDialog = new NearAlertDialog.Builder(requireActivity())
                .setTitle(R.string.cloud_switch_guide_warning_title)
                .setTitleMaxline(10)
                //取消按钮
                .setPositiveButton(R.string.cloud_switch_guide_cancel, (dialog, which) -> {
                    mViewModel.setShowError();
                    CloudGuideFlowReportUtil.reportCloseMixData(this);
                })
                .setNegativeButton(R.string.cloud_switch_guide_sure, (dialog, which) -> {
                    cloudQuery();
                    CloudGuideFlowReportUtil.reportOpenMixData(this, false);
                })
                .create();
        mDialog.show();
        // The button is looked up after show() and styled only when it exists and is visible.
        Button negativeBn = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeBn != null && negativeBn.getVisibility() == View.VISIBLE) {
            negativeBn.setTextColor(requireContext().getResources().getColorStateList(R.color.black));
            // The one-argument setTextAppearance exists from API 23. Older systems need the
            // overload that takes a Context.
            if (SystemUtil.isAtLeastM()) {
                negativeBn.setTextAppearance(R.style.style_text_normal);
            } else {
                negativeBn.setTextAppearance(requireContext(), R.style.style_text_normal);
            }
        }
        // Records that the warning dialog was shown.
        StatisticsHelper.onStatistics("ocloud_config", "init_dialog", "view", "", "", "", "", "", null);
    }

}
