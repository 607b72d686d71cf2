package com.jalrovik.ml;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.ui.freeze.FrozenFragment;

/**
 * Shows the frozen-account dialog over a login page when the server answers that the account is
 * frozen ({@link FreezeErrorData#FROZEN_ERROR_CODE}).
 */
public final class UnfreezeLoginObserver {

    private static final String TAG = "UnfreezeLoginObserver";
    private static final String DIALOG_TAG = "FrozenFragment";

    private final Fragment fragment;

    public UnfreezeLoginObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the dialog with the server's text and unfreeze link; skipped while the page is not
     * added or its state is already saved, and while the dialog is already showing.
     */
    public void showFreezeError(FreezeErrorData data) {
        if (!fragment.isAdded()) {
            Logger2.info(TAG, "showFreezeError fragment not added");
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        String content = data == null ? null : data.content;
        String linkUrl = data == null ? null : data.linkUrl;
        FrozenFragment.Companion.newInstance(content, linkUrl).show(manager, DIALOG_TAG);
    }
}
