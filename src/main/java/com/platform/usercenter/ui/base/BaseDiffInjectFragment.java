/*
 * Abstract base fragment that injects its dependencies through DiffInjectManager on attach, before
 * BaseFragment's own attach runs; it makes no init call itself.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.diff.DiffInjectManager;
import com.platform.account.base.ui.BaseFragment;

public abstract class BaseDiffInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        DiffInjectManager.getInstance().inject(this);
        super.onAttach(context);
    }
}
