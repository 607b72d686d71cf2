package com.jalrovik.family;

import android.util.Log;
import android.view.View;

/**
 * Click listener of the family screens, chosen by kind:
 * <ul>
 * <li>1: toolbar navigation of {@link InviteListFragment} (the target); goes back like the
 * system back key.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class DispatchingClickListener implements View.OnClickListener {

    private static final String TAG = "DispatchingClickListener";

    public final int kind;
    public final Object target;

    public DispatchingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((InviteListFragment) target).requireActivity().onBackPressed();
            return;
        }
        Log.w(TAG, "onClick: no click handling for kind " + kind);
    }
}
