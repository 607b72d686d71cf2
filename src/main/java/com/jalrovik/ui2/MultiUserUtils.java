/*
 * Reads user ids and returns -1 instead of failing when the lookup throws.
 */
package com.jalrovik.ui2;

import com.jalrovik.log.Logger2;
import com.oplus.multiuser.OplusMultiUserManager;
import com.oplus.wrapper.os.UserHandle;

public final class MultiUserUtils {
    public static int getSystemUserId() {
        try {
            return OplusMultiUserManager.getInstance().getMultiSystemUserId();
        } catch (Throwable th) {
            Logger2.infoWithTag("AcExternalStatusCheckHelper", "getMultiSystemUserId:" + th.getMessage());
            return -1;
        }
    }

    public static int getCurrentUserId() {
        try {
            return UserHandle.myUserId();
        } catch (Throwable th) {
            Logger2.infoWithTag("AcExternalStatusCheckHelper", "getMultipleUserId:" + th.getMessage());
            return -1;
        }
    }
}
