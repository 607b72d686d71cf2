/*
 * Static logging facade that forwards messages to a replaceable LogDelegate, at first a
 * LogcatLogImpl, using the same priority numbers as android.util.Log, from 2 for verbose to 7 for
 * wtf. Every public method checks its arguments for null, asks enableLog whether its priority
 * passes, and only then calls the delegate with either the shared sTag or a tag the caller gives.
 * The delegate, shared tag and threshold are process-wide static state changed through the
 * setters, so a change affects every later call from any caller. Because sIsDebug is the constant
 * false, enableLog as shown returns false and no call reaches the delegate.
 */
package com.heytap.nearx.uikit.log;

import kotlin.jvm.internal.Intrinsics;


public final class NearLog {
    /**
     * Starting value of sTag, used by the overloads that take no tag until setTag replaces it.
     */
    private static final String DEFAULT_LOG_TAG = "[UIKit]";
    /**
     * Gate checked by enableLog; while it is false every logging call is dropped whatever its
     * priority.
     */
    private static final boolean sIsDebug = false;
    /**
     * Sole instance, used only to reach the private enableLog from the static methods.
     */
    public static final NearLog INSTANCE = new NearLog();
    private static final int MAX_LOG_PRIORITY = 10;
    private static final int MIN_LOG_PRIORITY = 0;
    /**
     * Destination for every accepted message; setLogDelegate replaces it for all callers.
     */
    private static LogDelegate sLogDelegate = new LogcatLogImpl();
    /**
     * Minimum priority that is logged; it starts at 0, so every level from 2 to 7 passes the
     * priority test.
     */
    private static int sLogPriority;
    private static String sTag = DEFAULT_LOG_TAG;

    /**
     * Private so that INSTANCE stays the only object.
     */
    private NearLog() {
    }

    /**
     * Debug level 3 with the shared sTag.
     */
    public static final void d(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(3)) {
            // Read into a local so the null check and the call use the same delegate even if
            // setLogDelegate runs between them.
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(3, sTag, msg, null);
        }
    }

    public static final void e(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(6)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(6, sTag, msg, null);
        }
    }

    /**
     * Error level with a caller tag and only a throwable; the message reaches the delegate as
     * null, so delegates must accept a null msg.
     */
    public static final void eTag(String tag, Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(t, "t");
        if (INSTANCE.enableLog(6)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(6, tag, null, t);
        }
    }

    /**
     * All three tests must hold: a delegate is set, debug is on, and i is at least sLogPriority;
     * for example, with sLogPriority 5 the test 3 >= 5 fails for d, while 6 >= 5 passes for e.
     */
    private final boolean enableLog(int i) {
        return sLogDelegate != null && sIsDebug && i >= sLogPriority;
    }

    public static final void i(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(4)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(4, sTag, msg, null);
        }
    }

    /**
     * Swaps the sink for all later calls; the parameter check rejects null, so sLogDelegate never
     * becomes null through this setter.
     */
    public static final void setLogDelegate(LogDelegate logDelegate) {
        Intrinsics.checkNotNullParameter(logDelegate, "logDelegate");
        sLogDelegate = logDelegate;
    }

    /**
     * Stored without range checks; values above 7 suppress every level, and values of 2 or below
     * allow every level.
     */
    public static final void setPriority(int i) {
        sLogPriority = i;
    }

    /**
     * Affects only the overloads without a tag parameter; tagged overloads ignore sTag.
     */
    public static final void setTag(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        sTag = tag;
    }

    /**
     * Verbose level 2, the lowest priority used here, so it is the first level dropped when the
     * threshold rises.
     */
    public static final void v(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(2)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(2, sTag, msg, null);
        }
    }

    public static final void w(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(5)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(5, sTag, msg, null);
        }
    }

    /**
     * Level 7, the highest used here, so it passes any threshold up to 7.
     */
    public static final void wtf(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(7)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(7, sTag, msg, null);
        }
    }

    /**
     * Tagged overloads pass the caller's tag instead of sTag and otherwise match the untagged
     * forms.
     */
    public static final void d(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(3)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(3, tag, msg, null);
        }
    }

    public static final void e(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(6)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(6, tag, msg, null);
        }
    }

    public static final void i(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(4)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(4, tag, msg, null);
        }
    }

    public static final void v(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(2)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(2, tag, msg, null);
        }
    }

    public static final void w(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(5)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(5, tag, msg, null);
        }
    }

    public static final void wtf(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (INSTANCE.enableLog(7)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(7, tag, msg, null);
        }
    }

    /**
     * The message is passed as null, so only the shared tag and the throwable reach the delegate.
     */
    public static final void e(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        if (INSTANCE.enableLog(6)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(6, sTag, null, t);
        }
    }

    public static final void e(String msg, Throwable t) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(t, "t");
        if (INSTANCE.enableLog(6)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(6, sTag, msg, t);
        }
    }

    /**
     * The only overload that passes a caller-chosen value for every one of tag, message and
     * throwable.
     */
    public static final void e(String tag, String msg, Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(t, "t");
        if (INSTANCE.enableLog(6)) {
            LogDelegate logDelegate = sLogDelegate;
            if (logDelegate == null) {
                Intrinsics.throwNpe();
            }
            logDelegate.log(6, tag, msg, t);
        }
    }
}
