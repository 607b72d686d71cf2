package com.jalrovik.mba;

import com.platform.account.base.utils.OutsideApk;

/**
 * Outcome of {@link MbaChecker#check()}: {@link #onOpenView()} once the app can be used,
 * {@link #err(int, String)} with the {@link OutsideApk} codes otherwise.
 */
public interface MbaCallback extends OutsideApk.IResultCallback {

    @Override
    void onOpenView();
}
