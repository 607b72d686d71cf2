/*
 * Configures client TLS session reuse by setting the client session cache to 800 entries with a
 * 604800-second timeout and attaching a persistent session cache. The overloads taking an
 * SSLContext use the platform SSLSessionCache.install method through reflection, and only on SDK
 * levels 20 to 27. The overloads taking an OpenSSLContextImpl use Conscrypt's
 * FileClientSessionCache directly. installSSLSessionCache2 also picks a session strategy from
 * HeyConfig. Failures to build or install the persistent cache are caught and not rethrown, so the
 * in-memory settings still apply.
 */
package com.heytap.okhttp.extension.util;

import android.net.SSLSessionCache;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.conscrypt.Strategy;
import com.heytap.okhttp.extension.HeyConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;


import org.conscrypt.ClientSessionContext;
import org.conscrypt.FileClientSessionCache;
import org.conscrypt.OpenSSLContextImpl;
import org.conscrypt.SSLClientSessionCache;

public final class SSLUtils {
    public static final SSLUtils INSTANCE = new SSLUtils();

    private SSLUtils() {
    }

    public final void installSSLSessionCache(SSLSessionCache cache,
                                             SSLContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null cache leaves the context untouched, so size and timeout only change when a
        // persistent cache is supplied.
        if (cache == null) {
            return;
        }
        SSLSessionContext clientSessionContext = context.getClientSessionContext();
        Intrinsics.checkNotNullExpressionValue(clientSessionContext, "context.clientSessionContext");
        clientSessionContext.setSessionCacheSize(800);
        SSLSessionContext clientSessionContext2 = context.getClientSessionContext();
        Intrinsics.checkNotNullExpressionValue(clientSessionContext2, "context.clientSessionContext");
        clientSessionContext2.setSessionTimeout(604800);
        int i = Build.VERSION.SDK_INT;
        // Reflection runs only for SDK_INT from 20 through 27 inclusive. On 19 or 28, for example,
        // the context keeps the new size and timeout but gets no persistent cache.
        if (20 <= i && 27 >= i) {
            try {
                // install is static, which is why invoke passes null as the receiver. Any lookup
                // or invocation failure is swallowed by the catch below.
                Method install = SSLSessionCache.class.getMethod("install",
                        SSLSessionCache.class, SSLContext.class);
                Intrinsics.checkNotNullExpressionValue(install, "SSLSessionCache::class.j\u2026ss.java\n                )");
                install.invoke(null, cache, context);
            } catch (Throwable e) {
            }
        }
    }

    public final void installSSLSessionCache2(HeyConfig heyConfig,
                                              OpenSSLContextImpl sslContext) {
        Intrinsics.checkNotNullParameter(sslContext, "sslContext");
        // With no config nothing is changed, not even the cache size or timeout.
        if (heyConfig != null) {
            int sslStrategy = heyConfig.getSslStrategy();
            File sslSessionCachePath = heyConfig.getSslSessionCachePath();
            SSLClientSessionCache cache = null;
            // If the directory cannot be opened, cache stays null and only persistence is lost;
            // size, timeout and strategy are still applied.
            if (sslSessionCachePath != null) {
                try {
                    cache = FileClientSessionCache.usingDirectory(sslSessionCachePath);
                } catch (IOException e) {
                }
            }
            SSLSessionContext sessionContext = sslContext.engineGetClientSessionContext();
            if (sessionContext != null) {
                sessionContext.setSessionCacheSize(800);
                sessionContext.setSessionTimeout(604800);
                // Strategy and persistent cache need Conscrypt's ClientSessionContext; any other
                // SSLSessionContext only gets size and timeout.
                if (sessionContext instanceof ClientSessionContext) {
                    try {
                        // Strategy value 1 selects OPEN, and every other value, including 0,
                        // selects GOOGLE_RECOMMEND. Exceptions from setStrategy are ignored so the
                        // persistent cache can still be attached.
                        if (sslStrategy == 1) {
                            ((ClientSessionContext) sessionContext).setStrategy(
                                    Strategy.OPEN);
                        } else {
                            ((ClientSessionContext) sessionContext).setStrategy(
                                    Strategy.GOOGLE_RECOMMEND);
                        }
                    } catch (Throwable e) {
                    }
                    if (cache != null) {
                        ((ClientSessionContext) sessionContext).setPersistentCache(cache);
                    }
                }
            }
        }
    }

    public final void installSSLSessionCache(File file, SSLContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // As in the SSLSessionCache overload, a null file leaves the context unchanged.
        if (file == null) {
            return;
        }
        SSLSessionContext clientSessionContext = context.getClientSessionContext();
        Intrinsics.checkNotNullExpressionValue(clientSessionContext, "context.clientSessionContext");
        clientSessionContext.setSessionCacheSize(800);
        SSLSessionContext clientSessionContext2 = context.getClientSessionContext();
        Intrinsics.checkNotNullExpressionValue(clientSessionContext2, "context.clientSessionContext");
        clientSessionContext2.setSessionTimeout(604800);
        int i = Build.VERSION.SDK_INT;
        if (20 <= i && 27 >= i) {
            try {
                // Because the cache is built inside the try, a failing constructor is swallowed
                // too. Outside SDK 20 to 27 the file is never read.
                SSLSessionCache cache = new SSLSessionCache(file);
                Method install =
                        SSLSessionCache.class.getMethod("install", SSLSessionCache.class,
                                SSLContext.class);
                Intrinsics.checkNotNullExpressionValue(install, "SSLSessionCache::class.j\u2026ss.java\n                )");
                install.invoke(null, cache, context);
            } catch (Throwable e) {
            }
        }
    }

    public final void installSSLSessionCache(File file,
                                             OpenSSLContextImpl sslContext) {
        Intrinsics.checkNotNullParameter(sslContext, "sslContext");
        if (file == null) {
            return;
        }
        SSLClientSessionCache cache = null;
        try {
            // An unusable directory is only reported through printStackTrace; cache stays null and
            // the persistent cache step below is skipped.
            cache = FileClientSessionCache.usingDirectory(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SSLSessionContext sessionContext = sslContext.engineGetClientSessionContext();
        // Unlike installSSLSessionCache2, the persistent cache is attached before size and timeout
        // are set, and no strategy is chosen. This instanceof check also passes over a null
        // session context.
        if (sessionContext instanceof ClientSessionContext && cache != null) {
            ((ClientSessionContext) sessionContext).setPersistentCache(cache);
        }
        SSLSessionContext engineGetClientSessionContext = sslContext.engineGetClientSessionContext();
        // This not-null check throws if the engine returns no session context, whereas the step
        // above simply skipped that case.
        Intrinsics.checkNotNullExpressionValue(engineGetClientSessionContext,
                "sslContext.engineGetClientSessionContext()");
        engineGetClientSessionContext.setSessionCacheSize(800);
        SSLSessionContext engineGetClientSessionContext2 = sslContext.engineGetClientSessionContext();
        Intrinsics.checkNotNullExpressionValue(engineGetClientSessionContext2,
                "sslContext.engineGetClientSessionContext()");
        engineGetClientSessionContext2.setSessionTimeout(604800);
    }
}
