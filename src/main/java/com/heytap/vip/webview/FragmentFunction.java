/*
 * Decides how a page opened from JavaScript is shown: either as a new fragment pushed onto the
 * current fragment host's stack, or through WebProRouter with an activity. The untyped invoke
 * casts its three arguments to Uri, String and Bundle and forwards them to the typed invoke. It
 * logs any exception there and returns Unit in every case. The activity and fragment are held
 * weakly, while the JS object and callback are held strongly.
 */
package com.heytap.vip.webview;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.Style;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.WebProRouter;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;

import java.lang.ref.WeakReference;

@Keep
public class FragmentFunction implements Function3 {
    public static final String TAG = "FragmentFunction";
    public final JsApiObject mJsApiObject;
    public final WeakReference<FragmentActivity> mFragmentActivity;
    public final IJsApiCallback mIJsApiCallback;
    public final WeakReference<VipWebFragment> mWebExtFragment;

    public FragmentFunction(FragmentActivity fragmentActivity, VipWebFragment fragment, JsApiObject object, IJsApiCallback callback) {
        this.mFragmentActivity = new WeakReference<>(fragmentActivity);
        this.mWebExtFragment = new WeakReference<>(fragment);
        this.mJsApiObject = object;
        this.mIJsApiCallback = callback;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        try {
            // A caller passing the wrong argument types gets a ClassCastException here, which the
            // catch below logs instead of passing it to the Kotlin caller.
            invoke((Uri) o, (String) o1, (Bundle) o2);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }

        return Unit.INSTANCE;
    }

    private boolean fit(Class<? extends FragmentActivity> cls, FragmentActivity fragmentActivity) {
        // Exact class equality, so an activity that is only a subclass of the target class does
        // not match.
        return cls == fragmentActivity.getClass();
    }

    public final void invoke(Uri uri, String url, Bundle bundle) {
        // The runtime class of the fragment is reused, so a VipWebExtFragment opens another
        // VipWebExtFragment.
        Class<? extends VipWebFragment> webExtFragmentClass = mWebExtFragment.get().getClass();
        Class klass;

        Style style = webExtFragmentClass.getAnnotation(Style.class);
        if (style != null) {
            // Void.class is the annotation's marker for no activity given, which falls back to
            // WebExtCompatActivity.
            klass = Void.class != style.activity() ? style.activity() : WebExtCompatActivity.class;
        } else {
            klass = WebExtCompatActivity.class;
        }

        // The page is stacked only when "main" is not true, the activity is still alive, and its
        // class is exactly the one this fragment's style would launch. For example, main=true, or
        // a host activity of a different class, always goes to the router below, as does a
        // fragment without a host.
        if (!mJsApiObject.getBoolean("main", false) && mFragmentActivity.get() != null
                && (fit(klass, mFragmentActivity.get()))) {
            //堆叠页面
            if (mWebExtFragment.get().getFragmentHost() != null) {
                WebProFragment webFragment = new WebProFragment.Builder()
                        .addBundle(bundle)
                        .setUri(uri)
                        .build(mFragmentActivity.get(), webExtFragmentClass);
                mWebExtFragment.get().getFragmentHost().push(webFragment);
                return;
            }

        }
        // The router gets the URI, the bundle as extras, the fragment class and the chosen
        // activity class, and starts from the current activity.
        new WebProRouter()
                .setUri(uri)
                .addExt(bundle)
                .setFragment(webExtFragmentClass, klass)
                .startUrl(mFragmentActivity.get());
    }
}
