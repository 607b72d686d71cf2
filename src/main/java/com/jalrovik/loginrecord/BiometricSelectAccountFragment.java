/*
 * Account-chooser page for fingerprint login. onCreate tracks the page view, gets the shared view
 * models, and copies the login type and login configs from the launching intent. The configs go
 * into LoginRecordViewModel before onViewCreated calls fetchAsync, and fetchDataFromDb filters
 * records by them. onViewCreated builds the account list, wires the delete-all button, registers
 * two dialog entries with a DialogController under fixed keys, observes the record list, and then
 * starts the background load.
 */
package com.jalrovik.loginrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.ui3.BottomViewUtil;
import com.jalrovik.loginhistory.LoginHistoryAdapter;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.DialogController;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

/**
 * 指纹免密登录，选择账号页面
 */
public class BiometricSelectAccountFragment extends BaseTraceFragment {
    /**
     * Comes from the "key_trace_login_type" intent extra. It is null when the extra is absent, and
     * it is sent as is in tracking events.
     */
    public String loginType;
    public LoginRecordViewModel viewModel;
    public LoginRegisterViewModel accountManager;
    public LoginHistoryAdapter accountAdapter;
    public ViewGroup contentLayout;

    public COUIRecyclerView recyclerView;
    public DialogController dialogManager;
    /**
     * Created in onViewCreated. RemoveAllAction shows this entry, which is safe because clicks can
     * only arrive after onViewCreated returns.
     */
    public DialogController.DialogEntry removeAllDialogAgent;
    public DialogController.DialogEntry removeSingleDialogAgent;

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = MapUtils.newHashMap("log_tag", "account_login_register", 3, "event_id", "change_account_page");
        map.put("type", "view");
        // The map is wrapped read-only before being handed to the tracker.
        StatisticsTracker.SingletonHolder.instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
        accountManager = LoginRegisterViewModel.obtain(requireActivity());
        viewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
        loginType = requireActivity().getIntent().getStringExtra("key_trace_login_type");
        // A null or empty array is acceptable, because fetchDataFromDb treats both as an empty
        // config list.
        String[] loginConfigs = requireActivity().getIntent().getStringArrayExtra("key_login_config");
        viewModel.loginConfigs = loginConfigs;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_select_account, container, false);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_account_list);
        contentLayout = view.findViewById(R.id.contentLayout);

        TextView deleteAllView = view.findViewById(R.id.tv_delete_all);

        requireContext();
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        accountAdapter = new LoginHistoryAdapter();
        // Item clicks go to a MultiActionListener that holds this fragment.
        accountAdapter.setOnItemClickListener(new MultiActionListener(16, this));
        recyclerView.setAdapter(accountAdapter);

        //删除全部
        NearTextViewCompatUtil.setPressRippleDrawable(deleteAllView);
        deleteAllView.setOnClickListener(new RemoveAllAction(this));

        AcSourceInfo sourceInfo = getSourceInfo();
        // A second event, this time for account management, is built from a fresh map. loginType
        // may be null here, and HashMap accepts null values.
        HashMap map = MapUtils.newHashMap("event_id", "account_manage", 6, "type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("login_type", loginType);
        map.put("log_tag", "account_history");
        StatisticsTracker.SingletonHolder.instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
        BottomViewUtil.applyBottomPadding(requireContext(), contentLayout);

        dialogManager = new DialogController("AccountBiometricSelectAccountFragment", this);

        CallbackDispatcher2 callback = new CallbackDispatcher2(16, this);
        // The remove-all entry builds its dialog through a method reference to the callback's
        // onCreateDialog. The single-remove entry passes its callback object directly.
        removeAllDialogAgent = new DialogController.DialogEntry("AccountBiometricSelectAccountFragment#RemoveAllDialogAgent",
                callback::onCreateDialog);

        BootGuideLoader singleAgentCallback = new BootGuideLoader(17, this);
        removeSingleDialogAgent = new DialogController.DialogEntry("AccountBiometricSelectAccountFragment#RemoveSingleDialogAgent",
                singleAgentCallback);

        // Entries are stored under their own keys: the first uses a literal equal to its key, and
        // the second reads .key. The controller can then find each entry by that string.
        dialogManager.dialogs.put("AccountBiometricSelectAccountFragment#RemoveAllDialogAgent", removeAllDialogAgent);
        dialogManager.dialogs.put(removeSingleDialogAgent.key, removeSingleDialogAgent);

        // The observer is registered before the load starts. The view lifecycle owner limits
        // delivery to the current view.
        viewModel.loginRecordListData.observe(this.getViewLifecycleOwner(), new CallbackDispatcher(12, this));
        // The record query runs on the push registry's executor, off the main thread.
        viewModel.fetchAsync();
    }
}
