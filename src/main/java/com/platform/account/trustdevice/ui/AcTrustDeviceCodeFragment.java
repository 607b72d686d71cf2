/*
 * Dialog fragment that shows the trust-device code. It shares the activity's ViewModel and
 * observes its bean through the view lifecycle, dispatching each change to ResultDispatcher2.
 * showTrustDeviceDialog attaches a click listener to a dialog builder and reports the exposure.
 * confirmDialog runs the confirm task on a background executor and reports the click.
 * finishActivity closes the host activity. The activity reads dialogType for its own leave-hint
 * tracking.
 */
package com.platform.account.trustdevice.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.accountui.TaskRunnable;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.callbacks.SourceInfoProvider;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.dialog.TrustCodeDialogListener;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.trustdevice.viewmodel.AcTrustDeviceCodeViewmodel;
import com.jalrovik.util2.CommonUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;

import java.util.Collections;
import java.util.HashMap;

public class AcTrustDeviceCodeFragment extends DialogFragment implements SourceInfoProvider {

    public AlertDialog dialog = null;

    /**
     * Starts as ""; the activity reads it when the user leaves, so it should reflect the dialog
     * currently shown.
     */
    public String dialogType = "";

    public AcTrustDeviceCodeViewmodel viewModel = null;

    /**
     * Falls back to the app's default source info if the interface's default lookup throws, so
     * callers never get an exception here.
     */
    @Override
    public final @NonNull
    AcSourceInfo getSourceInfo() {
        AcSourceInfo acSourceInfo;
        try {
            acSourceInfo = SourceInfoProvider.super.getSourceInfo();
        } catch (Exception e) {
            Logger2.error("TrustDeviceCodeFragment", "getSourceInfo error.");
            acSourceInfo = AppInfoUtil.getDefaultSourceInfo();
        }
        return acSourceInfo;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoped to the activity, so this is the same instance the activity writes beans into.
        viewModel = new ViewModelProvider(requireActivity()).get(AcTrustDeviceCodeViewmodel.class);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ac_layout_fragment_trust_device_code, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a ViewModel no observer is added, so the dialog never receives data.
        if (viewModel == null) {
            Logger2.error("TrustDeviceCodeFragment", "onViewCreated, mViewmodel is null");
            return;
        }
        // Tying the observer to the view lifecycle removes it when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.getTrustDeviceCodeData().observe(lifecycleOwner, new ResultDispatcher2(14, this));
    }

    /**
     * 为信任设备验证码弹窗设置回调，并上报弹窗曝光埋点
     *
     * @param trustDeviceCode    弹窗需要的数据实体
     * @param alertDialogBuilder 弹窗的构建器
     * @param triggerFrom        弹窗类型
     */
    public final void showTrustDeviceDialog(TrustDeviceCodeBean trustDeviceCode, AlertDialogBuilder alertDialogBuilder, String triggerFrom) {
        // Only configures the builder's listener and sends tracking; showing the dialog is left to
        // the caller of this method.
        alertDialogBuilder.params.listener = new TrustCodeDialogListener(this, trustDeviceCode, triggerFrom);

        // 埋点
        AcSourceInfo sourceInfo = getSourceInfo();
        String messageTraceId = trustDeviceCode.getMessageTraceId();
        String exposureFrom = trustDeviceCode.getExposureFrom();
        // The map is seeded with the log tag and event id pairs; the dialog type and exposure
        // source are added below.
        HashMap trackMap = MapUtils.newHashMap("log_tag", "trust_device_code", 6, "event_id", "dialog_exposure");
        trackMap.put("type", "view");
        trackMap.put("message_trace_id", messageTraceId);
        trackMap.put("dialog_type", triggerFrom);
        trackMap.put("dialog_exposure_from", exposureFrom);
        StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null, Collections.unmodifiableMap(trackMap));
    }

    /**
     * 关闭 activity
     */
    public final void finishActivity() {
        // finish activity.
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached; in that case only an error is logged.
        if (activity != null) {
            activity.finish();
            return;
        }
        Logger2.error("TrustDeviceCodeFragment", "finishTrustDeviceCodeActivity error, activity is null.");
    }

    /**
     * 确认按钮点击处理：异步执行确认任务并上报点击埋点
     */
    public final void confirmDialog(String triggerFrom, TrustDeviceCodeBean trustDeviceCodeBean) {
        // The source info is captured once and shared by the background task and the click event.
        AcSourceInfo sourceInfo = getSourceInfo();
        // The task runs on the push executor, so this method returns without waiting for it, and
        // the click is tracked even if the task later fails.
        AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(
                new TaskRunnable(this, trustDeviceCodeBean, triggerFrom, sourceInfo, 7));
        // 埋点
        String messageTraceId = trustDeviceCodeBean.getMessageTraceId();
        // The trigger is lowercased into the click target, so "Push" becomes
        // "dialog_confirm_push".
        StatisticsTracker.Holder.INSTANCE.track(sourceInfo, null,
                CommonUtils.buildDialogClickParams(messageTraceId, "confirm", "dialog_confirm_" + triggerFrom.toLowerCase()));
    }

}
