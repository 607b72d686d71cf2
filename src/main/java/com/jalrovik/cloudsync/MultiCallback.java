/*
 * Implements four unrelated callbacks over three generic slots: owner, resource and extra. Which
 * types those slots hold depends on the callback the instance serves. A dialog button click is
 * tracked and then handed to OperateDialogHelper. b detaches a preview stream observer.
 * attachCompleter queues renderer setup on a RequestQueue. forEach forwards each data type to
 * CloudIOScheduler.f. Each method casts the slots afresh, so an instance built for one callback
 * fails with ClassCastException if used as another.
 */
package com.jalrovik.cloudsync;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;
import androidx.camera.view.c;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.accountflow.LoginTaskRunnable;
import com.jalrovik.cameracore.RendererConfig;
import com.jalrovik.cloudlog.UploadCheckTask;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.glrender.RequestQueue;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiCallback implements CloudDataType.CloudDataTypeAction, CallbackToFutureAdapter.Resolver, c.a_2, OperateDialogHelper.ButtonClickListener {
    public final Object owner;
    public final Object resource;
    public final Object extra;

    public MultiCallback(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.resource = obj2;
        this.extra = obj3;
    }

    @Override
    public void onClick(AcUserCenterDialogResponse.BtnContent btnContent) {
        OperateDialogHelper operateDialogHelper = (OperateDialogHelper) this.owner;
        operateDialogHelper.getClass();
        String defaultTag = StatisticsTracker.DEFAULT_TAG;
        StatisticsTracker tracker = StatisticsTracker.Holder.instance;
        String valueOf = String.valueOf(btnContent.getOrder());
        // Builds the base event map through CallbackHelper, then adds the click type and the
        // button order as text.
        HashMap map = CallbackHelper.createMap("log_tag", "self_page", 4, "event_id", "second_dialog_clk");
        map.put("type", "click");
        map.put("btn_text", valueOf);
        // The tracker receives a read-only view, so it cannot alter the event parameters.
        Map params = Collections.unmodifiableMap(map);
        AcSourceInfo acSourceInfo = (AcSourceInfo) this.extra;
        // Tracking happens before the helper handles the click, so the event is recorded even if
        // handling fails.
        tracker.track(acSourceInfo, null, params);
        operateDialogHelper.onButtonClick(true, (FragmentActivity) this.resource, acSourceInfo, btnContent);
    }

    /**
     * Detaches the observer in resource from the preview whose reference is g, cancels its pending
     * future and hands it to the camera from extra.
     */
    public void b() {
        PreviewView.StreamState streamState;
        AtomicReference atomicReference = ((PreviewView$a) this.owner).this$0.g;
        while (true) {
            androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) this.resource;
            // Clears the reference only if it still holds this observer. On success the stream
            // state is set to IDLE, and if another observer is held, the loop stops without
            // touching it.
            if (!atomicReference.compareAndSet(observer, null)) {
                // A failed swap while the reference still holds this observer retries the loop.
                if (atomicReference.get() != observer) {
                    break;
                }
            } else {
                streamState = PreviewView.StreamState.IDLE;
                observer.b(streamState);
                break;
            }
        }
        Future future = ((androidx.camera.view.a_2) this.resource).e;
        if (future != null) {
            // Passing false lets a running task finish; clearing e afterwards keeps the observer
            // from holding a future that is already cancelled.
            future.cancel(false);
            ((androidx.camera.view.a_2) this.resource).e = null;
        }
        ((CameraInternal) this.extra).a().b((androidx.camera.view.a_2) this.resource);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        RequestQueue requestQueue = (RequestQueue) this.owner;
        // The completer travels inside the LoginTaskRunnable; this method never completes it
        // itself, and the returned label only names the future.
        requestQueue.submit(new LoginTaskRunnable(requestQueue, (RendererConfig) this.resource, (Map) this.extra, completer, 3), new UploadCheckTask(1));
        return "Init GlRenderer";
    }

    @Override
    // com.heytap.cloudkit.libsync.service.CloudDataType.CloudDataTypeAction
    public void forEach(CloudDataType cloudDataType) {
        // Passes the scheduler, both stored strings and each data type to CloudIOScheduler.f.
        CloudIOScheduler.f((CloudIOScheduler) this.owner, (String) this.resource, (String) this.extra, cloudDataType);
    }
}
