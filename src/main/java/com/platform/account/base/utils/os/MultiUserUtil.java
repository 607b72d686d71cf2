/*
 * Answers questions about the Android user the process runs as: its id, its serial number, whether
 * it is the primary or a demo user, and a one-letter type code. getUserType relies on the id-based
 * private check, while the public isPrimaryUser(Context) asks UserManager or compares against
 * UserHandle.OWNER.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.platform.account.base.log.AccountLogUtil;

import java.lang.reflect.Field;

public class MultiUserUtil {
    public static long getSerialNumberForUser(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(
                Context.USER_SERVICE);
        // Returns 0 when the user service is unavailable.
        return userManager != null
                ? userManager.getSerialNumberForUser(Process.myUserHandle())
                : 0;
    }

    public static int getUserId() {
        // Android gives each user a uid range of 100000, so uid 1010123 maps to user 10, and any
        // app uid of the first user maps to 0.
        return Process.myUid() / 100000;
    }

    private static boolean isPrimaryUser() {
        return getUserId() == 0;
    }

    private static boolean isDemoUser(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager != null && OSVersionUtil.hasNMR1()) {
            return userManager.isDemoUser();
        } else {
            return false;
        }
    }

    /**
     * Primary is checked before demo, so user 0 never gets "D"; any other user defaults to "S".
     */
    public static String getUserType(Context context) {
        String type = "S";
        if (isPrimaryUser()) {
            type = "P";
        } else if (isDemoUser(context)) {
            type = "D";
        }
        return type;
    }

    public static boolean isPrimaryUser(Context context) {
        if (OSVersionUtil.hasJellyBeanMR1()) {
            UserManager userManager = (UserManager) context.getSystemService(
                    Context.USER_SERVICE);
            // The only system user is the primary user.
            if (OSVersionUtil.hasM() && userManager != null) {
                return userManager.isSystemUser();
            }
            // Compare with the owner user handle; treated as primary if the lookup fails.
            boolean isOwner = true;
            UserHandle myUser = Process.myUserHandle();
            try {
                // OWNER is read reflectively as a static field, hence the null receiver.
                Field ownerField = UserHandle.class.getDeclaredField("OWNER");
                ownerField.setAccessible(true);
                isOwner = myUser.equals((UserHandle) ownerField.get(null));
            } catch (NoSuchFieldException e) {
                AccountLogUtil.e(e);
            } catch (IllegalAccessException e) {
                AccountLogUtil.e(e);
            }
            return isOwner;
        } else {
            return true;
        }
    }
}
