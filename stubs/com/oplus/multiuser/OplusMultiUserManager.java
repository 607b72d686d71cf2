// Stand-in for the phone maker's multi-user manager (not served by any registry). On its ROM an extra system user
// holds the cloned ("twin") apps; this host has no such user, so the id answered is the platform's USER_NULL.
package com.oplus.multiuser;

public final class OplusMultiUserManager {

    /** The platform's id for "no user". */
    public static final int USER_NULL = -10000;

    private static final OplusMultiUserManager INSTANCE = new OplusMultiUserManager();

    private OplusMultiUserManager() {
    }

    public static OplusMultiUserManager getInstance() {
        return INSTANCE;
    }

    /** The id of the user that holds cloned apps; USER_NULL where the ROM keeps none. */
    public int getMultiSystemUserId() {
        return USER_NULL;
    }
}
