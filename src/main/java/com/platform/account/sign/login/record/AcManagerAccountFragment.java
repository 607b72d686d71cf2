/*
 * Shows the stored login records so the user can delete one record or all of them, with every
 * click and dialog step also uploaded as a trace event. onCreate gets the activity-scoped view
 * models and hands them the login config read from the launching intent. onViewCreated then builds
 * the list and the delete-all button, registers the two confirmation dialogs with a save-state
 * controller, and finally observes the record list. A confirmed deletion goes to
 * AcLoginRecordViewModel and sets RESULT_OK on the host activity. The observer either feeds the
 * adapter or swaps the content area for an empty-state view.
 */
package com.platform.account.sign.login.record;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.utils.BottomViewHeightUtil;
import com.platform.account.base.utils.ui.AccountSaveStateDialogController;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.AccountHistoryTrace;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.record.adapter.AcManagerAccountAdapter;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 登录记录管理页：支持删除单条或全部登录记录
 */
public class AcManagerAccountFragment extends AccountBaseTraceFragment {
    /**
     * Used as the controller tag and as the prefix of both dialog agent keys, so the two agents
     * get distinct keys ending in "#RemoveAllDialogAgent" and "#RemoveSingleDialogAgent".
     */
    private static final String TAG = "AccountBiometricSelectAccountFragment";
    /**
     * Bundle key that carries the tapped record's ssoid from the item-click handler to
     * createRemoveSingleDialog.
     */
    public static final String REQUEST_KEY_SELECTED_BIND_DATA = "request_key_selected_bind_data";
    private ViewGroup contentLayout;
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    private COUIRecyclerView mRvAccountList;
    private AcManagerAccountAdapter mAdapter;

