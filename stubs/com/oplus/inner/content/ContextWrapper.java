// Stand-in for the phone maker's inner OS wrapper of android.content.ContextWrapper (not served by any registry):
// it opens the platform's hidden createCredentialProtectedStorageContext().
package com.oplus.inner.content;

import android.content.Context;

public final class ContextWrapper {

    private ContextWrapper() {
    }

    public static Context createCredentialProtectedStorageContext(Context context) {
        return com.oplus.wrapper.content.Context.CredentialStorage.credentialProtected(context);
    }
}
