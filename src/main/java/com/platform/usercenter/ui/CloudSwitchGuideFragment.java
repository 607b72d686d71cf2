/*
 * Shows the screen that asks the user to turn the cloud service on and walks one tap through a
 * chain of gates. A tap on the turn-on button is debounced, then passes a networked security
 * check. Next comes an optional warning dialog, shown when the switch-status query reported true.
 * After that the code either launches the cloud app's permission activity or fetches the device
 * list. Results from the activity-scoped view model arrive through observers set in onViewCreated
 * and fill the flag fields that later steps read. When the device list has not arrived yet,
 * pendingDeviceResult defers the choice to onActiveDeviceResult. Back, home, cancel, dialog
 * dismissal, denial and an unbound account all route to viewModel.setShowError().
 */
package com.platform.usercenter.ui;

import com.platform.usercenter.account.dialog.RotatingFragment;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.guide.GuideHelper;
import com.jalrovik.helper.PrivacyTextHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.screen.ScreenUtil;
import com.jalrovik.util.SystemUtil;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.CloudProvider;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.data.DeviceInfo;
import com.platform.usercenter.data.request.CloudSwitchStatusResult;
import com.platform.usercenter.service.CheckSecurityManager;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.utils.CloudGuideFlowReportUtil;
import com.platform.usercenter.utils.StatisticsHelper;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 开启云服务
 */
public class CloudSwitchGuideFragment extends BaseCloudInjectFragment {

    private static final String TAG = "CloudSwitchGuideFragment";

    boolean pendingFlag;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Fetched in onViewCreated from the activity's store, so it is the same instance that
     * CloudedFragment and other activity-scoped users of this class see.
     */
    private CloudFindPhoneViewModel viewModel;
    // 等待加载
    private RotatingFragment loadingFragment;
    // 隐私说明
    private TextView privacyStatementView;
    // 亮点说明
    private LinearLayout highlightLayout;
    private RelativeLayout functionLayout;
    private TextView backupDetailView;
    private HomeKeyDispacherHelper homeKeyHelper;

    private AlertDialog warningDialog;
    // 绑定状态
    private boolean bindStatus = false;
    // 云提醒
    private boolean showWarning = false;
    // 设备列表
    private boolean hasDeviceList = false;
    /**
     * Set once a success or error device-list result arrives; until then cloudQuery and
     * onActivityResult cannot decide between the dialog and the error.
     */
    private boolean deviceListLoaded = false;
    /**
     * Marks that a query asked for the device decision before the list arrived, so
     * onActiveDeviceResult makes the decision when the result lands.
     */
    private boolean pendingDeviceResult = false;
    // 设备列表
    private List<DeviceInfo> deviceInfoList;
    private MyNearBottomSheetDialogFragment deviceListDialog;
    private IAccountProvider accountProvider;
    private LiveData<String> secondaryToken;
    /**
     * Time of the last accepted tap; it starts at 0, so the first tap always passes the 800 ms
     * check.
     */
    private long lastClickTime;

    /**
     * 判断Android版本是否小于等于Android P
     */
    private boolean isLegacyAndroid() {
        // API 28 and below counts as legacy; on those versions initView swaps in the older backup
        // text.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    private boolean isChineseLocale() {
        // Case-insensitive, so "zh-cn" matches but "zh-TW" or a bare "zh" does not.
        return "zh-CN".equalsIgnoreCase(FoldUtils.getLanguageTag());
    }

    @Override
    protected boolean shouldReportExposure() {
        return true;
    }

