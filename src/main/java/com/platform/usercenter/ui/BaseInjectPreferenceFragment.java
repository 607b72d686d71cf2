/*
 * Preference fragment base that registers itself with EventRegistry once attached, after the base
 * class's own attach step has run.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.event.EventRegistry;
import com.platform.usercenter.support.ui.BasePreferenceFragment;

/**
 * Service注入
 */
public abstract class BaseInjectPreferenceFragment extends BasePreferenceFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        EventRegistry.getInstance().register(this);
    }
}
