// Stand-in for the responsive UI configuration of the phone maker's UI kit (ResponsiveUIConfig, not
// served by any registry; it keeps the kit's obfuscated member names). It derives the window type,
// screen size and grid column count from the context's current Configuration.
package com.garberex.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ResponsiveUIConfig {

    /** A current value, read with {@link #d()}. */
    public static final class Value<T> {
        private T value;

        public T d() {
            return value;
        }

        void set(T value) {
            this.value = value;
        }
    }

    /** Screen size in dp: {@link #a} is the width, {@link #b} the height. */
    public static final class ScreenSize {
        public final int a;
        public final int b;

        ScreenSize(int widthDp, int heightDp) {
            this.a = widthDp;
            this.b = heightDp;
        }

        @Override
        public String toString() {
            return "ScreenSize{" + a + "x" + b + "dp}";
        }
    }

    private static ResponsiveUIConfig instance;

    /** The UI configuration. */
    public final Value<UIConfig> b = new Value<>();
    /** The screen size. */
    public final Value<ScreenSize> e = new Value<>();
    /** The grid column count. */
    public final Value<Integer> f = new Value<>();
    /** The application context. */
    public final Context g;

    private ResponsiveUIConfig(Context context) {
        this.g = context;
        b(context.getResources());
    }

    /** The shared configuration for the application of {@code context}. */
    public static synchronized ResponsiveUIConfig d(Context context) {
        if (instance == null) {
            instance = new ResponsiveUIConfig(context.getApplicationContext());
        }
        return instance;
    }

    private static UIConfig.WindowType windowType(int widthDp) {
        if (widthDp < 600) {
            return UIConfig.WindowType.SMALL;
        }
        return widthDp < 840 ? UIConfig.WindowType.MEDIUM : UIConfig.WindowType.LARGE;
    }

    private static int columns(UIConfig.WindowType type) {
        switch (type) {
            case SMALL:
                return 4;
            case MEDIUM:
                return 8;
            default:
                return 12;
        }
    }

    /** Recomputes the values from the current configuration of {@code resources}. */
    public void b(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        UIConfig.WindowType type = windowType(configuration.screenWidthDp);
        b.set(new UIConfig(type));
        e.set(new ScreenSize(configuration.screenWidthDp, configuration.screenHeightDp));
        f.set(columns(type));
    }

    /** The current window type. */
    public UIConfig.WindowType g() {
        return b.d().windowType;
    }

    /** Whether {@code configuration} differs from the current values in window type or screen size. */
    public boolean i(Configuration configuration) {
        ScreenSize size = e.d();
        return windowType(configuration.screenWidthDp) != g()
                || size.a != configuration.screenWidthDp || size.b != configuration.screenHeightDp;
    }

    /** Width in dp of the main content part: the whole screen width, as nothing is split off. */
    public int f() {
        return e.d().a;
    }

    /** Column count of the main content part: all columns, as nothing is split off. */
    public int e() {
        return f.d();
    }
}
