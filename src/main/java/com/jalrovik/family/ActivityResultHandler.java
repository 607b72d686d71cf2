package com.jalrovik.family;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalrovik.log.Logger;
import com.jalrovik.login.main.BaseLoginRegisterFragment;

/**
 * Receives the result of a page started through a fragment's launcher; the kind says what is done.
 * Kind 11: back from the account management page of the login main screen, where login records
 * may have been removed, so the records are loaded again from the database.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public static final int KIND_MANAGE_ACCOUNT_RETURN = 11;

    private final int kind;
    private final Object target;

    public ActivityResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case KIND_MANAGE_ACCOUNT_RETURN: {
                BaseLoginRegisterFragment fragment = (BaseLoginRegisterFragment) target;
                Logger.info("BaseLoginRegisterMainFragment", "manage account return, resultCode = "
                        + (result == null ? "null" : result.getResultCode()));
                // The records list observed by the fragment is refreshed off the main thread.
                fragment.activityViewModel.fetchAsync();
                break;
            }
            default:
                throw new IllegalArgumentException("unknown result kind " + kind);
        }
    }
}
