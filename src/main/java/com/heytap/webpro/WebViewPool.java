/*
 * Keeps a small queue of pre-built WebViews so screens can reuse one instead of building a new one
 * each time. A configured Initializer copies its settings into the singleton and schedules one
 * WebView to be built when the main thread is idle. obtainWebView takes the first still-live
 * queued view, or builds a new one, and points its wrapper context at the caller. recycleWebView
 * resets the view, points it back at the application, and the cache policy decides whether it is
 * queued or destroyed.
 */
package com.heytap.webpro;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.core.CheckWebView;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * WebView recycling class.
 */
public class WebViewPool {

    private static final String TAG = "WebViewPool";

    /**
     * Picks the branch taken in recycleWebView; with AGGRESSIVE, obtainWebView also schedules a
     * fresh build on every call.
     */
    public @interface CachePolicy {
        int CONSERVATIVE = -1;
        int NORMAL = 0;
        int AGGRESSIVE = 1;
    }

    /**
     * The URL loaded into a WebView to restore its state when recycling.
     */
    public static final String URL_BLANK = "about:blank";

    private final Queue<Reference<WebView>> mQueue = new LinkedList<>();

    /**
     * Read only by the NORMAL branch of recycleWebView.
     */
    private int mPoolSize = 1;
    @CachePolicy
    private int mCachePolicy = CachePolicy.NORMAL;

    private Application mApplication;
    private Factory mFactory;

    /**
     * Holder idiom: the singleton is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final WebViewPool WEB_VIEW_POOL = new WebViewPool();
    }

    /**
     * Get instance.
     *
     * @return WebViewPool
     */
    public static WebViewPool getInstance() {
        return SingletonHolder.WEB_VIEW_POOL;
    }

    /**
     * Each call overwrites the settings and schedules one more pre-built view.
     */
    @UiThread
    private void init(Initializer initializer) {
        mApplication = initializer.application;
        mPoolSize = initializer.mPoolSize;
        mCachePolicy = initializer.mCachePolicy;
        mFactory = initializer.mFactory;
        createWebViewIdle();
    }

