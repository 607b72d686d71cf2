/*
 * Runnable that, each time it runs, either hands url to the activity's logoutAfterVerify or
 * finishes the activity, as the isJump flag set at construction decides.
 */
package com.jalrovik.safeverify;

import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

public final class FinishOrJumpTask implements Runnable {
    public final SafeVerificationMainActivity2 activity;
    public final boolean isJump;
    public final String url;
    public FinishOrJumpTask(SafeVerificationMainActivity2 activity, boolean isJump, String url) {
        this.activity = activity;
        this.isJump = isJump;
        this.url = url;
    }

    @Override
    public final void run() {
        int oldIndex = SafeVerificationMainActivity2.DEFAULT_INDEX;
        if (isJump) {
            // url is read only on this jump path; with isJump false it is ignored, so it may be
            // null there.
            activity.logoutAfterVerify(url);
        } else {
            activity.finish();
        }
    }
}