    @Override
    protected void reportExposure(HashMap<String, String> map) {
        // Style "0" identifies this guide style and matches the value sent with the turn-on
        // report.
        map.put("style", "0");
        CloudGuideFlowReportUtil.reportCloudGuidFragmentExposureWithDuration(this, map);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cloud_switch_guide, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code cloudQuery passes when it launches the cloud permission
        // activity.
        if (requestCode == 1000) {
            HashMap<String, String> contactMap = new HashMap<>(1);
            if (resultCode == Activity.RESULT_OK) {
                Logger2.debug(TAG, "onActivityResult: --RESULT_OK--");
                contactMap.put("is_ok", "1");
                viewModel.fetchDevices();
                // Uses hasDeviceList as set by onActiveDeviceResult, the same way cloudQuery does
                // after fetchDevices; until the device list has arrived, that method decides.
                if (!deviceListLoaded) {
                    pendingDeviceResult = true;
                } else if (hasDeviceList) {
                    showDeviceListDialog();
                } else {
                    viewModel.setShowError();
                }
                CloudGuideFlowReportUtil.reportQueryContact(this, CloudGuideFlowReportUtil.QueryContactType.AfterPermission);
            } else {
                // A refused permission disables the switch and ends the guide through the error
                // path.
                contactMap.put("is_ok", "0");
                viewModel.setSwitchEnabled(false);
                viewModel.setShowError();
            }
            CloudGuideFlowReportUtil.reportPermissionResult(this, contactMap);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is enabled from the start and tied to this fragment's lifecycle, so back
        // presses are consumed here and only signal setShowError instead of popping the screen.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger2.log(TAG + "back");
                viewModel.setShowError();
            }
        });
        // Home presses are delivered to onHomeKeyPressed, which also ends the guide through
        // setShowError.
        homeKeyHelper = new HomeKeyDispacherHelper(this::onHomeKeyPressed);
        homeKeyHelper.register(requireContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        homeKeyHelper.unregister(requireContext());
    }

    private void onHomeKeyPressed() {
        Logger2.log(TAG + "home");
        viewModel.setShowError();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (accountProvider == null) {
                // The provider is looked up through ARouter once and then reused on later resumes.
                accountProvider = ARouter.getInstance().navigation(IAccountProvider.class);
            }
            // Observed with the view lifecycle, so the observer is dropped when the view is
            // destroyed; each call gives a new LiveData, so the one observed at an earlier resume
            // is dropped first.
            if (secondaryToken != null) {
                secondaryToken.removeObservers(getViewLifecycleOwner());
            }
            secondaryToken = accountProvider.getSecondaryToken();
            secondaryToken.observe(getViewLifecycleOwner(), this::onTokenChanged);
        } catch (Exception e) {
            // A failed lookup or observe is only logged; the screen then stays without token
            // monitoring.
            Logger2.logException(e);
        }
    }

    private void onTokenChanged(String token) {
        // A null or empty secondary token finishes the host activity, while any non-empty value is
        // ignored.
        if (TextUtils.isEmpty(token)) {
            Logger2.error(TAG, "token is empty:" + token);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CloudFindPhoneViewModel.class);
        viewModel.refreshing.observe(getViewLifecycleOwner(), this::setBindStatus);
        viewModel.switchEnabled.observe(getViewLifecycleOwner(), CloudSwitchGuideFragment::logGoOn);
        CloudGuideFlowReportUtil.reportGetMixCloudSwitchStatus(this);
        // The status result sets showWarning; if the user taps before it arrives, showWarning is
        // still false and the warning dialog is skipped.
        viewModel.queryCloudSwitchStatus().observe(getViewLifecycleOwner(), this::onSwitchStatusResult);
        viewModel.queryDeviceList().observe(getViewLifecycleOwner(), this::onActiveDeviceResult);
        viewModel.loading.observe(getViewLifecycleOwner(), this::toggleLoading);
        viewModel.contactQueryResult.observe(getViewLifecycleOwner(), this::navigateToMerge);
        viewModel.stopFinding();
    }

    private static void logGoOn(Boolean goOn) {
        Logger2.log("CloudSwitchGuideFragment" + "go on is " + goOn);
    }

    private void setBindStatus(Boolean flag) {
        bindStatus = flag;
    }

    private void onSwitchStatusResult(Resource<CloudSwitchStatusResult> resource) {
        CloudGuideFlowReportUtil.reportGetMixCloudSwitchStatusResult(this, resource);
        // Success with null data, or any failure, leaves showWarning at its earlier value, which
        // is false by default.
        if (Resource.isSuccessful(resource.status)) {
            if (resource.data == null) {
                Logger2.error(TAG, "get cloud switch data is null");
                return;
            }
            showWarning = resource.data.getStatus();
            Logger2.info(TAG, "switch statue = " + showWarning);
        } else {
            Logger2.error(TAG, "get cloud switch error = " + resource.code + ", status = " + resource.status);
        }
    }

    private void onActiveDeviceResult(Resource<List<DeviceInfo>> resource) {
        if (Resource.isSuccessful(resource.status)) {
            Logger2.debug(TAG, "data:" + resource.data);
            // An empty or null list clears hasDeviceList but keeps any earlier deviceInfoList.
            if (resource.data == null || resource.data.size() == 0) {
                hasDeviceList = false;
                Logger2.info(TAG, "get account active device data is empty");
            } else {
                hasDeviceList = true;
                deviceInfoList = resource.data;
            }
        } else {
            hasDeviceList = false;
            Logger2.error(TAG, "get account active device error = " + resource.code + ", message = " + resource.message);
        }
        // Only terminal statuses mark the list as loaded; other statuses leave the pending request
        // waiting. For example, cloudQuery runs first and sets the pending flag, then a success
        // with two devices arrives and opens the dialog.
        if (Resource.isSuccessful(resource.status) || Resource.isError(resource.status)) {
            deviceListLoaded = true;
            if (pendingDeviceResult) {
                pendingDeviceResult = false;
                if (hasDeviceList) {
                    showDeviceListDialog();
                } else {
                    viewModel.setShowError();
                }
            }
        }
    }

    /**
     * 等待
     */
    private void toggleLoading(Boolean bool) {
        // Created lazily once and reused for every show and hide.
        if (loadingFragment == null) {
            loadingFragment = RotatingFragment.newInstance(R.string.loading, false);
        }
        if (bool) {
            // The guards stop a second add of the same instance. executePendingTransactions
            // applies the add at once, so a following hide already sees isAdded() as true and
            // dismisses it.
            if (!loadingFragment.isAdded() && !loadingFragment.isVisible() && !loadingFragment.isRemoving()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(loadingFragment, RotatingFragment.TAG);
                ft.commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            }
        } else {
            // Hiding an instance that was never added does nothing.
            if (loadingFragment.isAdded()) {
                loadingFragment.dismissAllowingStateLoss();
            }
        }
    }

    private void navigateToMerge(ContactQueryByCloud data) {
        // Passes the contact-query result as the argument for the merge destination.
        NavHostFragment.findNavController(this).navigate(CloudedFragmentDirections.actionFragmentCloudToMerge(data));
    }

    /**
     * 安全检查通过之后
     */
    private void cloudGoon() {
        // Records in CloudProvider that the user went past the security check.
        CloudProvider.setGuideContinued(true);
        CloudGuideFlowReportUtil.printLogIsShowMixCloudWarningDialog(this, showWarning);
        // When the warning is due, cloudQuery runs only if the user confirms in the dialog.
        if (showWarning) {
            showWarningDialog();
        } else {
            cloudQuery();
        }
    }

    /**
     * 跳转到OCloud 服务
     */
    private Intent cloudPrivacyPolicy() {
        // Targets a fixed package and action. It returns null when no activity resolves the
        // intent, and the caller then queries directly without permission.
        Intent intent = new Intent();
        intent.setPackage("com.heytap.cloud");
        intent.setAction("com.heytap.cloud.action.ACCOUNT_GUIDE_REQUEST_PERMISSION");
        intent.putExtra("has_show_agreement", true);
        List<ResolveInfo> infoList = requireContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infoList.size() > 0) {
            return intent;
        }
        return null;
    }

    private void cloudQuery() {
        // An unbound account goes straight to the error path. When permission is needed and
        // resolvable, the query is deferred to onActivityResult; otherwise devices are fetched
        // now.
        if (bindStatus) {
            boolean needPermission = SystemUtil.shouldRequestCloudPermission();
            boolean canQuery = true;
            if (needPermission) {
                Intent intent = cloudPrivacyPolicy();
                CloudGuideFlowReportUtil.reportQueryPermission(this, intent != null);
                if (intent != null) {
                    // 跳转获取权限
                    startActivityForResult(intent, 1000);
                    canQuery = false;
                }
            }
            if (canQuery) {
                // 通讯录查找
                CloudGuideFlowReportUtil.reportQueryContact(this, CloudGuideFlowReportUtil.QueryContactType.Direct);
                viewModel.fetchDevices();
                // Same decision as in onActivityResult; if the list is still loading,
                // onActiveDeviceResult finishes it.
                if (!deviceListLoaded) {
                    pendingDeviceResult = true;
                } else if (hasDeviceList) {
                    showDeviceListDialog();
                } else {
                    viewModel.setShowError();
                }
            }
        } else {
            viewModel.setShowError();
        }
    }

    private void initView(View v) {
        privacyStatementView = v.findViewById(R.id.tv_private_statement);
        Button okBtn = v.findViewById(R.id.bt_turn_on);
        GuideHelper.styleButton(okBtn);
        highlightLayout = v.findViewById(R.id.ll_cloud_highlight);
        functionLayout = v.findViewById(R.id.rl_function3);
        backupDetailView = v.findViewById(R.id.backup_detail);
        // 隐私
        PrivacyTextHelper.setupPrivacyStatement(this, privacyStatementView);
        // 功能亮点文案
        if (isChineseLocale()) {
            highlightLayout.setVisibility(View.VISIBLE);
        } else {
            highlightLayout.setVisibility(View.GONE);
        }
        // Either condition hides the function entry, and neither branch shows it again.
        if (BuildFlags.hideFunctionEntry) {
            functionLayout.setVisibility(View.GONE);
        }
        if (ScreenUtil.shouldHideFunction(requireContext())) {
            functionLayout.setVisibility(View.GONE);
        }

        if (isLegacyAndroid()) {
            // P及以下版本使用旧文案
            backupDetailView.setText(getString(R.string.cloud_switch_guide_backup_detail_pq));
        }
        // 开启
        okBtn.setOnClickListener(this::onTurnOnClicked);
    }

    /**
     * 开启按钮点击，忽略快速点击
     */
    private void onTurnOnClicked(View view) {
        // Only accepted taps update lastClickTime. With an accept at t=0, a tap at 500 ms is
        // dropped and one at 900 ms is accepted.
        if (isFastClick(lastClickTime)) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>(2);
        map.put("bind_status", String.valueOf(bindStatus));
        map.put("style", "0");
        map.put("show_warning", String.valueOf(showWarning));
        CloudGuideFlowReportUtil.reportGoNext(CloudSwitchGuideFragment.this, map);
        // The check's result goes to onSecurityChecked; a failed check leaves the user on this
        // screen.
        CheckSecurityManager.getInstance().checkSecurityWithNet(getActivity(),
                this::onSecurityChecked);
    }

    private boolean isFastClick(long lastClickTime) {
        // Taps under 800 ms after the previous accepted tap count as fast.
        long clickTime = (System.currentTimeMillis() - lastClickTime);
        return clickTime < 800;
    }

    /**
     * 检测完成
     */
    private void onSecurityChecked(boolean isSecurity) {
        if (isSecurity) {
            cloudGoon();
        }
    }

    /**
     * 提示对话框
     */
    private void showDeviceListDialog() {
        // Closes the warning dialog and any earlier sheet so only one device sheet is open.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        if (deviceListDialog != null) {
            deviceListDialog.dismiss();
        }
        deviceListDialog = new MyNearBottomSheetDialogFragment();
        MultiDeviceCloseCloudFragment multiDeviceFragment = new MultiDeviceCloseCloudFragment();
        multiDeviceFragment.setDeviceInfos(deviceInfoList);
        // The panel signals through its dismiss LiveData; true closes the whole sheet.
        multiDeviceFragment.dismiss().observe(getViewLifecycleOwner(), dismiss -> {
            if (dismiss) {
                deviceListDialog.dismiss();
            }
        });
        deviceListDialog.setMainPanelFragment(multiDeviceFragment);
        // Every dismissal of the sheet, including the one the panel triggers, ends the guide
        // through setShowError.
        deviceListDialog.setOnDismissListener(dialog -> {
            viewModel.setShowError();
        });
        deviceListDialog.show(getChildFragmentManager(), "MultiDeviceCloseCloudFragment");
    }

    /**
     * 提示对话框
     */
    private void showWarningDialog() {
        // A second request while the dialog is up is logged and ignored.
        if (warningDialog != null && warningDialog.isShowing()) {
            Logger2.warn(TAG, "showWarningDialog mDialog is Showing");
            return;
        }
        warningDialog = new NearAlertDialog.Builder(requireActivity())
                .setTitle(R.string.cloud_switch_guide_warning_title)
                .setTitleMaxline(10)
                .setPositiveButton(R.string.cloud_switch_guide_cancel, (dialog, which) -> {
                    viewModel.setShowError();
                    CloudGuideFlowReportUtil.reportCloseMixData(CloudSwitchGuideFragment.this);
                })
                .setNegativeButton(R.string.cloud_switch_guide_sure, (dialog, which) -> {
                    cloudQuery();
                    CloudGuideFlowReportUtil.reportOpenMixData(this, false);
                }).create();
        warningDialog.show();
        // Styled after show() so the button view can be fetched from the dialog.
        Button negativeButton = warningDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            negativeButton.setTextColor(requireContext().getResources().getColorStateList(R.color.black));
            // The single-argument setTextAppearance exists only from API 23, so older versions use
            // the Context overload.
            if (SystemUtil.isAtLeastM()) {
                negativeButton.setTextAppearance(R.style.style_text_normal);
            } else {
                negativeButton.setTextAppearance(requireContext(), R.style.style_text_normal);
            }
        }
        StatisticsHelper.onStatistics("ocloud_config", "init_dialog", "view", "",
                "", "", "", "", null);

    }
}
