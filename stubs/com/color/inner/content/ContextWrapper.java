// Stand-in for the older (Color OS) inner wrapper of android.content.ContextWrapper (not served by any registry):
// it opens the platform's hidden createCredentialProtectedStorageContext().
package com.color.inner.content;

import android.content.Context;

public final class ContextWrapper {

    private ContextWrapper() {
    }

    public static Context createCredentialProtectedStorageContext(Context context) {
        return com.oplus.wrapper.content.Context.CredentialStorage.credentialProtected(context);
    }
}
