// Stand-in for the phone maker's OS wrapper of android.os.UserManager (not served by any registry): it hands on to
// the platform's public UserManager.
package com.oplus.wrapper.os;

import android.content.Context;

public final class UserManager {

    private final android.os.UserManager userManager;

    private UserManager(android.os.UserManager userManager) {
        this.userManager = userManager;
    }

    public static UserManager get(Context context) {
        return new UserManager((android.os.UserManager) context.getSystemService(Context.USER_SERVICE));
    }

    /** True when the calling process runs as the system user (user 0). */
    public boolean isSystemUser() {
        return userManager.isSystemUser();
    }
}
