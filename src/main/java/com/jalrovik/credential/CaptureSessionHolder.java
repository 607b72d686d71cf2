/*
 * Holds four untyped values and acts as an operate dialog's button-click listener: on click it
 * logs a statistics event for the pressed button and then hands the click to the dialog helper.
 * The constructor's argument order fixes how onClick casts each value: first to the dialog helper,
 * second to the activity, third to the source info and fourth to the dialog response. The failure
 * and future-resolver callbacks throw UnsupportedOperationException on every call.
 */
package com.jalrovik.credential;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.google.android.gms.tasks.OnFailureListener;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CaptureSessionHolder implements OnFailureListener, CallbackToFutureAdapter.Resolver, OperateDialogHelper.ButtonClickListener {
    /**
     * Stored untyped and cast in onClick, so a value of the wrong type only fails there, with a
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public void onClick(AcUserCenterDialogResponse.BtnContent btnContent) {
        OperateDialogHelper operateDialogHelper = (OperateDialogHelper) this.first;
        // The dialog's numeric id is turned into a string below and reported as the dialog_id of
        // the event.
        int id = ((AcUserCenterDialogResponse) this.fourth).getId();
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
        String valueOf = String.valueOf(id);
        String toast = btnContent.getToast();
        HashMap map = CallbackHelper.createMap("log_tag", "self_page", 6, "event_id", "improve_data_dialog_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("dialog_id", valueOf);
        map.put("btn_text", toast);
        // The tracker receives a read-only view of the event fields.
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        AcSourceInfo sourceInfo = (AcSourceInfo) this.third;
        // The event is tracked before the click is handed on, so it is recorded even if
        // onButtonClick throws.
        statisticsTracker.trackEvent(sourceInfo, null, unmodifiableMap);
        operateDialogHelper.onButtonClick(false, (FragmentActivity) this.second, sourceInfo, btnContent);
    }

    public CaptureSessionHolder(Object obj, Object obj2, Object obj3, Object obj4) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void onFailure(Exception exc) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws CameraAccessExceptionCompat, DeferrableSurface.SurfaceClosedException {
        throw new UnsupportedOperationException("library-internal kind");
    }
}
