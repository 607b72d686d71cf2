/*
 * Shows the QR code that a user scans to sign in, together with its loading and error status.
 * onCreate records a page-view event and gets the fragment-scoped scan model and the
 * activity-scoped global model. onViewCreated binds the views, subscribes to the generate and
 * check statuses, then requests a code. onStart and onStop resume or pause the loading animation
 * and start or cancel the status-check timer.
 */
package com.jalrovik.signin.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.account.task2.PasskeyInfoTask;
import com.jalrovik.scan.ScanViewModel;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.push.AcPushRegistry;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.UIStatus;

import java.util.Collections;
import java.util.HashMap;

/**
 * The login page scans the QR code.
 */
public class ScanLoginFragment extends BaseTraceFragment {
    /**
     * View fields are assigned in onViewCreated and are null before it.
     */
    public LinearLayoutCompat statusLayout;
    public TextView errorDesc;
    public EffectiveAnimationView loadingAnim;
    public EffectiveAnimationView errorAnim;
    public COUIRoundImageView qrCodeImage;

    /**
     * Scoped to this fragment, so a generated code and its status survive a configuration change.
     */
    public ScanViewModel viewModel;
    public LoginRegisterGlobalViewModel sharedViewModel;


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsTracker statisticsTracker = StatisticsTracker.Holder.instance;
        AcSourceInfo sourceInfo = getSourceInfo();
        // Builds the page-view event for scan_page; the map is made unmodifiable before tracking.
        HashMap map = CallbackHelper.newTrackMap("log_tag", "account_login_register", 3, "event_id", "scan_page");
        map.put("type", "view");
        statisticsTracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
        viewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        // Like ScanConfirmFragment, this global model is the activity's, so it carries the
        // login page's source info.
        sharedViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_login, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.resumeAnimation();
        }
        // Polling runs only between onStart and onStop, which cancels it with cancelSendTimer.
        viewModel.startCheckTimerSchedule(getSourceInfo(), sharedViewModel.sourceInfo);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.pauseAnimation();
        }
        viewModel.cancelSendTimer();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        qrCodeImage = view.findViewById(R.id.iv_qr_code);
        statusLayout = view.findViewById(R.id.ll_status_layout);
        errorAnim = view.findViewById(R.id.error_anim);
        errorDesc = view.findViewById(R.id.tv_error_desc);
        loadingAnim = view.findViewById(R.id.loading_anim);
        // Generation results and check results each go to a separate listener object holding this
        // fragment.
        viewModel.generateQrCodeStatus.observe(this, new CallbackDispatcher(16, this));
        viewModel.checkQrCodeStatus.observe(this, new FamilyMemberObserver(24, this));
        // The request comes after both observers are registered, so the LOADING status it sets
        // reaches the generate observer.
        requestQrCode();
    }

    /**
     * Starts generating a new QR code unless one is already loaded or loading.
     */
    public final void requestQrCode() {
        ScanViewModel viewModel = this.viewModel;
        AcSourceInfo sourceInfo = getSourceInfo();
        LoginRegisterSourceInfo loginRegisterSourceInfo = sharedViewModel.sourceInfo;
        LiveData liveData = viewModel.generateQrCodeStatus;
        UIStatus status = (UIStatus) liveData.getValue();
        // A new code is generated only if there is no status yet or the last attempt ended in
        // ERROR. For example, first entry (null) starts loading and an ERROR retries, but LOADING
        // or a loaded code does nothing.
        if (status == null || status.getPageStatus() == UIStatus.Status.ERROR) {
            // The old qid is cleared before a new code is generated, so no earlier id stays on the
            // model.
            viewModel.qid = null;
            ((androidx.lifecycle.MutableLiveData) liveData).setValue(new UIStatus<>(UIStatus.Status.LOADING));
            // Generation runs on the shared executor with this fragment's source info and the
            // shared model's.
            AcPushRegistry.Holder.instance.executor.execute(new PasskeyInfoTask(viewModel, sourceInfo, loginRegisterSourceInfo));
        }
    }
}