    private AccountSaveStateDialogController mSaveStateDialogController;
    private AccountSaveStateDialogController.SaveStateDialogAgent mRemoveAllDialogAgent;
    private AccountSaveStateDialogController.SaveStateDialogAgent mRemoveSingleDialogAgent;
    private LoginRegisterConfigViewModel mConfigViewModel;
    /**
     * Read from the intent in onCreate and passed to every AccountHistoryTrace event; it is null
     * when the extra is absent.
     */
    private String loginType;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uploaded in onCreate, so it fires again each time the fragment instance is recreated.
        AcTraceManager.getInstance().upload(getSourceInfo(), BiometricLoginTrace.changeAccountPage());
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // Scoped to the activity, so this instance is shared with anything else in the same
        // activity that asks for AcLoginRecordViewModel, and it outlives this fragment's view.
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);
        // getStringExtra and getStringArrayExtra return null when the extra is missing, so both
        // loginType and loginConfig may be null here.
        loginType = requireActivity().getIntent().getStringExtra("key_trace_login_type");
        String[] loginConfig = requireActivity().getIntent().getStringArrayExtra("key_login_config");
        mAcLoginRecordViewModel.setLoginConfigs(loginConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_select_account, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView creates mAdapter and contentLayout, which the observer uses.
        // initDialog creates the agents that the click handlers call. initObserver runs last
        // because it triggers the data load.
        initView(view);
        initDialog();
        initObserver();
    }

    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }


    private void initView(View root) {
        mRvAccountList = root.findViewById(R.id.rv_account_list);
        contentLayout = (ViewGroup) root.findViewById(R.id.contentLayout);
        TextView tvDeleteAll = root.findViewById(R.id.tv_delete_all);
        initRecyclerView();
        NearTextViewCompatUtil.setPressRippleDrawable(tvDeleteAll);
        // The no-double-click wrapper keeps a fast double tap from opening the confirmation dialog
        // twice.
        tvDeleteAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Trace code "2" marks the delete-all path, and the item click uses "1"; the
                // dialog-button traces reuse the same codes.
                AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.accountManageClk(loginType, "2"));
                AcTraceManager.getInstance().upload(getSourceInfo(),
                        BiometricLoginTrace.loginOtherAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(), "delete_all"));
                mRemoveAllDialogAgent.showDialog();
                AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.deleteSecDialog(loginType, "2"));
            }
        });
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.accountManage(loginType));
        // Adds bottom padding to the content area after the click wiring is in place.
        BottomViewHeightUtil.setPaddingBottom(requireContext(), contentLayout);
    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAccountList.setLayoutManager(layoutManager);
        mAdapter = new AcManagerAccountAdapter();
        // Only the record's ssoid goes into the bundle, so the dialog needs nothing from the
        // adapter once it is shown.
        mAdapter.setOnItemClickListener((position, data) -> {
            AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.accountManageClk(loginType, "1"));
            Bundle bundle = new Bundle();
            bundle.putString(AcManagerAccountFragment.REQUEST_KEY_SELECTED_BIND_DATA, data.getSsoid());
            mRemoveSingleDialogAgent.showDialog(bundle);
            AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.deleteSecDialog(loginType, "1"));
        });
        mRvAccountList.setAdapter(mAdapter);
    }

    private void initDialog() {
        // One controller, tagged with TAG, holds both agents. Each agent wraps a factory method
        // that builds its dialog from a Bundle, so the fragment never keeps the AlertDialog
        // itself.
        mSaveStateDialogController = new AccountSaveStateDialogController(TAG, this);
        mRemoveAllDialogAgent = new AccountSaveStateDialogController.SaveStateDialogAgent(
                TAG + "#RemoveAllDialogAgent",
                this::createRemoveAllDialog
        );
        mRemoveSingleDialogAgent = new AccountSaveStateDialogController.SaveStateDialogAgent(
                TAG + "#RemoveSingleDialogAgent",
                this::createRemoveSingleDialog
        );
        mSaveStateDialogController.registerSaveStateDialog(mRemoveAllDialogAgent);
        mSaveStateDialogController.registerSaveStateDialog(mRemoveSingleDialogAgent);
    }

    private void initObserver() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and the observer
        // is added again on the next onViewCreated.
        mAcLoginRecordViewModel.getLoginRecordListData().observe(getViewLifecycleOwner(), localBindDataList -> {
            // An empty list replaces everything inside contentLayout with an empty-state view. The
            // return keeps the empty list from also being handed to the adapter.
            if (localBindDataList.isEmpty()) {
                contentLayout.removeAllViews();
                COUIEmptyStateView couiEmptyStateView = new COUIEmptyStateView(requireContext());
                // Chooses the dark or light animation asset to match the current night mode.
                if (com.heytap.nearx.uikit.utils.NearDarkModeUtil.isNightMode(requireContext())) {
                    couiEmptyStateView.setAnimFileName("ac_assets_login_record_anima_no_content_dark.json");
                } else {
                    couiEmptyStateView.setAnimFileName("ac_assets_login_record_anima_no_content_light.json");
                }
                couiEmptyStateView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                couiEmptyStateView.setAutoPlay(true);
                couiEmptyStateView.setTitleText(R.string.ac_string_userinfo_user_login_status_manager_empty_list_tip);
                contentLayout.addView(couiEmptyStateView);
                return;
            }
            mAdapter.setDataList(localBindDataList);
        });
        // Requested after the observer is registered, so the loaded list reaches the handler
        // above.
        mAcLoginRecordViewModel.fetchHistoryData();
    }

    /**
     * The bundle parameter is not read. The neutral "remove" button deletes every record, reports
     * RESULT_OK and shows a toast. The dialog is shown here, before it is returned to the agent.
     */
    private AlertDialog createRemoveAllDialog(@NonNull Bundle savedInstanceState) {
        return AcCommonDialogHelper.optionDialogBuilder(requireContext())
                .setTitle(R.string.ac_string_please_confirm_remove_title)
                .setMessage(R.string.ac_string_please_confirm_remove)
                .setNeutralButton(R.string.ac_string_remove, (dialog, which) -> {
                    // 点击清理所有列表
                    AcTraceManager.getInstance().upload(getSourceInfo(),
                            BiometricLoginTrace.loginOtherAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(), "confirm_delete"));
                    mAcLoginRecordViewModel.deleteAll();
                    // RESULT_OK tells the activity that launched this page that records were
                    // removed; this happens whether or not the list view has refreshed yet.
                    requireActivity().setResult(Activity.RESULT_OK);
                    CustomToast.showToast(requireContext(), R.string.ac_string_userinfo_history_remove_success);
                    AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.deleteSecDialogBtn(loginType, "2"));
                })
                .setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Builds the single-record confirmation. The record to delete is not held in a field; it is
     * taken from the bundle when the button is pressed.
     */
    private AlertDialog createRemoveSingleDialog(@NonNull Bundle savedInstanceState) {
        return AcCommonDialogHelper.optionDialogBuilder(requireContext())
                .setTitle(R.string.ac_string_userinfo_history_remove_item_login_records_title)
                .setMessage(R.string.ac_string_userinfo_history_remove_item_login_records_conternt)
                .setNeutralButton(R.string.ac_string_remove, (dialog, which) -> {
                    // 删除单个记录
                    AcTraceManager.getInstance().upload(getSourceInfo(),
                            BiometricLoginTrace.loginOtherAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(), "confirm_delete"));
                    // Same key the item-click handler writes; getString yields null if the bundle
                    // lacks it, and that null is passed to deleteBySsoid.
                    String selectedBindData = savedInstanceState.getString(REQUEST_KEY_SELECTED_BIND_DATA);
                    mAcLoginRecordViewModel.deleteBySsoid(selectedBindData);
                    requireActivity().setResult(Activity.RESULT_OK);
                    CustomToast.showToast(requireContext(), R.string.ac_string_userinfo_history_remove_success);
                    AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.deleteSecDialogBtn(loginType, "1"));
                })
                .setNegativeButton(R.string.ac_string_ui_cancel, (dialog, which) -> {
                })
                .show();
    }

}
