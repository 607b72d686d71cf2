/*
 * Shows a login QR code and moves to a confirmation screen once the code is scanned. onViewCreated
 * binds the views, subscribes to the ScanViewModel LiveData and asks the ViewModel to generate a
 * code. The generation result switches the view between a loading overlay, the loaded QR image and
 * a tappable error overlay. A successful result, or the fragment starting, starts the ViewModel's
 * check timer, and onStop cancels it. When a check reports SCANNED or CONFIRMED, the activity's
 * content is replaced with AccountScanConfirmFragment, given the current qid.
 */
package com.platform.account.sign.login.scan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.ScanLoginTrace;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.login.scan.bean.QrCodeStatus;
import com.platform.account.sign.login.scan.bean.UIStatus;
import com.platform.account.sign.login.scan.viewmodel.ScanViewModel;
import com.platform.account.support.trace.AcTraceManager;

public class AccountScanLoginFragment extends AccountBaseTraceFragment {
    private static final String TAG = "AccountScanLoginFragment";
    private COUIRoundImageView mIvQrCode;
    private LinearLayoutCompat mLlStatusLayout;
    private EffectiveAnimationView mErrorAnim;
    private EffectiveAnimationView mLoadingAnim;
    private TextView mTvErrorDesc;
    private ScanViewModel scanViewModel;
    private LoginRegisterGlobalViewModel loginRegisterGlobalViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the page trace is uploaded once per fragment instance, not again
        // when the view is recreated.
        AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.scanPage());
        // The scan ViewModel is scoped to this fragment, so polling state and the current qid
        // survive view recreation but not fragment removal; the global one is the activity's,
        // which holds the login page's source info.
        scanViewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        loginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_login, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onViewCreated having assigned mLoadingAnim, which the fragment lifecycle
        // guarantees before onStart; the loading animation only resumes if the loading state is
        // still showing.
        if (mLoadingAnim.getVisibility() == View.VISIBLE) {
            mLoadingAnim.resumeAnimation();
        }
        // Restarts the check timer each time the fragment becomes visible, pairing with
        // cancelCheckTimer in onStop.
        scanViewModel.startCheckTimerSchedule(getSourceInfo(), loginRegisterGlobalViewModel.getSourceInfo());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLoadingAnim.getVisibility() == View.VISIBLE) {
            mLoadingAnim.pauseAnimation();
        }
        scanViewModel.cancelCheckTimer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the LiveData observers are registered, because the observers
        // write to these fields.
        initView(view);
        bindLiveData();
        generateQrCode();
    }

    private void bindLiveData() {
        // Observers use the view lifecycle owner, so callbacks stop when the view is destroyed
        // even if the fragment and its ViewModel live on.
        scanViewModel.getGenerateQrCodeResultLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result.getPageStatus() == UIStatus.Status.LOADING) {
                setQrcodeLoadingStatus();
            } else if (result.getPageStatus() == UIStatus.Status.SUCCESS) {
                setQrcodeSuccessStatus(result.getData().getQrcodeUrl());
                // Timer polling is started again for each newly generated code, so a retried code
                // is checked too.
                scanViewModel.startCheckTimerSchedule(getSourceInfo(), loginRegisterGlobalViewModel.getSourceInfo());
            } else {
                setQrcodeErrorStatus();
            }
        });

        scanViewModel.getCirculateCheckResultLiveData().observe(getViewLifecycleOwner(), result -> {
            QrCodeStatus qrCodeStatus = result.getPageStatus();
            // Both SCANNED and CONFIRMED lead to the same confirm page; other statuses leave this
            // screen unchanged.
            if (qrCodeStatus == QrCodeStatus.SCANNED || qrCodeStatus == QrCodeStatus.CONFIRMED) {
                jumpScanConfirmPage();
            }
        });
    }

    private void generateQrCode() {
        // Shared by the first load and the error-overlay retry, so both send the same fixed string
        // and source infos.
        scanViewModel.generateQrCode(getSourceInfo(), loginRegisterGlobalViewModel.getSourceInfo(), "usercenter-PAD");
    }

    private void initView(View view) {
        mIvQrCode = view.findViewById(R.id.iv_qr_code);
        mLlStatusLayout = view.findViewById(R.id.ll_status_layout);
        mErrorAnim = view.findViewById(R.id.error_anim);
        mTvErrorDesc = view.findViewById(R.id.tv_error_desc);
        mLoadingAnim = view.findViewById(R.id.loading_anim);
    }

    private void jumpScanConfirmPage() {
        // The qid is read from the ViewModel at jump time, so it belongs to the most recently
        // generated code.
        String qid = scanViewModel.getCurrentQid();
        AccountLogUtil.i(TAG, "jumpScanConfirmPage qid = " + qid);
        Bundle bundle = new Bundle();
        // The cast requires the hosting activity to be an AccountSignInBaseActivity; any other
        // host throws ClassCastException.
        bundle.putString("extra_qid", qid);
        ((AccountSignInBaseActivity) requireActivity()).replaceContentFragment(AccountScanConfirmFragment.class, false, bundle);
    }

    private void setQrcodeErrorStatus() {
        mLlStatusLayout.setVisibility(View.VISIBLE);
        mErrorAnim.setVisibility(View.VISIBLE);
        mTvErrorDesc.setVisibility(View.VISIBLE);
        mLoadingAnim.setVisibility(View.GONE);
        mIvQrCode.setVisibility(View.VISIBLE);
        mLoadingAnim.clearAnimation();

        // The error animation is only loaded and played when the view reports no current
        // animation, so repeated error results don't restart it.
        if (mErrorAnim.getAnimation() == null) {
            mErrorAnim.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
            mErrorAnim.playAnimation();
        }

        // Tapping the error overlay retries generation and uploads a click trace;
        // NoDoubleClickListener stops rapid repeat taps from firing several requests.
        mLlStatusLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.generateClick());
                generateQrCode();
            }
        });
    }

    private void setQrcodeLoadingStatus() {
        mLlStatusLayout.setVisibility(View.VISIBLE);
        mErrorAnim.setVisibility(View.GONE);
        mTvErrorDesc.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.VISIBLE);
        mIvQrCode.setVisibility(View.VISIBLE);
        mErrorAnim.clearAnimation();

        mLoadingAnim.setAnimation(R.raw.ac_raw_common_loading);
        mLoadingAnim.playAnimation();

        // Removes the retry listener so taps during loading can't start another generation.
        mLlStatusLayout.setOnClickListener(null);
    }

    private void setQrcodeSuccessStatus(String qrcodeUrl) {
        // Both animations are cancelled before their views are hidden, so neither keeps running
        // off screen.
        mLoadingAnim.cancelAnimation();
        mErrorAnim.cancelAnimation();
        mLlStatusLayout.setVisibility(View.GONE);
        mErrorAnim.setVisibility(View.GONE);
        mTvErrorDesc.setVisibility(View.GONE);
        mLoadingAnim.setVisibility(View.GONE);
        mIvQrCode.setVisibility(View.VISIBLE);

        // Glide.with(this) ties the image request to this fragment's lifecycle, so the load is
        // dropped if the fragment goes away first.
        Glide.with(this).load(qrcodeUrl).into(mIvQrCode);
    }
}
