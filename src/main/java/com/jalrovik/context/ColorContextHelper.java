/*
 * Creates a credential-protected storage context for an activity by passing it to the
 * ContextWrapper in com.color.inner.content.
 */
package com.jalrovik.context;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.color.inner.content.ContextWrapper;

public final class ColorContextHelper {

    public static Context createCredentialProtectedContext(FragmentActivity context) {
        return ContextWrapper.createCredentialProtectedStorageContext(context);
    }
}