    @UiThread
    private void createWebViewIdle() {
        // Returning false removes the handler after a single run, so each call adds at most one
        // view.
        MessageQueue.IdleHandler idleHandler = () -> {
            long start = System.currentTimeMillis();
            // Falls back to the global application context while mApplication is still unset.
            Context applicationContext = mApplication != null ? mApplication : ContextUtils.getApplicationContext();
            WebView webView = newWebView(applicationContext);
            Logger.d(TAG, "init webView deltaTime=" + (System.currentTimeMillis() - start));
            mQueue.add(new SoftReference<>(webView));
            return false;
        };
        // Only from API 23 can the main looper's queue be reached from any thread. Below that, the
        // current thread's queue is used when it is the main thread. Otherwise the body is posted
        // as an ordinary message, so it runs on the main thread without waiting for idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Looper.myQueue().addIdleHandler(idleHandler);
        } else {
            new Handler(Looper.getMainLooper()).post(idleHandler::queueIdle);
        }
    }

    private WebView newWebView(Context context) {
        // The wrapper lets the view's base context be swapped later: to the caller in
        // obtainWebView, and back to the application in recycleWebView.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        WebView webView = mFactory == null
                ? new CheckWebView(mutableContextWrapper) : mFactory.createWebView(mutableContextWrapper);
        return webView;
    }

    /**
     * Initialize WebViewPool.
     *
     * @param application Application
     * @return Initialize
     */
    public static Initializer with(@NonNull Application application) {
        return new Initializer(application);
    }

    /**
     * Obtain WebView.
     *
     * @param context Context
     * @return WebView
     */
    @UiThread
    public WebView obtainWebView(Context context) {
        long start = System.currentTimeMillis();
        WebView result = null;
        try {
            Reference<WebView> webViewReference = null;
            // Polls until a live reference turns up; references whose views were reclaimed are
            // dropped from the queue along the way.
            while (webViewReference == null && !mQueue.isEmpty()) {
                webViewReference = mQueue.poll();
                if (webViewReference != null && webViewReference.get() == null) {
                    webViewReference = null;
                }
            }
            if (webViewReference == null) {
                result = newWebView(context);
                return result;
            } else {
                WebView webView = webViewReference.get();
                // Covers a reference cleared between the loop's check and this get.
                if (webView == null) {
                    result = newWebView(context);
                    return result;
                }
                MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
                // Binds the reused view to the caller's context only while it is in use;
                // recycleWebView swaps it back.
                mutableContextWrapper.setBaseContext(context);
                webView.clearHistory();
                // Undoes the onPause done on recycle.
                webView.onResume();
                result = webView;
                return result;
            }
        } finally {
            // Runs after either return path, so each obtain under AGGRESSIVE queues one
            // replacement build.
            if (mCachePolicy == CachePolicy.AGGRESSIVE) {
                createWebViewIdle();
            }
            Logger.d(TAG, "getCacheWebView deltaTime=" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Recycle WebView.
     *
     * @param webView WebView
     */
    @UiThread
    public void recycleWebView(WebView webView) {
        long start = System.currentTimeMillis();
        // Detaching the clients stops callbacks from the old page reaching its previous owner, and
        // the blank load drops the page content.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.stopLoading();
        webView.clearHistory();
        webView.loadUrl(URL_BLANK);
        // onPause affects only this WebView; obtainWebView resumes it.
        webView.onPause();
        // Android will not add a view that still has a parent, so it is detached here before any
        // reuse.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Only views whose context is a MutableContextWrapper can be re-pointed, so any other view
        // is destroyed rather than pooled.
        if (!(webView.getContext() instanceof MutableContextWrapper)) {
            webView.destroy();
            return;
        }
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
        if (mApplication == null) {
            mutableContextWrapper.setBaseContext(ContextUtils.getApplicationContext());
        } else {
            mutableContextWrapper.setBaseContext(mApplication);
        }
        switch (mCachePolicy) {
            // Destroys every live queued view and leaves only this one, so the queue holds at most
            // one view afterwards.
            case CachePolicy.AGGRESSIVE:
                for (Reference<WebView> ref : mQueue) {
                    if (ref == null) {
                        continue;
                    }
                    WebView mWebView = ref.get();
                    if (mWebView == null) {
                        continue;
                    }
                    mWebView.removeAllViews();
                    mWebView.destroy();
                    ref.clear();
                }
                mQueue.clear(); // destroy & clear other cache views.
                mQueue.add(new SoftReference<>(webView));// add current one for reusing
                break;
            case CachePolicy.NORMAL:
            default:
                // Example: with mPoolSize 2 and two views already queued, this check fails and
                // control falls through to destroy.
                if (mQueue.size() < mPoolSize) {
                    mQueue.add(new SoftReference<>(webView));
                    break;
                }
                // no break here, fall through to destroy
            case CachePolicy.CONSERVATIVE:
                webView.destroy();
                break;
        }
        Logger.i(TAG, "recycleWebView deltaTime=" + (System.currentTimeMillis() - start));
    }

    /**
     * I am responsible for creating a WebView.
     */
    public interface Factory {
        /**
         * Create a WebView.
         *
         * @param context Context
         * @return WebView
         */
        @NonNull
        WebView createWebView(MutableContextWrapper context);
    }

    /**
     * Initialize the configuration.
     */
    public static class Initializer {
        private final Application application;

        /**
         * Only the NORMAL policy uses this cap.
         */
        @IntRange(from = 1)
        private int mPoolSize = 1;

        /**
         * This default differs from the singleton's own NORMAL default, which applies until init
         * is called.
         */
        @CachePolicy
        private int mCachePolicy = CachePolicy.AGGRESSIVE;

        private Factory mFactory;

        private Initializer(@NonNull Application application) {
            this.application = application;
        }

        /**
         * Initialize configuration items.
         */
        public void init() {
            // Applies these settings to the shared singleton; the builder is not used after this
            // call.
            WebViewPool.getInstance().init(this);
        }

        /**
         * Set the cache policy.
         *
         * @param cachePolicy Cache policy
         * @return Initializer
         */
        public Initializer setCachePolicy(@CachePolicy int cachePolicy) {
            mCachePolicy = cachePolicy;
            return this;
        }

        /**
         * Set the factory.
         *
         * @param factory Factory
         * @return Initializer
         */
        public Initializer setFactory(Factory factory) {
            mFactory = factory;
            return this;
        }

        /**
         * Set the cache pool size.
         *
         * @param poolSize Cache pool size.
         * @return Initializer
         */
        public Initializer setPoolSize(@IntRange(from = 1) int poolSize) {
            mPoolSize = poolSize;
            return this;
        }
    }
}
