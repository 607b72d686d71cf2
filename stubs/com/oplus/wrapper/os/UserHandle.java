// Stand-in for the phone maker's OS wrapper of android.os.UserHandle (not served by any registry). The wrapper only
// opens the platform's hidden user-id helper; here the id is worked out the way the platform does, from the uid.
package com.oplus.wrapper.os;

import android.os.Process;

public final class UserHandle {

    /** Uids of one user lie in one range of this size (the platform's PER_USER_RANGE). */
    public static final int PER_USER_RANGE = 100000;

    private UserHandle() {
    }

    /** The id of the user this process runs as: 0 for the main user, above 0 for other users and spaces. */
    public static int myUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }
}
