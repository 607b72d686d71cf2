/*
 * Loads dynamic views off the UI thread. asyncLoad packs its arguments into an InflateRequest and
 * puts it on the bounded queue of one background thread shared by all loaders. That thread takes
 * requests one at a time, calls RapidLoader.load and posts each request to the main-looper Handler
 * of the loader that created it. The handler retries on the UI thread when no view was produced,
 * passes the view to the listener, then clears the request's references.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.nearx.dynamicui.DynamicOpenUse;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidActionListener;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class AsyncRapidLoader {
    private static final String TAG = "AsyncRapidLoader";
    private final InflateThread mInflateThread;
    /**
     * Bound to the main looper, so the retry and the listener callback always run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final InflateRequest request = (InflateRequest) msg.obj;
            // A null view means the background load threw a RuntimeException or returned null;
            // this retry omits the trailing true argument that the background call passes.
            if (request.view == null) {
                // Background load failed, load again on the UI thread
                request.view = RapidLoader.load(request.viewName, HandlerUtils.getMainHandler(),
                        request.context, request.parentLayoutParams, request.dataMap, request.actionListener);
            }
            request.listener.onInflateFinished(request.context, request.viewName, request.view);
            // Runs after the listener returns, so the request stops holding the context, listeners
            // and view.
            mInflateThread.releaseRequest(request);
            return true;
        }
    });

    public AsyncRapidLoader() {
        // The first loader constructed triggers creation and start of the shared thread.
        mInflateThread = InflateThread.getInstance();
    }

    /**
     * load an {@link android.view.View View} asynchronously
     */
    @DynamicOpenUse
    public void asyncLoad(Context context, String viewKey, Class parentLayoutParams, OnInflateFinishedListener callback) {
        asyncLoad(context, viewKey, parentLayoutParams, null, callback);
    }

    /**
     * load an {@link android.view.View View} asynchronously
     */
    @DynamicOpenUse
    public void asyncLoad(Context context, String viewKey, Class parentLayoutParams, Map<String, Var> dataMap,
                          OnInflateFinishedListener callback) {
        asyncLoad(context, viewKey, parentLayoutParams, dataMap, callback, null);

    }

    @DynamicOpenUse
    public void asyncLoad(Context context, String viewKey, Class parentLayoutParams, Map<String, Var> dataMap,
                          OnInflateFinishedListener callback, IRapidActionListener actionListener) {
        // Checked before enqueueing because the handler calls the listener without a null check.
        if (callback == null) {
            throw new NullPointerException("OnInflateFinishedListener argument may not be null!");
        }
        InflateRequest request = new InflateRequest();
        request.context = context;
        // Stored so the background thread can reach this loader's mHandler when posting the
        // result.
        request.inflater = this;
        request.viewName = viewKey;
        request.parentLayoutParams = parentLayoutParams;
        request.dataMap = dataMap;
        request.listener = callback;
        request.actionListener = actionListener;
        // Blocks the caller while 10 requests are already waiting.
        mInflateThread.enqueue(request);
    }

    /**
     * Callback interface for receiving the result of an inflation
     */
    public interface OnInflateFinishedListener {
        /**
         * @param context the context used for this inflate request
         * @param viewName the name of the resource
         * @param view the inflated view
         */
        void onInflateFinished(Context context, String viewName, IRapidView view);
    }

    private static class InflateRequest {
        Context context;
        AsyncRapidLoader inflater;
        String viewName;
        Class parentLayoutParams;
        Map<String, Var> dataMap;
        OnInflateFinishedListener listener;
        IRapidActionListener actionListener;
        IRapidView view;
    }

    private static class InflateThread extends Thread {

        private static class Holder {

            /**
             * Created on the first getInstance call; class initialization guarantees a single
             * instance.
             */
            private static final InflateThread INSTANCE = new InflateThread();
        }

        private final ArrayBlockingQueue<InflateRequest> mQueue = new ArrayBlockingQueue<InflateRequest>(10);

        private void runInner() {
            InflateRequest request;
            try {
                // take blocks until a request arrives; an interrupt skips this pass and run simply
                // calls again.
                request = mQueue.take();
            } catch (InterruptedException ex) {
                // Just continue
                return;
            }

            // Only RuntimeException is caught; view then stays null, which makes the handler retry
            // on the UI thread.
            try {
                request.view = RapidLoader.load(request.viewName, HandlerUtils.getMainHandler(),
                        request.context, request.parentLayoutParams, request.dataMap, request.actionListener, true);
            } catch (RuntimeException ex) {
                // Retry on the UI thread
                XLog.w(TAG, "Failed to inflate resource in the background! Retrying on the UI"
                        + " thread", ex);
            }
            // The request travels as msg.obj to the requesting loader's handler; the what value 0
            // is not read there.
            Message.obtain(request.inflater.mHandler, 0, request)
                    .sendToTarget();
        }

        @Override
        public void run() {
            // The loop never exits, so the thread lives for the whole process.
            while (true) {
                runInner();
            }
        }

        private void enqueue(InflateRequest request) {
            try {
                mQueue.put(request);
            } catch (InterruptedException e) {
                // An interrupt while waiting for queue space is rethrown unchecked to the
                // asyncLoad caller.
                throw new RuntimeException(
                        "Failed to enqueue async inflate request", e);
            }
        }

        private static InflateThread getInstance() {
            return Holder.INSTANCE;
        }

        private void releaseRequest(InflateRequest obj) {
            obj.listener = null;
            obj.actionListener = null;
            obj.inflater = null;
            obj.context = null;
            obj.viewName = null;
            obj.parentLayoutParams = null;
            obj.dataMap = null;
            obj.view = null;
        }

        private InflateThread() {
            // The thread starts itself, so the queue is being drained as soon as the instance
            // exists.
            start();
        }
    }
}
