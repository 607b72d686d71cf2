/*
 * Hosts the trust-device code dialog fragment and feeds it data. Each bean comes from an intent:
 * the launching one, a later one through onNewIntent, or a local broadcast. Each bean is pushed
 * into an activity-scoped ViewModel that the fragment also observes, so every data change flows
 * one way from here to the fragment. Analytics events are sent when the activity is opened from a
 * notification tap and when the user leaves through home or recents. The finish receiver is
 * registered in onCreate and must be unregistered in onDestroy.
 */
package com.platform.account.trustdevice.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.trustdevice.viewmodel.AcTrustDeviceCodeViewmodel;
import com.jalrovik.util2.CommonUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcTrustDeviceCodeActivity extends AcBaseBizActivity {

    /**
     * Shared with the fragment, which fetches the same instance from this activity's
     * ViewModelProvider.
     */
    public AcTrustDeviceCodeViewmodel viewModel;

    /**
     * Read in onUserLeaveHint for the current dialog type.
     */
    public AcTrustDeviceCodeFragment trustDeviceCodeFragment;

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the inherited list container transparent before the content layout is set.
        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_layout_activity_verify_trust_device_code);
        // Registered before the ViewModel exists; the receiver guards against a null viewModel for
        // that reason.
        registerReceiver();
        viewModel = new ViewModelProvider(this).get(AcTrustDeviceCodeViewmodel.class);
        TrustDeviceCodeBean intentData = parseIntentData(getIntent());
        // May pass null when the intent has no extras; observers receive that null as well.
        viewModel.setTrustDeviceCodeData(intentData);
        AcSourceInfo sourceInfo = getSourceInfo();
        // The trace id is applied only when extras were present; otherwise the source info is
        // stored back unchanged.
        if (intentData != null) {
            sourceInfo.setAppTraceId(intentData.getRequestTraceId());
        }
        setSourceInfo(sourceInfo);
        FragmentContainerView fragContainer = findViewById(R.id.frag_trust_device_code);
        // The fragment is declared in the layout, so this lookup only works after setContentView.
        trustDeviceCodeFragment = (AcTrustDeviceCodeFragment) fragContainer.getFragment();
        // 埋点
        if (intentData != null && "click_notification".equals(intentData.getExposureFrom())) {
            String messageTraceId = intentData.getMessageTraceId();
            AcSourceInfo trackSourceInfo = getSourceInfo();
            // The map is seeded with the log tag and event id pairs, then the remaining keys are
            // added below.
            HashMap trackMap = MapUtils.newHashMap("log_tag", "trust_device_code", 5, "event_id", "notification_operate");
            trackMap.put("type", "view");
            trackMap.put("message_trace_id", messageTraceId);
            trackMap.put("notification_operate", "click");
            StatisticsTracker.Holder.INSTANCE.track(trackSourceInfo, null, Collections.unmodifiableMap(trackMap));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the local broadcast manager drops its
        // reference to this activity.
        unregisterReceiver();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent fully replaces the current data; if it has no extras, null is posted.
        TrustDeviceCodeBean trustDeviceCodeBean = parseIntentData(intent);
        viewModel.setTrustDeviceCodeData(trustDeviceCodeBean);
    }

    @Override
    public final void onUserLeaveHint() {
        Logger2.info("TrustDeviceCodeActivity", "onUserLeaveHint");
        // Whatever type the fragment last recorded, or "" if it has set none.
        String dialogType = trustDeviceCodeFragment.dialogType;
        String clickTo = "home_recent_tasks";
        // The message trace id falls back to "" when the ViewModel or its current value is null,
        // so the event is still sent.
        Map<String, String> dialogParams = CommonUtils.buildDialogClickParams(
            viewModel != null && viewModel.getTrustDeviceCodeData().getValue() != null
                ? viewModel.getTrustDeviceCodeData().getValue().getMessageTraceId() : "",
            dialogType,
            clickTo);

        StatisticsTracker.Holder.INSTANCE.track(getSourceInfo(), null, dialogParams);
        super.onUserLeaveHint();
    }

    /**
     * Returns null only when the intent has no extras. Otherwise each string defaults to "" and
     * the dismiss flag to false, so no bean field is null. For example, extras holding only a code
     * give empty tips, and isDataValid returns false.
     */
    public static TrustDeviceCodeBean parseIntentData(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Logger2.error("TrustDeviceCodeActivity", "getIntentData, bundle is null.");
            return null;
        } else {
            String requestTraceId = bundle.getString("requestTraceId", "");
            String messageTraceId = bundle.getString("messageTraceId", "");
            String requestId = bundle.getString("requestId", "");
            String validateCode = bundle.getString("validateCode", "");
            String operateTip = bundle.getString("operateTip", "");
            String showCodeTip = bundle.getString("showCodeTip", "");
            String exposureFrom = bundle.getString("exposureFrom", "");
            boolean isDialogDismiss = bundle.getBoolean("isDialogDismiss", false);
            return new TrustDeviceCodeBean(requestTraceId, messageTraceId, requestId, validateCode,
                operateTip, showCodeTip, exposureFrom, isDialogDismiss);
        }
    }

    private void registerReceiver() {
        LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(this);
        // Only broadcasts with this exact action reach finishReceiver.
        IntentFilter intentFilter = new IntentFilter("com.usercenter.action.receiver.FINISH_TRUST_DEVICE_CODE_ACTIVITY");
        broadcastHelper.registerReceiver(finishReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /**
     * Does not call finish itself. It posts the broadcast's parsed payload, for example one
     * carrying isDialogDismiss true, to the ViewModel and leaves the reaction to its observers.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (viewModel != null) {
                TrustDeviceCodeBean trustDeviceCodeBean = parseIntentData(intent);
                viewModel.setTrustDeviceCodeData(trustDeviceCodeBean);
            }
            Logger2.info("TrustDeviceCodeActivity", "finishTrustDeviceCodeActivity, finish dialog and activiy.");
        }
    };
}
