/*
 * Holds four untyped values and implements three callbacks, each of which casts the values to its
 * own types: a dialog button click, a credential request failure, and opening a camera capture
 * session. An instance therefore serves only the callback whose types it was built with, and any
 * other callback throws ClassCastException on its first cast. The click path logs an analytics
 * event and then forwards the click. The failure path hands everything to a static helper. The
 * session path records surfaces and the completer before asking the camera to create the session.
 */
package com.jalrovik.credential;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.CancellationSignal;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.camera2.internal.u;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.m;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.cameracompat.CameraDeviceHolder;
import com.jalrovik.cameracompat.CameraDeviceWrapper;
import androidx.credentials.CredentialManagerCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.sessioncompat.SessionConfigWrapper;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.tasks.FailureListener;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CaptureSessionHolder implements FailureListener, CallbackToFutureAdapter.Resolver, OperateDialogHelper.ButtonClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public void onClick(AcUserCenterDialogResponse.BtnContent btnContent) {
        OperateDialogHelper operateDialogHelper = (OperateDialogHelper) this.first;
        int id = ((AcUserCenterDialogResponse) this.fourth).getId();
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
        String valueOf = String.valueOf(id);
        String toast = btnContent.getToast();
        // Builds the event map for the dialog button click: dialog_id is the response id as text
        // and btn_text is the button's toast text. The map is made read-only before it is tracked.
        HashMap map = CallbackHelper.createMap("log_tag", "self_page", 6, "event_id", "improve_data_dialog_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("dialog_id", valueOf);
        map.put("btn_text", toast);
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        AcSourceInfo sourceInfo = (AcSourceInfo) this.third;
        statisticsTracker.trackEvent(sourceInfo, null, unmodifiableMap);
        // Tracking happens before the click is forwarded, with false as the first flag and the
        // activity taken from the second slot.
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
        // Passes the four slots and the exception to a static helper on
        // CredentialProviderPlayServicesImpl; nothing else is done here.
        CredentialProviderPlayServicesImpl.$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE((CredentialProviderPlayServicesImpl) this.first, (CancellationSignal) this.second, (Executor) this.third, (CredentialManagerCallback) this.fourth, exc);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws CameraAccessExceptionCompat, DeferrableSurface.SurfaceClosedException {
        String str;
        u session = (u) this.first;
        List<DeferrableSurface> list = (List) this.second;
        CameraDeviceWrapper deviceWrapper = (CameraDeviceWrapper) this.third;
        SessionConfigWrapper sessionConfig = (SessionConfigWrapper) this.fourth;
        synchronized (session.a) {
            synchronized (session.a) {
                synchronized (session.a) {
                    // While session.a is held, any earlier surface list is passed to m.a and
                    // cleared. Then the new list is passed to m.b and stored in j_2.
                    if (session.j_2 != null) {
                        m.a(session.j_2);
                        session.j_2 = null;
                    }
                }
                m.b(list);
                session.j_2 = list;
            }
            // Throws IllegalStateException if a completer is already stored, so a second call on
            // the same session fails here unless h was cleared.
            androidx.core.util.Preconditions.checkState(session.h == null, "The openCaptureSessionCompleter can only set once!");
            session.h = completer;
            CameraDeviceHolder deviceHolder = deviceWrapper.impl;
            SessionConfiguration sessionConfiguration = sessionConfig.impl.sessionConfiguration;
            try {
                deviceHolder.cameraDevice.createCaptureSession(sessionConfiguration);
                str = "openCaptureSession[session=" + session + "]";
            } catch (CameraAccessException e) {
                // A camera access failure is rethrown as CameraAccessExceptionCompat, and the
                // completer stays stored.
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            }
        }
        // The returned label names the session and serves as the future's description.
        return str;
    }
}
