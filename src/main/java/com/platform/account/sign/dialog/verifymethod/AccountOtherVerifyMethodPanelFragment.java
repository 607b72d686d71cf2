package com.platform.account.sign.dialog.verifymethod;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.sign.dialog.verifymethod.viewmodel.OtpTypeViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel page of the "other verify methods" bottom sheet. It asks the server which one-time
 * password channels apply (through the activity-scoped {@link OtpTypeViewModel}), lists them with
 * {@link VerifyMethodAdapter}, and posts the chosen one back to the verify page through the same
 * view model. Arguments: "EXTRA_CALLING_CODE_KEY" (country calling code) and "isEmailLoginType".
 */
public class AccountOtherVerifyMethodPanelFragment extends COUIPanelFragment {

    private static final String TAG = "AccountOtherVerifyMethodPanelFragment";
    private static final String EXTRA_CALLING_CODE_KEY = "EXTRA_CALLING_CODE_KEY";
    private static final String EXTRA_IS_EMAIL_LOGIN_TYPE = "isEmailLoginType";

    private String mCallingCode;
    private boolean mIsEmailLoginType;
    private OtpTypeViewModel mOtpTypeViewModel;
    private VerifyMethodAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCallingCode = args.getString(EXTRA_CALLING_CODE_KEY);
            mIsEmailLoginType = args.getBoolean(EXTRA_IS_EMAIL_LOGIN_TYPE, false);
        }
        mOtpTypeViewModel = ViewModelProviders.of(requireActivity()).get(OtpTypeViewModel.class);
    }

    @Override
    public void initView(View panelView) {
        super.initView(panelView);
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new VerifyMethodAdapter(requireContext(), (view, otpType) -> onVerifyMethodSelected(this, otpType));
        recyclerView.setAdapter(mAdapter);
        View content = getContentView();
        if (content instanceof FrameLayout) {
            ((FrameLayout) content).addView(recyclerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mOtpTypeViewModel.getOtpTypeLiveData().observe(getViewLifecycleOwner(),
                response -> onVerifyMethodsResponse(this, response));
        String accountId = findAccountId();
        if (TextUtils.isEmpty(accountId)) {
            Log.w(TAG, "initView, no account in the verify flow, channels not queried");
            return;
        }
        LoginRegisterSourceInfo sourceInfo = ViewModelProviders.of(requireActivity())
                .get(LoginRegisterGlobalViewModel.class).getSourceInfo();
        mOtpTypeViewModel.getOtpType(sourceInfo, accountId);
    }

    /**
     * The account being verified: the start parameter of the verify page that hosts this sheet
     * (the nearest ancestor fragment whose flow view model carries one).
     */
    @Nullable
    private String findAccountId() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            ILoginRegisterStartParam startParam = ViewModelProviders.of(parent)
                    .get(LoginRegisterCommViewModel.class).getStartParam();
            if (startParam != null && !TextUtils.isEmpty(startParam.getAccountId())) {
                return startParam.getAccountId();
            }
        }
        return null;
    }

    /**
     * Hands the chosen method (a {@link SendValidCodeType} name) to the verify page; the page
     * decides whether the sheet closes (send paths) or another page opens (inbound SMS).
     */
    public static void onVerifyMethodSelected(@NonNull AccountOtherVerifyMethodPanelFragment fragment, String method) {
        Log.i(TAG, "onVerifyMethodSelected, method = " + method);
        if (TextUtils.isEmpty(method) || fragment.mOtpTypeViewModel == null) {
            return;
        }
        fragment.mOtpTypeViewModel.setOnMethodSelectedData(method);
    }

    /**
     * Fills the list from the server answer: the otp type field holds the channel names, comma
     * separated. Names the list cannot show are dropped; a failed answer leaves the list empty.
     */
    public static void onVerifyMethodsResponse(@NonNull AccountOtherVerifyMethodPanelFragment fragment,
                                               @Nullable AcNetResponse response) {
        List<String> methods = new ArrayList<>();
        if (response != null && response.isSuccess() && response.getData() instanceof AcOtpTypeResponse) {
            String otpType = ((AcOtpTypeResponse) response.getData()).otpType;
            if (!TextUtils.isEmpty(otpType)) {
                for (String item : otpType.split(",")) {
                    String name = item.trim();
                    if (isListedMethod(name, fragment.mIsEmailLoginType) && !methods.contains(name)) {
                        methods.add(name);
                    }
                }
            }
        } else {
            Log.w(TAG, "onVerifyMethodsResponse fail, "
                    + (response == null ? "response is null" : response.getErrorMessage()));
        }
        if (fragment.mAdapter != null) {
            fragment.mAdapter.setListData(methods);
        }
    }

    /** The alternative phone channels the list shows; none applies to an email account. */
    private static boolean isListedMethod(String name, boolean isEmailLoginType) {
        if (isEmailLoginType) {
            return false;
        }
        return SendValidCodeType.VOICE.name().equals(name)
                || SendValidCodeType.INBOUND_SMS.name().equals(name)
                || SendValidCodeType.WHATSAPP.name().equals(name);
    }
}
