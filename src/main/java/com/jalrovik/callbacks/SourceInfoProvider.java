/*
 * By default, source info is derived from the implementer's activity, so implementers only need to
 * supply requireActivity.
 */
package com.jalrovik.callbacks;

import android.app.Activity;

import com.platform.account.base.data.AcSourceInfo;

public interface SourceInfoProvider {

    default AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }

    Activity requireActivity();
}
