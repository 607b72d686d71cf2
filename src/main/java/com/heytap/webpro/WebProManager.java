package com.heytap.webpro;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.ContextUtils;
import com.platform.account.webview.util.ThreadPool;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.config.DefaultConsoleMessager;
import com.heytap.webpro.config.DefaultErrorHandler;
import com.heytap.webpro.config.DefaultRouterInterceptor;
import com.heytap.webpro.config.DefaultUrlInterceptor;
import com.heytap.webpro.config.IConsoleMessager;
import com.heytap.webpro.config.IErrorHandler;
import com.heytap.webpro.config.IRouterInterceptor;
import com.heytap.webpro.config.IUrlInterceptor;
import com.heytap.webpro.interceptor.GoBackJsApiInterceptor;
import com.heytap.webpro.interceptor.OpenJsApiInterceptor;
import com.heytap.webpro.jsbridge.JsInterceptorManager;

/**
 * WebPro manager class, including initialization, debug switch, and regular configuration.
 */
public class WebProManager {

    private static final ConsoleMessagerGroup CONSOLE_MESSAGER_GROUP = new ConsoleMessagerGroup();
    private static final ErrorHandlerGroup ERROR_HANDLER_GROUP = new ErrorHandlerGroup();
    private static final UrlInterceptorGroup URL_INTERCEPTOR_GROUP = new UrlInterceptorGroup();
    private static final RouterInterceptorGroup ROUTER_INTERCEPTOR_GROUP = new RouterInterceptorGroup();

    static {
        GeneratedRegister.init();
        // The open and go-back JS API interceptors are registered before anything an app
        // configures.
        JsInterceptorManager.getInstance().addJsApiInterceptor(new OpenJsApiInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new GoBackJsApiInterceptor());
        URL_INTERCEPTOR_GROUP.add(new DefaultUrlInterceptor());
        CONSOLE_MESSAGER_GROUP.add(new DefaultConsoleMessager());
        ERROR_HANDLER_GROUP.add(new DefaultErrorHandler());
        // The router group puts later additions in front, so this default is consulted after any
        // interceptor added through init.
        ROUTER_INTERCEPTOR_GROUP.add(new DefaultRouterInterceptor());
    }

    /**
     * Get console message output class.
     *
     * @return Console Message Output Class.
     */
    public static IConsoleMessager getConsoleMessager() {
        return CONSOLE_MESSAGER_GROUP;
    }

    /**
     * Get the exception handler class.
     *
     * @return exception handler class.
     */
    public static IErrorHandler getErrorHandler() {
        return ERROR_HANDLER_GROUP;
    }

    /**
     * Get a jump interception class.
     *
     * @return jump interception class.
     */
    public static IRouterInterceptor getRouterInterceptor() {
        return ROUTER_INTERCEPTOR_GROUP;
    }

    /**
     * Get the URL interception class.
     *
     * @return URL interception class.
     */
    public static IUrlInterceptor getUrlInterceptor() {
        return URL_INTERCEPTOR_GROUP;
    }

    /**
     * Whether it is a debug mode.
     *
     * @return Whether it is a debug mode.
     */
    public static boolean isDebug() {
        return Logger.isDebug();
    }

    /**
     * preinitialize a WebView once the main thread is idle, then destroy it.
     */
    public static void preInitWebView() {
        // Creating and destroying one WebView when the main thread is idle warms up WebView
        // loading so later creation costs less.
        MessageQueue.IdleHandler handler = () -> {
            long timeMillis = System.currentTimeMillis();
            WebView webView = new WebView(ContextUtils.getApplicationContext());
            // Content and file access are turned off even though this instance is destroyed
            // straight away.
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.destroy();
            Logger.d(
                    WebProManager.class.getSimpleName(),
                    "webpro init webView deltaTime=%s",
                    (System.currentTimeMillis() - timeMillis));
            // Returning false removes the idle handler after one run.
            return false;
        };
        // From API 23 the main looper's queue is reachable from any thread; before that only the
        // current thread's queue is, so off-main callers post instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(handler);
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Looper.myQueue().addIdleHandler(handler);
        } else {
            // Below API 23 and off the main thread, the work runs as a normal posted task rather
            // than at idle time.
            ThreadPool.postOnUiThread(handler::queueIdle);
        }
    }

    /**
     * Set debug mode
     *
     * @param isDebug Whether the input parameter is in debug mode.
     */
    public static void setDebug(boolean isDebug) {
        Logger.setDebug(isDebug);
    }

    /**
     * Initialize the WebPro.
     *
     * @param context Context.
     * @return The class that is ready to be configured.
     */
    public static Initializer with(Context context) {
        // Sets up ContextUtils immediately; the configured handlers are added to the groups only
        // when init is called.
        return new Initializer(context);
    }

    /**
     * The initialization class.
     */
    public static class Initializer {

        private IUrlInterceptor mUrlInterceptor = null;
        private IConsoleMessager mConsoleMessager = null;
        private IErrorHandler mErrorHandler = null;
        private IRouterInterceptor mRouterInterceptor = null;

        private Initializer(@NonNull Context context) {
            ContextUtils.init(context);
        }

        /**
         * Trigger initialization.
         */
        public void init() {
            // Unset handlers stay null and are skipped, which leaves only the defaults.
            if (mConsoleMessager != null) {
                CONSOLE_MESSAGER_GROUP.add(mConsoleMessager);
            }
            if (mUrlInterceptor != null) {
                URL_INTERCEPTOR_GROUP.add(mUrlInterceptor);
            }
            if (mErrorHandler != null) {
                ERROR_HANDLER_GROUP.add(mErrorHandler);
            }
            if (mRouterInterceptor != null) {
                ROUTER_INTERCEPTOR_GROUP.add(mRouterInterceptor);
            }
        }

        /**
         * Preinitialize WebView.
         *
         * @return Initialize Class
         */
        public Initializer preInitWebView() {
            WebProManager.preInitWebView();
            return this;
        }

        /**
         * Set the console message output class.
         *
         * @param consoleMessager The console message output class.
         * @return Initialize Class
         */
        public Initializer setConsoleMessager(IConsoleMessager consoleMessager) {
            mConsoleMessager = consoleMessager;
            return this;
        }

        /**
         * Set whether it is debug mode.
         *
         * @param debug Whether it is debug mode.
         * @return Initialize Class
         */
        public Initializer setDebug(boolean debug) {
            WebProManager.setDebug(debug);
            return this;
        }

        /**
         * Set an exception handling class.
         *
         * @param errorHandler Exception handling class.
         * @return Initialize Class
         */
        public Initializer setErrorHandler(IErrorHandler errorHandler) {
            mErrorHandler = errorHandler;
            return this;
        }


        /**
         * Set a jump interception class.
         *
         * @param routerInterceptor Jump interception class.
         * @return Initialize Class
         */
        public Initializer setRouterInterceptor(IRouterInterceptor routerInterceptor) {
            mRouterInterceptor = routerInterceptor;
            return this;
        }

        /**
         * Set an Url interception class.
         *
         * @param urlInterceptor URL interception class.
         * @return Initialize Class
         */
        public Initializer setUrlInterceptor(IUrlInterceptor urlInterceptor) {
            mUrlInterceptor = urlInterceptor;
            return this;
        }
    }
}
