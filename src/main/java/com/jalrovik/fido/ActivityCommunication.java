/*
 * Sends a FIDO2 request to an SDK activity and blocks the calling background thread until that
 * activity replies or a timeout passes. sendRequest packs the request into an intent carrying a
 * Messenger, starts the activity from the main looper, then waits on a semaphore. CallbackHandler
 * runs on the main looper, stores the reply's result code plus an Intent or an exception, and
 * releases the semaphore. Unless the reply's result code is RESULT_OK, the SDK activity is closed
 * again afterwards.
 */
package com.jalrovik.fido;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.launcher.IntentLauncher;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.common.Fido2SdkActivity;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Fido2 Context Communication
 */
public final class ActivityCommunication extends ContextCommunication {

    private static final String TAG = "CommunicationActivity";

    /**
     * Handler for main thread.
     */
    public final Handler handler;

    /**
     * @param contextRef ref of context.
     */
    public ActivityCommunication(final WeakReference<Context> contextRef) {
        super(contextRef);
        // All launch and finish tasks for this object are posted to this main-looper handler.
        handler = Handler.createAsync(Looper.getMainLooper());
    }

    /**
     * @param requestId Requested serial number.
     * @param json      Request json data.
     * @param operation Request sub command.
     * @return Response data.
     * @throws Fido2Exception Exception error.
     */
    @Override
    public final ClientResponse sendRequest(int requestId, String json, Operation operation) throws Fido2Exception {
        Logger2.logInfo(TAG, "sendRequest requestId=" + requestId + ",operation=" + operation);
        Logger2.logInfo(TAG, "message=" + json);
        final ClientResponse response;
        final Context context = contextRef.get();
        final WeakReference<Activity> activityRef;
        // A cleared weak reference yields null, which also fails this test and throws.
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        } else {
            throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(), "context must instanceof activity");
        }
        ContextChecks.checkActivity(activityRef);
        // The reply is delivered on the main looper, so waiting for it there can never succeed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_PARAMETER.getCode(), "sendRequest must not be called on the main thread");
        }

        // The semaphore starts with zero permits, so the later tryAcquire waits until
        // CallbackHandler releases one.
        final Semaphore semaphore = new Semaphore(0);
        final CallbackHandler handler = new CallbackHandler(semaphore);
        // The inherited intent is cloned so the per-request extras stay off the shared intent.
        final Intent inner = (Intent) intent.clone();
        inner.putExtra("requestid", requestId);
        inner.putExtra("message", json);
        inner.putExtra("operation", operation.name);
        final Intent finalIntent = new Intent((Context) activityRef.get(), Fido2SdkActivity.class);
        finalIntent.putExtra("request", inner);
        // The SDK activity answers through this Messenger, which delivers to the CallbackHandler
        // on the main looper.
        finalIntent.putExtra("messenger", new Messenger(handler));
        // SINGLE_TOP reuses an SDK activity already on top of the task instead of stacking a
        // second one.
        finalIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        boolean isFinished = false;
        final IntentLauncher launcher = new IntentLauncher(7, activityRef, finalIntent, handler);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(launcher);
        } else {
            launcher.run();
        }

        try {
            Logger2.logInfo(TAG, "requestNow tryAcquire");
            // timeoutSeconds comes from the parent class; if no reply arrives within it, the call
            // fails with TIMEOUT.
            final boolean isAcquire = semaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
            Logger2.logInfo(TAG, "requestNow tryAcquire end,isAcquire=" + isAcquire);
            if (!isAcquire) {
                throw new Fido2Exception(Fido2SdkStatus.TIMEOUT.getCode(), Fido2SdkStatus.TIMEOUT.getMessage());
            }
            // Only RESULT_OK skips the cleanup in finally, even when an error is thrown next;
            // timeouts, interruptions and other result codes close the activity.
            if (handler.resultCode == Activity.RESULT_OK) {
                isFinished = true;
            }
            if (handler.error != null) {
                throw handler.error;
            }
            // With no error set, handleMessage took the Intent branch, so resultIntent is filled
            // here.
            response = new ClientResponse(handler.resultIntent);
            Logger2.logInfo(TAG, response.toString());
        } catch (InterruptedException exception) {
            exception.printStackTrace();
            throw new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage(exception.toString()));
        } finally {
            Logger2.logInfo(TAG, "isFinished=" + isFinished);
            if (!isFinished) {
                // Close the SDK activity that is still on top
                final Context context2 = activityRef.get();
                final Intent finishIntent = new Intent(context2, Fido2SdkActivity.class);
                // CLEAR_TOP with SINGLE_TOP routes this intent to the existing SDK activity and
                // removes activities above it.
                finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final DispatchTask task = new DispatchTask(22, activityRef, finishIntent);
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    this.handler.post(task);
                } else {
                    task.run();
                }
            }
        }
        return response;
    }

    /**
     * Carries one reply from the SDK activity back to the thread blocked in sendRequest. The
     * fields are volatile because they are written on the main thread and read on the waiting
     * thread.
     */
    public static final class CallbackHandler extends Handler {

        public final Semaphore semaphore;

        public volatile int resultCode;

        public volatile Intent resultIntent = null;

        public volatile Fido2Exception error = null;

        public CallbackHandler(final Semaphore semaphore) {
            super(Looper.getMainLooper());
            this.semaphore = semaphore;
        }

        @Override
        public final void handleMessage(final Message msg) {
            Logger2.logDebug(TAG, "CallbackHandler handleMessage");
            // arg1 holds the activity result code, for example RESULT_OK (-1).
            resultCode = msg.arg1;
            if (msg.obj instanceof Intent) {
                resultIntent = (Intent) msg.obj;
            } else if (msg.obj instanceof Fido2Exception) {
                error = (Fido2Exception) msg.obj;
            } else {
                // Any other payload, including null, becomes an SDK_ERROR so the waiting thread
                // still gets an outcome.
                error = new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage("Fido2SdkActivity handleMessage unknown"));
            }

            // The permit is released only after the fields are set, so the waiter reads a complete
            // reply.
            semaphore.release();
        }
    }

}
