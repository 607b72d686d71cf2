/*
 * Reads the Android user id of the current Binder caller, falling back to 0 when the reflective
 * lookup fails.
 */
package com.jalrovik.util4;

import android.os.Binder;
import android.os.UserHandle;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.user.UserService;

import java.lang.reflect.Method;

public final class UserIdHelper {
    /**
     * The tag is UserService's simple name, not this class's, so its log lines appear under that
     * name.
     */
    public static final String TAG = UserService.class.getSimpleName();

    public static int getUserId() {
        try {
            // Outside an incoming Binder transaction this handle belongs to the current process.
            UserHandle callingUserHandle = Binder.getCallingUserHandle();
            // UserHandle.getIdentifier is hidden, so it is called through reflection.
            Method declaredMethod = callingUserHandle.getClass().getDeclaredMethod("getIdentifier", new Class[0]);
            declaredMethod.setAccessible(true);
            return ((Integer) declaredMethod.invoke(callingUserHandle, new Object[0])).intValue();
        } catch (Exception e) {
            AccountLogHelper.logDebugWithTag(TAG, "get userId exception," + e);
            return 0;
        }
    }
}
