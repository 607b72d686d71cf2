/*
 * Shows the secondary login methods from the login config view model in a RecyclerView. A tap
 * takes one of three paths: a third-party auth fragment, a passkey process chain created in
 * onCreate, or replacing the main login method. onCreate sets up the passkey chain and the
 * activity-scoped login record view model. onViewCreated then builds the list before it subscribes
 * to view model data. An activity-scoped state observer dims the list while a login or register
 * process runs and restores it when the process finishes.
 */
package com.platform.account.sign.common.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.adapter.AccountLoginComponentAdapter;
import com.platform.account.sign.login.passkey.viewmodel.AcPasskeyViewModel;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.third.ThirdLoginHelper;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

/**
 * 二级导航登录页面
 */
public class AccountSecondLoginFragment extends AccountBaseTraceFragment {

    public static final String TAG = "AccountSecondLoginFragment";
    private RecyclerView mRvComponentList;

    private LoginRegisterConfigViewModel mConfigViewModel; // 存储配置按钮列表的viewModel
    private AccountLoginComponentAdapter mAdapter;
    private LoginRegisterProcessChain mPkLoginProcessChain;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment with its own fragment-scoped passkey view model, so every
        // passkey tap reuses this chain.
        mPkLoginProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginChain(this,
                ViewModelProviders.of(this).get(AcPasskeyViewModel.class), LoginRegisterTypeId.PASSKEY.getType(), "");
        // Activity scope shares this instance with the other fragments of the same activity.
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_second_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must exist before initViewModel subscribes, because an observer can be called
        // at once with current data and setComponentListData uses mAdapter and mRvComponentList.
        initView(view);
        initViewModel();
    }

    private void initView(View view) {
        mRvComponentList = view.findViewById(R.id.rv_component_list);
        initRecyclerView();
    }

    /**
     *   分割线之类的间隙, 会自动适配不同尺寸屏幕的值
     */
    private int getItemSpace() {
        // Picks the gap by device: a pad uses the 12 dp dimension, a foldable whose fold mode is
        // "1" uses 8 dp, and any other device uses 4 dp.
        if (DeviceUtil.isPad()) {
            return getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_12_dp);
        } else if (DeviceUtil.isFoldPhone() && TextUtils.equals(DeviceUtil.getFoldMode(requireContext()), "1")) {
            return getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_8_dp);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_4_dp);
        }
    }

    private void initRecyclerView() {
        mAdapter = new AccountLoginComponentAdapter();

        // Runs clickSecondLoginMethod with the tapped item's config; a null item there is traced
        // as a failure.
        mAdapter.setOnItemClickListener((view, position) -> {
            //  清除选取引导态
            mAcLoginRecordViewModel.setSelectOtherNeedClearLoginRecord(AcSelectOtherBean.getClearBean(""));
            clickSecondLoginMethod(mAdapter.getItemData(position));
        });

        mRvComponentList.setAdapter(mAdapter);
        // Read once here, so a later fold change does not alter the gap until the view is created
        // again.
        final int iconGap = getItemSpace();
        mRvComponentList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Only the left edge gets the gap and the first item gets none, so gaps fall
                // between items: with three items the left offsets are 0, iconGap, iconGap.
                outRect.set(position == 0 ? 0 : iconGap, 0, 0, 0);
            }
        });
    }

    private void initViewModel() {
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // 登录配置viewModel
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // 更新登录按钮列表的数据
        mConfigViewModel.getSecondLoginTypeLiveData().observe(getViewLifecycleOwner(), this::setComponentListData);

        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getLoginRegisterStateLiveData()
                .observe(getViewLifecycleOwner(), (AccountLoginRegisterState loginRegisterState) -> {
                    // States other than start and finish leave the list's look unchanged.
                    if (loginRegisterState.isStart()) {
                        setSecondEnabled(false);
                    } else if (loginRegisterState.isFinish()) {
                        setSecondEnabled(true);
                    }
                });
    }

    private void setComponentListData(List<LoginRegisterTypeConfig> typeConfigs) {
        // The adapter receives the list even when it is null or empty; only the visibility
        // differs.
        mAdapter.setDataList(typeConfigs);
        if (typeConfigs == null || typeConfigs.size() == 0) {
            AccountLogUtil.w(TAG, "setComponentListData typeConfigs is empty");
            mRvComponentList.setVisibility(View.GONE);
        } else {
            mRvComponentList.setVisibility(View.VISIBLE);
        }
    }

    private void clickSecondLoginMethod(LoginRegisterTypeConfig config) {
        if (config == null) {
            AccountLogUtil.e(TAG, "clickSecondLoginMethod config == null");
            // A missing config is logged and traced as a failed choice, and nothing is started.
            AcTraceManager.getInstance().upload(getSourceInfo(), LoginRegisterCoreTrace.chooseOtherFail("selected secondLogin config== null"));
            return;
        }

        // Read from the activity scope, so this is the same instance kept in
        // mLoginRegisterGlobalViewModel.
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        // 点击次级登录方式入口打点
        AcLoginRegisterCommonTrace.chooseLoginRegisterType(globalViewModel.getSourceInfo(), config.getThirdTypeId(),
                mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes());

        // 如果是第三方登录
        if (config.isThirdLoginType()) {
            // The choice is already traced above. An incomplete third-party config (no OAuth type,
            // empty type id or empty app id) therefore returns silently after that trace.
            if (config.getThirdOauthType() == null || config.getThirdTypeId().isEmpty() || config.getThirdAppId(requireActivity()).isEmpty()) {
                return;
            }
            //  启动第三方登录流程
            new ThirdLoginHelper().addThirdAuthFragment(this, config);
        } else if (config.isPasskeyType()) {
            // Passkey taps start the chain built in onCreate with the current source info and the
            // passkey type id.
            LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, globalViewModel.getSourceInfo()
                    , LoginRegisterTypeId.PASSKEY.getType());
            mPkLoginProcessChain.start(startParam);
        } else {
            // 将所有的其他点击入口，统一由主登录发起[替换]
            mConfigViewModel.replaceMainLoginFromSecond(mLoginRegisterGlobalViewModel.getSourceInfo(), config);
        }
    }

    private void setSecondEnabled(boolean enabled) {
        // Only the alpha changes: 1.0 when enabled, 0.3 while a process runs.
        mRvComponentList.setAlpha(enabled ? 1.0f : 0.3f);
    }
}
