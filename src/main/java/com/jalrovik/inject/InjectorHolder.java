package com.jalrovik.inject;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.jalrovik.app.AppContext;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

/**
 * Holder of one module's dagger-android injector: the module's component fills
 * {@link #androidInjector} (component.inject(holder)), or {@link #setInjector} sets one; without
 * either, the application's injector is used when the application is a {@link HasAndroidInjector}.
 * Screens call {@link #inject} from onAttach/onCreate so that their {@code @Inject} members are set.
 */
public abstract class InjectorHolder {

    private static final String TAG = "InjectorHolder";

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    private volatile AndroidInjector<Object> injector;

    public void setInjector(AndroidInjector<Object> injector) {
        this.injector = injector;
    }

    /**
     * True once an injector is known, from the component, the setter or the application.
     */
    public boolean isReady() {
        return find(AppContext.context) != null;
    }

    /**
     * Injects the members of target; logs and leaves target as it is when no injector is known.
     */
    public void inject(Object target) {
        if (target == null) {
            return;
        }
        AndroidInjector<Object> current = find(contextOf(target));
        if (current == null) {
            Log.w(TAG, getClass().getSimpleName() + ": no injector for " + target.getClass().getName());
            return;
        }
        current.inject(target);
    }

    private AndroidInjector<Object> find(Context context) {
        if (injector != null) {
            return injector;
        }
        if (androidInjector != null) {
            return androidInjector;
        }
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof HasAndroidInjector) {
            return ((HasAndroidInjector) app).androidInjector();
        }
        return null;
    }

    private static Context contextOf(Object target) {
        if (target instanceof Fragment && ((Fragment) target).getContext() != null) {
            return ((Fragment) target).getContext();
        }
        if (target instanceof Activity) {
            return ((Activity) target).getApplication();
        }
        if (target instanceof Context) {
            return (Context) target;
        }
        return AppContext.context;
    }
}
