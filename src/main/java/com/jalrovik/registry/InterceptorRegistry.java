package com.jalrovik.registry;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.jalrovik.jsonutil.JsApiFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Process-wide interceptors of the account web views, filled once by WebViewManager.init: page
 * load timers, page error handlers, request header providers and console loggers. The web
 * fragment and chrome client walk each list in order. The lists are copy-on-write, so they may be
 * filled while pages are loading.
 */
public final class InterceptorRegistry {

    /** Whether the common JS APIs, styles and interceptors have been registered. */
    public static volatile boolean sInitialized;

    /** Page load timers, told when a page starts and finishes loading. */
    public static final Group<LoadTimer> sTimeoutInterceptors = new Group<>();

    /** Handlers of main-frame load errors and SSL errors. */
    public static final Group<ErrorHandler> sErrorInterceptors = new Group<>();

    /** Providers of the extra request headers of a page load. */
    public static final Group<HeaderProvider> sHeaderInterceptors = new Group<>();

    /** Receivers of the pages' console messages. */
    public static final Group<ConsoleLogger> sLogInterceptors = new Group<>();

    /** Shared pool for the web views' background work. */
    public static volatile ExecutorService sExecutor;

    private InterceptorRegistry() {
    }

    /** An ordered list of interceptors of one kind. */
    public static final class Group<T> {
        public final List<T> interceptors = new CopyOnWriteArrayList<>();
    }

    public interface LoadTimer {
        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);
    }

    public interface ErrorHandler {
        void onReceivedError(JsApiFragment fragment, int errorCode, String description);

        void onReceivedSslError(JsApiFragment fragment, SslError error);
    }

    public interface HeaderProvider {
        /** Puts the headers for loading {@code uri} into {@code headers}. */
        void addHeaders(JsApiFragment fragment, Uri uri, Map<String, String> headers);
    }

    public interface ConsoleLogger {
        void logConsoleMessage(ConsoleMessage message);
    }
}
