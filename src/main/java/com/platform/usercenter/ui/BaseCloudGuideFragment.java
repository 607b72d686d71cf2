/*
 * Base fragment for a guide screen that leads the user from a "turn on" button to the account's
 * device list. A click passes a fast-click guard, is reported, and runs a network security check.
 * If the check passes, it shows a warning dialog when the queried cloud switch status is true, or
 * goes straight to cloudQuery. cloudQuery may first launch a permission activity (request 1000),
 * then decides between the device-list bottom sheet and the view model's error state. The device
 * list is queried when the view is created. If a decision is asked for before that list arrives,
 * pendingDeviceResult defers it to onDeviceListResult. All state is shared through an
 * activity-scoped view model that onViewCreated assigns, and the back callback and click paths
 * rely on it.
 */
package com.platform.usercenter.ui;

import com.platform.usercenter.account.dialog.RotatingFragment;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.helper.PrivacyTextHelper;
import com.jalrovik.guide.GuideHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.SystemUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.data.DeviceInfo;
import com.platform.usercenter.service.CheckSecurityManager;
import com.platform.usercenter.utils.CloudGuideFlowReportUtil;
import com.platform.usercenter.utils.StatisticsHelper;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses supply the layout, call initView, and may add report fields through
 * addExtraExposureParams.
 */
public class BaseCloudGuideFragment extends BaseCloudInjectFragment {
    protected CloudFindPhoneViewModel findPhoneViewModel;
    /**
     * Mirrors the view model's refreshing value. When it is false, cloudQuery goes straight to the
     * error state.
     */
    protected boolean bindStatus = false;
    /**
     * Holds the cloud switch status from onViewCreated's query. When it is true, cloudGoon shows
     * the warning dialog before querying.
     */
    protected boolean showWarning = false;
    boolean cloudFlag;
    /**
     * Only meaningful once deviceListLoaded is true. Before that, it keeps its default false.
     */
    protected boolean hasDeviceData = false;
    /**
     * Set once any success or error device-list result arrives. Loading-type results leave it
     * false.
     */
    private boolean deviceListLoaded = false;
    /**
     * Set when a device decision was requested before the list loaded. onDeviceListResult consumes
     * and clears it.
     */
    private boolean pendingDeviceResult = false;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    protected TextView privacyStatementView;
    /**
     * Starts at 0, so the first click always passes the 800 ms guard.
     */
    private long lastClickTime;
    protected AlertDialog warningDialog;
    private MyNearBottomSheetDialogFragment mDeviceListDialogFragment;
    private List<DeviceInfo> mDeviceInfos;
    private IAccountProvider accountProvider;
    private LiveData<String> secondaryToken;
    private RotatingFragment loadingFragment;

    /**
     * 初始化view
     */
    protected void initView(View view) {
        // The layout must contain bt_turn_on, because confirm is dereferenced without a null check
        // when the listener is set.
        privacyStatementView = (TextView) view.findViewById(R.id.tv_private_statement);
        View confirm = view.findViewById(R.id.bt_turn_on);
        // Only NearButton instances get the guide styling. Other views keep their own look.
        if (confirm instanceof NearButton) {
            GuideHelper.styleButton((Button) confirm);
        }
        PrivacyTextHelper.setupPrivacyStatement(this, privacyStatementView);
        confirm.setOnClickListener(this::onTurnOnClicked);
    }

    @Override
    protected boolean shouldReportExposure() {
        return true;
    }

    @Override
    protected void reportExposure(HashMap<String, String> pageParams) {
        // Subclass fields go into the same map before the exposure report is sent.
        addExtraExposureParams(pageParams);
        CloudGuideFlowReportUtil.reportCloudGuidFragmentExposureWithDuration(this, pageParams);
    }

