/*
 * Keeps a stack of WebProFragment pages inside one activity's decor container, using its support
 * FragmentManager. onInitInstanceState adds the root page, tagged "@webext_root_tag" and kept off
 * the back stack, from the intent extras a router wrote. push adds later pages with one tag that
 * is both fragment tag and back-stack entry name, so top can map the last entry back to its page.
 * pop finishes the activity for the root and pops the back stack otherwise; onBackPressed lets the
 * top page go back first.
 */
package com.heytap.webpro.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.webpro.R;

import java.io.Serializable;

/**
 * Manage the [WebProFragment] stack in activity.
 *
 */
final class StyleFragmentManager {
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public StyleFragmentManager(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        this.fragmentManager = supportFragmentManager;
    }

    /**
     * Add root fragment.
     *
     * @param savedInstanceState State.
     * @param saveState Whether the WebView saves its instance state.
     */
    public final void onInitInstanceState(Bundle savedInstanceState, boolean saveState) {
        // The fragment class arrives as a Serializable extra; anything that is not a Class gives
        // null, and then no root is added.
        Serializable serializableExtra = this.activity.getIntent().getSerializableExtra("$webext_fragment");
        Class clazz = serializableExtra instanceof Class ? (Class) serializableExtra : null;

        // With saved state, the FragmentManager restores existing fragments itself, so the root is
        // added only on a fresh start.
        if ((savedInstanceState == null) && clazz != null) {
            Parcelable parcelableExtra = this.activity.getIntent().getParcelableExtra("$webext_uri");
            Uri fragmentUri = parcelableExtra instanceof Uri ? (Uri) parcelableExtra : null;
            if (fragmentUri != null) {
                WebProFragment webProFragment = new WebProFragment.Builder()
                        .setUri(fragmentUri)
                        .addBundle(this.activity.getIntent().getBundleExtra("$webext_ext_bundle"))
                        .build(this.activity, clazz);
                if (!saveState) {
                    webProFragment.setWebViewSaveInstanceState(false);
                }
                // The root skips addToBackStack, so the entry count stays 0 while only the root is
                // shown, which top relies on.
                fragmentManager.beginTransaction()
                        .add(R.id.webpro_activity_decor, webProFragment, "@webext_root_tag")
                        .commitAllowingStateLoss();
            }
        }
    }

    public final void push(WebProFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        // The same tag names both the fragment and its back-stack entry, so top can look the
        // fragment up by entry name.
        String tag = generateTag();
        fragmentManager.beginTransaction()
                .add(R.id.webpro_activity_decor, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * 如果当前页面是根页面则结束 Activity，否则弹出返回栈中的上一个页面
     *
     * @param fragment 当前页面
     */
    public final void pop(WebProFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        if (Intrinsics.areEqual(fragment.getTag(), "@webext_root_tag")) {
            this.activity.finish();
        } else {
            // This pops the newest back-stack entry, whichever fragment was passed in.
            this.fragmentManager.popBackStackImmediate();
        }
    }

    public final WebProFragment top() {
        // Example: root plus two pushes gives count 2, and entry 1's name finds the second pushed
        // page. With only the root, count is 0 and the root tag is used.
        int entryCount = this.fragmentManager.getBackStackEntryCount();
        if (entryCount > 0) {
            FragmentManager.BackStackEntry entry = this.fragmentManager.getBackStackEntryAt(entryCount - 1);
            if (entry != null) {
                String tag = entry.getName();
                if (tag != null) {
                    return (WebProFragment) this.fragmentManager.findFragmentByTag(tag);
                }
            }
            return null;
        } else {
            return (WebProFragment) this.fragmentManager.findFragmentByTag("@webext_root_tag");
        }
    }

    public final boolean onBackPressed() {
        WebProFragment fragment = top();
        // False when there is no page; otherwise this is the page's own goBack result.
        return fragment != null ? fragment.goBack() : false;
    }

    private String generateTag() {
        // Milliseconds since boot as text, e.g. 5234871 becomes the tag "5234871".
        return String.valueOf(SystemClock.uptimeMillis());
    }
}
