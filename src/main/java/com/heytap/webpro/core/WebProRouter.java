package com.heytap.webpro.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens a web page in a given fragment hosted by a given activity: the activity gets the page
 * Uri, the fragment class and the extra bundle under the keys the web page hosts read
 * ({@link WebProFragment#EXTRA_URI}, "$webext_fragment", {@link WebProFragment#EXTRA_EXT_BUNDLE}).
 */
public class WebProRouter {

    private static final String EXTRA_FRAGMENT = "$webext_fragment";

    private Uri uri;
    private Class<?> fragmentClass;
    private Class<?> activityClass;
    private final Bundle extBundle = new Bundle();
    private int flags;

    public WebProRouter setUrl(String url) {
        this.uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        return this;
    }

    public WebProRouter setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Adds {@code bundle} to the extras the page gets; null adds nothing. */
    public WebProRouter addExt(Bundle bundle) {
        if (bundle != null) {
            extBundle.putAll(bundle);
        }
        return this;
    }

    public WebProRouter setFragment(Class<?> fragmentClass, Class<?> activityClass) {
        this.fragmentClass = fragmentClass;
        this.activityClass = activityClass;
        return this;
    }

    public WebProRouter addFlag(int flag) {
        this.flags |= flag;
        return this;
    }

    /** Starts the page; false when no page or host was given. */
    public boolean startUrl(Context context) {
        if (context == null || uri == null || activityClass == null) {
            return false;
        }
        Intent intent = new Intent(context, activityClass)
                .putExtra(WebProFragment.EXTRA_URI, uri)
                .putExtra(EXTRA_FRAGMENT, fragmentClass)
                .putExtra(WebProFragment.EXTRA_EXT_BUNDLE, extBundle)
                .addFlags(flags);
        context.startActivity(intent);
        return true;
    }

    public void start(Context context) {
        startUrl(context);
    }

    /** Hands the uri to the app that handles it; throws when none does. */
    public void startDeepLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(flags);
        context.startActivity(intent);
    }
}
