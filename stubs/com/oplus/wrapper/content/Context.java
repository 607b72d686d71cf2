// Stand-in for the phone maker's OS wrapper of android.content.Context (not served by any registry). It wraps an
// app context and opens the platform's hidden createCredentialProtectedStorageContext().
package com.oplus.wrapper.content;

import java.lang.reflect.Method;

public class Context {

    private final android.content.Context context;

    public Context(android.content.Context context) {
        this.context = context;
    }

    /**
     * A context whose storage is credential protected. An app's ordinary context already is, so it is answered
     * as it is; a device-protected context is turned back through the platform's hidden method.
     */
    public android.content.Context createCredentialProtectedStorageContext() {
        return CredentialStorage.credentialProtected(context);
    }

    /** Shared by the OS wrappers that open the same hidden platform call. */
    public static final class CredentialStorage {

        private CredentialStorage() {
        }

        public static android.content.Context credentialProtected(android.content.Context context) {
            if (!context.isDeviceProtectedStorage()) {
                return context;
            }
            try {
                Method method = android.content.Context.class.getMethod("createCredentialProtectedStorageContext");
                return (android.content.Context) method.invoke(context);
            } catch (ReflectiveOperationException e) {
                android.util.Log.w("ContextWrapper", "createCredentialProtectedStorageContext failed: " + e);
                return context;
            }
        }
    }
}
