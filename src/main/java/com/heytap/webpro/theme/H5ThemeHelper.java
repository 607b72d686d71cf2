package com.heytap.webpro.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps web pages in step with the system's dark mode. A web view is registered once with
 * {@link #initTheme}; when the host activity's configuration changes between light and dark,
 * {@link #notifyThemeChanged} tells each of its pages through the page's own
 * {@code window.applyNightMode()} / {@code window.removeNightMode()} hooks, and swaps the web
 * view's background for pages that started in dark mode.
 */
public final class H5ThemeHelper {

    public static final H5ThemeHelper INSTANCE = new H5ThemeHelper();

    private static final String JS_APPLY_NIGHT_MODE = "javascript:if(window.applyNightMode){window.applyNightMode();}";
    private static final String JS_REMOVE_NIGHT_MODE = "javascript:if(window.removeNightMode){window.removeNightMode();}";

    /** Registered web views (weakly held) and their theme state. */
    private static final Map<WebView, ThemeState> WEB_VIEWS = new WeakHashMap<>();

    private H5ThemeHelper() {
    }

    /**
     * Registers {@code webView} for dark-mode changes, starting from the current mode.
     *
     * @param forceDark also let the web view darken pages that have no night mode of their own
     *                  (Android Q and later)
     */
    public static void initTheme(WebView webView, boolean forceDark) {
        if (webView == null) {
            return;
        }
        boolean dark = isDarkMode(webView.getContext().getResources().getConfiguration());
        if (forceDark && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            webView.getSettings().setForceDark(dark ? android.webkit.WebSettings.FORCE_DARK_ON
                    : android.webkit.WebSettings.FORCE_DARK_OFF);
        }
        synchronized (WEB_VIEWS) {
            WEB_VIEWS.put(webView, new ThemeState(dark, forceDark));
        }
    }

    /** Passes a configuration change of {@code context} on to the pages it hosts. */
    public static void notifyThemeChanged(Context context, Configuration configuration) {
        if (context == null || configuration == null) {
            return;
        }
        boolean dark = isDarkMode(configuration);
        ArrayList<Map.Entry<WebView, ThemeState>> entries;
        synchronized (WEB_VIEWS) {
            entries = new ArrayList<>(WEB_VIEWS.entrySet());
        }
        for (Map.Entry<WebView, ThemeState> entry : entries) {
            WebView webView = entry.getKey();
            ThemeState state = entry.getValue();
            if (webView == null || webView.getContext() != context || state.dark == dark) {
                continue;
            }
            state.dark = dark;
            if (state.forceDark && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                webView.getSettings().setForceDark(dark ? android.webkit.WebSettings.FORCE_DARK_ON
                        : android.webkit.WebSettings.FORCE_DARK_OFF);
            }
            if (state.initialDark) {
                webView.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
            }
            webView.evaluateJavascript(dark ? JS_APPLY_NIGHT_MODE : JS_REMOVE_NIGHT_MODE, null);
        }
    }

    /** True while {@code context} shows the UI in dark mode (status bar text is then light). */
    public static boolean getDarkLightStatus(Context context) {
        return context != null && isDarkMode(context.getResources().getConfiguration());
    }

    private static boolean isDarkMode(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private static final class ThemeState {
        final boolean initialDark;
        final boolean forceDark;
        boolean dark;

        ThemeState(boolean dark, boolean forceDark) {
            this.initialDark = dark;
            this.dark = dark;
            this.forceDark = forceDark;
        }
    }
}