    /**
     * Empty by default; a hook for subclasses.
     */
    protected void addExtraExposureParams(HashMap<String, String> pageParams) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that cloudQuery uses to launch the permission activity.
        if (requestCode == 1000) {
            HashMap<String, String> map = new HashMap<>(1);
            if (resultCode == Activity.RESULT_OK) {
                Log.d("BaseCloudGuideFragment", "onActivityResult: --RESULT_OK--");
                map.put("is_ok", "1");
                // hasDeviceData comes from the device list query started with the view; until
                // that query has delivered, onDeviceListResult decides the branch.
                findPhoneViewModel.fetchDevices();
                // Same three-way branch as in cloudQuery. If not loaded, the decision is deferred;
                // if loaded, the sheet or error state is shown now.
                if (!deviceListLoaded) {
                    pendingDeviceResult = true;
                } else if (hasDeviceData) {
                    showDeviceListDialog();
                } else {
                    findPhoneViewModel.setShowError();
                }
                CloudGuideFlowReportUtil.reportQueryContact(this, CloudGuideFlowReportUtil.QueryContactType.AfterPermission);
            } else {
                // A refused or cancelled permission turns the switch off and shows the error
                // state.
                map.put("is_ok", "0");
                findPhoneViewModel.setSwitchEnabled(false);
                findPhoneViewModel.setShowError();
            }
            CloudGuideFlowReportUtil.reportPermissionResult(this, map);
        }
    }

    private void onTurnOnClicked(View view) {
        // Ignored clicks don't update lastClickTime, so the window counts from the last accepted
        // click. For example, clicks at 10000 and 10500 ms give 500 < 800, so the second is
        // dropped.
        if (isFastClick(lastClickTime)) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        HashMap<String, String> stringStringHashMap = new HashMap<>(2);
        // Captures bindStatus and showWarning as they stand at click time, before cloudGoon acts
        // on them.
        stringStringHashMap.put("style", String.valueOf(GuideHelper.getStyle(CloudProvider.guideType)));
        stringStringHashMap.put("bind_status", String.valueOf(bindStatus));
        stringStringHashMap.put("show_warning", String.valueOf(showWarning));
        CloudGuideFlowReportUtil.reportGoNext(this, stringStringHashMap);
        cloudGoon();
    }

    /**
     * 是否快速点击了
     *
     * @param lastClick 上最后的点击
     * @return 如果快速点击 true，else fasle
     */
    private boolean isFastClick(long lastClick) {
        // Returns true when under 800 ms have passed. For example, 12000 − 11300 = 700 gives true,
        // and 12000 − 11000 = 1000 gives false.
        long time = System.currentTimeMillis();
        int threshold = 800;
        return time - lastClick < threshold;
    }

    protected boolean isChineseLocale() {
        // The match is case-insensitive, so "zh-cn" also counts.
        return "zh-CN".equalsIgnoreCase(FoldUtils.getLocaleTag());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        // Enabled from the start and tied to this fragment's lifecycle. Back presses show the
        // error state instead of the default back behaviour, but only while the fragment is at
        // least started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger2.log("BaseCloudGuideFragmentback");
                findPhoneViewModel.setShowError();

            }
        };
        dispatcher.addCallback(this, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a visible warning dialog along with the view, so it doesn't outlive the view it
        // was shown from.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The provider is looked up once through ARouter and then cached for later resumes.
            if (null == accountProvider) {
                accountProvider = ARouter.getInstance().navigation(IAccountProvider.class);
            }
            // This runs on every resume, and each call gives a new LiveData, so the one observed at
            // an earlier resume is dropped first. The observer is bound to the view lifecycle owner.
            if (secondaryToken != null) {
                secondaryToken.removeObservers(getViewLifecycleOwner());
            }
            secondaryToken = accountProvider.getSecondaryToken();
            secondaryToken.observe(getViewLifecycleOwner(), this::onTokenReceived);
        } catch (Exception e) {
            // Exceptions from the lookup or the token call are logged rather than thrown out of
            // onResume.
            Logger2.logException(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so its state survives this fragment's view
        // being recreated.
        findPhoneViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        findPhoneViewModel.refreshing.observe(getViewLifecycleOwner(), bound -> bindStatus = bound);
        findPhoneViewModel.switchEnabled.observe(getViewLifecycleOwner(), BaseCloudGuideFragment::logGoOnState);

        CloudGuideFlowReportUtil.reportGetMixCloudSwitchStatus(this);
        // Only a success with non-null data sets showWarning. A null payload or a failure leaves
        // the earlier value, false by default.
        findPhoneViewModel.queryCloudSwitchStatus().observe(getViewLifecycleOwner(), result -> {
            CloudGuideFlowReportUtil.reportGetMixCloudSwitchStatusResult(this, result);
            if (Resource.isSuccess(result.status)) {
                if (result.data == null) {
                    Logger2.e("BaseCloudGuideFragment", "get cloud switch data is null");
                    return;
                }
                showWarning = result.data.getStatus();
                Logger2.i("BaseCloudGuideFragment", "switch statue = " + showWarning);
            } else {
                Logger2.e("BaseCloudGuideFragment", "get cloud switch error = " + result.code + ", status = " + result.status);
            }
        });
        // Starts the device list query whose results feed hasDeviceData, mDeviceInfos and any
        // deferred decision.
        findPhoneViewModel.queryDeviceList().observe(getViewLifecycleOwner(), this::onDeviceListResult);
        findPhoneViewModel.loading.observe(getViewLifecycleOwner(), this::toggleLoading);
        findPhoneViewModel.contactQueryResult.observe(getViewLifecycleOwner(), this::navigateToCloud);
        // Called only after every observer is attached.
        findPhoneViewModel.stopFinding();
    }

    private void onTokenReceived(String token) {
        // Null and empty tokens both finish the host activity. Any non-empty token is ignored
        // here.
        if (TextUtils.isEmpty(token)) {
            Logger2.e("BaseCloudGuideFragment", "token is empty:" + token);
            FragmentActivity activity = getActivity();
            if (null != activity) {
                activity.finish();
            }
        }
    }

    private static void logGoOnState(Boolean goOn) {
        Logger2.log("BaseCloudGuideFragmentgo on is " + goOn);
    }

    private void onDeviceListResult(Resource<List<DeviceInfo>> result) {
        // Statuses that are neither success nor error change nothing here, including the loaded
        // flag.
        if (Resource.isSuccess(result.status)) {
            Logger2.d("BaseCloudGuideFragment", "data:" + result.data);
            if (result.data == null || result.data.size() == 0) {
                hasDeviceData = false;
                Logger2.i("BaseCloudGuideFragment", "get account active device data is empty");
            } else {
                hasDeviceData = true;
                // mDeviceInfos is replaced only by a non-empty success, so it is non-null whenever
                // hasDeviceData is true.
                mDeviceInfos = result.data;
            }
        } else if (Resource.isError(result.status)) {
            hasDeviceData = false;
            Logger2.e("BaseCloudGuideFragment", "get account active device error = " + result.code + ", message = " + result.message);
        }
        // Only a final success or error ends the wait and resolves a deferred decision.
        if (Resource.isSuccess(result.status) || Resource.isError(result.status)) {
            deviceListLoaded = true;
            if (pendingDeviceResult) {
                // Cleared before acting, so a later emission of the list doesn't show the sheet or
                // error a second time.
                pendingDeviceResult = false;
                if (hasDeviceData) {
                    showDeviceListDialog();
                } else {
                    findPhoneViewModel.setShowError();
                }
            }
        }
    }

    private void toggleLoading(Boolean loading) {
        // Created lazily and reused for every loading toggle.
        if (loadingFragment == null) {
            loadingFragment = RotatingFragment.newInstance(R.string.loading, false);
        }
        if (loading) {
            // The add is committed even after state save. Pending transactions run at once so
            // isAdded is accurate on the next toggle, which prevents a double add.
            if (!loadingFragment.isAdded() && !loadingFragment.isVisible() && !loadingFragment.isRemoving()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(loadingFragment, RotatingFragment.TAG);
                ft.commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            }
        } else if (loadingFragment.isAdded()) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    private void navigateToCloud(ContactQueryByCloud cloudContact) {
        // Runs on each contactQueryResult emission and navigates with that contact payload.
        NavHostFragment.findNavController(this).navigate(CloudedFragmentDirections.actionFragmentCloudToMerge(cloudContact));
    }

    protected void cloudGoon() {
        // The refresh-pending flag is set before the check, whatever its outcome.
        CloudProvider.setRefreshPending(true);
        CheckSecurityManager.getInstance().checkSecurityWithNet(getActivity(), passed -> {
            // When the security check fails, nothing further happens on this path.
            if (passed) {
                CloudGuideFlowReportUtil.printLogIsShowMixCloudWarningDialog(this, showWarning);
                if (showWarning) {
                    showWarningDialog();
                } else {
                    cloudQuery();
                }
            }
        });
    }

    protected Intent cloudPrivacyPolicy() {
        Intent intent = new Intent();
        intent.setPackage("com.heytap.cloud");
        intent.setAction("com.heytap.cloud.action.ACCOUNT_GUIDE_REQUEST_PERMISSION");
        intent.putExtra("has_show_agreement", true);
        // Returns the intent only if at least one activity resolves it. Null tells cloudQuery to
        // query directly instead.
        List<ResolveInfo> list = requireContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return intent;
        }
        return null;
    }

    protected void cloudQuery() {
        // Without a bound state, no permission or device step is attempted.
        if (bindStatus) {
            // true when contacts are queried right away, without waiting for the permission screen
            boolean queryDirectly = false;
            // Only when the system asks for the permission is the permission screen tried. Its
            // result returns through onActivityResult.
            if (SystemUtil.shouldRequestCloudPermission()) {
                Intent intent = cloudPrivacyPolicy();
                CloudGuideFlowReportUtil.reportQueryPermission(this, null != intent);
                if (null != intent) {
                    startActivityForResult(intent, 1000);
                } else {
                    queryDirectly = true;
                }
            } else {
                queryDirectly = true;
            }
            if (queryDirectly) {
                CloudGuideFlowReportUtil.reportQueryContact(this, CloudGuideFlowReportUtil.QueryContactType.Direct);
                findPhoneViewModel.fetchDevices();
                if (!deviceListLoaded) {
                    pendingDeviceResult = true;
                } else if (hasDeviceData) {
                    showDeviceListDialog();
                } else {
                    findPhoneViewModel.setShowError();
                }
            }
        } else {
            findPhoneViewModel.setShowError();
        }
    }

    protected void showWarningDialog() {
        // A second request while the dialog is showing is ignored, so two dialogs never stack.
        if (warningDialog != null && warningDialog.isShowing()) {
            Logger2.w("BaseCloudGuideFragment", "showWarningDialog mDialog is Showing");
            return;
        }

        warningDialog = new NearAlertDialog.Builder(requireActivity())
                .setTitle(R.string.cloud_switch_guide_warning_title)
                .setTitleMaxline(10)
                .setPositiveButton(R.string.cloud_switch_guide_cancel, (dialog, which) -> {
                    findPhoneViewModel.setShowError();
                    CloudGuideFlowReportUtil.reportCloseMixData(this);
                })
                .setNegativeButton(R.string.cloud_switch_guide_sure, (dialog, which) -> {
                    cloudQuery();
                    CloudGuideFlowReportUtil.reportOpenMixData(this, false);
                })
                .create();
        warningDialog.show();
        Button negativeButton =
                warningDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // After show, the confirm (negative) button gets black text and the normal style. Which
        // setTextAppearance overload runs depends on the API level, since the single-argument one
        // needs API 23.
        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            negativeButton.setTextColor(
                    requireContext().getResources().getColorStateList(R.color.black));
            if (SystemUtil.isAtLeastM()) {
                negativeButton.setTextAppearance(R.style.style_text_normal);
            } else {
                negativeButton.setTextAppearance(requireContext(),
                        R.style.style_text_normal);
            }
        }
        // Records that the warning dialog was displayed.
        StatisticsHelper.onStatistics("ocloud_config", "init_dialog", "view", "", "", "", "", "", null);
    }

    protected void showDeviceListDialog() {
        // Clears the warning dialog and any earlier sheet so only one device-list sheet exists at
        // a time.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        if (mDeviceListDialogFragment != null) {
            mDeviceListDialogFragment.dismiss();
        }
        mDeviceListDialogFragment = new MyNearBottomSheetDialogFragment();
        MultiDeviceCloseCloudFragment multiDeviceCloseCloudFragment = new MultiDeviceCloseCloudFragment();
        multiDeviceCloseCloudFragment.setDeviceInfos(mDeviceInfos);
        // The inner fragment signals with true to close the whole bottom sheet.
        multiDeviceCloseCloudFragment.dismiss().observe(getViewLifecycleOwner(),
                aBoolean -> {
                    if (aBoolean) {
                        mDeviceListDialogFragment.dismiss();
                    }
                });
        mDeviceListDialogFragment.setMainPanelFragment(multiDeviceCloseCloudFragment);
        // Any dismissal of the sheet, by the inner fragment or the user, ends in the error state.
        mDeviceListDialogFragment.setOnDismissListener(dialog -> {
            findPhoneViewModel.setShowError();
        });
        mDeviceListDialogFragment.show(getChildFragmentManager(), "MultiDeviceCloseCloudFragment");
    }
}
