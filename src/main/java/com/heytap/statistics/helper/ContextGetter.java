/*
 * Supplies the application Context. A value set by setAppContext takes precedence; otherwise
 * getAppContext resolves it lazily through a reflective call to ActivityThread.currentApplication.
 */
package com.heytap.statistics.helper;

import android.app.Application;
import android.content.Context;

import com.heytap.statistics.reflect.ReflectionCache;

public class ContextGetter {
    private static Context sAppContext;

    public static Context getAppContext() {
        if (sAppContext == null) {
            synchronized (ContextGetter.class) {
                if (sAppContext == null) {
                    sAppContext = attachAppContext();
                }
            }
        }
        return sAppContext;
    }

    /**
     * Only the first value is kept, and later calls are ignored once a context exists; a null
     * argument throws while none is set.
     */
    public static void setAppContext(Context context) {
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
    }

    /**
     * Any reflection failure yields null, and because null is not cached, the next getAppContext
     * call tries again.
     */
    private static Context attachAppContext() {
        try {
            return getApplicationUsingReflection().getApplicationContext();
        } catch (Exception e) {
            return null;
        }
    }

    private static Application getApplicationUsingReflection() throws Exception {
        Class c = ReflectionCache.build().forName("android.app.ActivityThread", false);
        return (Application) ReflectionCache.build().getMethod(c, "currentApplication").invoke(null, (Object[]) null);
    }


}
